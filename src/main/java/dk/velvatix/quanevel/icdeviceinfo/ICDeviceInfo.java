/*
 * Exposes device and app facts to React Native JavaScript under the name "ICDeviceInfo":
 * getConstants returns the platform, OS version string, secure Android ID and app version name,
 * and isPushNotificationsEnabled resolves a promise with whether the app may post notifications.
 * That check reads AppOpsManager's notification op code and its checkOpNoThrow method through
 * reflection, and answers true below KitKat or when any lookup fails.
 */
package dk.velvatix.quanevel.icdeviceinfo;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = "ICDeviceInfo")
public class ICDeviceInfo extends ReactContextBaseJavaModule {

    /**
     * Kept so the constants and the notification check can reach the content resolver, package
     * manager and system services.
     */
    private ReactApplicationContext _reactContext;
    /**
     * Reflection names for AppOpsManager members; checkOpNoThrow takes an op code, a uid and a
     * package name.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

    public ICDeviceInfo(ReactApplicationContext reactContext) {
        super(reactContext);
        _reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ICDeviceInfo";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("platformOS", "android");
        // Build.VERSION.SDK is the API level as a string, such as "29", not the release name.
        constants.put("osVersion", Build.VERSION.SDK);
        constants.put("deviceID", Settings.Secure.getString(_reactContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        constants.put("appVersion", getPackageVersion());
        return constants;
    }

    @ReactMethod
    public void isPushNotificationsEnabled(final Promise promise) {
        promise.resolve(checkIsPushNotificationsEnabled());
    }

    /**
     * Falls back to "unknown" if the package lookup throws, so appVersion is always a string.
     */
    private String getPackageVersion() {
        try {
            return _reactContext.getPackageManager()
                .getPackageInfo(_reactContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    private boolean checkIsPushNotificationsEnabled() {
        // Starting at true means any caught reflection failure reports notifications as enabled.
        boolean enabled = true;

        // AppOpsManager only exists from KitKat on, so older versions are reported as enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }

        AppOpsManager appOps = (AppOpsManager) _reactContext.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo =  _reactContext.getApplicationInfo();
        String pkg = _reactContext.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored; the unboxed value is
            // the op code handed to checkOpNoThrow.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; ignored, errored or default modes all give
            // false.
            enabled = (((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg)) == AppOpsManager.MODE_ALLOWED);
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
            // Reflection lookup failed; treat notifications as enabled
        }

        return enabled;
    }
}
