/*
 * Gson fills similarity from its key. When a response lacks it, the field stays 0.0, which counts
 * as a fail, not a pass.
 */
package com.taldador.xiaoka.entity.study;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Shared payload of several small requests; the only value read is the image similarity, which the
 * answer screens take as a Double and count as a pass above 0.
 */
public class CommonBean implements Serializable {
    @SerializedName("similarity")
    public double similarity;

    public double getSimilarity() {
        return similarity;
    }
}
