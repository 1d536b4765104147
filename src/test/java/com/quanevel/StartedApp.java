package com.quanevel;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactApplicationContext;

import org.robolectric.Robolectric;

/** Starts MainActivity as Android does and gives the React context that the app's JavaScript runs in. */
public class StartedApp {
    public static ReactApplicationContext reactContext() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return ((ReactApplication) activity.getApplication())
            .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    public static <T> T module(String name) {
        return (T) reactContext().getNativeModule(name);
    }
}
