package com.quanevel;

import android.webkit.WebView;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
  public void onCreate() {
      WebView.setWebContentsDebuggingEnabled(true);
  }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
  @Override
  protected String getMainComponentName() {
    // Must match the component name registered on the JavaScript side, or nothing renders.
    return "quanevel";
  }
}
