// Stand-in for React Native's Android library, whose bridge is Android-only native code: just the members that this app calls.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {
    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactRootView rootView = new ReactRootView(this);
        rootView.startReactApplication(
            ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager(),
            getMainComponentName());
        setContentView(rootView);
    }
}
