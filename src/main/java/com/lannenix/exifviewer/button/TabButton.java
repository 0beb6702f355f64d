/*
 * Radio button styled as a tab: when checked it draws a blue bar along its top edge, and when the
 * hasBorder attribute is set it draws a short grey divider at its right edge. The attribute
 * constructor reads that flag and removes the radio circle by setting an empty StateListDrawable
 * as the button drawable. It also registers the button as its own click listener so that a click
 * forces a redraw of the indicator. The plain constructor only creates the two paints, leaving
 * hasBorder false.
 */
package com.lannenix.exifviewer.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;

import com.lannenix.exifviewer.R;

public class TabButton extends RadioButton implements View.OnClickListener {
    private final float scale = getResources().getDisplayMetrics().density;
    private boolean hasBorder;
    private Paint pntBorder;
    private Paint pntLine;

    public TabButton(Context context) {
        super(context);

        pntBorder = new Paint();
        pntBorder.setColor(Color.rgb(102, 102, 102));

        pntLine = new Paint();
        pntLine.setColor(Color.rgb(0, 153, 204));
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 設定取得
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.TabButtonData);
        // Reads index 0 of the TabButtonData styleable; when the attribute is missing, no divider
        // is drawn.
        hasBorder = tArray.getBoolean(0, false);
        tArray.recycle();

        setBackgroundDrawable(null);
        setPadding(0, 0, 0, 0);
        setGravity(Gravity.CENTER);
        setBackgroundDrawable(null);
        setButtonDrawable(new StateListDrawable());
        setTextColor(Color.WHITE);
        setTextSize(16);

        pntBorder = new Paint();
        pntBorder.setColor(Color.rgb(102, 102, 102));

        pntLine = new Paint();
        pntLine.setColor(Color.rgb(0, 153, 204));

        // Setting a different click listener on this button replaces this one and with it the
        // redraw in onClick.
        setOnClickListener(this);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With a divider, the right edge moves in by one pixel so the checked bar stops where the
        // divider starts. The divider spans the height minus 8 dp at the top and at the bottom.
        int x0 = getWidth();
        if (hasBorder) {
            x0 = x0 - 1;
            canvas.drawRect(x0, (int) (8 * scale + 0.5f), x0 + 1, getHeight() - (int) (8 * scale + 0.5f), pntBorder);
        }
        if (isChecked()) {
            canvas.drawRect(0, 0, x0, (int) (4 * scale + 0.5f), pntLine);
        }
    }

    @Override
    public void onClick(View v) {
        invalidate();
    }
}
