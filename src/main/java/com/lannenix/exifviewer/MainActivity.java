/*
 * Browses storage folders and lists subfolders and JPEG files, each JPEG flagged for GPS and
 * thumbnail data. onCreate lists the root when storage is mounted and hides the list area
 * otherwise. getFileList rebuilds the list the adapter shows and records currentPath. Tapping a
 * folder pushes currentPath onto listHistory and descends; the back key or the history button pops
 * it. Tapping a JPEG opens DetailActivity for a result and reloads the folder if it reports an
 * update. The internal and external buttons switch roots and reset the history.
 */
package com.lannenix.exifviewer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lannenix.exifviewer.adapter.FileListAdapter;
import com.lannenix.exifviewer.button.HistoryButton;
import com.lannenix.exifviewer.button.NaviButton;
import com.lannenix.exifviewer.data.FileListData;
import com.lannenix.exifviewer.manager.ExifManager;
import com.lannenix.exifviewer.textview.FileNameTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Exif情報を表示するメインアクティビティです。
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    /** DetailActivityへの遷移時のID */
    private static final int REQUEST_CODE_DETAIL = 1;

    /** ファイルリストアダプタ */
    private FileListAdapter adapter;

    /** マウント有無格納用 */
    private final String state = Environment.getExternalStorageState();

    /** ファイルリスト用リスト */
    private List<FileListData> listFileListData = new ArrayList<FileListData>();

    /** 履歴保存用リスト */
    private List<String> listHistory = new ArrayList<String>();

    /** ディレクトリのサムネイル用ビットマップ */
    private Bitmap bmpDirectory;

    /** 主記憶領域を表示するボタン */
    private NaviButton btnInternal;

    /** 外部ストレージを表示するボタン */
    private NaviButton btnExternal;

    /** 履歴を戻るボタン */
    private HistoryButton btnHistory;

    /** ファイルリスト */
    private ListView lstMain;
    
    /** 内部ストレージのパス文字列 */
    private String internalPath = null;
    
    /** 外部ストレージのパス文字列 */
    private String externalPath = null;
    
    /** 現在のファイルリスト格納パス */
    private String currentPath;

    /** マウント関連のレイアウト */
    private LinearLayout layMounted;
    
    /** ファイルリスト関連のレイアウト */
    private LinearLayout layFile;

    /**
     * {@inheritDoc}<br>
     * <br>
     * 初期化処理、内蔵メモリ領域表示処理を行います。
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Decoded once and shared by every directory row as its thumbnail.
        bmpDirectory = BitmapFactory.decodeResource(getResources(),
                R.drawable.directory);

        // ファイルリストアダプタ生成
        adapter = new FileListAdapter(this, 0, listFileListData);

        // ナビゲーションボタン生成
        btnInternal = (NaviButton) findViewById(R.id.btnInternal);
        // Internal starts selected, matching the root listed at startup, and btnInternalOnClick
        // does nothing while it stays selected.
        btnInternal.setSelected(true);
        btnExternal = (NaviButton) findViewById(R.id.btnExternal);
        btnHistory = (HistoryButton) findViewById(R.id.btnHistory);
        // Stays disabled until a folder tap adds history.
        btnHistory.setEnabled(false);

        // ファイルリスト表示用ListView取得
        lstMain = (ListView) findViewById(R.id.lstFile);

        // ストレージマウント判定
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // ストレージがマウントされている場合
            
            // マウント関連のエリアを非表示
            layMounted = (LinearLayout) findViewById(R.id.layMounted);
            layMounted.setVisibility(View.GONE);

            // リストItemClick時のリスナを登録
            lstMain.setOnItemClickListener(this);
            // リストに対してアダプタを登録
            lstMain.setAdapter(adapter);
            
            // 内部ストレージディレクトリの取得
            internalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            
            // The path from getExternalStorageDirectory serves as the internal root; listing it
            // also sets currentPath.
            getFileList(internalPath);
        } else {
            // ストレージがマウントされていない場合は、ファイルリスト表示用エリアを非表示にする
            layFile = (LinearLayout) findViewById(R.id.layFile);
            layFile.setVisibility(View.GONE);
        }

        // 外部ストレージチェック
        checkExternalStorage();
    }

    /**
     * <p><b>【概要】</b></p>
     * 外部ストレージを確認する処理<br>
     * <p><b>【説明】</b></p>
     * 外部ストレージボタンが使用可能かを確認します。<br>
     */
    private void checkExternalStorage() {
        // The first directory StorageDirectory reports becomes the external root. With an empty
        // list, externalPath stays null and the button is disabled. This check runs even when
        // storage isn't mounted.
        List<String> listDir = StorageDirectory.getStorageDirs();
        if (listDir.size() > 0) {
            externalPath = listDir.get(0);
        }
        
        if (externalPath == null) {
            // 外部ストレージが存在しない場合
            // 表示ボタンを無効化
            btnExternal.setEnabled(false);
        }
    }

    /**
     * DetailActivity's back handler puts isUpdate in the result; a true value reloads currentPath
     * so that a newly saved stripped copy appears.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 画像が更新されているかどうかのフラグを取得
        boolean isUpdate = data.getBooleanExtra(Const.EXTRA_IS_UPDATE, false);

        if (isUpdate) {
            // 画像が更新されている場合は、一覧を再読込する
            getFileList(currentPath);
        }
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * 履歴へバックする処理を実施します。<br>
     * 履歴が残っていない場合は通常のキー処理を行います。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // This method consumes only a back key-down while history remains; everything else,
        // including back with empty history, goes to the default handling.
        if ((e.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (e.getAction() == KeyEvent.ACTION_DOWN)
                && (listHistory.size() > 0)) {
            // キー入力がバックボタンで履歴が残っている場合
            // View更新処理へ
            String path = listHistory.remove(listHistory.size() - 1);
            // The popped path is listed without pushing history again, so repeated presses walk
            // back up the route taken. For example, root to DCIM to Camera, then back twice,
            // returns to root.
            getFileList(path);
            
            // 履歴の中身が0件の場合、戻るボタンを無効化する
            if (listHistory.size() == 0) {
                btnHistory.setEnabled(false);
            }
        } else {
            return super.dispatchKeyEvent(e);
        }
        // Returning false without calling super keeps the activity open while history remains.
        return false;
    }

    /**
     * <p><b>【概要】</b></p>
     * 指定されたパス内のファイル一覧を読み込み、ListViewをセットする処理です。<br>
     * <p><b>【説明】</b></p>
     * 渡されたパスから、ファイル一覧を取得し、ディレクトリを先頭にして表示します。<br>
     * @param path 表示したい対象ディレクトリ
     */
    private void getFileList(String path) {
        // ファイル一覧取得
        File targetFile = new File(path);
        // listFiles returns null when path can't be listed; that lists as an empty folder.
        File[] files = targetFile.listFiles();
        if (files == null) {
            files = new File[0];
        }

        // The adapter was built over this same list, so the ListView refreshes by clearing and
        // refilling the list in place and then calling notifyDataSetChanged.
        listFileListData.clear();

        for (File file : files) {
            FileListData data = null;

            // Unreadable and hidden entries are dropped before the type check, for folders as well
            // as images.
            if (!file.canRead() || file.isHidden()) {
                // 読込権限がない or 隠しファイルの場合はスキップ
                continue;
            }

            // Folders get the shared bitmap, with both flags off.
            if (file.isDirectory()) {
                // ディレクトリの場合
                data = new FileListData();
                data.setDirectoryFlg(true);
                data.setImage(bmpDirectory);
                data.setGpsFlg(false);
                data.setThumbnailFlg(false);
            } else if (file.getPath().endsWith(".jpg")
                    || file.getPath().endsWith(".jpeg")
                    || file.getPath().endsWith(".JPG")
                    || file.getPath().endsWith(".JPEG")) {
                // JPEGファイルの場合のみ読み込む
                // Only the exact spellings .jpg, .jpeg, .JPG and .JPEG match; ".Jpg" is skipped.
                data = new FileListData();
                data.setDirectoryFlg(false);
                // Image rows start with no bitmap.
                data.setImage(null);

                // EXIFデータ読込
                ExifManager manager = new ExifManager(this);

                // EXIFデータ確認処理
                // If the check fails, the GPS and thumbnail flags keep FileListData's defaults.
                if (manager.loadCheckData(file.getPath())) {
                    // EXIFデータチェック実行完了の場合
                    data.setGpsFlg(manager.hasGPS());
                    data.setThumbnailFlg(manager.hasThumbnail());
                }
            } else {
                // jpegファイル以外はスキップ
                continue;
            }
            // Only the two branches that set data reach this line; the others continue, so data is
            // never null here.
            data.setFileName(file.getName());
            data.setFullPath(file.getAbsolutePath());

            // Collections.sort is stable, so the later sort by directory flag keeps the
            // case-insensitive name order within each group.
            listFileListData.add(data);
        }

        // Rows are sorted by name and then by directory flag, giving directories first, each
        // group by name.
        // 見やすさのためファイル名でソート
        Collections.sort(listFileListData, new FileNameComparator());

        // その後ディレクトリを先に持ってくるソート実行
        Collections.sort(listFileListData, new DirectoryComparator());

        // 現在表示中ディレクトリのパス格納
        currentPath = path;

        // 履歴ボタン文言変更
        btnHistory.setText(targetFile.getName());

        // 表示データ更新
        adapter.notifyDataSetChanged();

        // リスト先頭の選択
        lstMain.setSelectionAfterHeaderView();
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * リストをタップした際の処理です。
     */
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // タップされたItemを取得
        LinearLayout layout = (LinearLayout) view;

        // FileNameTextView取得
        // Relies on the row layout: the row's second child is a LinearLayout whose first child is
        // the FileNameTextView.
        FileNameTextView txtName = (FileNameTextView) ((LinearLayout) layout
                .getChildAt(1)).getChildAt(0);

        // ディレクトリ判定
        boolean isDirectory = txtName.isDirectory();
        // The row's text view carries the full path and the directory flag, so no lookup by
        // position in listFileListData is needed.
        String fullPath = txtName.getFullPath();

        // 処理分岐(ディレクトリ or ファイル)
        if (!isDirectory) {
            // ファイルの場合
            // 詳細情報表示画面へ遷移
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra(Const.EXTRA_FULL_PATH, fullPath);
            // Started for a result so that onActivityResult can reload the folder after a save.
            startActivityForResult(intent, REQUEST_CODE_DETAIL);
        } else {
            // currentPath is pushed before navigating, because getFileList overwrites it; back
            // pops it again.
            listHistory.add(currentPath);

            getFileList(fullPath);

            // Enabled after every descent; dispatchKeyEvent disables it again once the stack
            // empties.
            btnHistory.setEnabled(true);
        }
    }

    /**
     * <p><b>【概要】</b></p>
     * 履歴ボタン押下処理<br>
     * <p><b>【説明】</b></p>
     * 履歴ボタン押下処理(履歴を戻る)を実施します。<br>
     * @param v 押下されたボタンを表すVIEW
     */
    public void btnHistoryOnclick(View v) {
        // A synthetic back key-down goes through dispatchKeyEvent and reuses its history pop; the
        // enabled check means it is sent only while history exists.
        if (btnHistory.isEnabled()) {
            // 履歴ボタンが有効な場合は、履歴をバックする
            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_BACK));
        }
    }

    /**
     * <p><b>【概要】</b></p>
     * 内部ストレージボタン押下処理<br>
     * <p><b>【説明】</b></p>
     * 内蔵メモリ領域を表示する処理を実施します。<br>
     * @param v 押下されたボタンを表すVIEW
     */
    public void btnInternalOnClick(View v) {
        // Acting only when not already selected stops a repeat tap from wiping history. Switching
        // roots clears history, because those paths belong to the other root.
        if (!btnInternal.isSelected()) {
            // ボタン選択状態切替
            btnInternal.setSelected(true);
            btnExternal.setSelected(false);
            
            // 履歴のクリア
            listHistory.clear();
            
            // 現在のパスを書き換え(内蔵ストレージのパスを格納)
            currentPath = internalPath;
            
            // 履歴ボタン無効化
            btnHistory.setEnabled(false);
            
            // 内蔵ストレージのファイルを表示
            getFileList(currentPath);
        }
    }

    /**
     * <p><b>【概要】</b></p>
     * 外部ストレージボタン押下処理<br>
     * <p><b>【説明】</b></p>
     * 外部メモリ領域を表示する処理を実施します。<br>
     * @param v 押下されたボタンを表すVIEW
     */
    public void btnExternalOnClick(View v) {
        // Reachable only when externalPath was found, since checkExternalStorage disables the
        // button otherwise.
        if (!btnExternal.isSelected()) {
            // ボタン選択状態切替
            btnInternal.setSelected(false);
            btnExternal.setSelected(true);
            
            // 履歴のクリア
            listHistory.clear();
            
            // 現在のパスを書き換え(外部ストレージのパスを格納)
            currentPath = externalPath;
            
            // 履歴ボタン無効化
            btnHistory.setEnabled(false);
            
            // 外部ストレージのファイルを表示
            getFileList(currentPath);
        }
    }
}
