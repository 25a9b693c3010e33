/*
 * Turns a Retrofit response body into T by reading it as text, checking its integer "code" field,
 * and passing the same text to the Gson adapter only when code is 0. Any other code becomes a
 * BaseException, and the body is closed in the finally block.
 */
package com.taldador.common.network.gson;

import com.google.gson.TypeAdapter;
import com.taldador.common.beans.BaseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * 自定义Gson解析，不影响数据实体获取
 */
public class BaseResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final TypeAdapter<T> adapter;
    private static final int LOG_OUT_TIME = 401;              //登录过期

    BaseResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // The body can be read only once, so it is kept as a string and parsed twice: first as a
        // JSONObject, then by the adapter.
        String response = value.string();
        try {
            JSONObject jsonObject = new JSONObject(response);
            //code错误需要进行统一处理
            int code = jsonObject.getInt("code");
            if (code != 0) {
                // code不为零扔出异常
                String errorMsg;
                // A 401 gets a fixed re-login message instead of the server's errorMsg.
                if (code == LOG_OUT_TIME) {
                    errorMsg = "登录失效,请重新登录";
                } else {
                    errorMsg = jsonObject.getString("errorMsg");
                }
                throw new BaseException(code, errorMsg);
            }
            return adapter.fromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not JSON, or that lacks an integer code (or an errorMsg for other
            // non-zero codes), ends up here as a generic parse error.
            throw new BaseException("解析错误");
        } finally {
            value.close();
        }
    }
}
