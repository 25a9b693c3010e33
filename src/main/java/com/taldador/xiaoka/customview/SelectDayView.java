/*
 * Lays out a row of square day buttons that fill the screen width and toggle when tapped. The
 * constructor reads colors, sizes and backgrounds from XML, then builds dayCount TextViews and a
 * parallel list of SelectBean records pairing each view with its Chinese label, its English
 * weekday name and its index. selectDays and selectDay mark days from English names, and onClick
 * toggles one day. updateSelectedCount recounts the selection and rebuilds selectedTextBuilder,
 * which getSelectedDaysText trims for display. The optional listener hears the new count after
 * each tap.
 */
package com.taldador.xiaoka.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taldador.xiaoka.R;
import com.taldador.xiaoka.entity.study.SelectBean;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectDayView extends LinearLayout implements View.OnClickListener {

    public List<SelectBean> dayBeans;
    public StringBuilder selectedTextBuilder=new StringBuilder();
    public int selectedCount;

    public int dayCount;
    public int itemSpacing, edgeSpacing;
    public int selectedTextColor,normalTextColor;
    public float selectedTextSize,normalTextSize;
    public int selectedBackground,normalBackground;
    public Context context;
    public int itemWidth;
    public OnWeekClickListener weekClickListener;

    public SelectDayView(Context context) {
        super(context);
    }

    public SelectDayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectDayView);
        // dayCount defaults to 7; the weekday labels and selectDay cover indices 0 to 6 only.
        dayCount =       typedArray.getInteger(1        ,7);
        itemSpacing =    typedArray.getDimensionPixelSize(5 ,0);
        edgeSpacing =    typedArray.getDimensionPixelSize(0 ,0);
        selectedTextColor = typedArray.getColor(3       ,Color.BLACK);
        selectedTextSize =    typedArray.getDimension(4       ,SizeUtils.dp2px(16));
        selectedBackground =typedArray.getResourceId(2,R.drawable.shape_bule_stork_ovel);
        normalTextColor =     typedArray.getColor(7       ,Color.BLACK);
        normalTextSize =      typedArray.getDimension(8       ,SizeUtils.dp2px(16));
        normalBackground =  typedArray.getResourceId(6,R.drawable.shape_gray_stork_ovel);
        // setTextSize(float) treats its argument as sp, so the pixel dimensions are converted
        // first; 48 px on a density-3 screen becomes 16.
        selectedTextSize= SizeUtils.px2dp(selectedTextSize);
        normalTextSize=SizeUtils.px2dp(normalTextSize);
        initViews();
        typedArray.recycle();
    }

    @SuppressLint("ResourceAsColor")
    private void initViews() {
        // Width and height share this value. A 1080 px screen with edgeSpacing 30, itemSpacing 10
        // and 7 days gives (1080 - 60 - 60) / 7 = 137 by integer division, leaving 1 px of slack.
        itemWidth = (ScreenUtils.getAppScreenWidth() - 2*edgeSpacing - (dayCount - 1)*itemSpacing)/ dayCount;
        dayBeans = new ArrayList<>();
        TextView dayItem;
        for (int i = 0; i < dayCount; i++) {
            dayItem = new TextView(context);
            setupDayItem(dayItem, i);
            addView(dayItem);
        }
    }

    private void setupDayItem(TextView dayItem, int i) {
        // The first item gets the left edge margin and the last the right edge margin. Every item
        // but the last gets a trailing itemSpacing, matching the width formula.
        LayoutParams layoutParams = new LayoutParams(itemWidth,itemWidth);
        if(i == 0){
            layoutParams.leftMargin=edgeSpacing;
            layoutParams.rightMargin=itemSpacing;
        }else if (i == dayCount - 1){
            layoutParams.leftMargin=0;
            layoutParams.rightMargin=edgeSpacing;
        }else {
            layoutParams.leftMargin=0;
            layoutParams.rightMargin=itemSpacing;
        }
        layoutParams.gravity= Gravity.CENTER;
        dayItem.setLayoutParams(layoutParams);
        dayItem.setGravity(Gravity.CENTER);
        // The id is the item's index, which onClick uses to find the matching SelectBean.
        dayItem.setId(i);
        updateItemStyle(dayItem,false);
        String week="";
        String weekVal="";
        // Indices above 6 match no case and keep empty label and name.
        switch (i){
            case 0:
                week="一";
                weekVal="MONDAY";
                break;
            case 1:
                week="二";
                weekVal="TUESDAY";
                break;
            case 2:
                week="三";
                weekVal="WEDNESDAY";
                break;
            case 3:
                week="四";
                weekVal="THURSDAY";
                break;
            case 4:
                week="五";
                weekVal="FRIDAY";
                break;
            case 5:
                week="六";
                weekVal="SATURDAY";
                break;
            case 6:
                week="日";
                weekVal="SUNDAY";
                break;
        }
        dayItem.setText(week);
        dayItem.setOnClickListener(this);
        // The position in dayBeans equals the view index, which selectDay relies on.
        dayBeans.add(new SelectBean(dayItem,week,weekVal,false,i));
    }

    private void updateItemStyle(TextView dayItem, boolean select) {
        if (select){
            dayItem.setTextColor(selectedTextColor);
            dayItem.setTextSize(selectedTextSize);
            dayItem.setBackgroundResource(selectedBackground);
        }else {
            dayItem.setTextColor(normalTextColor);
            dayItem.setTextSize(normalTextSize);
            dayItem.setBackgroundResource(normalBackground);
        }
    }

    //清空选中数据
    public void clearSelection(){
        // Resets the text and each bean's flag and style. selectedCount keeps its old value until
        // updateSelectedCount runs.
        selectedTextBuilder.setLength(0);
        if (dayBeans!=null){
            for (SelectBean bean : dayBeans) {
                bean.setSelect(false);
                updateItemStyle(bean.getTextView(),false);
            }
        }
    }

    //赋值
    public void selectDays(String weekdays) {
        boolean isDayCount;
        // Null or empty input changes nothing, and the count is not refreshed.
        if (TextUtils.isEmpty(weekdays)){
            return;
        }
        // Names are separated by 、: "MONDAY、FRIDAY" marks indices 0 and 4, and the count becomes
        // 2. Days already selected stay selected, so call clearSelection first to replace a
        // selection.
        isDayCount=weekdays.contains("、");
        if (isDayCount){
            String[] split = weekdays.split("、");
            for (int i = 0; i < split.length; i++) {
                selectDay(split[i]);
            }
        }else {
            selectDay(weekdays);
        }
        updateSelectedCount();//更新选中个数
    }

    public String getSelectedDaysText() {
        String selectedText;
        // An empty builder gives "". With two selected days the builder holds two entries, each
        // followed by 、, and only the last 、 is dropped.
        if (selectedTextBuilder==null || selectedTextBuilder.length()<1){
            return "";
        }
        // Leaves out the trailing separator; the builder keeps it.
        selectedText=selectedTextBuilder.substring(0, selectedTextBuilder.length()-1);
        return selectedText;
    }


    public int updateSelectedCount() {
        // Rebuilds from the beans in index order, so the text lists days in view order whatever
        // order they were picked in. Each entry is the bean's getTextDesc() followed by 、.
        selectedTextBuilder.setLength(0);
        selectedCount=0;
        for (int i = 0; i < dayBeans.size(); i++) {
            if (dayBeans.get(i).isSelect()){
                selectedCount++;
                selectedTextBuilder.append(dayBeans.get(i).getTextDesc());
                selectedTextBuilder.append("、");
            }
        }
        return selectedCount;
    }

    //赋值
    public void selectDay(String weekday) {
        // Unknown names are ignored, and each known name needs dayBeans to hold at least seven
        // items. Selecting one day never clears another.
        switch (weekday){
            case "MONDAY":
                dayBeans.get(0).setSelect(true);
                updateItemStyle(dayBeans.get(0).getTextView(),true);
                break;
            case "TUESDAY":
                dayBeans.get(1).setSelect(true);
                updateItemStyle(dayBeans.get(1).getTextView(),true);
                break;
            case "WEDNESDAY":
                dayBeans.get(2).setSelect(true);
                updateItemStyle(dayBeans.get(2).getTextView(),true);
                break;
            case "THURSDAY":
                dayBeans.get(3).setSelect(true);
                updateItemStyle(dayBeans.get(3).getTextView(),true);
                break;
            case "FRIDAY":
                dayBeans.get(4).setSelect(true);
                updateItemStyle(dayBeans.get(4).getTextView(),true);
                break;
            case "SATURDAY":
                dayBeans.get(5).setSelect(true);
                updateItemStyle(dayBeans.get(5).getTextView(),true);
                break;
            case "SUNDAY":
                dayBeans.get(6).setSelect(true);
                updateItemStyle(dayBeans.get(6).getTextView(),true);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Color and background are swapped before the flag is flipped, so the branch reads the old
        // state.
        for (int i = 0; i < dayBeans.size(); i++) {
            SelectBean select = dayBeans.get(i);
            if(select.getId() == v.getId()){
                if (select.isSelect()){
                    select.getTextView().setTextColor(normalTextColor);
                    select.getTextView().setBackgroundResource(normalBackground);
                }else{
                    select.getTextView().setTextColor(selectedTextColor);
                    select.getTextView().setBackgroundResource(selectedBackground);
                }
                select.setSelect(!select.isSelect());
                break;
            }
        }
        // The recount and text rebuild happen here only when a listener is set; without one,
        // selectedCount and selectedTextBuilder keep their values after a tap.
        if (weekClickListener!=null){
            weekClickListener.onSelectedCountChanged(updateSelectedCount());
        }
    }

    public void setOnWeekClickListener(OnWeekClickListener listener){
        this.weekClickListener=listener;
    }

    /**
     * Receives the number of selected days after each tap.
     */
    public  interface OnWeekClickListener {
        void onSelectedCountChanged(int selectedCount);
    }
}
