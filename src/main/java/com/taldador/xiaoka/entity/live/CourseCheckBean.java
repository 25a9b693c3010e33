/*
 * Gson fills status from its key. If the key is absent, status stays 0, which reads as the case
 * that lets the user in.
 */
package com.taldador.xiaoka.entity.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Result of the live course check: status 0 lets the user in, 1 means the course was revoked,
 * 2 that it is over.
 */
public class CourseCheckBean implements Serializable {
    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }
}
