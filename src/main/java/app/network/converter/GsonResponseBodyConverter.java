/*
 * Reads a response body once and throws a BaseException unless the top-level code is 0; otherwise
 * it parses the whole text, envelope included, into the expected type with the Gson adapter.
 */
package app.network.converter;

import com.google.gson.TypeAdapter;
import com.taldador.common.beans.BaseException;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    // 未认证异常
    public static final int UNAUTHORIZED_CODE = 401;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() reads the whole body into memory, so the same text feeds both the org.json
        // check and the adapter.
        String response = value.string();
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.getInt("code");
            if (code != 0) {
                String msg;
                if (code == UNAUTHORIZED_CODE) {
                    msg = "登录失效,请重新登录";
                } else {
                    msg = jsonObject.getString("errorMsg");
                }

                // For example, {"code":500,"errorMsg":"busy"} throws BaseException(500, "busy"),
                // while 401 always uses the fixed re-login message. A missing code or errorMsg
                // raises JSONException, which becomes "数据异常".
                throw new BaseException(code, msg);
            } else {
                return adapter.fromJson(response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new BaseException("数据异常");
        } finally {
            value.close();
        }
    }

}
