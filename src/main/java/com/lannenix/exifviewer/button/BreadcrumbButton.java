/*
 * Draws a breadcrumb segment button: its text plus a slanted light blue stripe at the right edge,
 * drawn only while the button is enabled. The button also carries a path string and a nest number
 * set by its user, which it stores and returns without using them itself. The single-argument
 * constructor sets layout, colours, text size and padding in code. The attribute constructor only
 * prepares the stripe paint and leaves the rest to the layout attributes.
 */
package com.lannenix.exifviewer.button;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lannenix.exifviewer.R;

/**
 * パンくずボタン
 *
 */
public class BreadcrumbButton extends Button {
    // 定数
    private static final int FONT_SIZE = 18;
    /**
     * Padding values are in dp and are multiplied by display density; the wide right padding keeps
     * the text clear of the stripe at the right edge.
     */
    private static final int PADDING_LEFT_SIZE = 10;
    private static final int PADDING_RIGHT_SIZE = 40;

    // 変数
    private final float scale = getResources().getDisplayMetrics().density;
    private int nestNo = 0;
    private Path pathLine = null;
    private Paint pntBorder;
    private String path;
    private LinearLayout.LayoutParams params;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public BreadcrumbButton(Context context) {
        super(context);

        Resources res = getResources();

        params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        setLayoutParams(params);
        setBackgroundDrawable(null);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE);
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5 this gives 15
        // px of left padding and 60 px of right padding.
        setPadding((int) (PADDING_LEFT_SIZE * scale + 0.5f), 0, (int) (PADDING_RIGHT_SIZE * scale + 0.5f), 0);

        pntBorder = new Paint();
        pntBorder.setAntiAlias(true);
        pntBorder.setColor(res.getColor(R.color.light_blue));
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public BreadcrumbButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        pntBorder = new Paint();
        pntBorder.setAntiAlias(true);
        pntBorder.setColor(getResources().getColor(R.color.light_blue));
    }

    /*
     * (非 Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The stripe path is built on the first draw from the size at that moment and then reused,
        // so it keeps the width and height the button had then. Its four points run from 3 dp left
        // of the top-right corner to that corner, then down to 28 and 30 dp left of the right edge
        // at the bottom. This gives a thin slash filled with the default paint style.
        if (pathLine == null) {
            pathLine = new Path();
            pathLine.moveTo(getWidth() - (int) (3 * scale + 0.5f), 0);
            pathLine.lineTo(getWidth(), 0);
            pathLine.lineTo(getWidth() - (int) (28 * scale + 0.5f), getHeight());
            pathLine.lineTo(getWidth() - (int) (30 * scale + 0.5f), getHeight());
        }

        if (isEnabled()) {
            canvas.drawPath(pathLine, pntBorder);
        }
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getNestNo() {
        return nestNo;
    }

    public void setNestNo(int nestNo) {
        this.nestNo = nestNo;
    }

}
