/*
 * Starts DetailActivity, and from it GpsActivity, on JPEG files built in a temporary folder. It
 * reads the detail list back through its adapter as "[group]" or "tag = data" strings. The tests
 * cover the formatted rows under their group headings and the messages for unreadable or Exif-less
 * files. They also cover saving a copy without Exif through a confirmation dialog, with the result
 * passed back so MainActivity relists the folder. Last come the signed map position and pin, and
 * the GPS button for north/east values and for a file with no position.
 */
package com.lannenix.exifviewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric's setup runs the activity through create, start and resume, so the list and
     * views are filled before any assertion reads them.
     */
    private static DetailActivity detail(File photo) {
        return Screens.start(DetailActivity.class,
                new Intent().putExtra(Const.EXTRA_FULL_PATH, photo.getPath()));
    }

    /** Each row as the list shows it: "[group]" or "tag = data". */
    private static List<String> rows(DetailActivity detail) {
        ListView list = (ListView) detail.findViewById(R.id.lstInfo);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, so all
            // rows are read, not only the ones laid out on screen.
            View row = adapter.getView(i, null, list);
            TextView group = (TextView) row.findViewById(R.id.txtGroup);
            // The header and item layouts share one row layout; a visible txtGroup marks a group
            // heading, and otherwise the tag and data views are read.
            rows.add(group.getVisibility() == View.VISIBLE ? "[" + group.getText() + "]"
                    : ((TextView) row.findViewById(R.id.txtTag)).getText() + " = "
                            + ((TextView) row.findViewById(R.id.txtData)).getText());
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsThePictureAndFormattedRowsUnderGroups() throws Exception {
        DetailActivity detail = detail(Screens.gpsPhoto(folder.getRoot(), "p.jpg"));

        assertNotNull(((ImageView) detail.findViewById(R.id.imgDetail)).getDrawable());
        // The GPS version bytes 2, 2, 0, 0 come out as "2200". Latitude 35° 30' and longitude 139°
        // 45' are shown as unsigned degrees, minutes and seconds, with S and W shown only on the
        // Ref rows.
        assertEquals(Arrays.asList("[Image data]", "Orientation = Top-left",
                "[GPS info]", "GPSVersionID = 2200", "GPSLatitudeRef = South latitude",
                "GPSLatitude = 35°30'0\"", "GPSLongitudeRef = West longitude",
                "GPSLongitude = 139°45'0\"",
                "[Thumbnail]", "Compression = JPEG compression (thumbnails only)"), rows(detail));
        // With a position present, the GPS button shows and the "none" message panel is gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnGps).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layNone).getVisibility());
    }

    @Test
    public void unreadableEmptyAndGpsLessFilesShowTheirMessages() throws Exception {
        // A file whose bytes are plain text gets the unreadable message. The button bar is
        // INVISIBLE, so it still keeps its space, while the list is GONE.
        File text = folder.newFile("text.jpg");
        Files.write(text.toPath(), "not a photo".getBytes());
        DetailActivity broken = detail(text);
        assertEquals("The Exif data of this file cannot be read.", text(broken, R.id.txtNone));
        assertEquals(View.INVISIBLE, broken.findViewById(R.id.layDetailButton).getVisibility());
        assertEquals(View.GONE, broken.findViewById(R.id.lstInfo).getVisibility());

        // A JPEG written with APP0 but with no Exif entries gives the separate "no Exif data"
        // message rather than the unreadable one.
        DetailActivity empty = detail(new TestJpeg(ByteOrder.LITTLE_ENDIAN).write(folder.getRoot(), "e.jpg", true));
        assertEquals("This photo has no Exif data.", text(empty, R.id.txtNone));
        assertEquals(View.GONE, empty.findViewById(R.id.lstInfo).getVisibility());

        // plainPhoto carries only a 0th IFD holding Make, so the GPS button is GONE.
        DetailActivity plain = detail(Screens.plainPhoto(folder.getRoot(), "n.jpg"));
        assertEquals(Arrays.asList("[Image data]", "Make = Maker"), rows(plain));
        assertEquals(View.GONE, plain.findViewById(R.id.btnGps).getVisibility());
    }

    @Test
    public void removeExifSavesACopyThatTheListShowsAfterBack() throws Exception {
        File photo = Screens.plainPhoto(folder.getRoot(), "photo.jpg");
        MainActivity main = Screens.main(folder.getRoot());
        // photo.jpg is the only entry, so row 0 opens it. MainActivity starts the detail screen
        // for a result, and the test starts that activity itself from the captured intent.
        Screens.tap(Screens.settle(main), 0);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        DetailActivity detail = Screens.start(DetailActivity.class, opened);
        // The remove-Exif button is the first child of the button bar.
        View clear = ((ViewGroup) detail.findViewById(R.id.layDetailButton)).getChildAt(0);
        File copy = new File(folder.getRoot(), "photo_noexif.jpg");

        clear.performClick();
        // Choosing the negative button cancels. Idling the main looper lets any posted work finish
        // before the test checks that no copy exists.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(copy.exists());

        clear.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save a copy of this photo without its Exif data?", shadowOf(confirm).getMessage().toString());
        // The positive button writes "<name>_noexif.jpg" next to the photo, reports it in a toast
        // and leaves the original in place.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(copy.exists());
        assertEquals("Saved: photo_noexif.jpg", ShadowToast.getTextOfLatestToast());
        assertTrue(photo.exists());

        // A back key down and up finishes the detail screen. Its result code and intent are handed
        // to MainActivity by hand, and the relisted folder then holds both files.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(Arrays.asList("photo.jpg", "photo_noexif.jpg"), Screens.names(Screens.settle(main)));
    }

    @Test
    public void mapShowsOnePinAtTheSignedPosition() throws Exception {
        DetailActivity detail = detail(Screens.gpsPhoto(folder.getRoot(), "where.jpg"));
        detail.findViewById(R.id.btnGps).performClick();
        // The intent the GPS button started is used to build GpsActivity directly.
        GpsActivity gps = Screens.start(GpsActivity.class, shadowOf(detail).getNextStartedActivity());

        MapView map = (MapView) gps.findViewById(R.id.map);
        // South and west make both coordinates negative in micro-degrees: 35 + 30/60 = 35.5 gives
        // -35500000, and 139 + 45/60 = 139.75 gives -139750000. The map opens at zoom 15 with one
        // overlay holding one pin at that point.
        assertEquals(-35500000, map.getMapCenter().getLatitudeE6());
        assertEquals(-139750000, map.getMapCenter().getLongitudeE6());
        assertEquals(15, map.getZoomLevel());
        assertEquals(1, map.getOverlays().size());
        ItemizedOverlay<?> pins = (ItemizedOverlay<?>) map.getOverlays().get(0);
        assertEquals(1, pins.size());
        GeoPoint pin = pins.getItem(0).getPoint();
        assertEquals(-35500000, pin.getLatitudeE6());
        assertEquals(-139750000, pin.getLongitudeE6());
        // The labels show the unsigned degree form, with the sign held only in the map
        // coordinates.
        assertEquals("File: where.jpg", text(gps, R.id.txtMapFileName));
        assertEquals("Latitude: 35°30'0\"", text(gps, R.id.txtMapLatitude));
        assertEquals("Longitude: 139°45'0\"", text(gps, R.id.txtMapLongitude));
    }

    @Test
    public void gpsButtonKeepsNorthAndEastPositiveAndNeedsAPosition() throws Exception {
        // North and east keep the extras positive: 51 + 30/60 = 51.5, and 0 + 6/60 = 0.1.
        TestJpeg north = new TestJpeg(ByteOrder.BIG_ENDIAN).position("N", 51, 30, "E", 0, 6);
        DetailActivity detail = detail(north.write(folder.getRoot(), "n.jpg", false));
        detail.findViewById(R.id.btnGps).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(51.5, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(0.1, map.getDoubleExtra("longitude", 0), 1e-9);

        // The GPS IFD holds only tag 6 as a rational, with no latitude or longitude. Pressing the
        // button starts nothing and shows an error dialog instead.
        TestJpeg altitude = new TestJpeg(ByteOrder.LITTLE_ENDIAN);
        altitude.gps.add(altitude.rationals(6, 100, 1));
        DetailActivity noPosition = detail(altitude.write(folder.getRoot(), "a.jpg", true));
        noPosition.findViewById(R.id.btnGps).performClick();
        assertNull(shadowOf(noPosition).getNextStartedActivity());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("This photo has no usable position.", shadowOf(error).getMessage().toString());
    }
}
