/*
 * Exposes AES encryption and PBKDF2 key derivation to JavaScript as a React Native module named
 * "Crypto". All binary values cross the bridge as hex strings: bytesToHex encodes every result and
 * hexToBytes decodes every hex argument. The intended sequence is that generateSalt supplies a hex
 * salt, pbkdf2 turns a password and that salt into a hex key, encrypt returns ciphertext with a
 * fresh IV, and decrypt needs that key, ciphertext and IV back. Checked exceptions from the JCA
 * calls are caught and turned into promise rejections, each carrying one of the fixed error-code
 * strings.
 */
package dk.velvatix.quanevel.crypto;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

@ReactModule(name = "Crypto")
public class Crypto extends ReactContextBaseJavaModule {
    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    public Crypto(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first; masking with 0xFF turns
     * negative bytes into 0 to 255, so (byte)-1 gives v = 255 and "FF", and 0x0A gives "0A". An
     * empty array yields "".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Reads the string two characters at a time, so it expects an even number of hex digits;
     * "0AFF" gives {0x0A, (byte)0xFF}. Character.digit accepts either letter case, so this undoes
     * bytesToHex.
     */
    public static byte[] hexToBytes(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i+=2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                                  + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Algorithm name handed to SecretKeyFactory.getInstance in pbkdf2.
     */
    private final String pbkdf2DigestType = "PBKDF2withHmacSHA1";

    /**
     * These codes are the first argument to promise.reject, letting JavaScript tell failure kinds
     * apart without parsing exception messages.
     */
    private final String E_ALGORITHM_ERROR = "E_ALGORITHM_ERROR";
    private final String E_PADDING_ERROR = "E_PADDING_ERROR";
    private final String E_ALGORITHM_PARAMETER_ERROR = "E_ALGORITHM_PARAMETER_ERROR";
    private final String E_INVALID_KEY_ERROR = "E_INVALID_KEY_ERROR";
    private final String E_ILLEGAL_BLOCKSIZE_ERROR = "E_ILLEGAL_BLOCKSIZE_ERROR";
    private final String E_BAD_PADDING_ERROR = "E_BAD_PADDING_ERROR";
    private final String E_UNSUPPORTED_ENCODING_ERROR = "E_UNSUPPORTED_ENCODING_ERROR";

    private final String E_INVALID_KEYSPEC_ERROR = "E_INVALID_KEYSPEC_ERROR";
    private final String E_INVALID_ALGORITHM_PARAMETER_ERROR = "E_INVALID_ALGORITHM_PARAMETER_ERROR";
    private final String E_INVALID_PARAMETER_SPEC_ERROR = "E_INVALID_PARAMETER_SPEC_ERROR";

    @Override
    public String getName() {
        return "Crypto";
    }
  
    /**
     * Resolves with byteCount random bytes as hex, so the string has 2 * byteCount characters; 16
     * gives 32 hex characters.
     */
    @ReactMethod
    public void generateSalt(int byteCount, Promise promise) {
        promise.resolve(bytesToHex(new SecureRandom().generateSeed(byteCount)));
    }

    /**
     * keylen is in bits, as PBEKeySpec expects, so 256 yields a 32-byte key and a 64-character hex
     * string. Lengths of 128, 192 or 256 bits give a key that encrypt and decrypt accept as hexKey
     * unchanged. The salt must be hex, such as the output of generateSalt.
     */
    @ReactMethod
    public void pbkdf2(String password, String salt, int iterations, int keylen, Promise promise) {
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(pbkdf2DigestType);
            KeySpec spec = new PBEKeySpec(password.toCharArray(), hexToBytes(salt), iterations, keylen);
            SecretKey key = factory.generateSecret(spec);
            promise.resolve(bytesToHex(key.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            promise.reject(E_ALGORITHM_ERROR, e);
        } catch (InvalidKeySpecException e) {
            promise.reject(E_INVALID_KEYSPEC_ERROR, e);
        }
    }

    @ReactMethod
    public void encrypt(String message, String hexKey, Promise promise) {
        try {
            // The key hex must decode to 16, 24 or 32 bytes. Any other length, empty included,
            // rejects with E_INVALID_KEY_ERROR.
            SecretKey key = new SecretKeySpec(hexToBytes(hexKey), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // No IV is passed, so the cipher creates a random one.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The IV is read back from the cipher's parameters because decrypt cannot recover the
            // plaintext without it, so it is returned alongside the ciphertext.
            byte[] iv = cipher.getParameters()
                          .getParameterSpec(IvParameterSpec.class).getIV();
            // PKCS5 padding always adds 1 to 16 bytes, so the ciphertext is the UTF-8 length
            // rounded up to the next multiple of 16: 5 bytes give 16, and exactly 16 bytes give
            // 32.
            byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
            WritableMap map = Arguments.createMap();
            map.putString("encrypted", bytesToHex(encrypted));
            map.putString("iv", bytesToHex(iv));
            // For AES this is always 16.
            map.putInt("blockLength", cipher.getBlockSize());
            promise.resolve(map);
        } catch (NoSuchAlgorithmException e) {
            promise.reject(E_ALGORITHM_ERROR, e);
        } catch (NoSuchPaddingException e) {
            promise.reject(E_PADDING_ERROR, e);
        } catch (InvalidKeyException | IllegalArgumentException e) {
            promise.reject(E_INVALID_KEY_ERROR, e);
        } catch (InvalidParameterSpecException e) {
            promise.reject(E_INVALID_PARAMETER_SPEC_ERROR, e);
        } catch (UnsupportedEncodingException e) {
            promise.reject(E_UNSUPPORTED_ENCODING_ERROR, e);
        } catch (IllegalBlockSizeException e) {
            promise.reject(E_ILLEGAL_BLOCKSIZE_ERROR, e);
        } catch (BadPaddingException e) {
            promise.reject(E_BAD_PADDING_ERROR, e);
        }
    }

    /**
     * message is the "encrypted" hex and hexIV the "iv" hex that encrypt returned. An IV that does
     * not decode to 16 bytes rejects with E_ALGORITHM_PARAMETER_ERROR. Ciphertext whose length is
     * not a multiple of 16 bytes rejects with E_ILLEGAL_BLOCKSIZE_ERROR.
     */
    @ReactMethod
    public void decrypt(String message, String hexKey, String hexIV, Promise promise) {
        try {
            SecretKey key = new SecretKeySpec(hexToBytes(hexKey), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(hexToBytes(hexIV));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
            byte[] decrypted = cipher.doFinal(hexToBytes(message));
            promise.resolve(new String(decrypted, "UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            promise.reject(E_ALGORITHM_ERROR, e);
        } catch (NoSuchPaddingException e) {
            promise.reject(E_PADDING_ERROR, e);
        } catch (InvalidAlgorithmParameterException e) {
            promise.reject(E_ALGORITHM_PARAMETER_ERROR, e);
        } catch (InvalidKeyException | IllegalArgumentException e) {
            promise.reject(E_INVALID_KEY_ERROR, e);
        } catch (IllegalBlockSizeException e) {
            promise.reject(E_ILLEGAL_BLOCKSIZE_ERROR, e);
        } catch (BadPaddingException e) {
            promise.reject(E_BAD_PADDING_ERROR, e);
        } catch (UnsupportedEncodingException e) {
            promise.reject(E_UNSUPPORTED_ENCODING_ERROR, e);
        }
    }
}
