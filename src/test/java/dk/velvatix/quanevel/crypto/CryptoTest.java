/*
 * Calls the Crypto module through the started app and checks its results and rejection codes. The
 * checks cover random salt, PBKDF2 against a known vector, an encrypt-then-decrypt round trip with
 * non-ASCII text, and wrong lengths of key, ciphertext and IV. Each call goes through TestPromise,
 * so a rejection shows up as its code string.
 */
package dk.velvatix.quanevel.crypto;

import static com.quanevel.TestPromise.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quanevel.StartedApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CryptoTest {
    /**
     * 64 hex digits, so a 32-byte key.
     */
    private static final String KEY = "000102030405060708090A0B0C0D0E0F101112131415161718191A1B1C1D1E1F";

    private final Crypto crypto = StartedApp.module("Crypto");

    @Test
    public void generateSaltGivesFreshUppercaseHex() {
        String salt = (String) call(p -> crypto.generateSalt(16, p));

        // A 16-byte salt gives 32 uppercase hex digits, two per byte.
        assertTrue(salt, salt.matches("[0-9A-F]{32}"));
        // A second call must differ, which a fixed or reused value would fail.
        assertNotEquals(salt, call(p -> crypto.generateSalt(16, p)));
    }

    @Test
    public void pbkdf2MatchesRfc6070() {
        // A key length of 160 bits gives 20 bytes, hence the 40 hex digits expected.
        assertEquals("0C60C80F961F0E71F3A9B524AF6012062FE037A6",
            call(p -> crypto.pbkdf2("password", "73616C74", 1, 160, p)));
    }

    @Test
    public void decryptGivesBackWhatEncryptMade() {
        @SuppressWarnings("unchecked")
        Map<String, Object> sealed = (Map<String, Object>) call(p -> crypto.encrypt("Blåbærgrød – 北京", KEY, p));

        // 16 is the block length in bytes, and the IV matches it: 32 hex digits.
        assertEquals(16, sealed.get("blockLength"));
        assertTrue(((String) sealed.get("iv")).matches("[0-9A-F]{32}"));
        assertEquals("Blåbærgrød – 北京",
            call(p -> crypto.decrypt((String) sealed.get("encrypted"), KEY, (String) sealed.get("iv"), p)));
    }

    @Test
    public void badKeysCiphertextsAndIvsAreRejected() {
        String iv = "00112233445566778899AABBCCDDEEFF";

        // 10 hex digits make a 5-byte key, too short to be accepted.
        assertEquals("E_INVALID_KEY_ERROR", call(p -> crypto.encrypt("x", "0011223344", p)));
        // 20 hex digits give 10 bytes of ciphertext, not a whole number of 16-byte blocks.
        assertEquals("E_ILLEGAL_BLOCKSIZE_ERROR", call(p -> crypto.decrypt("00112233445566778899", KEY, iv, p)));
        // The ciphertext here is one full block, but the IV is 16 hex digits, only 8 bytes instead
        // of 16.
        assertEquals("E_ALGORITHM_PARAMETER_ERROR",
            call(p -> crypto.decrypt("00112233445566778899AABBCCDDEEFF", KEY, "0011223344556677", p)));
    }
}
