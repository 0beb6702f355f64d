/*
 * Holds one 12-byte IFD entry (tag, type, count and a 4-byte value-or-offset field, all set by the
 * caller) and turns it into display text. setValue either decodes the 4-byte field itself or, when
 * isOffset reports that the data does not fit, seeks to valueOffset plus skipOffset, reads there
 * and then restores the stream position. The raw text is trimmed and passed through getOutputText,
 * which maps coded numbers through IFDTagData tables or appends units. Byte order, type, count,
 * tag and skipOffset must be set before setValue. The GPS latitude and longitude readers also
 * leave decimal degrees in fields for later getters.
 */
package com.lannenix.exifviewer.manager;

import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;

public class IFD {

    /**
     * Entry size in bytes; isOffset subtracts the 8 bytes of tag, type and count, leaving 4 bytes
     * of room for an inline value.
     */
    public final static int IFD_LENGTH = 12;
    /**
     * Scale used by the one-argument getRationalCalcValue, so 1/3 is shown as 0.33.
     */
    public final static int DEFAULT_ROUND_POINT = 2;

    /**
     * Source of every tag-name and coded-value lookup; it is dereferenced without a check, so the
     * constructor argument must not be null.
     */
    private IFDTagData tagData = null;

    private int tag;
    private int type;
    private int count;
    /**
     * Holds either the value itself packed into 4 bytes or the position of the value, depending on
     * isOffset.
     */
    private int valueOffset;
    /**
     * Compared with ExifManager.BIG_ENDIAN and LITTLE_ENDIAN and passed to every ExifManagerUtil
     * read.
     */
    private int byteOrder;
    /**
     * Added to valueOffset before seeking, turning the stored offset into a stream position.
     */
    private int skipOffset;
    /**
     * Null until setValue runs; afterwards it holds the formatted display text.
     */
    private String value;

    /**
     * Filled by getLatitudeValue or setLatitude; until then the boxed value is null.
     */
    private Double latitude = null;
    private Double longitude = null;

    public IFD(IFDTagData tagData) {
        this.tagData = tagData;
    }

    /**
     * バイトオーダーを設定する。
     * 
     * @param byteOrder
     *            バイトオーダー
     */
    public void setByteOrder(int byteOrder) {
        this.byteOrder = byteOrder;
    }

    /**
     * タグを設定する。
     * 
     * @param tag
     *            タグ
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * タグを取得する。
     * 
     * @return タグ
     */
    public int getTag() {
        return this.tag;
    }

    /**
     * 値のタイプを設定する。
     * 
     * @param type
     *            値のタイプ
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 値のタイプを取得する。
     * 
     * @return 値のタイプ
     */
    public int getType() {
        return this.type;
    }

    /**
     * 値の個数を設定する。
     * 
     * @param count
     *            値の個数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 値の個数を取得する。
     * 
     * @return 値の個数
     */
    public int getCount() {
        return this.count;
    }

    /**
     * 値のオフセットを設定する。
     * 
     * @param valueOffset
     *            値のオフセット
     */
    public void setValueOffset(int valueOffset) {
        this.valueOffset = valueOffset;
    }

    /**
     * 値のオフセットを取得する。
     * 
     * @return 値のオフセット
     */
    public int getValueOffset() {
        return this.valueOffset;
    }

    /**
     * 値を取得する。
     * 
     * @return 値
     */
    public String getValue() {
        return this.value;
    }

    public int getSkipOffset() {
        return skipOffset;
    }

    public void setSkipOffset(int skipOffset) {
        this.skipOffset = skipOffset;
    }

    /**
     * Unboxes the field, so a GPSLatitude read or setLatitude must have happened first.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double lat) {
        this.latitude = new Double(lat);
    }

    /**
     * Same precondition as getLatitude, but for the longitude field.
     */
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double lon) {
        this.longitude = new Double(lon);
    }

    /**
     * タグ名を取得する。
     * 
     * @return タグ名
     */
    public String getTagName() {
        // Tries the TIFF, Exif-private and GPS tables in that order, so a number present in an
        // earlier table wins; a tag in none of them gives an empty name.
        String ret = "";
        int key = this.getTag();

        if (tagData.tagTable0thIfdTiff.containsKey(key)) {
            ret = tagData.tagTable0thIfdTiff.get(key);
        } else if (tagData.tagTable0thIfdExifPrivate.containsKey(key)) {
            ret = tagData.tagTable0thIfdExifPrivate.get(key);
        } else if (tagData.tagTable0thIfdGpsInfo.containsKey(key)) {
            ret = tagData.tagTable0thIfdGpsInfo.get(key);
        }

        return ret;
    }

    /**
     * 値を設定する。
     * 
     * @param fis
     *            Exifファイルのストリーム
     */
    public void setValue(FileInputStream fis)
    {
        try {
            // The choice depends only on type and count, so both must be set before this call.
            if (isOffset()) {
                // 現在位置を保存する。
                long currentPos = fis.getChannel().position();

                // 値のオフセット（値のオフセット + スキップするオフセット）へポジションを移動する。
                fis.getChannel().position(this.valueOffset + this.skipOffset);

                // Each reader consumes bytes from the position just set, so the seek must come
                // first.
                this.value = getOffsetValue(fis);

                // ポジションを戻す。
                fis.getChannel().position(currentPos);
            } else {
                // The inline case decodes valueOffset directly and never touches the stream.
                this.value = getNotOffsetValue();
            }
            // this.value must be assigned before getOutputText, because the SHORT pair and
            // ComponentsConfiguration formatters parse this.value rather than the text argument.
            // Trim also drops the NUL padding left by inline ASCII, e.g. "AB\0\0" becomes "AB".
            this.value = this.value.trim();

            // Several branches ignore the argument and work from valueOffset or value instead, so
            // both must already hold this entry's data.
            this.value = getOutputText(this.value);
        } catch (IOException e) {
            // If the seek fails, the exception is printed and value keeps whatever it held before,
            // possibly null.
            System.out.println(e);
        }
    }

    /**
     * IFD構造に値が存在する場合の値を取得する。
     * 
     * @return 値
     */
    private String getNotOffsetValue() {
        // For ASCII, the four bytes of valueOffset are turned back into characters in file order;
        // for example, big-endian 0x41424300 gives 'A', 'B', 'C', NUL. Every other type returns
        // valueOffset as decimal text for getOutputText to map or parse.
        String ret;

        StringBuilder sb = new StringBuilder();

        switch (this.type) {
        case 2: // ASCII
            // Big endian emits the most significant byte first and little endian the least
            // significant first. Any other byteOrder yields "".
            switch (byteOrder) {
            case ExifManager.BIG_ENDIAN:
                sb.append((char)((valueOffset >> 24) & 0xFF));
                sb.append((char)((valueOffset >> 16) & 0xFF));
                sb.append((char)((valueOffset >> 8) & 0xFF));
                sb.append((char)(valueOffset & 0xFF));
                break;

            case ExifManager.LITTLE_ENDIAN:
                sb.append((char)(valueOffset & 0xFF));
                sb.append((char)((valueOffset >> 8) & 0xFF));
                sb.append((char)((valueOffset >> 16) & 0xFF));
                sb.append((char)((valueOffset >> 24) & 0xFF));
                break;
            }

            ret =  sb.toString();
            break;

        default:
            ret = Integer.toString(getValueOffset());
            break;
        }

        return ret;
    }

    /**
     * IFD構造に値のオフセット値が存在する場合の値を取得する。
     * 
     * @param fis
     *            Exifファイルのストリーム
     * @return 値
     */
    private String getOffsetValue(FileInputStream fis)
    {
        // Types with no reader here, such as LONG, leave the result empty.
        String ret = "";

        switch (this.type) {
        case 2: // ASCII
            ret = getAsciiValue(fis);
            break;

        case 3: // Short
            ret = getShortValue(fis);
            break;

        case 5: // 被除算整数
        case 10: // 被除算整数（符号あり）
            ret = getRationalValue(fis);
            break;

        case 7: // 未定義
            ret = getUndefinedValue(fis);
            break;

        default:
            break;
        }

        return ret;
    }

    private String getAsciiValue(FileInputStream fis) {
        byte[] aryValue = new byte[0];

        try {
            // Reads count bytes but never past the end of the file; the bytes are decoded with the
            // platform default charset.
            aryValue = new byte[getReadableLength(fis, this.count)];
            for (int i = 0; i < aryValue.length; i++) {
                aryValue[i] = (byte) (fis.read() & 0xFF);
            }
        } catch (IOException ex) {
            System.out.println(ex);
        }

        return new String(aryValue);
    }

    /**
     * ストリームの残りバイト数を上限とした読み込み長を取得する。
     * 
     * @param fis
     *            Exifファイルのストリーム
     * @param length
     *            要求する長さ
     * @return 読み込み長
     */
    private int getReadableLength(FileInputStream fis, long length) throws IOException {
        // Clamps the request between 0 and the bytes left, capped at Integer.MAX_VALUE; for
        // example, length 100 at position 950 of a 1000-byte file gives 50, and a negative length
        // or a position past the end gives 0.
        long remaining = fis.getChannel().size() - fis.getChannel().position();
        return (int) Math.max(0L, Math.min(Math.min(length, remaining), Integer.MAX_VALUE));
    }

    private String getShortValue(FileInputStream fis) {
        String strRet = "";
        try {
            // SubjectArea gets a shape suffix; every other out-of-line SHORT list becomes
            // comma-separated numbers.
            switch (tag) {
            case 37396: // SubjectArea
                strRet = this.getSubjectAreaValue(fis);
                break;

            default:
                strRet = getShortListText(fis);
                break;
            }

        } catch (IOException ex) {
            System.out.println(ex);
        }

        return strRet;
    }

    /**
     * 値の個数分のSHORTをカンマ区切りで読み込む。
     * 
     * @param fis
     *            Exifデータストリーム
     * @return カンマ区切りの値
     */
    private String getShortListText(FileInputStream fis) throws IOException {
        StringBuilder sb = new StringBuilder();

        // Requests 2 bytes per SHORT and then halves the result, so a truncated stream drops a
        // trailing partial value; for example, count 3 with 5 bytes left reads 2 values.
        int shortCount = getReadableLength(fis, 2L * this.count) / 2;
        for (int i = 0; i < shortCount; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(ExifManagerUtil.getShortValue(fis, this.byteOrder));
        }

        return sb.toString();
    }

    /**
     * 被写体領域情報を読み込む。
     * 
     * @param fis
     *            Exifデータストリーム
     * @return 被写体領域情報
     */
    private String getSubjectAreaValue(FileInputStream fis) throws IOException {
        // 値の個数（円は3個、矩形は4個）だけ読み込む
        StringBuilder sb = new StringBuilder(getShortListText(fis));

        // Appends the subjectArea text keyed by the value count; for example, count 4 gives four
        // numbers followed by the table entry for 4, and an unknown count adds nothing.
        if (tagData.subjectArea.containsKey(this.count)) {
            sb.append(tagData.subjectArea.get(this.count));
        }

        return sb.toString();
    }

    private String getUndefinedValue(FileInputStream fis) {
        String ret;

        // UserComment strips its 8-byte code header, CFAPattern is shown as hex bytes, and any
        // other UNDEFINED data is read as text.
        switch (this.tag) {
        case 37510: // UserComment
            ret = getUserCommentValue(fis);
            break;

        case 41730: // CFAPattern
            ret = getUndefinedHexValue(fis);
            break;

        default:
            ret = getAsciiValue(fis);
            break;
        }

        return ret;
    }

    private String getRationalValue(FileInputStream fis) {
        String ret;

        // The reader is chosen by tag number alone, and getOutputText may still add a suffix
        // afterwards, as it does for GPSAltitude.
        switch (tag) {

        // GPSLatitude
        case 2:
            ret = getLatitudeValue(fis);
            break;

        // GPSLongitude
        case 4:
            ret = getLongitudeValue(fis);
            break;

        // GPSTimeStamp
        case 7:
            ret = getGpsTimeStampValue(fis);
            break;

        // ExposureTime
        case 33434:
            // Kept as the raw fraction without dividing, for example 1/250; a zero denominator
            // prints as-is, for example 1/0.
            ret = getFractionalCalcValue(fis);
            break;

        // FocalLength
        case 37386:
            // For example, 50/1 becomes 50.00mm.
            ret = getRationalCalcValue(fis);
            ret += "mm";
            break;

        // FNumber
        case 33437:
            // One decimal place, so 28/10 becomes f/2.8.
            ret = getRationalCalcValue(fis, 1);
            ret = "f/" + ret;
            break;

        // LensSpecification
        case 42034:
            ret = getLensSpecificationValue(fis);
            break;

        // XResolution
        // YResolution
        case 282:
        case 283:
            // Whole numbers only, so 72/1 shows as 72.
            ret = getRationalCalcValue(fis, 0);
            break;

        default:
            ret = getRationalCalcValue(fis);
            break;
        }

        return ret;
    }

    /**
     * ユーザーコメントを取得する。
     * 
     * @return ユーザーコメント
     */
    private String getUserCommentValue(FileInputStream fis) {
        // Returns empty text unless the 8-byte header equals
        // ExifManager.CHARACTER_CODE_ASCII_BYTES; otherwise it reads the remaining count minus 8
        // bytes.
        byte[] aryValue = new byte[0];
        byte[] aryCode = new byte[8];

        try {

            // The 8 header bytes are consumed whatever count says; a count below 8 gives a
            // negative length, which getReadableLength turns into 0.
            for (int i = 0; i < 8; i++) {
                aryCode[i] = (byte) (fis.read() & 0xFF);
            }

            if (isASCIICode(aryCode)) {
                aryValue = new byte[getReadableLength(fis, this.count - 8L)];
                for (int i = 0; i < aryValue.length; i++) {
                    aryValue[i] = (byte) (fis.read() & 0xFF);
                }
            }
        } catch (IOException ex) {
            System.out.println(ex);
        }

        return new String(aryValue);
    }

    /**
     * 文字コードがASCIIか判定する。
     * 
     * @return true : ASCII false ; ASCII以外
     */
    private boolean isASCIICode(byte[] aryCode) {
        // Compares position by position over aryCode's length, so the constant must be at least
        // that long; the caller passes 8 bytes.
        boolean ret = true;

        for (int i = 0; i < aryCode.length; i++) {
            if (aryCode[i] != ExifManager.CHARACTER_CODE_ASCII_BYTES[i]) {
                ret = false;
                break;
            }
        }

        return ret;
    }

    private String getUndefinedHexValue(FileInputStream fis) {
        StringBuilder sb = new StringBuilder();

        try {
            sb.append("(");
            // Byte count is clamped to the bytes left, so the brackets are always written even
            // when nothing can be read.
            int hexCount = getReadableLength(fis, this.count);
            for (int i = 0; i < hexCount; i++) {
                if (i > 0) {
                    sb.append(",");
                }
                // Each byte becomes 0x plus two uppercase hex digits, giving for example
                // (0x00,0x01,0x01,0x02) for four bytes.
                sb.append("0x" + String.format("%02X", (byte)(fis.read() & 0xFF)));
            }
            sb.append(")");
        } catch (IOException ex) {
            System.out.println(ex);
        }

        return sb.toString();
    }

    /**
     * 計算値（分数）を取得する。
     * 
     * @return 計算値
     */
    private String getFractionalCalcValue(FileInputStream fis)
    {
        int numerator = 0;
        int denominator = 0;

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        return numerator + "/" + denominator;
    }

    /**
     * 計算値を取得する。
     * 
     * @return 計算値
     */
    private String getRationalCalcValue(FileInputStream fis)
    {
        int numerator = 0;
        int denominator = 0;
        
        BigDecimal bd;

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // A zero denominator yields 0 instead of dividing; the double quotient is rounded half-up,
        // so 5/2 gives 2.50 and 1/3 gives 0.33.
        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        return String.valueOf(bd.setScale(DEFAULT_ROUND_POINT, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * 指定した小数点以下の計算値を取得する。
     * 
     * @param roundPoint
     *            小数点桁
     * 
     * @return 計算値
     */
    private String getRationalCalcValue(FileInputStream fis, int roundPoint)
    {
        int numerator = 0;
        int denominator = 0;
        
        BigDecimal bd;

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // The same computation as the one-argument form, but with the scale chosen by the caller.
        return String.valueOf(bd.setScale(roundPoint, BigDecimal.ROUND_HALF_UP));
    }

    /**
     * レンズ仕様を取得する。
     * 
     * @return レンズ仕様
     */
    private String getLensSpecificationValue(FileInputStream fis) {
        // Reads four rationals in sequence: shortest and longest focal length, then smallest and
        // largest f-number. For example, 24/1, 70/1, 28/10 and 4/1 give 24-70mm F2.8-4.0.
        StringBuilder sb = new StringBuilder();
        int numerator = 0;
        int denominator = 0;
        BigDecimal bd;

        // --- ここから最小焦点距離（単位：ミリメートル）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP)));

        sb.append("-");

        // --- ここから最大焦点距離（単位：ミリメートル）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP)));

        sb.append("mm F");

        // --- ここから最小f値

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下1桁）
        sb.append(String.valueOf(bd.setScale(1, BigDecimal.ROUND_HALF_UP)));

        sb.append("-");

        // --- ここから最大f値

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下1桁）
        sb.append(String.valueOf(bd.setScale(1, BigDecimal.ROUND_HALF_UP)));

        return sb.toString();
    }

    /**
     * 緯度を取得する。
     * 
     * @return 緯度
     */
    private String getLatitudeValue(FileInputStream fis) {
        // Reads degree, minute and second rationals in that order, building both D°M'S" text and
        // decimal degrees. For example, 35/1, 39/1 and 2910/100 give 35°39'29.1" and about 35 +
        // 0.65 + 0.00808 = 35.65808.
        StringBuilder sb = new StringBuilder();
        // The patterns drop trailing zeros, so minutes 39.00 print as 39 and seconds 29.100 print
        // as 29.1.
        DecimalFormat df1 = new DecimalFormat("0.##");
        DecimalFormat df2 = new DecimalFormat("0.###");
        int numerator = 0;
        int denominator = 0;
        BigDecimal bd;
        BigDecimal bd1;
        BigDecimal bd2;

        // 緯度（単位：度）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP)));
        sb.append("°");

        // Overwrites any earlier latitude; the degree part is rounded to a whole number before
        // minutes and seconds are added, so a fractional degree rational loses its fraction.
        latitude = new Double(bd.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue());

        // 緯度（単位：分）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd1 = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd1 = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下2桁）
        sb.append(df1.format(bd1.setScale(2, BigDecimal.ROUND_HALF_UP)));
        sb.append("'");
        // 分を度に換算して加算する（小数点以下2桁）
        latitude += (bd1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 60);

        // 緯度（秒）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd2 = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd2 = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下3桁）
        sb.append(df2.format(bd2.setScale(3, BigDecimal.ROUND_HALF_UP)));
        sb.append("\"");
        // 秒を度に換算して加算する（小数点以下3桁）
        latitude += (bd2.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() / 3600);

        return sb.toString();
    }

    /**
     * 経度を取得する。
     * 
     * @return 経度
     */
    private String getLongitudeValue(FileInputStream fis) {
        // Mirrors getLatitudeValue exactly, but stores the result in longitude.
        StringBuilder sb = new StringBuilder();
        DecimalFormat df1 = new DecimalFormat("0.##");
        DecimalFormat df2 = new DecimalFormat("0.###");
        int numerator = 0;
        int denominator = 0;
        BigDecimal bd;
        BigDecimal bd1;
        BigDecimal bd2;

        // 経度（単位：度）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.valueOf(bd.setScale(0, BigDecimal.ROUND_HALF_UP)));
        sb.append("°");

        // 計算値を保存
        longitude = new Double(bd.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue());

        // 経度（単位：分）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd1 = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd1 = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下2桁）
        sb.append(df1.format(bd1.setScale(2, BigDecimal.ROUND_HALF_UP)));
        sb.append("'");
        // 分を度に換算して加算する（小数点以下2桁）
        longitude += (bd1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() / 60);

        // 経度（秒）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd2 = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd2 = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下3桁）
        sb.append(df2.format(bd2.setScale(3, BigDecimal.ROUND_HALF_UP)));
        sb.append("\"");
        // 秒を度に換算して加算する（小数点以下3桁）
        longitude += (bd2.setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue() / 3600);

        return sb.toString();
    }

    /**
     * GPS時間を取得する。
     * 
     * @return GPS時間
     */
    private String getGpsTimeStampValue(FileInputStream fis) {
        // Hour, minute and second are each rounded half-up to whole numbers and zero-padded, so
        // 9/1, 5/1 and 3050/100 give 09:05:31.
        StringBuilder sb = new StringBuilder();
        int numerator = 0;
        int denominator = 0;
        BigDecimal bd;

        // --- 時（単位：時）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.format("%02d", bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));

        sb.append(":");

        // --- 分（単位：分）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.format("%02d", bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));

        sb.append(":");

        // --- 秒（単位：秒）

        // 分子
        numerator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        // 分母
        denominator = ExifManagerUtil.getIntValue(fis, this.byteOrder);

        if (denominator != 0) {
            bd = new BigDecimal(numerator / (double)denominator);    
        } else {
            bd = new BigDecimal(0);    
        }

        // 表示用を編集する（小数点以下0桁）
        sb.append(String.format("%02d", bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue()));

        return sb.toString();
    }

    /**
     * 値が4バイトを超えるかチェックする。
     * 
     * @return true:超える false:超えない
     */
    public boolean isOffset() {
        boolean ret = false;

        // The type must be a key of IFDData.TYPE_TABLE, because the looked-up unit is unboxed.
        int unit = IFDData.TYPE_TABLE.get(this.type);

        // Byte size is count times unit; anything over 4 bytes is a pointer. For example, a 2-byte
        // unit with count 3 needs 6 bytes and is read from the offset, while count 2 fits inline.
        if (this.getCount() * unit > IFD_LENGTH - 8) {
            ret = true;
        }

        return ret;
    }

    /**
     * 値を画面表示用にフォーマットする。
     * 
     * @param text 値
     * @return フォーマット後の値
     */
    private String getOutputText(String text) {
        String strRet;

        // Coded values are looked up with valueOffset rather than text, units are appended to
        // text, and unlisted tags pass text through unchanged. The GPS cases match by number
        // alone, whichever directory the entry came from.
        switch (this.tag) {
        case 0: // GPSVersionID
            strRet = this.getGPSVersionText(this.byteOrder);
            break;

        case 1: // GPSLatitudeRef
            strRet = this.getCorrespondingText(tagData.gpsLatitudeRef);
            break;

        case 3: // GPSLongitudeRef
            strRet = this.getCorrespondingText(tagData.gpsLongitudeRef);
            break;

        case 5: // GPSAltitudeRef
            strRet = this.getCorrespondingText(tagData.gpsAltitudeRef);
            break;

        case 6: // GPSAltitude
            // For example, 125/1 is already formatted by getRationalValue as 125.00, so the result
            // is 125.00m.
            strRet = text + "m";
            break;

        case 9: // GPSStatus
            strRet = this.getCorrespondingText(tagData.gpsStatus);
            break;

        case 10: // GPSMeasureMode
            strRet = this.getCorrespondingText(tagData.gpsMeasureMode);
            break;

        case 12: // GPSSpeedRef
            strRet = this.getCorrespondingText(tagData.gpsSpeedRef);
            break;

        case 14: // GPSTrackRef
            strRet = this.getCorrespondingText(tagData.gpsTrackRef);
            break;

        case 16: // GPSImgDirectionRef
            strRet = this.getCorrespondingText(tagData.gpsImgDirectionRef);
            break;

        case 19: // GPSDestLatitudeRef
            strRet = this.getCorrespondingText(tagData.gpsDestLatitudeRef);
            break;

        case 21: // GPSDestLongitudeRef
            strRet = this.getCorrespondingText(tagData.gpsDestLongitudeRef);
            break;

        case 23: // GPSDestBearingRef
            strRet = this.getCorrespondingText(tagData.gpsDestBearingRef);
            break;

        case 25: // GPSDestDistanceRef
            strRet = this.getCorrespondingText(tagData.gpsDestDistanceRef);
            break;

        case 29: // GPSDateStamp
            strRet = text + " UTC";
            break;

        case 30: // GPSDifferential
            strRet = this.getCorrespondingText(tagData.gpsDifferental);
            break;

        case 256:   // 画像幅
        case 257:   // 画像高さ
        case 40962: // 実効画像幅(ピクセル)
        case 40963: // 実効画像高さ(ピクセル)
            strRet = text + "px";
            break;

        case 296: // ResolutionUnit
            strRet = this.getCorrespondingText(tagData.resolutionUnit);
            break;

        case 37385: // Flash
            strRet = this.getCorrespondingText(tagData.flash);
            break;

        case 41989: // FocalLengthIn35mmFilm
            strRet = text + "mm";
            break;

        case 41986: // ExposureMode
            strRet = this.getCorrespondingText(tagData.exposureMode);
            break;

        case 41996: // SubjectDistanceRange
            strRet = this.getCorrespondingText(tagData.subjectDistanceRange);
            break;

        case 284: // PlanarConfiguration
            strRet = this.getCorrespondingText(tagData.planarConfiguration);
            break;

        case 530: // YCbCrSubSampling
        case 41492: // SubjectLocation
            // getShortPairText parses value as one integer, which matches the inline decimal form
            // produced by getNotOffsetValue.
            strRet = this.getShortPairText();
            break;

        case 37396: // SubjectArea
            // 個数2（点）はIFD構造に収まる。3個以上はgetSubjectAreaValueで編集済み
            strRet = text;
            // Inline count 2 splits into x,y and appends the table text for count 2, matching the
            // suffix that getSubjectAreaValue adds for longer lists.
            if (!isOffset()) {
                strRet = this.getShortPairText();
                if (tagData.subjectArea.containsKey(this.count)) {
                    strRet += tagData.subjectArea.get(this.count);
                }
            }
            break;

        case 531: // YCbCrPositioning
            strRet = this.getCorrespondingText(tagData.ycbcrPositioning);
            break;

        case 37121: // ComponentsConfiguration
            strRet = this.getComponentsConfiguration();
            break;

        case 259: // Compression
            strRet = this.getCorrespondingText(tagData.compression);
            break;

        case 262: // PhotometricInterpretation
            strRet = this.getCorrespondingText(tagData.photometricInterpretation);
            break;

        case 274: // Orientation
            strRet = this.getCorrespondingText(tagData.orientation);
            break;

        case 37383: // MeteringMode
            strRet = this.getCorrespondingText(tagData.meteringMode);
            break;

        case 37384: // LightSource
            strRet = this.getCorrespondingText(tagData.lightSource);
            break;

        case 41495: // SensingMethod
            strRet = this.getCorrespondingText(tagData.sensingMethod);
            break;

        case 41728: // FileSource
            strRet = this.getCorrespondingText(tagData.fileSource);
            break;

        case 41729: // SceneType
            strRet = this.getCorrespondingText(tagData.sceneType);
            break;

        case 41985: // CustomRendered
            strRet = this.getCorrespondingText(tagData.customRendered);
            break;

        case 34850: // ExposureProgram
            strRet = this.getCorrespondingText(tagData.exposureProgram);
            break;

        case 41488: // FocalPlaneResolutionUnit
            strRet = this.getCorrespondingText(tagData.focalPlaneResolutionUnit);
            break;

        case 41987: // WhiteBalance
            strRet = this.getCorrespondingText(tagData.whiteBalance);
            break;

        case 41990: // SceneCaptureType
            strRet = this.getCorrespondingText(tagData.sceneCaptureType);
            break;

        case 41991: // GainControl
            strRet = this.getCorrespondingText(tagData.gainControl);
            break;

        case 41992: // Contrast
            strRet = this.getCorrespondingText(tagData.contrast);
            break;

        case 41993: // Saturation
            strRet = this.getCorrespondingText(tagData.saturation);
            break;

        case 41994: // Sharpness
            strRet = this.getCorrespondingText(tagData.sharpness);
            break;

        case 34864: // SensitivityType
            strRet = this.getCorrespondingText(tagData.sensitivityType);
            break;

        case 36864: // ExifVersion
        case 40960: // FlashpixVersion
            strRet = getVersionText();
            break;

        case 40961: // ColorSpace
            strRet = this.getCorrespondingText(tagData.colorSpace);
            break;

        default:
            strRet = text;
            break;
        }

        return strRet;
    }

    /**
     * IFD構造に収まる2個のSHORT値の文字列表示を取得する。
     * 
     * @return 表示文字列
     */
    private String getShortPairText() {
        // Splits the 32-bit field into two 16-bit halves; for example, 131073 (0x00020001) gives
        // 1,2.
        int num = Integer.parseInt(this.value);
        // 1個目のSHORTは下位、2個目は上位（どちらのバイトオーダーでも）
        int x = 0x0000FFFF & num;
        int y = num >>> 16;

        String ret = Integer.toString(x);
        ret += ",";
        ret += Integer.toString(y);

        return ret;
    }

    /**
     * 各コンポーネントの説明表示を編集する。
     * 
     * @return コンポーネントの説明
     */
    private String getComponentsConfiguration() {
        String retStr = "";
        // Maps the bytes from most significant to least through getComponentsConfigurationChar;
        // for example, 0x01020300 gives YCbCr because 0 maps to empty text.
        int num = Integer.parseInt(value);
        int val4 = (0xFF000000 & num) >> 24;
        int val3 = (0x00FF0000 & num) >> 16;
        int val2 = (0x0000FF00 & num) >> 8;
        int val1 = (0x000000FF & num);

        retStr += getComponentsConfigurationChar(val4);
        retStr += getComponentsConfigurationChar(val3);
        retStr += getComponentsConfigurationChar(val2);
        retStr += getComponentsConfigurationChar(val1);

        return retStr;
    }

    /**
     * 各コンポーネントの文字表示を取得する。
     * 
     * @param val
     *            値
     * @return 文字表示
     */
    private String getComponentsConfigurationChar(int val) {
        String retStr = "";

        // Codes outside 1 to 6, including 0, become empty text, so the result can hold fewer than
        // four labels.
        switch (val) {
        case 1:
            retStr = "Y";
            break;

        case 2:
            retStr = "Cb";
            break;

        case 3:
            retStr = "Cr";
            break;

        case 4:
            retStr = "R";
            break;

        case 5:
            retStr = "G";
            break;

        case 6:
            retStr = "B";
            break;

        default:
            break;
        }

        return retStr;
    }

    /**
     * Exifバージョンを取得する。
     * 
     * @return Exifバージョン
     */
    private String getVersionText() {
        // Uses the bytes of valueOffset from most significant to least as characters, so
        // 0x41424344 gives ABCD.
        char[] aryVersion = new char[4];

        aryVersion[0] = (char) ((this.valueOffset & 0xFF000000) >> 24);
        aryVersion[1] = (char) ((this.valueOffset & 0x00FF0000) >> 16);
        aryVersion[2] = (char) ((this.valueOffset & 0x0000FF00) >> 8);
        aryVersion[3] = (char) (this.valueOffset & 0x000000FF);

        return String.valueOf(aryVersion);
    }

    private String getGPSVersionText(int byteOrder)
    {
        StringBuilder sb = new StringBuilder();
        int version = this.valueOffset;

        // Each byte is appended as a decimal number with no separator, so bytes 2, 2, 0, 0 print
        // as 2200; any other byteOrder gives empty text.
        switch (byteOrder)
        {
        case ExifManager.BIG_ENDIAN:
            // 末尾の0バイトが除かれて届くため、先頭のバイトを最上位へ戻す
            while (version != 0 && (version & 0xFF000000) == 0) {
                // For example, 0x00000202 becomes 0x02020000 after two shifts and prints 2200; a
                // zero value skips the loop and prints 0000.
                version <<= 8;
            }
            sb.append((version & 0xFF000000) >> 24);
            sb.append((version & 0x00FF0000) >> 16);
            sb.append((version & 0x0000FF00) >> 8);
            sb.append((version & 0x000000FF));
            break;

        case ExifManager.LITTLE_ENDIAN:
            // Uses the unshifted valueOffset from least significant byte to most, so the first
            // byte in the file comes first.
            sb.append((this.valueOffset & 0x000000FF));
            sb.append((this.valueOffset & 0x0000FF00) >> 8);
            sb.append((this.valueOffset & 0x00FF0000) >> 16);
            sb.append((this.valueOffset & 0xFF000000) >> 24);
            break;
        }

        return sb.toString();
    }

    /**
     * 文字テーブルより対応する文字列を取得する。
     * 
     * @param table
     *            表データ
     * @return 文字列
     */
    private String getCorrespondingText(Map<Integer, String> table) {
        String strRet = "";

        // Looks up the raw valueOffset, so it relies on the inline value; a missing key gives
        // empty text.
        if (table.containsKey(this.valueOffset)) {
            strRet = table.get(this.valueOffset);
        }

        return strRet;
    }
}
