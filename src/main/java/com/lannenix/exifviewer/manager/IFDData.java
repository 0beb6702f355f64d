package com.lannenix.exifviewer.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * IFDのデータ型に関する定数を格納するクラスです。
 */
public class IFDData {
    /** データ型ごとの値1個のバイト数（キー：TIFFのデータ型 1～12） */
    public static final Map<Integer, Integer> TYPE_TABLE = new HashMap<Integer, Integer>() {
        {
            put(1, 1);  // BYTE
            put(2, 1);  // ASCII
            put(3, 2);  // SHORT
            put(4, 4);  // LONG
            put(5, 8);  // RATIONAL
            put(6, 1);  // SBYTE
            put(7, 1);  // UNDEFINED
            put(8, 2);  // SSHORT
            put(9, 4);  // SLONG
            put(10, 8); // SRATIONAL
            put(11, 4); // FLOAT
            put(12, 8); // DOUBLE
        }
    };
}
