/*
 * Loads TestJpeg files through ExifManager and compares the flattened row list with a fixed
 * listing. This is done for both byte orders, with and without an APP0 segment before the Exif
 * data. Each load is followed by a fresh manager running loadCheckData, which must report the same
 * GPS and thumbnail flags. Further tests check that text, bare or missing files are rejected by
 * both loaders. The last test checks that saveRemoveAllExifImage writes JFIF_DATA followed by the
 * image bytes that come after the Exif segment.
 */
package com.lannenix.exifviewer;

import static org.junit.Assert.*;

import com.lannenix.exifviewer.manager.ExifItem;
import com.lannenix.exifviewer.manager.ExifManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExifManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call makes a new manager on the Robolectric application, so no state carries over
     * between loads.
     */
    private static ExifManager manager() {
        return new ExifManager(RuntimeEnvironment.getApplication());
    }

    /** Every IFD, the entries the viewer drops, an unlisted tag and type, and values of each format. */
    private static TestJpeg sample(ByteOrder order) {
        TestJpeg j = new TestJpeg(order);
        j.ifd0.add(j.shorts(0x0102, 8, 8, 8));
        j.ifd0.add(j.ascii(0x0110, "Cam"));
        j.ifd0.add(j.shorts(0x0112, 6));
        j.ifd0.add(j.bytes(0x0131, 13, 'x'));
        j.ifd0.add(j.rationals(0x011A, 72, 1));
        j.ifd0.add(j.shorts(0x0128, 2));
        j.ifd0.add(j.shorts(0x0212, 2, 1));
        j.exif.add(j.rationals(0x829A, 1, 1280));
        j.exif.add(j.rationals(0x829D, 28, 10));
        j.exif.add(j.bytes(0x9000, 7, '0', '2', '3', '0'));
        j.exif.add(j.bytes(0x9101, 7, 1, 2, 3, 0));
        j.exif.add(j.rationals(0x9204, 1, 3));
        j.exif.add(j.shorts(0x9209, 0x19));
        j.exif.add(j.rationals(0x920A, 50, 10));
        j.exif.add(j.shorts(0x9214, 100, 200));
        j.exif.add(j.shorts(0x9214, 100, 200, 50));
        j.exif.add(j.bytes(0x927C, 7, 1, 2, 3, 4, 5, 6));
        j.exif.add(j.shorts(0x9999, 5));
        j.exif.add(j.bytes(0x9286, 7, 'A', 'S', 'C', 'I', 'I', 0, 0, 0, 'h', 'i', '!'));
        j.exif.add(j.shorts(0xA001, 0xFFFF));
        j.exif.add(j.shorts(0xA002, 1024));
        j.exif.add(j.longs(0xA003, 768));
        j.exif.add(j.longs(0xA005, 1234));
        j.exif.add(j.bytes(0xA302, 7, 0, 2, 0, 2, 0, 1, 1, 2));
        j.exif.add(j.shorts(0xA214, 30, 40));
        j.exif.add(j.shorts(0xA214, 30, 0));
        j.exif.add(j.shorts(0xA402, 9));
        j.exif.add(j.shorts(0xA405, 35));
        j.exif.add(j.rationals(0xA432, 24, 1, 70, 1, 28, 10, 40, 10));
        j.gps.add(j.bytes(0, 1, 2, 3, 0, 0));
        j.position("S", 35, 30, "W", 139, 45);
        j.gps.add(j.bytes(5, 1, 1));
        j.gps.add(j.rationals(6, 123, 10));
        j.gps.add(j.rationals(7, 12, 1, 5, 1, 9, 1));
        j.gps.add(j.ascii(29, "2024:01:02"));
        j.ifd1.add(j.shorts(0x0103, 6));
        j.ifd1.add(j.longs(0x0201, 999));
        j.ifd1.add(j.longs(0x0202, 100));
        return j;
    }

    private static List<String> rows(ExifManager manager) {
        List<String> rows = new ArrayList<String>();
        for (ExifItem item : manager.getExifList()) {
            rows.add(item.getGroupName() != null ? "[" + item.getGroupName() + "]"
                    : item.getTag() + " = " + item.getData());
        }
        return rows;
    }

    @Test
    public void readsEachByteOrderWithAndWithoutApp0() throws Exception {
        // Worked values: 28/10 gives "f/2.8", 1/3 gives "0.33", 50/10 gives "5.00mm", 24/1, 70/1,
        // 28/10, 40/10 give "24-70mm F2.8-4.0", 123/10 gives "12.30m" and 12, 5, 9 gives
        // "12:05:09". ExposureMode value 9 yields an empty value, and a SubjectArea of three
        // values is labelled circle while two are labelled point.
        List<String> expected = Arrays.asList("[Image data]", "BitsPerSample = 8,8,8", "Model = Cam",
                "Orientation = Right-top", "XResolution = 72", "ResolutionUnit = Inch", "YCbCrSubSampling = 2,1",
                "[Exif private]", "ExposureTime = 1/1280", "FNumber = f/2.8",
                "ExifVersion = 0230", "ComponentsConfiguration = YCbCr",
                "ExposureBiasValue = 0.33", "Flash = Flash fired, auto mode",
                "FocalLength = 5.00mm", "SubjectArea = 100,200 (point)", "SubjectArea = 100,200,50 (circle)",
                "UserComment = hi!", "ColorSpace = Uncalibrated", "PixelXDimension = 1024px",
                "PixelYDimension = 768px", "CFAPattern = (0x00,0x02,0x00,0x02,0x00,0x01,0x01,0x02)",
                "SubjectLocation = 30,40", "SubjectLocation = 30,0",
                "ExposureMode = ", "FocalLengthIn35mmFilm = 35mm",
                "LensSpecification = 24-70mm F2.8-4.0",
                "[GPS info]", "GPSVersionID = 2300", "GPSLatitudeRef = South latitude",
                "GPSLatitude = 35°30'0\"", "GPSLongitudeRef = West longitude",
                "GPSLongitude = 139°45'0\"", "GPSAltitudeRef = Below sea level",
                "GPSAltitude = 12.30m", "GPSTimeStamp = 12:05:09",
                "GPSDateStamp = 2024:01:02 UTC",
                "[Thumbnail]", "Compression = JPEG compression (thumbnails only)");
        // Four files, one for each byte order with and without APP0, must all produce the same
        // rows.
        for (ByteOrder order : new ByteOrder[] {ByteOrder.LITTLE_ENDIAN, ByteOrder.BIG_ENDIAN}) {
            for (boolean app0 : new boolean[] {true, false}) {
                String name = order + (app0 ? "-app0.jpg" : ".jpg");
                File file = sample(order).write(folder.getRoot(), name, app0);
                ExifManager manager = manager();
                assertTrue(name, manager.loadImage(file.getPath()));
                assertEquals(name, expected, rows(manager));
                assertTrue(manager.hasGPS() && manager.hasThumbnail());
                // The fields hold unsigned decimal degrees even though the refs are S and W: 35 +
                // 30/60 = 35.5 and 139 + 45/60 = 139.75.
                assertEquals(35.5, manager.latitude, 1e-9);
                assertEquals(139.75, manager.longitude, 1e-9);
                // The manager is closed after each file, before the next check builds a new one.
                manager.close();

                ExifManager check = manager();
                assertTrue(check.loadCheckData(file.getPath()));
                assertTrue(name, check.hasGPS() && check.hasThumbnail());
            }
        }
    }

    @Test
    public void filesWithoutExifAreRejected() throws Exception {
        File text = folder.newFile("text.jpg");
        Files.write(text.toPath(), "hello".getBytes());
        File bare = folder.newFile("bare.jpg");
        Files.write(bare.toPath(), TestJpeg.image());
        // A text file, a bare JPEG with no Exif segment and a path that does not exist are each
        // rejected by both loading methods.
        for (File file : new File[] {text, bare, new File(folder.getRoot(), "missing.jpg")}) {
            assertFalse(file.getName(), manager().loadImage(file.getPath()));
            assertFalse(file.getName(), manager().loadCheckData(file.getPath()));
        }

        // With Exif holding only a 0th IFD, loadCheckData succeeds but reports neither GPS nor a
        // thumbnail.
        TestJpeg plain = new TestJpeg(ByteOrder.LITTLE_ENDIAN);
        plain.ifd0.add(plain.shorts(0x0112, 1));
        ExifManager check = manager();
        assertTrue(check.loadCheckData(plain.write(folder.getRoot(), "plain.jpg", true).getPath()));
        assertFalse(check.hasGPS() || check.hasThumbnail());
    }

    @Test
    public void savedCopyIsAJfifHeaderThenTheDataAfterApp1() throws Exception {
        // The expected copy is as long as the bare image: its first 20 bytes come from JFIF_DATA,
        // and the rest is the image from offset 20 onwards.
        byte[] image = TestJpeg.image();
        byte[] expected = new byte[image.length];
        for (int i = 0; i < 20; i++) {
            expected[i] = (byte) ExifManager.JFIF_DATA[i];
        }
        System.arraycopy(image, 20, expected, 20, image.length - 20);
        for (boolean app0 : new boolean[] {true, false}) {
            File photo = sample(ByteOrder.BIG_ENDIAN).write(folder.getRoot(), "photo.jpg", app0);
            ExifManager manager = manager();
            assertTrue(manager.loadImage(photo.getPath()));

            // The method returns the name it wrote. With or without APP0 in the source, the copy
            // must be byte-for-byte the same.
            assertEquals("copy.jpg", manager.saveRemoveAllExifImage(folder.getRoot().getPath(), "copy.jpg"));
            manager.close();
            assertArrayEquals(expected, Files.readAllBytes(new File(folder.getRoot(), "copy.jpg").toPath()));
        }
    }
}
