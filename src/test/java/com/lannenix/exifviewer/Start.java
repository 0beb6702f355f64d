package com.lannenix.exifviewer;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lannenix.exifviewer.textview.FileNameTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: plays the phone's part for the folder given as -Dphotos=DIR. DIR becomes the mounted
 * storage, MainActivity starts on it, and the list screen is printed and saved as target/start.png.
 * Left out of the normal test run: mvn -q test -Dtest=Start -Dphotos=DIR
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void run() throws Exception {
        String photos = System.getProperty("photos");
        assertNotNull("name the folder: -Dphotos=DIR", photos);
        MainActivity main = Screens.main(new File(photos).getAbsoluteFile());
        ListView list = Screens.settle(main);

        System.out.println("history button: " + ((Button) main.findViewById(R.id.btnHistory)).getText());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            FileNameTextView name = (FileNameTextView) row.findViewById(R.id.txtFileName);
            System.out.println((name.isDirectory() ? "folder " : "photo  ") + name.getText()
                    + (Screens.marked(row, R.id.imgGps) ? "  [GPS]" : "")
                    + (Screens.marked(row, R.id.imgThumbnail) ? "  [thumbnail]" : ""));
        }

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NaviButton sets its colours while it draws, so the phone's second frame shows them
        screen.draw(new Canvas(bitmap));
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "start.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
