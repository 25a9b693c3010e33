/*
 * Gson-mapped entry for one day of live courses: a date string, a reservation flag and a list of
 * broadcast items, each bound to the JSON key in its annotation. The fields are public, so the
 * accessors and direct field access read the same state.
 */
package com.taldador.xiaoka.entity.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LiveCourseBean implements Serializable {

    @SerializedName("date")
    public String date;
    @SerializedName("reserveType")
    public boolean reserveType;
    /**
     * Stays null when the JSON has no liveBroadCastVOS key, because Gson leaves absent fields at
     * their defaults, so callers must check before iterating.
     */
    @SerializedName("liveBroadCastVOS")
    public List<LiveBroadCastVOSDTO> liveBroadCastVOS;

    public String getDate() {
        return date;
    }

    public boolean isReserveType() {
        return reserveType;
    }

    public List<LiveBroadCastVOSDTO> getLiveBroadCastVOS() {
        return liveBroadCastVOS;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReserveType(boolean reserveType) {
        this.reserveType = reserveType;
    }

    public void setLiveBroadCastVOS(List<LiveBroadCastVOSDTO> liveBroadCastVOS) {
        this.liveBroadCastVOS = liveBroadCastVOS;
    }
}
