/*
 * Keeps the map pins in a list that the ItemizedOverlay base class reads through size and
 * createItem; addPoint appends a pin and then calls populate so the base class picks it up.
 */
package com.lannenix.exifviewer;

import android.graphics.drawable.Drawable;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 地図上にピンを表示するオーバーレイです。
 */
public class PinItemizedOverlay extends ItemizedOverlay<PinOverlayItem> {
    /** ピンのリスト */
    private List<PinOverlayItem> items = new ArrayList<PinOverlayItem>();

    /**
     * コンストラクタ
     *
     * @param defaultMarker ピン画像
     */
    public PinItemizedOverlay(Drawable defaultMarker) {
        super(defaultMarker);
    }

    /**
     * 座標点にピンを追加します。
     *
     * @param point 座標点
     */
    public void addPoint(GeoPoint point) {
        items.add(new PinOverlayItem(point));
        // populate must follow every change to items, because the base class reads size() and
        // createItem(i) only when it is called.
        populate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected PinOverlayItem createItem(int i) {
        // The base class passes i from 0 to size() - 1, in the order the pins were added.
        return items.get(i);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int size() {
        return items.size();
    }
}
