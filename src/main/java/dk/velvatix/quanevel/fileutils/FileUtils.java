package dk.velvatix.quanevel.fileutils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@ReactModule(name = "FileUtils")
public class FileUtils extends ReactContextBaseJavaModule {
    private final String E_MALFORMED_URL_ERROR = "E_MALFORMED_URL_ERROR";
    private final String E_IO_ERROR = "E_IO_ERROR";
    private final String E_SECURITY_ERROR = "E_SECURITY_ERROR";
    private ReactApplicationContext _reactContext;

    public FileUtils(ReactApplicationContext reactContext) {
        super(reactContext);
        _reactContext = reactContext;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // The trailing "/" lets JavaScript append the relative path from saveFileFromURL directly.
        constants.put("documentsURI", "file://" + _reactContext.getFilesDir().getPath() + "/");
        return constants;
    }

    @Override
    public String getName() {
        return "FileUtils";
    }

    @ReactMethod
    public void saveFileFromURL(String filePath, String urlString, Promise promise) {
        InputStream input = null;
        OutputStream output = null;
        try {
            File dir = new File(_reactContext.getFilesDir(), "offlineFiles");
            File offlineFile = new File(dir, filePath);
            // Both paths are canonicalised, which resolves ".." and symbolic links, before the
            // prefix test. The appended separator keeps a sibling such as "offlineFiles2" from
            // matching the prefix. A filePath of "../x" therefore rejects with E_IO_ERROR before
            // any download starts.
            String dirPath = dir.getCanonicalPath() + File.separator;
            if (!offlineFile.getCanonicalPath().startsWith(dirPath)) {
                throw new IOException("File path is outside offlineFiles: " + filePath);
            }
            // Creates missing parents so nested paths such as "a/b/c.pdf" work. The exists check
            // comes first because mkdirs returns false when the directory is already there.
            if (!offlineFile.getParentFile().exists() && !offlineFile.getParentFile().mkdirs()) {
                throw new IOException("Could not create directories: " + offlineFile.getParentFile().toString());
            }
            input = new BufferedInputStream(new URL(urlString).openStream());
            output = new FileOutputStream(offlineFile);

            byte data[] = new byte[1024];
            int count = 0;
            // Copies in 1024-byte chunks until read returns -1, writing only count bytes because
            // the last read can fill part of the buffer.
            while ((count = input.read(data, 0, 1024)) != -1) {
                output.write(data, 0, count);
            }

            promise.resolve("offlineFiles/" + filePath);
        } catch (MalformedURLException e) {
            promise.reject(E_MALFORMED_URL_ERROR, e);
        } catch (IOException e) {
            promise.reject(E_IO_ERROR, e);
        } catch (SecurityException e) {
            promise.reject(E_SECURITY_ERROR, e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @ReactMethod
    public void deleteSavedFiles(Promise promise) {
        try {
            File offlineFiles = new File(_reactContext.getFilesDir(), "offlineFiles");
            deleteRecursive(offlineFiles);
            promise.resolve(true);
        } catch (SecurityException e) {
            promise.reject(E_SECURITY_ERROR, e);
        }
    }

    /**
     * Deletes depth-first, clearing each directory's children before the directory itself, because
     * File.delete removes only empty directories. Results of delete are not checked.
     */
    static private void deleteRecursive(File fileOrDirectory) throws SecurityException {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }
}
