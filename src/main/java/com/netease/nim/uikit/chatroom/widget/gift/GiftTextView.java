/*
 * Draws its text twice each frame: a stroke pass in strokeColor, then a fill pass in the real text
 * color over it, which leaves an outline around each glyph.
 */
package com.netease.nim.uikit.chatroom.widget.gift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The count of a gift banner: its text drawn with a dark outline so it reads over the video.
 */
public class GiftTextView extends AppCompatTextView {

    public int strokeColor = Color.parseColor("#99000000");

    public GiftTextView(Context context) {
        super(context);
    }

    public GiftTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved first, because the stroke pass replaces the text color.
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        // 1.5dp in pixels, e.g. 3 px at density 2.0.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density / 2);
        setTextColor(strokeColor);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
