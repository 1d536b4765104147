/*
 * Gives JavaScript the device's language code under the module name "Locale", both as a "language"
 * constant and through the promise-based getLocale. Both read the resources' configuration locale
 * each time they run, so getLocale returns the current value.
 */
package dk.velvatix.quanevel.locale;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class ReactLocale extends ReactContextBaseJavaModule {

    private ReactApplicationContext _reactContext;
    
    public ReactLocale(ReactApplicationContext reactContext) {
        super(reactContext);
        _reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "Locale";
    }

    private String getLanguage() {
        // ISO language code of the current configuration locale
        return getReactApplicationContext().getResources().getConfiguration().locale.getLanguage();
    }

    @ReactMethod
    public void getLocale(Promise promise) {
        promise.resolve(getLanguage());
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Read once when the constants map is built, so a later language change shows only through
        // getLocale.
        constants.put("language", getLanguage());
        return constants;
    }
}
