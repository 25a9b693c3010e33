/*
 * Custom text message type built on BaseIMCustomMsg, adding the raw extend string and a typed
 * ExtendBean holding a service status and an evaluation URL.
 */
package com.tz.imkit.item.coustommsg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImCustomTextInfo extends BaseIMCustomMsg implements Serializable {

    @SerializedName("extend")
    public String extend;

    public ExtendBean extendBean;

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public ExtendBean getExtendBean() {
        return extendBean;
    }

    public void setExtendBean(ExtendBean extendBean) {
        this.extendBean = extendBean;
    }

    public static class ExtendBean implements Serializable {

        @SerializedName("serviceStatus")
        public int serviceStatus;
        @SerializedName("evaluationUrl")
        public String evaluationUrl;

        public int getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public String getEvaluationUrl() {
            return evaluationUrl;
        }

        public void setEvaluationUrl(String evaluationUrl) {
            this.evaluationUrl = evaluationUrl;
        }
    }
}
