/*
 * A map overlay item that holds only a point, with empty title and snippet strings.
 */
package com.lannenix.exifviewer;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class PinOverlayItem extends OverlayItem {
    public PinOverlayItem(GeoPoint point) {
        super(point, "", "");
    }
}
