/*
 * Drives the FileUtils module against the app's real files directory. Files are downloaded from
 * file: URLs of temporary files and must land under offlineFiles. The checks cover the path the
 * module resolves with, replacement of an existing file, creation of nested folders, rejection of
 * paths that climb out and of malformed URLs, and deletion of the whole offlineFiles folder. The
 * helpers return the resolved value or the rejection code from TestPromise.
 */
package dk.velvatix.quanevel.fileutils;

import static com.quanevel.TestPromise.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.facebook.react.bridge.ReactApplicationContext;
import com.quanevel.StartedApp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    private final ReactApplicationContext reactContext = StartedApp.reactContext();
    private final FileUtils fileUtils = (FileUtils) reactContext.getNativeModule("FileUtils");
    /**
     * Every expected location below is taken relative to this directory.
     */
    private final File filesDir = reactContext.getFilesDir();

    /** A file: URL of a file that holds the given text, as a server would send it. */
    private String served(String text) throws IOException {
        // The source sits in the system temp directory, outside filesDir, so a saved copy can only
        // come from the download.
        File file = File.createTempFile("served", ".txt");
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file.toURI().toString();
    }

    private Object save(String filePath, String url) {
        return call(p -> fileUtils.saveFileFromURL(filePath, url, p));
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(filesDir, path).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void documentsUriIsTheFilesDirectory() {
        // The constant must end with a slash, e.g. the path followed by "/".
        assertEquals("file://" + filesDir.getPath() + "/", fileUtils.getConstants().get("documentsURI"));
    }

    @Test
    public void savesIntoOfflineFilesReplacingAnOldFile() throws IOException {
        // The module resolves with the path relative to filesDir, prefixed with offlineFiles/.
        assertEquals("offlineFiles/a.pdf", save("a.pdf", served("old")));
        // Nested folders that do not exist yet must be created.
        assertEquals("offlineFiles/sub/dir/b.pdf", save("sub/dir/b.pdf", served("second")));
        // Saving the same name again must overwrite; the read below expects "new", not "old".
        assertEquals("offlineFiles/a.pdf", save("a.pdf", served("new")));

        assertEquals("new", read("offlineFiles/a.pdf"));
        assertEquals("second", read("offlineFiles/sub/dir/b.pdf"));
    }

    @Test
    public void rejectsPathsOutsideOfflineFilesAndMalformedUrls() throws IOException {
        // "../x" would resolve to filesDir/x, outside offlineFiles, so the save must be refused
        // before anything is written.
        assertEquals("E_IO_ERROR", save("../x", served("outside")));
        assertFalse(new File(filesDir, "x").exists());
        assertEquals("E_MALFORMED_URL_ERROR", save("c.pdf", "not a url"));
    }

    @Test
    public void deleteSavedFilesRemovesOfflineFiles() throws IOException {
        // Called before this test saves anything, so deleting must also resolve true when there is
        // nothing to remove.
        assertEquals(true, call(fileUtils::deleteSavedFiles));
        save("sub/b.pdf", served("b"));

        assertEquals(true, call(fileUtils::deleteSavedFiles));
        // The folder itself is gone, not just its files.
        assertFalse(new File(filesDir, "offlineFiles").exists());
    }
}
