/*
 * Finds storage mount points for the viewer. getStorageDirs reads the first vold fstab it can open
 * and takes the mount point field of each dev_mount or fuse_mount line. It keeps only the entries
 * that isMounted finds in /proc/mounts and then drops the primary external storage path.
 * getPreferredStorageDir builds on that list to return one directory, falling back to the primary
 * external storage path when nothing else remains. isMounted is the shared check both methods use,
 * and it rereads /proc/mounts on every call.
 */
package com.lannenix.exifviewer;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * ストレージディレクトリユーティリティクラス
 *
 */
public class StorageDirectory {
    // 検索を行うファイル名
    private static final String[] FSTAB_FILES = {"/system/etc/vold.fstab", "/etc/vold.fstab"};

    /**
     * 本体・SDディレクトリ取得
     *
     * @return List<String>
     */
    public static List<String> getStorageDirs() {
        List<String> retVal = new ArrayList<String>();

        // fstabファイルの取得
        Scanner scanner = null;
        try {
            File fstab = null;
            // If neither candidate exists, fstab is left pointing at the last one, so the
            // FileInputStream below throws FileNotFoundException and the catch adds the primary
            // directory instead.
            for (int i = 0; i < FSTAB_FILES.length; i++) {
                fstab = new File(FSTAB_FILES[i]);
                if (fstab.exists()) {
                    // fstab発見
                    break;
                }
            }
            // fstabを取得してみる
            scanner = new Scanner(new FileInputStream(fstab));

            String line;
            String[] splitted;
            while (scanner.hasNextLine()) {
                line = scanner.nextLine();
                // Read Directories
                if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
                    // ex ) dev_mount sdcard /mnt/sdcard auto
                    splitted = line.split("[\\s\\t]+");
                    // The mount point is the third whitespace-separated token, so lines with fewer
                    // tokens are skipped. The contains check keeps each path once even if several
                    // lines name it.
                    if (splitted.length > 2) {
                        // [2] の /mnt/sdcard …のみ抽出
                        if (!retVal.contains(splitted[2])) {
                            retVal.add(splitted[2]);
                        }
                    }
                }
            }

        } catch (FileNotFoundException e) {
            // fstabが無い時はプライマリDirectoryを使う
            retVal.add(Environment.getExternalStorageDirectory().getPath());
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        int i = 0;
        // Unmounted entries are removed in place; the i-- cancels the i++ so that the element
        // which slid into slot i is checked too.
        while (i < retVal.size()) {
            if (!isMounted(retVal.get(i))) {
                retVal.remove(i--);
            }
            i++;
        }
        // Filter Primary External Directory
        retVal.remove(Environment.getExternalStorageDirectory().getPath());

        return retVal;
    }

    /**
     * マウント状態チェック
     *
     * @return boolean
     */
    public static boolean isMounted(String path) {
        // マウントリストチェック
        boolean retVal = false;
        Scanner scanner = null;
        try {
            // A mount line counts as a match when path stands in it as a whole field (the mount point).
            scanner = new Scanner(new FileInputStream(new File("/proc/mounts")));
            while (scanner.hasNextLine()) {
                // For path /mnt/sdcard, a line such as "/dev/block/vold/x /mnt/sdcard vfat rw 0 0"
                // matches, while a line mounting /mnt/sdcard2 does not, because the space after
                // the path is required.
                if (scanner.nextLine().contains(" " + path + " ")) {
                    retVal = true;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            // A missing /proc/mounts is not treated as unmounted; it reaches callers of both
            // public methods as an unchecked exception.
            throw new RuntimeException(e);

        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return retVal;
    }

    /**
     * SDカードディレクトリ取得
     *
     * @return String
     */
    public static String getPreferredStorageDir() {
        List<String> dirList = getStorageDirs();
        int i = 0;
        // Repeats the mounted filter with the same in-place removal, on a list that getStorageDirs
        // has already filtered once.
        while (i < dirList.size()) {
            if (!isMounted(dirList.get(i))) {
                dirList.remove(i--);
            }
            i++;
        }
        // After these branches the list always holds at least one entry: removing one path from
        // two or more leaves one or more, and an empty list gets the primary path, so get(0) below
        // cannot fail.
        if (dirList.size() > 1) {
            // SDカードが装着されている時は、プライマリDirectoryは除外
            dirList.remove(Environment.getExternalStorageDirectory().getPath());
        } else if (dirList.isEmpty()) {
            // どのDirectoryも取的出来ない時は
            // getExternalStorageDirectoryの結果を使う
            dirList.add(Environment.getExternalStorageDirectory().getPath());
        }
        return dirList.get(0);
    }
}
