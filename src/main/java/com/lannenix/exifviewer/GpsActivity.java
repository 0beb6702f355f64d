/*
 * Map screen for one photo position. It reads the file name, the signed coordinates and their
 * display strings from the intent built by DetailActivity. It then drops one pin at that point,
 * centres the map there at zoom 15, and shows the three values as text.
 */
package com.lannenix.exifviewer;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

/**
 * GPS表示するマップ画面のアクティビティです。
 */
public class GpsActivity extends MapActivity {
    /** ファイル名格納用 */
    private String fileName;
    
    /** 緯度格納用 */
    public double latitude;
    
    /** 経度格納用 */
    public double longitude;

    /** 緯度文字列格納用 */
    private String latitudeStr;
    
    /** 経度文字列格納用 */
    private String longitudeStr;
    
    /**
     * {@inheritDoc}<br>
     * <br>
     * インテントから位置情報を取得し、マップに表示します。
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gps);
        
        // インテントから位置情報を取得
        getIntentData();
        
        // 地図情報を取得
        MapView map = (MapView) findViewById(R.id.map);

        // ズームコントローラ表示
        map.setBuiltInZoomControls(true);
        
        // マップコントローラを取得
        MapController mc = map.getController();

        Resources res = getResources();
        
        // ピン画像を取得
        Drawable pin = res.getDrawable(R.drawable.marker);
        
        // 座標表示用設定
        PinItemizedOverlay pinOverlay = new PinItemizedOverlay(pin);
        map.getOverlays().add(pinOverlay);
        
        // 度をマイクロ度に変換
        // Point positions are in millionths of a degree: 35.681236 becomes 35681236; the int cast
        // truncates toward zero.
        GeoPoint point = new GeoPoint((int) (latitude * 1E6),
                (int) (longitude * 1E6));
        pinOverlay.addPoint(point);
        
        // 座標点に移動し、拡大率を15に設定
        mc.setCenter(point);
        mc.setZoom(15);

        // TextView取得
        TextView txtFileName = (TextView) findViewById(R.id.txtMapFileName);
        TextView txtLatitude = (TextView) findViewById(R.id.txtMapLatitude);
        TextView txtLongitude = (TextView) findViewById(R.id.txtMapLongitude);
        
        // 位置情報を設定
        txtFileName.setText(res.getString(R.string.file_name_prefix) + fileName);
        txtLatitude.setText(res.getString(R.string.latitude_prefix) + latitudeStr);
        txtLongitude.setText(res.getString(R.string.longitude_prefix) + longitudeStr);
    }
    
    /**
     * Tells the map library that no route is drawn on this map.
     */
    @Override
    protected boolean isRouteDisplayed() {
        // 経路検索画面有無返却
        return false;
    }
    
    /**
     * These keys must match those DetailActivity.btnGpsOnClick puts into the intent.
     */
    private void getIntentData() {
        // インテントから位置情報を取得
        Intent intent = getIntent();
        
        fileName = intent.getStringExtra(Const.PROPERTY_FILE_NAME);
        // A missing coordinate defaults to 0, which puts the pin at latitude or longitude 0.
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        latitudeStr = intent.getStringExtra("latitudeStr");
        longitudeStr = intent.getStringExtra("longitudeStr");
    }
}
