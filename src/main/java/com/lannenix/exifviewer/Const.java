package com.lannenix.exifviewer;

/**
 * 定数値を格納するクラスです。
 */
public class Const {
    /** プロパティ用 isDirectory */
    public static final String PROPERTY_IS_DIRECTORY = "isDirectory";

    /** プロパティ用 fileName */
    public static final String PROPERTY_FILE_NAME = "fileName";

    /** プロパティ用 gps */
    public static final String PROPERTY_GPS = "gps";

    /** プロパティ用 thumbnail */
    public static final String PROPERTY_THUMBNAIL = "thumbnail";

    /** intentパラメータ用 fullPath */
    public static final String EXTRA_FULL_PATH = "fullPath";

    /** intentパラメータ用 isUpdate */
    public static final String EXTRA_IS_UPDATE = "isUpdate";

    /** flgフラグ値用 ON */
    public static final String FLG_ON = "1";

    /** flgフラグ値用 OFF */
    public static final String FLG_OFF = "0";
}
