/*
 * Holds one day for a week view: date and weekday label strings plus reservation and selection
 * flags. All four are set together through the single constructor and can be changed later through
 * the setters.
 */
package com.taldador.xiaoka.entity.live;

import java.io.Serializable;

public class WeekLiveBean implements Serializable{
    public String date;
    public boolean reserveType;
    public boolean isSelect;
    public String week;

    /**
     * The selection flag comes first in the argument list, unlike the field order, so callers must
     * pass (isSelect, date, reserveType, week); for example, (true, date, false, week) builds a
     * selected day with no reservation.
     */
    public WeekLiveBean(boolean isSelect, String date, boolean reserveType, String week) {
        this.date = date;
        this.reserveType = reserveType;
        this.week = week;
        this.isSelect = isSelect;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public boolean isReserveType() {
        return reserveType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReserveType(boolean reserveType) {
        this.reserveType = reserveType;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
