/*
 * Checks the device-info module. Its constants must report the platform, the OS SDK string, the
 * Android ID taken from secure settings, and the app version. Its push-notification check must
 * follow the app-ops mode that the system holds for this app. Both tests start a fresh app and
 * fetch the module through its React context.
 */
package dk.velvatix.quanevel.icdeviceinfo;

import static com.quanevel.TestPromise.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quanevel.StartedApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICDeviceInfoTest {

    @Test
    public void constantsDescribeThePlatformDeviceAndApp() {
        ReactApplicationContext reactContext = StartedApp.reactContext();
        // Written into Robolectric's settings before getConstants is called, so the ID read there
        // must come from Settings.Secure.
        Settings.Secure.putString(reactContext.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        Map<String, Object> constants = ((ICDeviceInfo) reactContext.getNativeModule("ICDeviceInfo")).getConstants();

        assertEquals("android", constants.get("platformOS"));
        // Build.VERSION.SDK is the string form of the SDK level, not the integer SDK_INT.
        assertEquals(Build.VERSION.SDK, constants.get("osVersion"));
        assertEquals("a1b2c3d4e5f60718", constants.get("deviceID"));
        assertEquals("1.0.0", constants.get("appVersion"));
    }

    @Test
    public void pushNotificationsFollowTheAppOpsMode() {
        ReactApplicationContext reactContext = StartedApp.reactContext();
        ICDeviceInfo deviceInfo = (ICDeviceInfo) reactContext.getNativeModule("ICDeviceInfo");
        // With no mode set, the app-ops default lets the app post notifications.
        assertEquals(true, call(deviceInfo::isPushNotificationsEnabled));

        AppOpsManager appOps = (AppOpsManager) reactContext.getSystemService(Context.APP_OPS_SERVICE);
        // The mode is keyed by this app's uid and package name; MODE_IGNORED must turn the result
        // false.
        shadowOf(appOps).setMode(AppOpsManager.OP_POST_NOTIFICATION, reactContext.getApplicationInfo().uid,
            reactContext.getPackageName(), AppOpsManager.MODE_IGNORED);

        assertEquals(false, call(deviceInfo::isPushNotificationsEnabled));
    }
}
