/*
 * ImageSpan that centres its drawable against the line's text. getSize reports the drawable's
 * right bound as the span's width and rewrites the line's font metrics so the line is as tall as
 * the drawable. draw then centres the drawable inside that line box.
 */
package com.netease.nim.uikit.chatroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class MyIm extends ImageSpan {

    public MyIm(Context context, final int resourceId) {
        super(context, resourceId);
    }


    /**
     * 更改图片y方向位置
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                      int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // Canvas state is saved and restored around the translate so later spans draw at their own
        // offset. For example, top 0, bottom 80 and bounds bottom 60 give transY 10.
        canvas.save();
        // 重新确定y点坐标
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        // 这里的x参数不要加偏移量，否则你上一段或者下一段的文字会有空格
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 设置占位宽度，并调整字体度量使图片与文字居中
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 获取文字总高度，即从最高的点到最低的点距离
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 获取图片总高度
            int drHeight = rect.bottom - rect.top;
            // 图片居中对齐文字
            int top = drHeight / 2 - fontHeight / 4;
            // Example: a drawable 60 high and a font 40 high give top 20 and bottom 40, so ascent
            // -40 and descent 20 span 60.
            int bottom = drHeight / 2 + fontHeight / 4;

            // 设置行的字体度量
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }
}
