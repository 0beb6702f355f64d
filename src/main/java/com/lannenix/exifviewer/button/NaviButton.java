/*
 * Navigation button whose colours are reapplied on every draw. The background comes from
 * navi_selected or navi_up depending on the selected state, and the text colour from text or
 * text_disable depending on the enabled state. The attribute constructor clears the default
 * background and turns drawing on for the view; the plain constructor sets nothing further.
 */
package com.lannenix.exifviewer.button;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.lannenix.exifviewer.R;

/**
 * 画像情報ナビボタン
 *
 */
public class NaviButton extends Button {

    /**
     * コンストラクタ
     *
     * @param context
     */
    public NaviButton(Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     *
     * @param context
     * @param attrs
     */
    public NaviButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        setTextColor(getResources().getColor(R.color.text));
        setBackgroundDrawable(null);
        setWillNotDraw(false);
    }

    /*
     * (非 Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 選択状態に応じて背景色を設定
        if (isSelected()) {
            setBackgroundColor(getResources().getColor(R.color.navi_selected));
        } else {
            setBackgroundColor(getResources().getColor(R.color.navi_up));
        }

        // 有効 / 無効状態に応じて文字色を設定
        if (isEnabled()) {
            setTextColor(getResources().getColor(R.color.text));
        } else {
            setTextColor(getResources().getColor(R.color.text_disable));
        }
    }

}
