/*
 * Plain mutable holder. setSelect changes only the flag and nothing here touches textView, so
 * restyling the circle is left to the caller.
 */
package com.taldador.xiaoka.entity.study;

import android.widget.TextView;

/**
 * State of one weekday circle of SelectDayView: its view, label ("一"), the weekday name it stands
 * for ("MONDAY", the form selectDay reads back), whether it is chosen, and its index, which is
 * also the view id.
 */
public class SelectBean {
    public TextView textView;
    public String text;
    public String textDesc;
    public boolean select;
    /**
     * Doubles as the view id, so a clicked view's id leads straight to its bean. For example, id 0
     * is the first circle.
     */
    public int id;

    public SelectBean(TextView textView, String text, String textDesc, boolean select, int id) {
        this.textView = textView;
        this.text = text;
        this.textDesc = textDesc;
        this.select = select;
        this.id = id;
    }

    public TextView getTextView() {
        return textView;
    }

    public String getTextDesc() {
        return textDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }
}
