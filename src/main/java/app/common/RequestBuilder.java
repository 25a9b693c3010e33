/*
 * Wraps a payload in a new RequestJsonBean with a freshly constructed HeaderBean, so callers
 * supply only the data part.
 */
package app.common;

import com.taldador.common.beans.RequestJsonBean;

/**
 * Request 构造类
 *
 */
public class RequestBuilder {

    public static RequestJsonBean buildRequest(Object data) {
        RequestJsonBean jsonBean = new RequestJsonBean();
        jsonBean.setHeader(new RequestJsonBean.HeaderBean());
        jsonBean.setData(data);
        return jsonBean;
    }

}
