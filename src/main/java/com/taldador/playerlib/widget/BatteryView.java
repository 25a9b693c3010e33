/*
 * Draws a rounded battery outline with an inner bar whose width is proportional to a 0-100 power
 * level. Sizes and colours come from styled attributes read once in the constructor, and width and
 * height are captured in onMeasure. Both rectangles are built lazily on the first draw. setPower
 * rebuilds the bar and requests a redraw only after that first draw, and charging switches the bar
 * to the charging colour.
 */
package com.taldador.playerlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;
import com.blankj.utilcode.util.DeviceUtils;

public class BatteryView extends View {

    public Context context;

    public float borderPadding;
    public float radius;
    public float borderWidth;

    public int borderColor;
    public int lowColor;
    public int lowThreshold;
    public int mediumColor;
    public int mediumThreshold;
    public int highColor;
    //特殊颜色
    public int headerColor;
    public int chargingColor;

    public int width;
    public int height;

    public Paint borderPaint;
    public Paint fillPaint;
    //充电标识
    public boolean charging;

    public RectF borderRect;
    public RectF powerRect;

    /**
     * Used only for the first draw; setPower never writes it, so the initial bar is full.
     */
    public int power = 100;

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(context, attrs);
        initPaints();
    }
    private int dpToPx(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBattery(canvas);
    }
    /**
     * 画电池（由边框和填充部分组成）
     */
    private void drawBattery(Canvas canvas) {
        // Built once from the size at the first draw and reused afterwards. The right edge leaves
        // an extra borderPadding gap beyond the stroke inset.
        if (borderRect == null) {
            borderRect = new RectF(borderWidth, borderWidth, width - borderWidth - borderPadding, height - borderWidth);
        }

        canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
        // Before the first draw setPower does not build the bar, so the first draw builds it from
        // the stored power field without a second invalidate.
        if (powerRect == null) {
            updatePowerRect(this.power, false);
        }
        canvas.drawRoundRect(powerRect, radius, radius, fillPaint);
    }

    //读取自定义属性
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryView);
        // Both branches read the same attributes with the same defaults of 2, 4 and 2, given as
        // raw pixels.
        if (DeviceUtils.isTablet()) {
            borderPadding = a.getDimensionPixelSize(R.styleable.BatteryView_bv_border_padding, 2);
            radius = a.getDimensionPixelSize(R.styleable.BatteryView_bv_radis, 4);
            borderWidth = a.getDimensionPixelSize(R.styleable.BatteryView_bv_border_width, 2);
        } else {
            borderPadding = a.getDimensionPixelSize(R.styleable.BatteryView_bv_border_padding, 2);
            radius = a.getDimensionPixelSize(R.styleable.BatteryView_bv_radis, 4);
            borderWidth = a.getDimensionPixelSize(R.styleable.BatteryView_bv_border_width, 2);
        }
        borderColor = a.getColor(R.styleable.BatteryView_bv_border_color, Color.parseColor("#A6FFFFFF"));
        // The low and medium colours both default to the same colour resource, so the two bands
        // look alike unless the attributes differ.
        lowColor = a.getColor(R.styleable.BatteryView_bv_power_color_low, this.context.getResources().getColor(R.color.low));
        lowThreshold = a.getInt(R.styleable.BatteryView_bv_power_value_low, 10);
        mediumColor = a.getColor(R.styleable.BatteryView_bv_power_color_medium, this.context.getResources().getColor(R.color.low));
        mediumThreshold = a.getInt(R.styleable.BatteryView_bv_power_value_medium, 20);
        highColor = a.getColor(R.styleable.BatteryView_bv_power_color_high, this.context.getResources().getColor(R.color.white));
        headerColor = a.getColor(R.styleable.BatteryView_bv_header_color, Color.WHITE);
        chargingColor = a.getColor(R.styleable.BatteryView_bv_charging_color_high, this.context.getResources().getColor(R.color.recharge));
        a.recycle();
    }

    /**
     * 计算电池点亮宽度
     */
    private float computePowerWidth(int value) {
        // Inner width is width minus both stroke widths, both paddings and the extra right gap.
        // For example, width 100, borderWidth 2 and borderPadding 2 give 90, and value 50 gives a
        // 45-pixel bar.
        return (width - 2 * borderWidth - 2 * borderPadding - borderPadding) * value / 100f;
    }

    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(highColor);
        fillPaint.setStrokeWidth(0);
    }

    private void updatePowerRect(int value, boolean needUpdate) {

        // Charging overrides the level colours. Otherwise value <= lowThreshold uses the low
        // colour and value < mediumThreshold uses the medium colour, so with defaults 10 and 20
        // the values 10, 15 and 20 give low, medium and high.
        if(charging){
            fillPaint.setColor(chargingColor);
        }else {
            if (value <= lowThreshold) {
                fillPaint.setColor(lowColor);
            } else if (value < mediumThreshold) {
                fillPaint.setColor(mediumColor);
            } else {
                fillPaint.setColor(highColor);
            }
        }

        float w = computePowerWidth(value);
        // The bar starts inside the stroke plus padding on both axes. With the example above it
        // runs from x=4 to x=49.
        powerRect = new RectF(borderWidth + borderPadding, borderWidth + borderPadding, borderWidth + borderPadding + w, height - borderWidth - borderPadding);
        if (needUpdate) {
            // postInvalidate can be called off the UI thread; the first-draw path passes false
            // because it is already drawing.
            postInvalidate();
        }
    }

    /**
     * The charging flag is always stored, but until powerRect exists the value is not kept
     * anywhere, so a level set before the first draw is replaced by the 100 in power.
     */
    public void setPower(int value,boolean charging) {
        this.charging = charging;
        if (powerRect != null) {
            updatePowerRect(value, true);
        }
    }
}
