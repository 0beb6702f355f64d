package com.lannenix.exifviewer.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class StorageDirectory {
	/* path name of storage mount info */
	private static final String FSTAB_FILES[] = {
		"/system/etc/vold.fstab",
		"/etc/vold.fstab",
	};

	/**
	 * 外部ストレージディレクトリのパスを取得
	 * @return ストレージディレクトリのリスト
	 */
	public static List<String> getStorageDirs() {
		List<String> mountList = new ArrayList<String>();

		Scanner fileScanner = null;
		try {
			File fstabFile = null;
			// If neither file exists, fstabFile keeps the last path, and opening it throws
			// FileNotFoundException, which falls back to the default storage.
			for(int i = 0; i < FSTAB_FILES.length; i++){
				fstabFile = new File(FSTAB_FILES[i]);
				if(fstabFile.exists()){
					break;
				}
			}
			fileScanner = new Scanner(new FileInputStream(fstabFile));
			while(fileScanner.hasNextLine()){
				String lineBuffer = fileScanner.nextLine();
				boolean withDevMount = lineBuffer.startsWith("dev_mount");
				boolean withFuseMount = lineBuffer.startsWith("fuse_mount");
				if(!withDevMount && !withFuseMount){
					continue;
				}

				// The third field is the mount point, e.g. "dev_mount sdcard /mnt/sdcard auto ..."
				// gives "/mnt/sdcard".
				String token[] = lineBuffer.split("[\\s\\t]+");
				if(token.length > 2){
					String mountPoint = token[2];
					if(!mountList.contains(mountPoint)){
						mountList.add(mountPoint);
					}
				}
			}
		} catch (FileNotFoundException e){
			/* no fstab file: fall back to the default external storage */
			mountList.add(Environment.getExternalStorageDirectory().getPath());
		} finally {
			if(fileScanner != null){
				fileScanner.close();
			}
		}

		for(int i = 0; i < mountList.size(); i++){
			if(!isMounted(mountList.get(i))){
				// Step back so the element that shifts into slot i is not skipped.
				mountList.remove(i--);
			}
		}

		// With several mounts the default external path is dropped, and with none it is added, so
		// the list is never empty.
		if(mountList.size() > 1){
			mountList.remove(Environment.getExternalStorageDirectory().getPath());
		} else if(mountList.isEmpty()){
			mountList.add(Environment.getExternalStorageDirectory().getPath());
		}

		return mountList;
	}

	/**
	 * 外部ストレージがマウント済みか否か
	 * @param path パス
	 * @return マウント済みならtrue
	 */
	public static boolean isMounted(String path){
		boolean isOk = false;

		Scanner fileScanner = null;
		try {
			fileScanner = new Scanner(new FileInputStream(new File("/proc/mounts")));
			while(fileScanner.hasNextLine()){
				// A /proc/mounts line that holds path as a whole field (the mount point) counts as mounted.
				if(fileScanner.nextLine().contains(" " + path + " ")){
					isOk = true;
					break;
				}
			}
		} catch (FileNotFoundException e) {
			// A missing /proc/mounts surfaces as an unchecked exception.
			throw new RuntimeException(e);
		} finally {
			if(fileScanner != null){
				fileScanner.close();
			}
		}

		return isOk;
	}
}
