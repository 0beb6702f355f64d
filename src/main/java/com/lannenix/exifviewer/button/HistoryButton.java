/*
 * Button that draws a white left-pointing chevron near its left edge while enabled, sized in dp
 * and centred vertically on the button's current height. The one-argument constructor passes null
 * attributes to the attribute constructor, so both set up the same stroke paint.
 */
package com.lannenix.exifviewer.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 履歴ボタン
 *
 */
public class HistoryButton extends Button {
    // 定数
    private static final int PADDING_LEFT = 10;
    private static final int ARROW_WIDTH = 8;
    private static final int ARROW_HEIGHT = 14;
    private static final int COLOR_ARROW = Color.argb(255, 255, 255, 255);

    // 変数
    private final float scale = getResources().getDisplayMetrics().density;
    private Paint pntArrow;

    /**
     * コンストラクタ
     *
     * @param context
     */
    public HistoryButton(Context context) {
        this(context, null);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public HistoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        pntArrow = new Paint();
        pntArrow.setAntiAlias(true);
        pntArrow.setColor(COLOR_ARROW);
        pntArrow.setStyle(Paint.Style.STROKE);
        pntArrow.setStrokeWidth(2);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isEnabled()) {
            int x0 = (int) (PADDING_LEFT * scale + 0.5f);
            int w = (int) (ARROW_WIDTH * scale + 0.5f);
            // Each arm's vertical offset is h plus half of h, so the chevron is three times h
            // tall. At density 2 with a height of 96 px, x0=20, w=16, h=14 and the offset is
            // 14+7=21, giving points (36,27), (20,48) and (36,69).
            int h = (int) ((ARROW_HEIGHT - 7) * scale + 0.5f);

            // ボタンの高さを取得
            int t = getHeight();

            // The path is rebuilt on every draw, so it follows the current height.
            Path pathArrow = new Path();
            pathArrow.moveTo(x0 + w, t / 2 - (h + h / 2));
            pathArrow.lineTo(x0, t / 2);
            pathArrow.lineTo(x0 + w, t / 2 + (h + h / 2));

            canvas.drawPath(pathArrow, pntArrow);
        }
    }
}
