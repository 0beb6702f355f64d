/*
 * Shows one JPEG's downsampled preview and its EXIF entries, using the full path the caller passes
 * in, and offers two actions: saving a copy with all EXIF removed, and opening a map of the
 * photo's GPS position. onCreate reads the path, decodes the preview, then loads EXIF through
 * ExifManager. Depending on whether that load succeeds and how many entries it finds, onCreate
 * either fills the list or shows a message and hides the buttons. The delete dialog writes the
 * stripped copy using filePath and fileName worked out in loadImage, and sets isUpdate. The back
 * key closes the manager and returns isUpdate to the caller.
 */
package com.lannenix.exifviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lannenix.exifviewer.adapter.InfoListAdapter;
import com.lannenix.exifviewer.manager.ExifItem;
import com.lannenix.exifviewer.manager.ExifManager;

import java.io.File;
import java.util.List;

/**
 * 画像詳細画面です。<br>
 * 画像情報表示、画像情報削除、GPS情報表示を表示します。
 */
public class DetailActivity extends Activity {
    /** Contextオブジェクト保存用 */
    private Context context;

    /** メモリ管理オブジェクト保存用 */
    private ExifManager manager;

    /** リソースオブジェクト保存用 */
    private Resources res;

    /** EXIF情報保存用アダプタ */
    private InfoListAdapter adapter;

    /** ダイアログ(削除確認)生成用ビルダ */
    private AlertDialog.Builder confirmBuilder;

    /** ダイアログ(位置情報エラー)生成用ビルダ */
    private AlertDialog.Builder gpsErrorBuilder;

    /** ファイル情報格納用ListView */
    private ListView lstInfo;

    /** ファイルのフルパス格納用 */
    private String fullPath;

    /** ファイルの格納パス格納用 */
    private String filePath;

    /** ファイル名格納用 */
    private String fileName;

    /** オリジナルファイル名格納用 */
    private String originalFileName;

    /** 画像が更新されたかどうかを記録するフラグ */
    private boolean isUpdate;

    /**
     * {@inheritDoc}<br>
     * <br>
     * インテントから詳細情報表示対象画像のフルパス名を取得し、
     * Exif情報の表示を行います。
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail);

        // インテントからデータ受取処理
        getIntentData();

        // The Toast in the dialog listener needs the activity as its Context, and inside that
        // anonymous class this refers to the listener, so the activity is saved here.
        context = this;

        // Starts false on each visit; only a successful stripped save in the OK handler turns it
        // true, and the back key reports it to MainActivity.
        isUpdate = false;

        res = getResources();

        // メモリ管理オブジェクト生成
        manager = new ExifManager(this);

        // Exif情報表示用ListView取得
        lstInfo = (ListView) findViewById(R.id.lstInfo);

        // 画像表示処理
        loadImage();

        // Exif情報読込
        if (!manager.loadImage(fullPath)) {
            // ファイルが存在しない or Exif情報読込が出来ない場合
            // Exif情報表示用ListViewを非表示
            lstInfo.setVisibility(View.GONE);

            // ボタンエリアを非表示
            LinearLayout layDetailButton = (LinearLayout) findViewById(R.id.layDetailButton);
            // INVISIBLE keeps the area's space but makes its buttons unclickable, which matters
            // because the dialogs they open are built only in the success branch.
            layDetailButton.setVisibility(View.INVISIBLE);

            // メッセージを表示
            TextView txvMessage = (TextView) findViewById(R.id.txtNone);
            txvMessage.setText(res.getString(R.string.message_exif_error));
        } else {
            // Exif情報存在チェック
            List<ExifItem> listExif = manager.getExifList();
            // A readable file with zero EXIF entries still reaches the GPS check and initDialog,
            // but its buttons are hidden just as in the failure case, with a different message.
            if (listExif.size() > 0) {
                // Exif情報存在する場合
                // Exif情報をListViewにセット
                adapter = new InfoListAdapter(this, 0, manager.getExifList());
                lstInfo.setAdapter(adapter);

                // メッセージ表示用エリアを非表示
                LinearLayout layNone = (LinearLayout) findViewById(R.id.layNone);
                layNone.setVisibility(View.GONE);
            } else {
                // Exif情報存在しない場合
                // Exif情報表示用ListViewを非表示
                lstInfo.setVisibility(View.GONE);

                // ボタンエリアを非表示
                LinearLayout layDetailButton = (LinearLayout) findViewById(R.id.layDetailButton);
                layDetailButton.setVisibility(View.INVISIBLE);

                // メッセージを表示
                TextView txvMessage = (TextView) findViewById(R.id.txtNone);
                txvMessage.setText(res.getString(R.string.message_none));
            }

            // GPS有無フラグチェック
            if (!manager.hasGPS()) {
                // GPS情報無しの場合
                // GPSボタンを非表示
                Button btnGps = (Button) findViewById(R.id.btnGps);
                // GONE removes the GPS button, so btnGpsOnClick runs only when hasGPS reported
                // true; it still rechecks the individual values.
                btnGps.setVisibility(View.GONE);
            }

            // ダイアログ生成
            initDialog();
        }
    }

    /**
     * {@inheritDoc}<br>
     * <br>
     * バックボタンを押された場合にメモリ管理オブジェクトのClose処理を実行します。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Only the key-down of back closes the manager and sets the result; other keys and the
        // key-up pass straight through.
        if ((e.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (e.getAction() == KeyEvent.ACTION_DOWN)) {
            // 画像保存ファイルClose処理
            manager.close();

            // 呼出し元へ結果を返却
            Intent intent = new Intent();
            intent.putExtra(Const.EXTRA_IS_UPDATE, isUpdate);

            // The result must be set before super handles back and finishes the activity. The
            // caller reads only the extra.
            setResult(RESULT_CANCELED, intent);
        }

        // Every key, back included, goes on to the default handling; this method only adds work
        // before it.
        return super.dispatchKeyEvent(e);
    }

    /**
     * <p><b>【概要】</b></p>
     * 呼出し元Activityから送信されたインテントデータを取得します。<br>
     * <p><b>【説明】</b></p>
     * 以下の値を取得し、メンバ変数に保存します。<br>
     * ・fullPath<br>
     * 詳細情報表示対象の画像ファイルのフルパス
     */
    private void getIntentData() {
        Intent intent = getIntent();

        // This must run first in onCreate, because loadImage and manager.loadImage both read
        // fullPath.
        fullPath = intent.getStringExtra(Const.EXTRA_FULL_PATH);
    }

    /**
     * <p><b>【概要】</b></p>
     * 画像ファイルを読み込み、画面上部に画像を表示する処理です。<br>
     * <p><b>【説明】</b></p>
     * 画像のサイズに応じて、以下の値をもとに縮小率を算出<br>
     * ・出力サイズ : 160px × 120px<br>
     * サンプリングして画像表示を行います。<br>
     * <br>
     * 画像ファイルが存在しない場合は、何もしません。
     */
    private void loadImage() {
        // 画像の File オブジェクト生成
        File file = new File(fullPath);

        // 画像読込時オプション値保存用
        BitmapFactory.Options options = new BitmapFactory.Options();

        // ファイル存在チェック
        if (file.exists()) {
            // 画像存在する場合
            filePath = file.getParent();
            // Kept unchanged for the map screen's file name line, while fileName below gets the
            // suffix for the stripped copy.
            originalFileName = file.getName();

            // ファイル名からファイル出力用ファイル名を生成
            String tmpFileName = file.getName();
            // The name is split at the last dot. For example, IMG_01.jpg gives pos 6, body IMG_01
            // plus file_suffix and ext jpg, so the output name is IMG_01, then the suffix, then
            // .jpg. a.b.jpg keeps a.b as its body. A name with no dot leaves fileName unset.
            int pos = tmpFileName.lastIndexOf(".");
            if (pos != -1) {
                String body = tmpFileName.substring(0, pos)
                        + res.getString(R.string.file_suffix);
                String ext = tmpFileName.substring(pos + 1);

                fileName = body + "." + ext;
            }

            // 画像の情報のみを取得し、縮小率算出
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call fills only outWidth and outHeight and decodes
            // no pixels, so the size check is cheap.
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int scaleW = options.outWidth / 160;
            int scaleH = options.outHeight / 120;
            // The larger ratio keeps both sides within the 160 by 120 box. For example, 3200x2400
            // gives 20 and 20, so the scale is 20. 4000x1000 gives 25 and 8, so the scale is 25.
            // Integer division truncates, so 300 wide gives 1.
            int scale = Math.max(scaleW, scaleH);

            // サンプリングして画像読込
            options.inJustDecodeBounds = false;
            // An image smaller than 160x120 yields 0 here, and the decoder treats any value below
            // 1 as 1, so such an image loads at full size.
            options.inSampleSize = scale;
            options.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),
                    options);

            // 画面表示
            ImageView imgDetail = (ImageView) findViewById(R.id.imgDetail);
            imgDetail.setImageBitmap(bitmap);
        }
    }

    /**
     * <p><b>【概要】</b></p>
     * 画像情報削除時に使用する確認ダイアログを生成、初期化する処理です。
     */
    private void initDialog() {
        // Exif情報削除確認ダイアログ作成
        confirmBuilder = new AlertDialog.Builder(this);
        // The builders are kept in fields, and create() is called on each button press, so every
        // press gets a new dialog.
        confirmBuilder.setTitle(res.getString(R.string.title_confirm));
        confirmBuilder.setMessage(res.getString(R.string.message_confirm));
        confirmBuilder.setIcon(R.drawable.icon_confirm);
        confirmBuilder.setCancelable(true);
        confirmBuilder.setPositiveButton(res.getString(R.string.btn_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Writes the stripped copy into the source folder under the suffixed name
                        // from loadImage. A null return means nothing was saved, so no Toast is
                        // shown and isUpdate keeps its value.
                        String saveFileName = manager.saveRemoveAllExifImage(
                                filePath, fileName);

                        if (saveFileName != null) {
                            // 保存完了Toastを出力
                            Toast.makeText(context,
                                    res.getString(R.string.message_save_prefix)
                                            + saveFileName, Toast.LENGTH_LONG)
                                    .show();

                            // When MainActivity sees this flag, it reloads its folder, so the new
                            // file appears in the list.
                            isUpdate = true;
                        }
                    }
                });
        // A null listener only dismisses the dialog.
        confirmBuilder.setNegativeButton(res.getString(R.string.btn_cancel),
                null);

        // GPSエラーダイアログ生成
        gpsErrorBuilder = new AlertDialog.Builder(this);
        gpsErrorBuilder.setTitle(res.getString(R.string.title_error));
        gpsErrorBuilder.setMessage(res.getString(R.string.message_gps_error));
        gpsErrorBuilder.setIcon(R.drawable.icon_failure);
        gpsErrorBuilder.setCancelable(true);
        gpsErrorBuilder.setNeutralButton(res.getString(R.string.btn_ok), null);
    }

    /**
     * <p><b>【概要】</b></p>
     * Exif情報削除ボタンを押した場合の処理です。<br>
     * <p><b>【説明】</b></p>
     * Exif情報削除確認ダイアログを表示します。
     * @param v 入力値(未使用)
     */
    public void btnClearOnClick(View v) {
        // 確認ダイアログを表示
        AlertDialog dialog = this.confirmBuilder.create();
        dialog.show();
    }

    /**
     * <p><b>【概要】</b></p>
     * GPS表示ボタンを押した場合の処理です。<br>
     * <p><b>【説明】</b></p>
     * GPS情報マップ画面に遷移します。
     * @param v 入力値(未使用)
     */
    public void btnGpsOnClick(View v) {
        // GPS情報チェック
        if ((manager.latitudeRef == null)
                || (manager.latitudeRef.length() == 0)
                || (manager.longitudeRef == null)
                || (manager.longitudeRef.length() == 0)
                || (manager.latitude == null) || (manager.longitude == null)) {
            // 位置情報エラーダイアログ生成
            AlertDialog dialog = this.gpsErrorBuilder.create();
            // If either hemisphere letter is missing or empty, or either coordinate is absent, the
            // error dialog opens instead of the map.
            dialog.show();
        } else {
            // 位置情報設定
            double latitude = manager.latitude;
            double longitude = manager.longitude;

            // 南半球 or 西半球チェック
            // EXIF keeps absolute values with a reference letter; S or W negates them, e.g. 35.5
            // with ref S becomes -35.5.
            if (manager.latitudeRef.equals(res
                    .getString(R.string.gps_latitude_ref_s))) {
                // 南半球の場合はマイナスを乗算
                latitude *= -1;
            }
            if (manager.longitudeRef.equals(res
                    .getString(R.string.gps_longitude_ref_w))) {
                // 西半球の場合はマイナスを乗算
                longitude *= -1;
            }

            // Intentを生成
            Intent intent = new Intent(this, GpsActivity.class);

            // 位置情報を設定
            intent.putExtra(Const.PROPERTY_FILE_NAME, originalFileName);
            // These extra keys must match the strings GpsActivity.getIntentData reads. The numbers
            // carry the sign, while the Str extras reach the map screen only as display text.
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("latitudeStr", manager.latitudeStr);
            intent.putExtra("longitudeStr", manager.longitudeStr);

            // マップ表示画面へ遷移
            startActivity(intent);
        }
    }
}
