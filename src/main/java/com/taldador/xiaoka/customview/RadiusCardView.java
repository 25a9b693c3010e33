/*
 * Extends CardView to clip its own drawing to a rounded rectangle whose four corners can each have
 * a different radius read from XML attributes. The constructor zeros CardView's uniform radius and
 * installs a background. onDraw then builds the rounded path from the current drawing rect before
 * letting CardView draw inside the clip.
 */
package com.taldador.xiaoka.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.taldador.xiaoka.R;

public class RadiusCardView extends CardView {

    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;

    public RadiusCardView(Context context) {
        this(context, null);
    }


    public RadiusCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.materialCardViewStyle);
    }

    public RadiusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With the built-in uniform radius at zero, the per-corner clip in onDraw is the only
        // rounding.
        setRadius(0);

        // 获取自定义属性值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView);
        topLeftRadius = typedArray.getDimension(2, 0);
        topRightRadius = typedArray.getDimension(3, 0);
        bottomRightRadius = typedArray.getDimension(1, 0);
        bottomLeftRadius = typedArray.getDimension(0, 0);

        // 设置背景
        ColorDrawable colorDrawable = new ColorDrawable();
        // A view group without a background skips onDraw by default, so giving it a drawable makes
        // onDraw, and with it the clip, run.
        setBackground(colorDrawable);
    }

    /**
     * 获取绘制区域
     *
     * @return RectF
     */
    private RectF getRectF() {
        Rect rect = new Rect();
        // getDrawingRect includes the scroll offset, so the clip follows the visible area when the
        // view is scrolled.
        getDrawingRect(rect);
        return new RectF(rect);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 创建Path
        Path path = new Path();

        // 获取绘制区域
        RectF rect = getRectF();

        // 依次顺序，四个圆角半径。每个圆角需要两个值，X方向圆角半径，Y方向圆角半径
        float[] radii = new float[8];
        // Each corner uses one value for both its X and Y radius, so corners are circular arcs.
        // For example, topLeftRadius 16 px sets radii[0] and radii[1] to 16, and the pairs run
        // clockwise from the top-left.
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;

        // 添加到path中
        path.addRoundRect(rect, radii, Path.Direction.CW);

        // 裁剪
        canvas.clipPath(path, Region.Op.INTERSECT);

        // The clip must be in place before super.onDraw so everything CardView paints here is cut
        // to the rounded shape.
        super.onDraw(canvas);
    }
}
