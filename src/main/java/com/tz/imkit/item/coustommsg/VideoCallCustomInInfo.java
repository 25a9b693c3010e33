/*
 * Incoming video-call custom message on BaseIMCustomMsg, keeping the raw extend JSON string beside
 * a typed CustomExtendBean.
 */
package com.tz.imkit.item.coustommsg;

import com.google.gson.annotations.SerializedName;
import com.tz.imkit.entity.CustomExtendBean;

import java.io.Serializable;

public class VideoCallCustomInInfo extends BaseIMCustomMsg implements Serializable {

    @SerializedName("extend")
    public String extend;

    /**
     * Not bound to the extend key, so it stays null unless set through setExtendBean.
     */
    public CustomExtendBean extendBean;


    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public CustomExtendBean getExtendBean() {
        return extendBean;
    }

    public void setExtendBean(CustomExtendBean extendBean) {
        this.extendBean = extendBean;
    }
}
