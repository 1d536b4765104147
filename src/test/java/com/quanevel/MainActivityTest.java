/*
 * Starts the real main activity under Robolectric and checks the startup path end to end. The
 * checks cover the application class, the WebView debugging switch, the JavaScript component the
 * root view was started with, and that every package's module is registered under its name.
 */
package com.quanevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowDebuggingWebView.class)
public class MainActivityTest {

    /** Records the WebView debugging switch, which Robolectric's own shadow drops. */
    @Implements(WebView.class)
    public static class ShadowDebuggingWebView extends ShadowWebView {
        /**
         * Static, so it is read after the activity has started; it stays false unless something in
         * startup calls the shadowed method with true.
         */
        static boolean debuggingEnabled;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debuggingEnabled = enabled;
        }
    }

    @Test
    public void startsTheMainComponentWithEveryModuleRegistered() {
        // setup() runs create, start and resume. ReactActivity.onCreate starts the root view,
        // which builds the React context before this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof MainApplication);
        assertTrue(ShadowDebuggingWebView.debuggingEnabled);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals("quanevel", ((ReactRootView) content.getChildAt(0)).getJSModuleName());
        // The context is non-null only because startReactApplication already ran
        // createReactContextInBackground during onCreate.
        ReactApplicationContext reactContext = ((MainApplication) activity.getApplication())
            .getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        for (String name : new String[] {"Crypto", "FileUtils", "ICDeviceInfo", "Locale"}) {
            // getNativeModule gives null for an unregistered name, so a missing module fails here
            // with a NullPointerException rather than an equality mismatch.
            assertEquals(name, reactContext.getNativeModule(name).getName());
        }
    }
}
