/*
 * Orders FileListData by file name, ignoring case, so b.jpg sorts before C.jpg.
 */
package com.lannenix.exifviewer;

import com.lannenix.exifviewer.data.FileListData;

import java.util.Comparator;

class FileNameComparator implements Comparator<FileListData> {
    public int compare(FileListData item1, FileListData item2) {
        String f1 = item1.getFileName();
        String f2 = item2.getFileName();

        return f1.compareToIgnoreCase(f2);
    }
}
