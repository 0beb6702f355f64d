package com.lannenix.exifviewer.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * ファイル名の表示
 */
public class FileNameTextView extends TextView {
	/** ファイルのフルパス */
	private String _fullPath;
	/** ファイルのディレクトリフラグ */
	private boolean _isDirectory;

	/**
	 * {@inheritDoc}
	 */
	public FileNameTextView(Context context) {
		super(context);
	}

	/**
	 * {@inheritDoc}
	 */
	public FileNameTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * ファイルパスを取得
	 * @return ファイルパス
	 */
	public String getFullPath() {
		// Null until setFullPath is called.
		return _fullPath;
	}

	/**
	 * ファイルパスをセット
	 * @param fullPath ファイルパス
	 */
	public void setFullPath(String fullPath) {
		_fullPath = fullPath;
	}

	/**
	 * ディレクトリフラグの取得
	 * @return ディレクトリならtrue, ファイルならfalse
	 */
	public boolean isDirectory() {
		// False until setDirectoryFlg is called, so a new view counts as a file.
		return _isDirectory;
	}

	/**
	 * ディレクトリフラグのセット
	 * @param isDirectory ディレクトリならtrue, ファイルならfalse
	 */
	public void setDirectoryFlg(boolean isDirectory) {
		_isDirectory = isDirectory;
	}
}
