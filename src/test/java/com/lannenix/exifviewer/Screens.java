package com.lannenix.exifviewer;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Starts the screens on a folder of test photos, as the phone would. */
final class Screens {
    private Screens() {
    }

    /** A photo with GPS (S/W) and a thumbnail IFD. */
    static File gpsPhoto(File dir, String name) throws Exception {
        TestJpeg j = new TestJpeg(ByteOrder.LITTLE_ENDIAN);
        j.ifd0.add(j.shorts(0x0112, 1));
        j.gps.add(j.bytes(0, 1, 2, 2, 0, 0));
        j.position("S", 35, 30, "W", 139, 45);
        j.ifd1.add(j.shorts(0x0103, 6));
        return j.write(dir, name, true);
    }

    /** A photo whose Exif has only a 0th IFD. */
    static File plainPhoto(File dir, String name) throws Exception {
        TestJpeg j = new TestJpeg(ByteOrder.BIG_ENDIAN);
        j.ifd0.add(j.ascii(0x010F, "Maker"));
        return j.write(dir, name, false);
    }

    /** Makes dir the mounted external storage and starts MainActivity on it. */
    static MainActivity main(File dir) {
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the layout and the background thumbnail tasks finish. */
    static ListView settle(Activity activity) throws InterruptedException {
        ListView list = (ListView) activity.findViewById(R.id.lstFile);
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            boolean waiting = false;
            for (int c = 0; c < list.getChildCount(); c++) {
                waiting |= list.getChildAt(c).findViewById(R.id.prbWait).getVisibility() == View.VISIBLE;
            }
            if (!waiting) {
                return list;
            }
            Thread.sleep(10);
        }
        fail("the thumbnails did not load");
        return list;
    }

    /** The names that the list's rows show, in order. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int c = 0; c < list.getChildCount(); c++) {
            names.add(((TextView) list.getChildAt(c).findViewById(R.id.txtFileName)).getText().toString());
        }
        return names;
    }

    /** Whether the row's mark (imgGps, imgThumbnail) shows a picture. */
    static boolean marked(View row, int id) {
        Drawable mark = ((ImageView) row.findViewById(id)).getDrawable();
        return mark instanceof BitmapDrawable && ((BitmapDrawable) mark).getBitmap() != null;
    }

    static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }
}
