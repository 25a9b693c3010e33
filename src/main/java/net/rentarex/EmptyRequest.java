/*
 * A NetRequest that does nothing with a response: it holds a null context, parses every body to
 * null, ignores success and supplies no extra parameters.
 */
package net.rentarex;

import java.util.Map;

/**
 * <p>
 * Description:  空请求封装
 * </p>
 */
public class EmptyRequest extends NetRequest {

    public EmptyRequest() {
        super(null);
    }

    @Override
    public Object parseResponse(String strContent) throws Exception {
        return null;
    }

    @Override
    public void onSuccess(Object result) throws Exception {

    }

    @Override
    public Map<String, String> buildParams() {
        return null;
    }
}
