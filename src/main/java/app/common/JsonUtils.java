/*
 * Gson helpers that turn JSON text into lists, arrays or single objects and back, plus a reader
 * for text files bundled in assets. The methods differ in how failure surfaces: parseList gives an
 * empty list, fromJson2, parseStringList and parseStringArray give null, toJson2 gives an empty
 * string, and parseArrayList lets the exception propagate.
 */
package app.common;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 解析josn工具
 */
public class JsonUtils {

    //读取assets中json字符串
    public static String readAssetFile(Context context,String fileName) {
        // Lines are appended without their line breaks, so the result is a single line. On an
        // IOException, such as a missing asset, whatever was read so far is returned, possibly an
        // empty string.
        String read_line;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager=context.getAssets();  //获得assets资源管理器
            BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            while ((read_line = bufferedReader.readLine())!=null){
                stringBuilder.append(read_line);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static <T> ArrayList<T> parseArrayList(String json, Class<T> clazz) {

        // json转化放在bean里
        Gson gson = new Gson();
        // The array is parsed into generic JsonObjects first and each one is then mapped to clazz,
        // so every element must be a JSON object. Null or empty input leaves jsonList null, and
        // the loop then throws.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonList = gson.fromJson(json, type);

        ArrayList<T> list = new ArrayList<>();
        for (JsonObject obj : jsonList) {
            list.add(new Gson().fromJson(obj, clazz));
        }
        return list;
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<T> list=new ArrayList<>();
        Gson gson=new Gson();
        try {
             // Any failure, including malformed text or a null array from empty input, is caught,
             // and the list is cleared so the caller gets an empty list rather than a partly
             // filled one.
             JsonArray array = gson.fromJson(json, JsonArray.class);
             for (JsonElement element : array) {
                 list.add(gson.fromJson(element, clazz));
             }
        } catch (Exception e) {
            list.clear();
        }
        return list;
    }

    public static <T> T fromJson2(String string, Class<T> clazz) {
        T object= null;
        try {
            // Parsing errors are logged and null is returned, so callers must check the result.
            object = new Gson().fromJson(string, clazz);
        } catch (Exception e) {
            LogUtil.error("testz", "----解析出错"+e.getMessage());
        }
        return object;
    }

    public static List<String> parseStringList(String json) {
        List<String> list = null;
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken carries the List<String> element type, which a plain class
            // literal cannot express.
            list = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list;
    }
    public static String[] parseStringArray(String json) {
        String[] array = null;
        try {
            Gson gson = new Gson();
            array = gson.fromJson(json, String[].class);
        } catch (Exception e) {
        }
        return array;
    }


    public static String toJson2(Object object) {
        // Starts as an empty string so that a serialization failure returns "" rather than null.
        String s="";
        try {
            s = new Gson().toJson(object);
        } catch (Exception e) {
            LogUtil.error("testz","----解析出错"+e.getMessage());
        }
        return s;
    }

}
