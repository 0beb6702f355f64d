/*
 * Renders each custom button into a 200×60 bitmap and checks the background colour, the text
 * colour or chosen pixels for each state. NaviButton is built from an attribute set. The other
 * three buttons are built both from a context alone and from an attribute set. Native graphics
 * mode makes the pixels read back be the ones really drawn.
 */
package com.lannenix.exifviewer;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.lannenix.exifviewer.button.BreadcrumbButton;
import com.lannenix.exifviewer.button.HistoryButton;
import com.lannenix.exifviewer.button.NaviButton;
import com.lannenix.exifviewer.button.TabButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ButtonsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final AttributeSet noAttributes = Robolectric.buildAttributeSet().build();

    /**
     * Measuring and laying out at exactly 200×60 fixes the pixel coordinates used below: x 199 and
     * 198 are the right edge, and y 0 and 1 are the top rows.
     */
    private static Bitmap draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 60);
        Bitmap bitmap = Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int color(int id) {
        return activity.getResources().getColor(id);
    }

    @Test
    public void buttonsDrawTheirStates() {
        // Any attributes the button reads from XML are absent here, so only its defaults and the
        // state setters take effect.
        NaviButton navi = new NaviButton(activity, noAttributes);
        navi.setSelected(true);
        draw(navi);
        assertEquals(color(R.color.navi_selected), ((ColorDrawable) navi.getBackground()).getColor());
        assertEquals(color(R.color.text), navi.getCurrentTextColor());
        navi.setSelected(false);
        navi.setEnabled(false);
        draw(navi);
        assertEquals(color(R.color.navi_up), ((ColorDrawable) navi.getBackground()).getColor());
        assertEquals(color(R.color.text_disable), navi.getCurrentTextColor());

        HistoryButton history = new HistoryButton(activity, noAttributes);
        history.setBackgroundColor(Color.BLACK);
        // Pixel (10, 30) is near the left edge at mid height; over a black background it turns
        // white while the button is enabled and stays black once it is disabled.
        assertEquals(Color.WHITE, draw(history).getPixel(10, 30));
        history.setEnabled(false);
        assertEquals(Color.BLACK, draw(history).getPixel(10, 30));
        HistoryButton coded = new HistoryButton(activity);
        coded.setBackgroundColor(Color.BLACK);
        assertEquals(Color.WHITE, draw(coded).getPixel(10, 30));

        // has_border is passed as the string "true", as an XML layout would give it; the grey
        // pixel at (199, 30) on the right edge is only checked for this bordered tab.
        AttributeSet border = Robolectric.buildAttributeSet().addAttribute(R.attr.has_border, "true").build();
        TabButton tab = new TabButton(activity, border);
        tab.setChecked(true);
        Bitmap checked = draw(tab);
        // When checked, the tab draws rgb(0, 153, 204) at mid width near the top, at (100, 1).
        // Unchecking removes that colour.
        assertEquals(Color.rgb(0, 153, 204), checked.getPixel(100, 1));
        assertEquals(Color.rgb(102, 102, 102), checked.getPixel(199, 30));
        tab.setChecked(false);
        assertNotEquals(Color.rgb(0, 153, 204), draw(tab).getPixel(100, 1));
        TabButton codedTab = new TabButton(activity);
        codedTab.setChecked(true);
        // A tab built without attributes also draws the checked colour, so that colour does not
        // depend on has_border.
        assertEquals(Color.rgb(0, 153, 204), draw(codedTab).getPixel(100, 1));

        BreadcrumbButton crumb = new BreadcrumbButton(activity);
        // The top-right corner (198, 0) is light_blue while the button is enabled and transparent
        // once it is disabled.
        assertEquals(color(R.color.light_blue), draw(crumb).getPixel(198, 0));
        crumb.setEnabled(false);
        assertEquals(Color.TRANSPARENT, draw(crumb).getPixel(198, 0));
        BreadcrumbButton inflated = new BreadcrumbButton(activity, noAttributes);
        // After the background drawable is removed, the corner is still light_blue, so the button
        // draws that colour itself rather than through its background.
        inflated.setBackgroundDrawable(null);
        assertEquals(color(R.color.light_blue), draw(inflated).getPixel(198, 0));
    }
}
