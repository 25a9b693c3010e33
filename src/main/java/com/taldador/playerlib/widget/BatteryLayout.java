/*
 * Inflates the battery layout into itself and forwards the level and charging flag to the embedded
 * BatteryView. It shows the charging icon only while charging.
 */
package com.taldador.playerlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldador.xiaoka.R;

public class BatteryLayout extends RelativeLayout {
    public Context context;
    public BatteryView batteryView;
    public ImageView batteryIcon;

    public BatteryLayout(Context context) {
        this(context, null);
    }

    public BatteryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this layout, so the lookups
        // below search this view's own tree.
        View view = inflate(context, R.layout.view_battery, this);
        batteryView = (BatteryView) view.findViewById(R.id.batteryView);
        batteryIcon = (ImageView) view.findViewById(R.id.ivBattery);
    }

    /**
     * Each child is null-checked, so a layout without one of these ids updates only the child it
     * has. The icon is GONE rather than INVISIBLE when not charging, so it takes up no space.
     */
    public void updateBattery(int power,boolean charging) {
        if(batteryView != null) {
            batteryView.setPower(power,charging);
        }
        if(batteryIcon != null){
            if(charging){
                batteryIcon.setVisibility(VISIBLE);
            }else{
                batteryIcon.setVisibility(GONE);
            }
        }
    }


}
