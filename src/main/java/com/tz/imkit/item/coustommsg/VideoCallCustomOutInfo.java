/*
 * Outgoing video-call custom message with the same shape as the incoming one: a raw extend string
 * plus a typed CustomExtendBean.
 */
package com.tz.imkit.item.coustommsg;

import com.google.gson.annotations.SerializedName;
import com.tz.imkit.entity.CustomExtendBean;

import java.io.Serializable;

public class VideoCallCustomOutInfo extends BaseIMCustomMsg implements Serializable {

    @SerializedName("extend")
    public String extend;

    /**
     * Filled only through setExtendBean or a JSON key named extendBean; the extend string is not
     * decoded into it.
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
