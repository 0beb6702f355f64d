/*
 * Builds an Exif block in TIFF layout from four entry lists and splices it into a small ImageIO
 * JPEG as an APP1 segment. The helper methods encode each value in the chosen byte order and the
 * caller adds entries to ifd0, exif, gps or ifd1. tiff() sizes each IFD and places them one after
 * another from offset 8, adding pointer entries to the 0th IFD for the Exif and GPS IFDs. jpeg()
 * rebuilds the block on every call, so entries added between calls are included.
 */
package com.lannenix.exifviewer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Builds small JPEG files with an Exif segment: the 0th, Exif, GPS and 1st IFDs as given. */
final class TestJpeg {
    static final class Entry {
        final int tag;
        final int type;
        final int count;
        final byte[] data;

        Entry(int tag, int type, int count, byte[] data) {
            this.tag = tag;
            this.type = type;
            this.count = count;
            this.data = data;
        }
    }

    private static byte[] image;

    final ByteOrder order;
    final List<Entry> ifd0 = new ArrayList<Entry>();
    final List<Entry> exif = new ArrayList<Entry>();
    final List<Entry> gps = new ArrayList<Entry>();
    final List<Entry> ifd1 = new ArrayList<Entry>();

    TestJpeg(ByteOrder order) {
        this.order = order;
    }

    Entry ascii(int tag, String text) {
        // The copy is one byte longer than the text, so it ends in a zero that the count includes;
        // "N" gives 2 bytes, which fits inside the entry.
        byte[] b = Arrays.copyOf(text.getBytes(), text.length() + 1);
        return new Entry(tag, 2, b.length, b);
    }

    Entry shorts(int tag, int... values) {
        ByteBuffer bb = buffer(values.length * 2);
        for (int v : values) {
            bb.putShort((short) v);
        }
        return new Entry(tag, 3, values.length, bb.array());
    }

    Entry longs(int tag, int... values) {
        ByteBuffer bb = buffer(values.length * 4);
        for (int v : values) {
            bb.putInt(v);
        }
        return new Entry(tag, 4, values.length, bb.array());
    }

    /** numerator, denominator pairs */
    Entry rationals(int tag, int... values) {
        // Each rational is two longs, so the count is half the values; position() passes 6 values,
        // giving count 3 and 24 bytes stored outside the entry.
        Entry e = longs(tag, values);
        return new Entry(tag, 5, values.length / 2, e.data);
    }

    Entry bytes(int tag, int type, int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) values[i];
        }
        return new Entry(tag, type, b.length, b);
    }

    /** A GPS IFD with N/S and E/W, degrees and minutes. */
    TestJpeg position(String latRef, int latDeg, int latMin, String lonRef, int lonDeg, int lonMin) {
        gps.add(ascii(1, latRef));
        gps.add(rationals(2, latDeg, 1, latMin, 1, 0, 1));
        gps.add(ascii(3, lonRef));
        gps.add(rationals(4, lonDeg, 1, lonMin, 1, 0, 1));
        return this;
    }

    private ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(order);
    }

    private static int size(List<Entry> ifd) {
        // Each IFD takes 2 bytes for its count, 12 per entry and 4 for the next pointer, plus the
        // data longer than 4 bytes, rounded up to even; the four GPS entries from position() give
        // 6 + 48 + 24 + 24 = 102.
        int size = ifd.isEmpty() ? 0 : 6 + 12 * ifd.size();
        for (Entry e : ifd) {
            size += e.data.length > 4 ? (e.data.length + 1) & ~1 : 0;
        }
        return size;
    }

    byte[] tiff() {
        List<Entry> first = new ArrayList<Entry>(ifd0);
        if (!exif.isEmpty()) {
            first.add(longs(0x8769, 0));
        }
        if (!gps.isEmpty()) {
            first.add(longs(0x8825, 0));
        }
        // With nothing in the 0th IFD, the empty IFD written at offset 8 still takes 6 bytes, so
        // the Exif IFD starts at 14.
        int exifOffset = 8 + Math.max(6, size(first));
        int gpsOffset = exifOffset + size(exif);
        int ifd1Offset = gpsOffset + size(gps);
        // The pointer entries sit after the caller's entries and are rebuilt with the real
        // offsets; a placeholder has the same size, so the offsets computed above stay valid.
        for (int i = ifd0.size(); i < first.size(); i++) {
            first.set(i, longs(first.get(i).tag, first.get(i).tag == 0x8769 ? exifOffset : gpsOffset));
        }
        ByteBuffer bb = buffer(ifd1Offset + size(ifd1));
        byte mark = (byte) (order == ByteOrder.BIG_ENDIAN ? 'M' : 'I');
        bb.put(mark).put(mark);
        bb.putShort((short) 42).putInt(8);
        bb.position(8);
        // Writes an empty 0th IFD, which write() overwrites when the list has entries.
        bb.putShort((short) 0).putInt(0);
        // The 0th IFD's next pointer links to the 1st IFD; 0 ends the chain.
        write(bb, first, 8, ifd1.isEmpty() ? 0 : ifd1Offset);
        write(bb, exif, exifOffset, 0);
        write(bb, gps, gpsOffset, 0);
        write(bb, ifd1, ifd1Offset, 0);
        return bb.array();
    }

    private static void write(ByteBuffer bb, List<Entry> ifd, int offset, int next) {
        if (ifd.isEmpty()) {
            return;
        }
        // Out-of-line data starts after the count, the entries and the next pointer, the same
        // layout that size() counts.
        int data = offset + 2 + 12 * ifd.size() + 4;
        bb.position(offset);
        bb.putShort((short) ifd.size());
        for (Entry e : ifd) {
            bb.putShort((short) e.tag).putShort((short) e.type).putInt(e.count);
            if (e.data.length > 4) {
                bb.putInt(data);
                int here = bb.position();
                bb.position(data);
                bb.put(e.data);
                data += (e.data.length + 1) & ~1;
                bb.position(here);
            } else {
                // Values of 4 bytes or fewer are zero-padded into the entry itself.
                bb.put(Arrays.copyOf(e.data, 4));
            }
        }
        bb.putInt(next);
    }

    /** A 40x30 JPEG from ImageIO: SOI, its 16-byte JFIF APP0, then the image data. */
    static synchronized byte[] image() throws IOException {
        // Encoded once and shared; synchronized so that concurrent callers do not both build it.
        if (image == null) {
            BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            image = out.toByteArray();
        }
        return image;
    }

    /** SOI, the JFIF APP0 when app0 is set, APP1 with this Exif, then the image data. */
    byte[] jpeg(boolean app0) throws IOException {
        byte[] img = image();
        byte[] tiff = tiff();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 20 bytes are SOI plus the 18-byte APP0 segment; the copy from offset 20 below leaves
        // APP0 out when app0 is false.
        out.write(img, 0, app0 ? 20 : 2);
        // The segment length counts its own 2 bytes, the 6 bytes of "Exif\0\0" and the TIFF block;
        // only 16 bits of it are written.
        int length = 2 + 6 + tiff.length;
        out.write(new byte[] {(byte) 0xff, (byte) 0xe1, (byte) (length >> 8), (byte) length});
        out.write("Exif\0\0".getBytes());
        out.write(tiff);
        out.write(img, 20, img.length - 20);
        return out.toByteArray();
    }

    File write(File dir, String name, boolean app0) throws IOException {
        File file = new File(dir, name);
        Files.write(file.toPath(), jpeg(app0));
        return file;
    }
}
