package com.lannenix.exifviewer.data;

import android.graphics.Bitmap;

/**
 * ファイル一覧表示用のデータ保持クラス。
 *
 */
public class FileListData {
	/**イメージ*/
	private Bitmap _image = null;
	/**ファイル名*/
	private String _fileName = "";
	/**フルパス*/
	private String _fullPath = null;
	/**ディレクトリフラグ*/
	private boolean _isDirectory = false;
	/**GPS情報フラグ*/
	private boolean _hasGps = false;
	/**サムネイル（1st）フラグ*/
	private boolean _hasThumbnail = false;

	/**
	 * イメージを取得します。
	 *
	 * @return イメージ
	 */
	public Bitmap getImage() {
		// This is null until setImage is called, so callers must handle a missing image.
		return _image;
	}
	/**
	 * イメージを設定します。
	 *
	 * @param image イメージ
	 */
	public void setImage(Bitmap image) {
		_image = image;
	}

	/**
	 * ファイル名を取得します。
	 *
	 * @return ファイル名
	 */
	public String getFileName() {
		// Starts as an empty string, not null, until the setter is called.
		return _fileName;
	}
	/**
	 * ファイル名を設定します。
	 *
	 * @param fileName ファイル名
	 */
	public void setFileName(String fileName) {
		_fileName = fileName;
	}

	/**
	 * フルパスを取得します。
	 *
	 * @return フルパス
	 */
	public String getFullPath() {
		// Unlike the file name, this is null until set.
		return _fullPath;
	}
	/**
	 * フルパスを設定します。
	 *
	 * @param fullPath フルパス
	 */
	public void setFullPath(String fullPath) {
		_fullPath = fullPath;
	}

	/**
	 * ディレクトリフラグを取得します。
	 *
	 * @return true：ディレクトリ
	 */
	public boolean isDirectory() {
		// All three flags default to false until their setters are called.
		return _isDirectory;
	}
	/**
	 * ディレクトリフラグを設定します。
	 *
	 * @param isDirectory true：ディレクトリ
	 */
	public void setDirectoryFlg(boolean isDirectory) {
		_isDirectory = isDirectory;
	}

	/**
	 * GPS情報フラグを取得します。
	 *
	 * @return true：あり
	 */
	public boolean hasGps() {
		return _hasGps;
	}
	/**
	 * GPS情報フラグを設定します。
	 *
	 * @param hasGps true：あり
	 */
	public void setGpsFlg(boolean hasGps) {
		_hasGps =hasGps;
	}

	/**
	 * サムネイル（1st）フラグを取得します。
	 *
	 * @return true：あり
	 */
	public boolean hasThumbnail() {
		return  _hasThumbnail;
	}
	/**
	 * サムネイル（1st）フラグを設定します。
	 *
	 * @param hasThumbnail true：あり
	 */
	public void setThumbnailFlg(boolean hasThumbnail) {
		_hasThumbnail = hasThumbnail;
	}
}
