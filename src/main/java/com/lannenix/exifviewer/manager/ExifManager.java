package com.lannenix.exifviewer.manager;

import android.content.Context;
import android.content.res.Resources;

import com.lannenix.exifviewer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses the Exif of one JPEG. The four IFD lists and the GPS fields are only added to or
 * overwritten, never cleared, so use a new instance per file.
 */
public class ExifManager {
	private Resources res;

	/**JFIFヘッダ for 新ヘッダへ*/
	public static final int[] JFIF_DATA = {
		0xff, 0xd8, 0xff, 0xe0, 0x00, 0x10, 0x4a, 0x46,
		0x49, 0x46, 0x00, 0x01, 0x02, 0x00, 0x00, 0x00,
		0x00, 0x00, 0x00, 0x00
	};

	/**継続的に使用する変数*/
	private FileInputStream fis;
	private int byteOrder;
	private int skipOffset;
	private int removeOffset;
	/**APP1の長さ*/
	private int app1Length;

	//GPS情報の有無フラグ
	private boolean _hasGPS = false;
	//サムネイル（1st）の有無フラグ
	private boolean _hasThumbnail = false;
	//GPSデータ
	public String latitudeRef = null;
	public String longitudeRef = null;
	public Double latitude = null;
	public Double longitude = null;
	public String latitudeStr = null;
	public String longitudeStr = null;

	//文字コードの識別子
	public static final int CHARACTER_CODE_INVALID = 0;
	public static final int CHARACTER_CODE_ASCII = 1;
	public static final int CHARACTER_CODE_JIS = 2;
	public static final int CHARACTER_CODE_UNICODE = 3;
	public static final int CHARACTER_CODE_UNDEFINED = 4;

	private IFDTagData tagData;

	//操作に使用する識別子
	/**バイトオーダー情報（無効）*/
	public static final int INVALID_ENDIAN = 0;
	/**バイトオーダー情報（ビッグ・エンディアン）*/
	public static final int BIG_ENDIAN = 1;
	/**バイトオーダー情報（リトル・エンディアン）*/
	public static final int LITTLE_ENDIAN = 2;
	public static final byte[] CHARACTER_CODE_ASCII_BYTES =
		{0x41, 0x53, 0x43, 0x49, 0x49, 0x00, 0x00, 0x00};
	public static final byte[] CHARACTER_CODE_JIS_BYTES =
		{0x4a, 0x49, 0x53, 0x00, 0x00, 0x00, 0x00, 0x00};
	public static final byte[] CHARACTER_CODE_UNICODE_BYTES =
		{0x55, 0x4e, 0x49, 0x43, 0x4f, 0x44, 0x45, 0x00};
	public static final byte[] CHARACTER_CODE_UNDEFINED_BYTES =
		{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

	//ファイル判別に使用する定数
	/**マーカー（SOI）*/
	private final static int[] MARKER_SOI = {0xff, 0xd8};
	/**マーカー（APP0）*/
	private final static int[] MARKER_APP0 = {0xff, 0xe0};
	/**マーカー（APP1）*/
	private final static int[] MARKER_APP1 = {0xff, 0xe1};
	/**Exif識別コード*/
	private final static int[] EXIF_IDENTIFYING_CODE = {0x45, 0x78, 0x69, 0x66, 0x00, 0x00};
	/**バイトオーダー情報（ビッグ・エンディアン）*/
	private final static int[] BYTE_ORDER_BIG_ENDIAN = {0x4d, 0x4d};
	/**バイトオーダー情報（リトル・エンディアン）*/
	private final static int[] BYTE_ORDER_LITTLE_ENDIAN = {0x49, 0x49};
	/**TIFF識別コード（バイトオーダー情報を除いたデータ）*/
	private final static int[] TIFF_IDENTIFYING_CODE = {0x00, 0x2a};

	//各種IFDのリスト
	/*プロパティ0thTiffレコード用リスト*/
	private IFDList list0thTiff = new IFDList();
	/*プロパティ0thExifPrivateレコード用リスト*/
	private IFDList list0thExifPrivate = new IFDList();
	/*プロパティ0thGpsレコード用リスト*/
	private IFDList list0thGps = new IFDList();
	/*プロパティ1stThumbnailレコード用リスト*/
	private IFDList list1stThumbnail = new IFDList();

	/**IFD0th（階層構造数のカウンタ）*/
	private int ifdCount;

	/**
	 * ExifManagerのコンストラクタ。
	 *
	 * @param context アクティビティ
	 */
	public ExifManager(Context context) {
		res = context.getResources();
		tagData = new IFDTagData(context);
	}

	/**
	 * ファイルをクローズします。
	 *
	 */
	public void close(){
		try{
			if(fis != null){
				fis.close();
				// Nulling fis makes a second close() a no-op.
				fis = null;
			}
		}catch(IOException e){
			System.out.println(e);
		}
	}

	/**
	 * Exifリストを取得します。
	 *
	 * @return Exifリスト
	 */
	public List<ExifItem> getExifList(){
		List<ExifItem> listExif = new ArrayList<ExifItem>();

		// Each non-empty list is preceded by a group-name item. The GPS and thumbnail flags are
		// set only when their lists have entries and are never set back to false.
		if(list0thTiff.size() > 0 ){
			listExif.add(addGroupName(res.getString(R.string.group_name_image_data)));
			List<ExifItem> listItemTiff = list0thTiff.getInfoDataList();
			for(ExifItem item : listItemTiff){
				listExif.add(item);
			}
		}

		if(list0thExifPrivate.size() > 0 ){
			listExif.add(addGroupName(res.getString(R.string.group_name_exif_private)));
			List<ExifItem> listItemExifPrivate = list0thExifPrivate.getInfoDataList();
			for(ExifItem item : listItemExifPrivate){
				listExif.add(item);
			}
		}

		if(list0thGps.size() > 0 ){
			listExif.add(addGroupName(res.getString(R.string.group_name_gps_info)));
			List<ExifItem> listItemGps = list0thGps.getInfoDataList();
			for(ExifItem item : listItemGps){
				listExif.add(item);

				_hasGPS = true;	//GPSデータあり
			}
		}

		if(list1stThumbnail.size() > 0 ){
			listExif.add(addGroupName(res.getString(R.string.group_name_thumbnail_data)));
			List<ExifItem> listItemThumbnail = list1stThumbnail.getInfoDataList();
			for(ExifItem item : listItemThumbnail){
				listExif.add(item);

				_hasThumbnail = true;	//サムネイル画像あり
			}
		}

		return listExif;
	}

	/**
	 * グループ名アイテムを追加します。
	 *
	 * @param groupName グループ名
	 * @return Exifアイテム
	 */
	public ExifItem addGroupName(String groupName){
		ExifItem item = new ExifItem();
		item.setGroupName(groupName);

		return item;
	}

	/**
	 * 全てのExifを削除した画像を保存します。
	 *
	 * @param saveDirPath 保存先ﾃﾞｨﾚｸﾄﾘﾊﾟｽ
	 * @param saveFileName 保存ファイル名
	 * @return 保存したファイル名
	 */
	public String saveRemoveAllExifImage(String saveDirPath, String saveFileName){
		// Requires a successful loadImage on this instance with the stream still open, because
		// removeOffset and app1Length come from that load. A null fis throws NullPointerException,
		// which is not caught here. Returns null on IOException.
		String retName = null;
		byte[] buf = new byte[1024];
		FileOutputStream fos = null;

		try{
			String strFilePath = saveDirPath + "/" + saveFileName;

			File fileObj = new File(strFilePath);
			// An existing file of the same name is replaced.
			if(fileObj.exists()){
				fileObj.delete();
			}

			fos = new FileOutputStream(fileObj);

			// Writes a fresh 20-byte SOI+APP0 in place of the original SOI, APP0 and APP1. The
			// copy then starts at the first byte after APP1, so everything from there on is kept
			// unchanged.
			createJFIFHeader(fos);

			//APP1の直後まで読み込み位置を移動
			fis.getChannel().position(this.app1Length + this.removeOffset);

			int len;
			while((len = fis.read(buf)) != -1){
				fos.write(buf, 0, len);
			}

			fos.flush();
			fos.close();

			retName = saveFileName;
		}catch(IOException e){
			System.out.println(e);
			if(fos != null){
				try{
					fos.close();
				}catch(IOException ex){
					System.out.println(ex);
				}
			}
		}

		return retName;
	}

	/**
	 * APP0を新規作成します。
	 *
	 * @param fos ﾌｧｲﾙ
	 */
	private void createJFIFHeader(FileOutputStream fos){
		try{
			for(int i = 0; i < JFIF_DATA.length; i++){
				byte b = (byte)JFIF_DATA[i];
				fos.write(b);
			}
		}catch(IOException e){
			System.out.println(e);
		}
	}

	/**
	 * ファイルイメージをロードします。
	 *
	 * @param imgFilePath 画像ﾌｧｲﾙﾊﾟｽ
	 * @return true：ロード成功
	 */
	public boolean loadImage(String imgFilePath){
		boolean ret = false;

		try{
			fis = new FileInputStream(imgFilePath);

			if(isExistSOI() == true){	//プロパティ 0thTiff SOI：ヘッダの存在判定
				if(isExistAPP0() == true){	//プロパティ0thTiff APP0：ヘッダの存在判定

					fis.getChannel().position(JFIF_DATA.length);	//JFIFヘッダを飛ばす。
					// IFD offsets are relative to the TIFF header. With APP0 the header starts at
					// 20 bytes of SOI+APP0, plus 2 for the APP1 marker, 2 for its length and 6 for
					// the Exif code, which is 30. This assumes the APP0 segment is exactly the
					// 16-byte one JFIF_DATA describes, ending at byte 20.
					this.skipOffset = 30;							//TIFFヘッダの開始位置
					// The APP1 length counts its own 2 length bytes but not the marker, so
					// app1Length + removeOffset is the first byte after APP1. That is 22 +
					// app1Length here and 4 + app1Length without APP0.
					this.removeOffset = JFIF_DATA.length + 2;		//remove位置（APP0とAPP1マーカー分）
				}else{
					// isExistAPP0 has already consumed bytes 2-3, so rewind to just after SOI
					// before checking for APP1.
					fis.getChannel().position(2);
					// Without APP0 the header starts at 2 for SOI, 2 for the APP1 marker, 2 for
					// its length and 6 for the Exif code, which is 12.
					this.skipOffset = 12;							//TIFFヘッダの開始位置
					this.removeOffset = 4;							//remove位置（SOIの2バイトとAPP1マーカーの2バイト）
				}

				if(isExistAPP1() == true){	//プロパティ0thTiff APP1：ヘッダの存在判定

					//APP1の長さを取得
					app1Length = getAPP1Length();

					// Offsets below follow the TIFF header layout: byte order (2), 0x002A (2), 0th
					// IFD offset (4), then the entry count. offset is taken after the byte order,
					// at TIFF start + 2. With the usual 0th IFD offset of 8, the later seek lands
					// at TIFF start + 10, just past the 2-byte count that was read at TIFF start +
					// 8. This holds only when the 0th IFD directly follows the header.
					if(isExistExifIdentifyingCode() == true){	//プロパティ0thTiff 識別コード：ヘッダの存在判定

						//バイトオーダー情報を取得
						byteOrder = getByteOrder();

						//TIFF識別コードの位置を取得
						int offset = (int)fis.getChannel().position();

						//TIFF識別コードが存在することを確認
						if(isExistTiffIdentifyingCode() == true){

							//オフセットの取得（プロパティ0thTiffレコード用）
							int offsetFor0thIFD = getIFDOffset();

							//IFDカウンタの取得
							this.ifdCount = getIFDCount();

							//ポインタの移動（プロパティ0thTiffレコード用）
							fis.getChannel().position(offset + offsetFor0thIFD);

							//IFDのカウント数分ループ処理
							getIFDs(list0thTiff);

							//プロパティ1stThumbnail用のオフセットを取得
							int offsetFor1stIFD = ExifManagerUtil.getIntValue(fis, byteOrder);

							//プロパティ0thExifPrivateレコード用のポインタを取得（ExifIFDPointer）
							Integer pointerForExifIFD = list0thTiff.getIFDPointer(34665);

							// Tag 34665 is the Exif IFD pointer. It is taken out of the 0th list
							// so it is not shown, and its value plus skipOffset gives the absolute
							// position. MakerNote, 513, 514 and the Interoperability pointer are
							// then dropped from the Exif list.
							if(pointerForExifIFD != null){
								//ExifIFDポインタは、プロパティ0thTiffに含まれるため、削除
								removeIFD(list0thTiff, 34665);

								//プロパティ0thExifPrivate用ポインタの移動
								getIFDs(list0thExifPrivate, (pointerForExifIFD.intValue() + skipOffset));

								//以降については削除
								//MakerNote
								removeIFD(list0thExifPrivate, 37500);
								//JpegIFOffset
								removeIFD(list0thExifPrivate, 513);
								//JpegIFByteCount
								removeIFD(list0thExifPrivate, 514);
								//InteroperabilityIFDPointer
								removeIFD(list0thExifPrivate, 40965);
							}

							//プロパティ0thGpsレコード用のポインタを取得（GPSInfoIFDPointer）
							Integer pointerForGpsIFD = list0thTiff.getIFDPointer(34853);

							// Tag 34853 is the GPS IFD pointer and is handled the same way.
							if(pointerForGpsIFD != null){
								//GPSレコードのデータは、プロパティ0thTiffに含まれるため、削除
								removeIFD(list0thTiff, 34853);

								//プロパティ0thGps用ポインタの移動
								getIFDs(list0thGps, (pointerForGpsIFD.intValue() + skipOffset));
							}
							//前回取得したオフセットが０でない場合にサムネイルレコードの取得処理
							if(offsetFor1stIFD != 0){
								//プロパティ1stThumbnail用ポインタの移動
								getIFDs(list1stThumbnail, (offsetFor1stIFD + skipOffset));

								//JpegIFOffset、JpegIFByteCountを削除する
								removeIFD(list1stThumbnail, 513);
								// The thumbnail's JPEG offset and byte count are not shown.
								removeIFD(list1stThumbnail, 514);
							}

							//読み込み位置を先頭に戻す
							fis.getChannel().position(0);

							// The stream stays open for saveRemoveAllExifImage, so call close()
							// when done.
							ret = true;
						}
					}
				}
			}
		}catch(IOException e){
			System.out.println(e);
		}catch(Exception e){
			// Any other failure, including the Exception from removeIFD, also yields false.
			System.out.println(e);
		}

		return ret;
	}

	/**
	 * SOIの存在を判定します。
	 *
	 * @return true：あり
	 */
	private boolean isExistSOI(){
		boolean ret = false;	//戻り値用
		int length = MARKER_SOI.length;
		int[] aryWork = new int[length];

		try{
			for(int i = 0; i < length; i++){
				// read() returns -1 at end of file, so a file shorter than the marker fails the
				// comparison instead of throwing.
				aryWork[i] = fis.read();
			}

			if((aryWork[0] == MARKER_SOI[0]) && (aryWork[1] == MARKER_SOI[1])){
				ret = true;
			}
		}catch(IOException exp){
			System.out.println(exp);
		}

		return ret;
	}

	/**
	 * APP0の存在を判定します。
	 *
	 * @return true：あり
	 */
	private boolean isExistAPP0(){
		boolean ret = false;	//戻り値用
		int length = MARKER_APP0.length;
		int[] aryWork = new int[length];

		try{
			for(int i = 0; i < length; i++){
				aryWork[i] = fis.read();
			}

			if((aryWork[0] == MARKER_APP0[0]) && (aryWork[1] == MARKER_APP0[1])){
				ret = true;
			}
		}catch(IOException exp){
			System.out.println(exp);
		}

		return ret;
	}

	/**
	 * APP1の存在を判定します。
	 *
	 * @return true：あり
	 */
	private boolean isExistAPP1(){
		boolean ret = false;	//戻り値用
		int length = MARKER_APP1.length;
		int[] aryWork = new int[length];

		try{
			for(int i = 0; i < length; i++){
				aryWork[i] = fis.read();
			}

			if((aryWork[0] == MARKER_APP1[0]) && (aryWork[1] == MARKER_APP1[1])){
				ret = true;
			}
		}catch(IOException exp){
			System.out.println(exp);
		}

		return ret;
	}

	/**
	 * Exif識別コードの存在を判定します。
	 *
	 * @return true：あり
	 */
	private boolean isExistExifIdentifyingCode(){
		boolean ret = false;	//戻り値用
		int length = EXIF_IDENTIFYING_CODE.length;
		int[] aryWork = new int[length];

		try{
			for(int i = 0; i < length; i++){
				aryWork[i] = fis.read();
			}

			if((aryWork[0] == EXIF_IDENTIFYING_CODE[0]) &&
				(aryWork[1] == EXIF_IDENTIFYING_CODE[1]) &&
				(aryWork[2] == EXIF_IDENTIFYING_CODE[2]) &&
				(aryWork[3] == EXIF_IDENTIFYING_CODE[3]) &&
				(aryWork[4] == EXIF_IDENTIFYING_CODE[4]) &&
				(aryWork[5] == EXIF_IDENTIFYING_CODE[5])){
				ret = true;
			}
		}catch(IOException exp){
			System.out.println(exp);
		}

		return ret;
	}

	/**
	 * TIFF識別コードの存在を判定します。
	 *
	 * @return true：あり
	 */
	private boolean isExistTiffIdentifyingCode(){
		boolean ret = false;	//戻り値用
		int length = TIFF_IDENTIFYING_CODE.length;
		int[] aryWork = new int[length];

		try{
			//TIFFデータを取得
			for(int i = 0; i < length; i++){
				aryWork[i] = fis.read();
			}

			//比較
			switch(byteOrder){
			// 0x002A is stored in the file's own byte order: 00 2A for MM and 2A 00 for II.
			// INVALID_ENDIAN always fails.
			case BIG_ENDIAN:	//ビッグ・エンディアン
				if((aryWork[0] == TIFF_IDENTIFYING_CODE[0]) &&
					(aryWork[1] == TIFF_IDENTIFYING_CODE[1])){
					ret = true;
				}

				break;
			case LITTLE_ENDIAN:	//リトル・エンディアン
				if((aryWork[1] == TIFF_IDENTIFYING_CODE[0]) &&
				   (aryWork[0] == TIFF_IDENTIFYING_CODE[1])){
					ret = true;
				}

				break;
			default:
				ret = false;
			}
		}catch(IOException exp){
			System.out.println(exp);
		}

		return ret;
	}

	/**
	 * APP1の長さを取得します。
	 *
	 * @return APP1の長さ
	 */
	private int getAPP1Length(){
		// Read before byteOrder is known, since JPEG segment lengths are big-endian.
		return ExifManagerUtil.getShortValue(fis);
	}

	/**
	 * バイトオーダー情報を取得します。
	 *
	 * @return バイトオーダー情報
	 */
	private int getByteOrder(){
		int endian = INVALID_ENDIAN;	//戻り値用
		int[] aryWork = new int[2];		//2バイトのワーク変数

		try{
			aryWork[0] = fis.read();
			aryWork[1] = fis.read();

			// If neither pattern matches, the result stays INVALID_ENDIAN, which the TIFF code
			// check then rejects.
			if((aryWork[0] == BYTE_ORDER_BIG_ENDIAN[0]) &&
				(aryWork[1] == BYTE_ORDER_BIG_ENDIAN[1])){
				endian = BIG_ENDIAN;
			}
			if((aryWork[0] == BYTE_ORDER_LITTLE_ENDIAN[0]) &&
				(aryWork[1] == BYTE_ORDER_LITTLE_ENDIAN[1])){
				endian = LITTLE_ENDIAN;
			}
		}catch (IOException exp) {
			System.out.println(exp);
		}
		return endian;
	}

	/**
	 * IFDのオフセットを取得します。
	 *
	 * @return オフセット
	 */
	private int getIFDOffset(){
		return ExifManagerUtil.getIntValue(fis, byteOrder);
	}

	/**
	 * IFD数を取得します。
	 *
	 * @return IFD数
	 */
	private int getIFDCount(){
		return ExifManagerUtil.getShortValue(fis, byteOrder);
	}

	/**
	 * IFDを取得します。
	 *
	 * @param list IFDリスト
	 * @exception Exception
	 */
	private void getIFDs(IFDList list) throws Exception{
		// Uses the ifdCount read by loadImage instead of reading a count here, so the stream must
		// already be past the count field.
		for(int i = 0; i < this.ifdCount; i++){
			IFD ifd = getIFD();
			if(ifd != null){
				list.add(ifd);
			}
		}
	}

	/**
	 * IFDを取得します。
	 *
	 * @param list IFDリスト
	 * @param offset オフセット
	 */
	private void getIFDs(IFDList list, int offset){
		// Reads the 2-byte entry count at offset itself. An IOException leaves the list partly
		// filled.
		try{
			//指定されたオフセット分移動
			fis.getChannel().position(offset);

			//IFDカウンタの取得
			int ifdCount = getIFDCount();

			//IFDのカウント数分ループ処理
			for(int i = 0; i < ifdCount; i++){
				IFD ifd = getIFD();
				if(ifd != null){
					list.add(ifd);
				}
			}
		}catch(IOException exp){
			System.out.println(exp);
		}
	}

	/**
	 * IFDを取得します。
	 *
	 * @return IFDRecord IFD
	 */
	private IFD getIFD(){
		// An entry is 12 bytes: tag 2, type 2, count 4, then value or offset 4. An unlisted tag or
		// type gives null after the rest of its 12 bytes is skipped, and the callers skip the null
		// entry.
		IFD ifd = new IFD(tagData);

		//バイトオーダー情報設定
		ifd.setByteOrder(this.byteOrder);

		// タグを取得
		ifd.setTag(ExifManagerUtil.getShortValue(fis, byteOrder));

		if(isValidTag(ifd) == true){
			// データ型を取得
			ifd.setType(ExifManagerUtil.getShortValue(fis, byteOrder));

			if(isValidType(ifd) == true){
				// アイテム数を取得
				ifd.setCount(ExifManagerUtil.getIntValue(fis, byteOrder));
				ifd.setSkipOffset(this.skipOffset);	//オフセットセット

				switch(ifd.getTag()){
				case 36864:	//ExifVersion
				case 37121:	//ComponentsConfiguration
				case 40960:	//FlashpixVersion
					//値はバイトオーダーに関係なく取得
					ifd.setValueOffset(ExifManagerUtil.getIntValue(fis));

					break;
				default :
					if(!ifd.isOffset()){
						ifd.setValueOffset(ExifManagerUtil.getIntValue(fis, ifd.getType(), byteOrder));
					}else{
						ifd.setValueOffset(ExifManagerUtil.getIntValue(fis, byteOrder));
					}
				}

				// 値を設定
				ifd.setValue(fis);

				// 以降はGPS変換する為
				switch(ifd.getTag()){
				// Tags 1 to 4 are matched in every list, not only the GPS one, and the last entry
				// read wins. This class never clears these fields between loads.
				case 1:	//GPSLatitudeRef
					this.latitudeRef = ifd.getValue();
					break;
				case 2:	//GPSLatitude
					this.latitude = ifd.getLatitude();
					this.latitudeStr = ifd.getValue();
					break;
				case 3:	//GPSLongitudeRef
					this.longitudeRef = ifd.getValue();
					break;
				case 4:	//GPSLongitude
					this.longitude = ifd.getLongitude();
					this.longitudeStr = ifd.getValue();
					break;
				default:
					//処理なし
					break;
				}
			}else{
				//IFDのタグ数が一致しなくなる為、不正と判断
				//残りの個数・値（8バイト）を読み飛ばす
				ExifManagerUtil.getIntValue(fis);
				ExifManagerUtil.getIntValue(fis);
				ifd = null;
			}
		}else{
			//IFDのタグ数が一致しなくなる為、不正と判断
			//残りのタイプ・個数・値（10バイト）を読み飛ばす
			ExifManagerUtil.getShortValue(fis);
			ExifManagerUtil.getIntValue(fis);
			ExifManagerUtil.getIntValue(fis);
			ifd = null;
		}

		return ifd;
	}

	/**
	 * タグの有効性を判定します。
	 *
	 * @param ifd IFD
	 * @return true：有効
	 */
	private boolean isValidTag(IFD ifd){
		// This is a whitelist: any tag not listed yields a null entry and is not shown. GPS tag
		// numbers 0x00-0x1f are accepted in every IFD, not only the GPS one.
		boolean ret = false;	//戻り値

		int tag = ifd.getTag();

		switch(tag){
		//GPSタグ（0x001aを除く）
		case 0x0000:
		case 0x0001:
		case 0x0002:
		case 0x0003:
		case 0x0004:
		case 0x0005:
		case 0x0006:
		case 0x0007:
		case 0x0008:
		case 0x0009:
		case 0x000a:
		case 0x000b:
		case 0x000c:
		case 0x000d:
		case 0x000e:
		case 0x000f:
		case 0x0010:
		case 0x0011:
		case 0x0012:
		case 0x0013:
		case 0x0014:
		case 0x0015:
		case 0x0016:
		case 0x0017:
		case 0x0018:
		case 0x0019:
		case 0x001b:
		case 0x001c:
		case 0x001d:
		case 0x001e:
		case 0x001f:
		case 0x0100:	//プロパティ0thTiff ImageWidth / イメージの幅
		case 0x0101:	//プロパティ0thTiff ImageLength / イメージの縦幅
		case 0x0102:	//プロパティ0thTiff BitsPerSample / １コンポーネントのﾋﾞｯﾄ数
		case 0x0103:	//プロパティ0thTiff Compression / 圧縮方法
		case 0x0106:	//プロパティ0thTiff PhotometricInterpretation / 色空間
		case 0x010e:	//プロパティ0thTiff ImageDescription / イメージの表題
		case 0x010f:	//プロパティ0thTiff Make / 製造者
		case 0x0110:	//プロパティ0thTiff Model / 機種
		case 0x0111:	//プロパティ0thTiff StripOffset / イメージデータのロケーション
		case 0x0112:	//プロパティ0thTiff Orientation / イメージの向き
		case 0x0115:	//プロパティ0thTiff SamplesPerPixel / コンポーネントの数
		case 0x0116:	//プロパティ0thTiff RowsPerStrip / Strip当りの横列の数
		case 0x0117:	//プロパティ0thTiff StripByteCounts / 圧縮データ毎のバイト数
		case 0x011a:	//プロパティ0thTiff XResolution / イメージの横幅ﾚｿﾘｭｰｼｮﾝ
		case 0x011b:	//プロパティ0thTiff YResolution / イメージの縦幅ﾚｿﾘｭｰｼｮﾝ
		case 0x011c:	//プロパティ0thTiff PlanarConfiguration / イメージﾃﾞｰﾀの配置
		case 0x0128:	//プロパティ0thTiff ResolutionUnit / 解像度単位
		case 0x012d:	//TransferFunction / 伝達関数
		case 0x0131:	//プロパティ0thTiff Software / ソフトウェアのﾊﾞｰｼﾞｮﾝ
		case 0x0132:	//プロパティ0thTiff DateTime / ﾌｧｲﾙのﾃﾞｰﾀ＆ﾀｲﾑ
		case 0x013b:	//プロパティ0thTiff Artist / 作成者
		case 0x013e:	//プロパティ0thTiff WhitePoint / ﾎﾜｲﾄﾎﾟｲﾝﾄのｸﾛﾐﾅﾝｽ値
		case 0x013f:	//プロパティ0thTiff PrimaryChromaticities / 原色のｸﾛﾐﾅﾝｽ値
		case 0x0201:	//プロパティ1stThumbnail JpegIFOffset / サムネイルのｵﾌｾｯﾄ
		case 0x0202:	//プロパティ1stThumbnail JpegIFByteCount / サムネイルのﾊﾞｲﾄ数
		case 0x0211:	//YCbCrCoefficients / 色変換マトリクス係数
		case 0x0212:	//YCbCrSubSampling / ＹＣｂＣｒのｻﾝﾌﾟﾘﾝｸﾞ構造
		case 0x0213:	//YCbCrPositioning / ＹＣｂＣｒﾃﾞｰﾀの位置
		case 0x0214:	//ReferenceBlackWhite / ﾚﾌｧﾚﾝｽ黒ﾎﾜｲﾄﾚﾍﾞﾙ値
		case 0x8298:	//プロパティ0thTiff Copyright / 著作権者
		case 0x829a:	//プロパティ0thExif ExposureTime / 露出時間
		case 0x829d:	//プロパティ0thExif FNumber / Ｆﾅﾝﾊﾞｰ
		case 0x8769:	//ExifIFDPointer
		case 0x8822:	//プロパティ0thExif ExposureProgram / 露出ﾌﾟﾛｸﾞﾗﾑ
		case 0x8824:	//プロパティ0thExif SpectralSensitivity / 分光感度
		case 0x8825:	//GPSInfoIFDPointer
		case 0x8827:	//プロパティ0thExif ISOSpeedRatings / ISOｽﾋﾟｰﾄﾞﾚｰﾄ
		case 0x8828:	//プロパティ0thExif OECF / 光電変換係数
		case 0x8830:	//SensitivityType
		case 0x8831:	//StandardOutputSensitivity
		case 0x8832:	//RecommendedExposureIndex
		case 0x8833:	//ISOSpeed
		case 0x8834:	//ISOSpeedLatitudeyyy
		case 0x8835:	//ISOSpeedLatitudezzz
		case 0x9000:	//プロパティ0thExif ExifVersion / Ｅｘｉｆﾊﾞｰｼﾞｮﾝ
		case 0x9003:	//プロパティ0thExif DateTimeOriginal / 原画像生成日時
		case 0x9004:	//プロパティ0thExif DateTimeDigitized / ﾃﾞｼﾞﾀﾙﾃﾞｰﾀ生成日時
		case 0x9101:	//プロパティ0thExif ComponentsConfiguration / 各ｺﾝﾎﾟｰﾈﾝﾄの意味
		case 0x9102:	//プロパティ0thExif CompressedBitsPerPixel / 画像圧縮ﾓｰﾄﾞ
		case 0x9201:	//プロパティ0thExif ShutterSpeedValue / ｼｬｯﾀｰｽﾋﾟｰﾄﾞ
		case 0x9202:	//プロパティ0thExif ApertureValue / 絞り値
		case 0x9203:	//プロパティ0thExif BrightnessValue / 輝度値
		case 0x9204:	//プロパティ0thExif ExposureBiasValue / 露出補正値
		case 0x9205:	//プロパティ0thExif MaxApertureValue / レンズ最小Ｆﾅﾝﾊﾞｰ
		case 0x9206:	//プロパティ0thExif SubjectDistance / 被写体距離
		case 0x9207:	//プロパティ0thExif MeteringMode / 測光方式
		case 0x9208:	//プロパティ0thExif LightSource / 光源
		case 0x9209:	//プロパティ0thExif Flash / フラッシュ
		case 0x920a:	//プロパティ0thExif FocalLength / レンズ焦点距離
		case 0x9214:	//SubjectArea / 被写体領域
		case 0x927c:	//プロパティ0thExif MakerNote / メーカ独自ﾃﾞｰﾀ
		case 0x9286:	//プロパティ0thExif UserComment / ユーザコメント
		case 0x9290:	//プロパティ0thExif SubsecTime / DateTimeのｻﾌﾞｾｯｸ
		case 0x9291:	//プロパティ0thExif SubsecTimeOriginal / DateTimeOriginalのｻﾌﾞｾｯｸ
		case 0x9292:	//プロパティ0thExif SubsecTimeDigitized / DateTimeDigitizedのｻﾌﾞｾｯｸ
		case 0xa000:	//プロパティ0thExif FlashpixVersion / 対応したFlashpixﾊﾞｰｼﾞｮﾝ
		case 0xa001:	//プロパティ0thExif ColorSpace / 色空間情報
		case 0xa002:	//プロパティ0thExif PixelXDimension / 有効ｲﾒｰｼﾞ幅
		case 0xa003:	//プロパティ0thExif PixelYDimension / 有効ｲﾒｰｼﾞ高さ
		case 0xa004:	//プロパティ0thExif RelatedSoundFile / 関連音声ﾌｧｲﾙ
		case 0xa005:	//プロパティ0thExif InteroperabilityIFDPointer / 相互運用IFD
		case 0xa20b:	//FlashEnergy / ﾌﾗｯｼｭ強度
		case 0xa20c:	//SpatialFrequencyResponse / 空間周波数応答
		case 0xa20e:	//プロパティ0thExif FocalPlaneXResolution / 焦点面の横の解像度
		case 0xa20f:	//プロパティ0thExif FocalPlaneYResolution / 焦点面の縦の解像度
		case 0xa210:	//プロパティ0thExif FocalPlaneResolutionUnit / 焦点面解像度単位
		case 0xa214:	//SubjectLocation / 被写体位置
		case 0xa215:	//ExposureIndex / 露出ｲﾝﾃﾞｯｸｽ
		case 0xa217:	//プロパティ0thExif SensingMethod / 画像ｾﾝｻの方式
		case 0xa300:	//FileSource / ﾌｧｲﾙｿｰｽ
		case 0xa301:	//SceneType / ｼｰﾝﾀｲﾌﾟ
		case 0xa302:	//CFAPattern / CFAﾊﾟﾀｰﾝ
		case 0xa401:	//プロパティ0thExif CustomRendered / ｶｽﾀﾑ処理
		case 0xa402:	//プロパティ0thExif ExposureMode / 設定露出ﾓｰﾄﾞ
		case 0xa403:	//プロパティ0thExif WhiteBalance / ﾎﾜｲﾄﾊﾞﾗﾝｽ
		case 0xa404:	//プロパティ0thExif DigitalZoomRatio / ﾃﾞｼﾞﾀﾙｽﾞｰﾑ比率
		case 0xa405:	//プロパティ0thExif FocalLengthIn35mmFilm / 35mmﾌｨﾙﾑ換算焦点距離
		case 0xa406:	//プロパティ0thExif SceneCaptureType / 撮影したｼｰﾝの種類
		case 0xa407:	//プロパティ0thExif GainControl / 画像のｹﾞｲﾝｺﾝﾄﾛｰﾙの程度
		case 0xa408:	//プロパティ0thExif Contrast / 画像のｺﾝﾄﾗｽﾄ方向
		case 0xa409:	//プロパティ0thExif Saturation / 画像の彩度方向
		case 0xa40a:	//プロパティ0thExif Sharpness / 画像の鮮鋭度
		case 0xa40b:	//プロパティ0thExif DeviceSettingDescription / ﾃﾞﾊﾞｲｽの設定条件
		case 0xa40c:	//プロパティ0thExif SubjectDistanceRange / 被写体までの距離範囲
		case 0xa420:	//ImageUniqueID / 画像ﾕﾆｰｸID
		case 0xa430:	//CameraOwnerName / ｶﾒﾗ所有者名
		case 0xa431:	//BodySerialNumber / ｶﾒﾗｼﾘｱﾙ番号
		case 0xa432:	//LensSpecification / ﾚﾝｽﾞ仕様
		case 0xa433:	//LensMake / ﾚﾝｽﾞ製造者
		case 0xa434:	//LensModel / ﾚﾝｽﾞﾓﾃﾞﾙ
		case 0xa435:	//LensSerialNumber / ﾚﾝｽﾞｼﾘｱﾙ番号
		case 0xa500:	//Gamma / ｶﾞﾝﾏ値
			ret = true;
			break;
		default:
			break;
		}

		return ret;
	}

	/**
	 * タイプの有効性を判定します。
	 *
	 * @param ifd IFD
	 * @return true：有効
	 */
	private boolean isValidType(IFD ifd){
		boolean ret = false;	//戻り値

		int type = ifd.getType();

		// Accepts only the TIFF field types 1 to 12, BYTE through DOUBLE. Type 0 and anything
		// above 12 are rejected.
		switch(type){
		case 0x01:
		case 0x02:
		case 0x03:
		case 0x04:
		case 0x05:
		case 0x06:
		case 0x07:
		case 0x08:
		case 0x09:
		case 0x0a:
		case 0x0b:
		case 0x0c:
			ret = true;
			break;
		default:
			//特に処理なし
		}

		return ret;
	}

	/**
	 * 処理対象外のIFDを削除します。
	 *
	 * @param list IFDリスト
	 * @param tag タグ
	 * @exception Exception
	 */
	private void removeIFD(IFDList list, int tag) throws Exception{
		// Only the first entry with the tag is removed, so a duplicate stays. A missing tag leaves
		// the list unchanged.
		int listSize = list.size();

		for(int i = 0; i < listSize; i++){
			IFD ifd = list.get(i);
			if(ifd.getTag() == tag){
				list.remove(i);
				break;
			}
		}
	}

	/**
	 * GPS情報とサムネイルの有無を確認します。
	 *
	 * @param imgFilePath 画像ﾌｧｲﾙﾊﾟｽ
	 * @return true：ロード成功
	 */
	public boolean loadCheckData(String imgFilePath){
		// Same parsing as loadImage, but it only checks whether the GPS and 1st IFDs hold at least
		// one entry, and those lists stay empty. It always closes the stream, so
		// saveRemoveAllExifImage cannot follow it.
		boolean ret = false;

		try{
			fis = new FileInputStream(imgFilePath);

			if(isExistSOI() == true){	//プロパティ 0thTiff SOI：ヘッダの存在判定
				if(isExistAPP0() == true){	//プロパティ0thTiff APP0：ヘッダの存在判定

					fis.getChannel().position(JFIF_DATA.length);	//JFIFヘッダを飛ばす。
					this.skipOffset = 30;							//TIFFヘッダの開始位置
				}else{
					fis.getChannel().position(2);
					this.skipOffset = 12;							//TIFFヘッダの開始位置
				}

				if(isExistAPP1() == true){	//プロパティ0thTiff APP1：ヘッダの存在判定

					//APP1の長さを取得
					app1Length = getAPP1Length();

					if(isExistExifIdentifyingCode() == true){	//プロパティ0thTiff 識別コード：ヘッダの存在判定

						//バイトオーダー情報を取得
						byteOrder = getByteOrder();

						//TIFF識別コードの位置を取得
						int offset = (int)fis.getChannel().position();

						//TIFF識別コードが存在することを確認
						if(isExistTiffIdentifyingCode() == true){

							//オフセットの取得（プロパティ0thTiffレコード用）
							int offsetFor0thIFD = getIFDOffset();

							//IFDカウンタの取得
							this.ifdCount = getIFDCount();

							//ポインタの移動（プロパティ0thTiffレコード用）
							fis.getChannel().position(offset + offsetFor0thIFD);

							//IFDのカウント数分ループ処理
							getIFDs(list0thTiff);

							//プロパティ1stThumbnail用のオフセットを取得
							int offsetFor1stIFD = ExifManagerUtil.getIntValue(fis, byteOrder);

							//プロパティ0thGpsレコード用のポインタを取得（GPSInfoIFDPointer）
							Integer pointerForGpsIFD = list0thTiff.getIFDPointer(34853);

							if(pointerForGpsIFD != null){
								//カウント数の確認
								if(hasCount(list0thGps, pointerForGpsIFD.intValue() + skipOffset)){

									//GPS情報あり
									_hasGPS = true;
								}
							}

							//プロパティ1stThumbnailに有効なデータが取得できる場合
							if(offsetFor1stIFD != 0){
								//カウント数の確認
								if(hasCount(list1stThumbnail, offsetFor1stIFD + skipOffset)){

									//サムネイル画像あり
									_hasThumbnail = true;
								}
							}

							ret = true;
						}
					}
				}
			}
		}catch(IOException e){
			System.out.println(e);
		}catch(Exception e){
			System.out.println(e);
		}

		close();	//IO CLOSE

		return ret;
	}

	/**
	 * カウント数の確認を行います。
	 *
	 * @param list IFDリスト
	 * @param offset オフセット
	 * @return true：カウント数が1以上
	 * @exception Exception
	 */
	private boolean hasCount(IFDList list, int offset) throws Exception{
		boolean ret = false;

		try{
			//指定されたオフセット分移動
			fis.getChannel().position(offset);

			//IFDカウンタの取得
			int ifdCount = getIFDCount();

			//1以上の場合
			if(ifdCount > 0){
				ret = true;
			}
		}catch(IOException e){
			// An IOException counts as no entries.
			System.out.println(e);
		}

		return ret;
	}

	/**
	 * GPS情報があるかを返します。
	 *
	 * @return GPS情報
	 */
	public boolean hasGPS() {
		return _hasGPS;
	}

	/**
	 * サムネイル（1st）があるかを返します。
	 *
	 * @return サムネイル（1st）
	 */
	public boolean hasThumbnail() {
		return _hasThumbnail;
	}
}
