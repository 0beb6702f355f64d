/*
 * Orders FileListData with directories before files, and returns 0 for two directories or two
 * files, so a stable sort keeps any earlier order within each group.
 */
package com.lannenix.exifviewer;

import com.lannenix.exifviewer.data.FileListData;

import java.util.Comparator;

/**
 * ディレクトリに対してソートするComparatorです。
 */
class DirectoryComparator implements Comparator<FileListData> {
    /**
     * {@inheritDoc}<br>
     * <br>
     * isDirectory先に評価します。
     */
    public int compare(FileListData item1, FileListData item2) {
        boolean b1 = item1.isDirectory();
        boolean b2 = item2.isDirectory();

        if (b1 == b2)
            return 0;
        else if (b1)
            return -1;
        else
            return 1;
    }
}
