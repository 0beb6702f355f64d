/*
 * Runs MainActivity with a temporary folder set up as mounted external storage. It checks the
 * listing order and filtering, the GPS and thumbnail marks, and that thumbnails reach ImageCache.
 * It checks the message shown when storage is unmounted and folder navigation with the history
 * button and the back key. It also checks switching to a second storage supplied by a shadow of
 * StorageDirectory, and that the ad banner is inflated. Screens.settle runs the looper until no
 * row shows its progress spinner, so the thumbnail tasks have finished before rows are read.
 */
package com.lannenix.exifviewer;

import static org.junit.Assert.*;

import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lannenix.exifviewer.button.HistoryButton;
import com.lannenix.exifviewer.button.NaviButton;
import com.lannenix.exifviewer.viewes.MyAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void browseListsFoldersThenPhotosWithMarksAndThumbnails() throws Exception {
        // The folder mixes visible and dot-prefixed folders, photos with different extension cases
        // and a non-photo file.
        File root = folder.newFolder("DCIM");
        new File(root, "b").mkdir();
        new File(root, "A").mkdir();
        new File(root, ".hidden").mkdir();
        File gps = Screens.gpsPhoto(root, "c.JPG");
        File plain = Screens.plainPhoto(root, "B.jpeg");
        Screens.plainPhoto(root, ".h.jpg");
        Screens.plainPhoto(root, "e.Jpg");
        Files.write(new File(root, "notes.txt").toPath(), new byte[] {1});

        MainActivity main = Screens.main(root);
        ListView list = Screens.settle(main);

        // Folders come before photos. The dot-prefixed entries, notes.txt and e.Jpg are all absent
        // from the list.
        assertEquals(Arrays.asList("A", "b", "B.jpeg", "c.JPG"), Screens.names(list));
        assertEquals("DCIM", ((HistoryButton) main.findViewById(R.id.btnHistory)).getText().toString());
        // Row 3 is c.JPG, which has GPS and a thumbnail IFD, so both marks show. Row 2 is B.jpeg,
        // which has only a 0th IFD and shows neither mark.
        View photo = list.getChildAt(3);
        assertTrue(Screens.marked(photo, R.id.imgGps));
        assertTrue(Screens.marked(photo, R.id.imgThumbnail));
        assertFalse(Screens.marked(list.getChildAt(2), R.id.imgGps));
        assertFalse(Screens.marked(list.getChildAt(2), R.id.imgThumbnail));
        // Thumbnails are cached by absolute path, including the one for a photo with no thumbnail
        // IFD.
        assertNotNull(ImageCache.getImage(gps.getAbsolutePath()));
        assertNotNull(ImageCache.getImage(plain.getAbsolutePath()));
        assertEquals(View.VISIBLE, photo.findViewById(R.id.imgMini).getVisibility());
        // no second storage here: no vold.fstab names one
        assertFalse(main.findViewById(R.id.btnExternal).isEnabled());
    }

    @Test
    public void withoutStorageOnlyTheMessageShows() {
        // The state must be set before the activity is built, because onCreate decides which panel
        // to show.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.GONE, main.findViewById(R.id.layFile).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layMounted).getVisibility());
        assertEquals("The storage is not mounted.",
                ((TextView) main.findViewById(R.id.txtMounted)).getText().toString());
    }

    @Test
    public void foldersOpenAndHistoryLeadsBack() throws Exception {
        // The root lists only "a", which holds the folder inner and in.jpg. The history button
        // starts disabled because nothing has been opened yet.
        File root = folder.newFolder("root");
        File a = new File(root, "a");
        new File(a, "inner").mkdirs();
        Screens.plainPhoto(a, "in.jpg");
        MainActivity main = Screens.main(root);
        HistoryButton history = (HistoryButton) main.findViewById(R.id.btnHistory);
        ListView list = Screens.settle(main);
        assertFalse(history.isEnabled());

        // Opening a folder enables the history button, which then shows that folder's name.
        Screens.tap(list, 0);
        list = Screens.settle(main);
        assertEquals(Arrays.asList("inner", "in.jpg"), Screens.names(list));
        assertTrue(history.isEnabled());
        assertEquals("a", history.getText().toString());

        // a folder removed after it was listed opens empty
        new File(a, "inner").delete();
        // The row still lists inner after the folder is deleted; opening it shows an empty list,
        // and the history label moves on to "inner".
        Screens.tap(list, 0);
        assertEquals(Collections.emptyList(), Screens.names(Screens.settle(main)));
        assertEquals("inner", history.getText().toString());

        // The history button goes back one level to a, which now lists only in.jpg, and stays
        // enabled because a is itself below the root.
        history.performClick();
        assertEquals(Collections.singletonList("in.jpg"), Screens.names(Screens.settle(main)));
        assertTrue(history.isEnabled());

        // Back at a returns to the root and disables history; a second back at the root finishes
        // the activity.
        back(main);
        assertEquals(Collections.singletonList("a"), Screens.names(Screens.settle(main)));
        assertFalse(history.isEnabled());
        assertFalse(main.isFinishing());

        back(main);
        assertTrue(main.isFinishing());
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A second storage, as getStorageDirs finds it on a phone with an SD card. */
    @Implements(StorageDirectory.class)
    public static class ShadowStorageDirectory {
        static String second;

        @Implementation
        public static List<String> getStorageDirs() {
            return Collections.singletonList(second);
        }
    }

    @Test
    @Config(shadows = ShadowStorageDirectory.class,
            instrumentedPackages = "com.lannenix.exifviewer.StorageDirectory")
    public void internalAndExternalStorageSwitch() throws Exception {
        File internal = folder.newFolder("internal");
        new File(internal, "dir").mkdir();
        File external = folder.newFolder("sdcard");
        new File(external, "card").mkdir();
        ShadowStorageDirectory.second = external.getPath();
        MainActivity main = Screens.main(internal);
        NaviButton btnInternal = (NaviButton) main.findViewById(R.id.btnInternal);
        NaviButton btnExternal = (NaviButton) main.findViewById(R.id.btnExternal);
        View history = main.findViewById(R.id.btnHistory);
        assertTrue(btnExternal.isEnabled());

        // Opening "dir" and then pressing the storage that is already selected does not clear the
        // history.
        Screens.tap(Screens.settle(main), 0);
        btnInternal.performClick();
        assertTrue("choosing the selected storage keeps the history", history.isEnabled());

        // Switching to the other storage lists its root, moves the selection and clears the
        // history.
        btnExternal.performClick();
        ListView list = Screens.settle(main);
        assertEquals(Collections.singletonList("card"), Screens.names(list));
        assertTrue(btnExternal.isSelected());
        assertFalse(btnInternal.isSelected());
        assertFalse(history.isEnabled());

        // Pressing external again while inside card keeps the history. Going back from card lists
        // the sdcard root and disables history, since that root has nothing above it.
        Screens.tap(list, 0);
        btnExternal.performClick();
        assertEquals("card", ((HistoryButton) history).getText().toString());
        history.performClick();
        assertEquals(Collections.singletonList("card"), Screens.names(Screens.settle(main)));
        assertFalse("the internal storage's history was cleared", history.isEnabled());

        // Returning to internal lists its root with history disabled, so the earlier visit to
        // "dir" is not restored.
        btnInternal.performClick();
        assertEquals(Collections.singletonList("dir"), Screens.names(Screens.settle(main)));
        assertFalse(history.isEnabled());
    }

    @Test
    public void adBannerIsInflatedAndAsksForOneAd() throws Exception {
        MainActivity main = Screens.main(folder.newFolder("photos"));

        assertTrue(find((ViewGroup) main.findViewById(android.R.id.content)) instanceof MyAdView);
        // Exactly one log line under the tag "Ads" is expected from one banner load.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
    }

    /**
     * Searches depth-first and checks a child's descendants before the child itself. It returns
     * the first MyAdView found, or null when none is found.
     */
    private static View find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (child instanceof MyAdView || found != null) {
                return found != null ? found : child;
            }
        }
        return null;
    }
}
