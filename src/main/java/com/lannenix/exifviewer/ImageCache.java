package com.lannenix.exifviewer;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * ファイル一覧の縮小画像をフルパスごとに保持するキャッシュです。<br>
 * 非同期タスクから使用されるため、同期化したマップを使用します。
 */
public class ImageCache {
    /** フルパスをキーにした縮小画像 */
    private static final Map<String, Bitmap> cache =
            Collections.synchronizedMap(new HashMap<String, Bitmap>());

    /**
     * 縮小画像を取得します。
     *
     * @param fullPath ファイルのフルパス
     * @return 縮小画像（未登録の場合はnull）
     */
    public static Bitmap getImage(String fullPath) {
        return cache.get(fullPath);
    }

    /**
     * 縮小画像を登録します。
     *
     * @param fullPath ファイルのフルパス
     * @param bitmap 縮小画像
     */
    public static void setImage(String fullPath, Bitmap bitmap) {
        cache.put(fullPath, bitmap);
    }
}
