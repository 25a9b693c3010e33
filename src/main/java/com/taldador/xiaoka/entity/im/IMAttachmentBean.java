/*
 * Gson maps only the name key; any other keys in the attachment JSON are skipped.
 */
package com.taldador.xiaoka.entity.im;

import com.google.gson.annotations.SerializedName;

/**
 * File attachment of an IM message, parsed from the attachment JSON; only the file name is read.
 */
public class IMAttachmentBean {
    @SerializedName("name")
    public String name;

    public String getName() {
        return name;
    }
}
