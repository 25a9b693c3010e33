/*
 * Gson-mapped entry for a subscribed service item. It combines teacher display data (header icon,
 * show name, teacherUid, subject list) with the reservation's id, start time, item name, integer
 * status and studentServiceItemId. Fields are public and only getters are provided, so instances
 * are filled by deserialization.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MySubscribeBean implements Serializable {

    @SerializedName("headerIcon")
    public String headerIcon;

    @SerializedName("id")
    public String id;

    /**
     * The start time stays the raw server string; callers must parse or format it themselves.
     */
    @SerializedName("reservationStartTime")
    public String reservationStartTime;

    @SerializedName("serviceItemName")
    public String serviceItemName;

    @SerializedName("serviceStatus")
    public int serviceStatus;

    @SerializedName("showName")
    public String showName;

    @SerializedName("studentServiceItemId")
    public int studentServiceItemId;

    /**
     * May be null if the key is absent from the JSON; the getter returns this same list reference,
     * not a copy.
     */
    @SerializedName("subjects")
    public List<String> subjects;

    @SerializedName("teacherUid")
    public String teacherUid;

    public String getHeaderIcon() {
        return headerIcon;
    }

    public String getId() {
        return id;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public String getServiceItemName() {
        return serviceItemName;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getShowName() {
        return showName;
    }

    public int getStudentServiceItemId() {
        return studentServiceItemId;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public String getTeacherUid() {
        return teacherUid;
    }
}
