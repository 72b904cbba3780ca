/*
 * Checks that a value written by CacheStore.save can be loaded back by a fresh CacheStore once the
 * static in-memory cache is cleared. The file cache points into a per-test temporary folder.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import frame.base.FrameApplication;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A saved value is read back by a new instance after memory is gone (as in a new run). */
    @Test
    public void savedValueSurvivesANewInstance() throws Exception {
        // fileCacheDir is a static field, so it must be set before save; TemporaryFolder removes
        // the folder after the test.
        FrameApplication.fileCacheDir = folder.getRoot().getPath() + "/fileCache/";
        ArrayList<String> pages = new ArrayList<>();
        pages.add("page 1");

        CacheStore.save("home_list", pages);
        // Without this, load could answer from memory and never reach what save stored.
        CacheStore.cache.clear();

        assertEquals(pages, new CacheStore<ArrayList<String>>().load("home_list"));
    }
}
