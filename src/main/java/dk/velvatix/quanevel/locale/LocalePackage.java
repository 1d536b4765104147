/*
 * Registers ReactLocale, seen in JavaScript as "Locale", as this package's only native module,
 * with no view managers.
 */
package dk.velvatix.quanevel.locale;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LocalePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        // A new module is built per call, bound to the supplied context.
        return Arrays.<NativeModule>asList(new ReactLocale(context));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) { return Collections.emptyList(); }

}
