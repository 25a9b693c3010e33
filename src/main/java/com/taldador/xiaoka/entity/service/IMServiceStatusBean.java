/*
 * Gson-mapped view of an IM service state: an accid string, an integer serviceStatus code, and the
 * teacher's icon and nickname. It has getters but no setters, so values come only from
 * deserialization or direct field writes.
 */
package com.taldador.xiaoka.entity.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IMServiceStatusBean implements Serializable {

    @SerializedName("accid")
    public String accid;

    @SerializedName("serviceStatus")
    public int serviceStatus;

    @SerializedName("teacherIcon")
    public String teacherIcon;

    @SerializedName("teacherNickname")
    public String teacherNickname;

    public String getAccid() {
        return accid;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public String getTeacherNickname() {
        return teacherNickname;
    }
}
