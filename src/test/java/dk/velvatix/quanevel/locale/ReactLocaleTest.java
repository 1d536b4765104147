/*
 * Checks that the locale module reports the language from the current configuration. It must also
 * pick up a change made after start-up.
 */
package dk.velvatix.quanevel.locale;

import static com.quanevel.TestPromise.call;
import static org.junit.Assert.assertEquals;

import com.quanevel.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReactLocaleTest {

    @Test
    public void languageFollowsTheConfiguration() {
        ReactLocale locale = StartedApp.module("Locale");
        // Robolectric's default configuration is English, so both the constant and the method give
        // "en".
        assertEquals("en", locale.getConstants().get("language"));
        assertEquals("en", call(locale::getLocale));

        // Changing the qualifiers updates the configuration; getLocale must read it again rather
        // than reuse the constant.
        RuntimeEnvironment.setQualifiers("da");

        assertEquals("da", call(locale::getLocale));
    }
}
