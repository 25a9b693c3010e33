/*
 * Unlike most beans here it has setters. That is how a locally built instance gets its name and
 * description without Gson, while Gson fills the same fields from the itemName and desc keys.
 */
package com.taldador.xiaoka.entity.evaluation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Name and description of a service item, shown in the subscribe dialog; EvaluationActivity also
 * builds one locally when the request has not answered.
 */
public class ServiceDescBean implements Serializable {
    @SerializedName("itemName")
    public String itemName;
    @SerializedName("desc")
    public String desc;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
