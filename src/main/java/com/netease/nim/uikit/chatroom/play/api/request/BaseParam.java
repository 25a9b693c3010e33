/*
 * Carries the request fields shared by API calls (client device, client version, mobile, token)
 * and turns a request object into a string map by reflection. toMapParams walks the fields
 * declared on the runtime subclass and sends each value through checkObj. Simple values become
 * their String.valueOf text, and any other object goes to addEntity to be nested under the field's
 * name. The four shared fields declared here are written last.
 */
package com.netease.nim.uikit.chatroom.play.api.request;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseParam implements Serializable {

    /**
     * The four public fields are read by toMapParams through reflection, so each field name
     * becomes a map key, and renaming one changes the key sent.
     */
    public String clientDevice;

    public String clientVersion;

    public String mobile;

    public String token;

    /**
     * 将对象类型参数以嵌套map形式添加
     */
    private void addEntity(Object eachObject, Map paramsMap, Field eachField) throws IllegalAccessException {
        Map innerMap = new HashMap();
        // getDeclaredFields covers only the nested object's own class, so fields it inherits from
        // a superclass are not walked.
        for (Field innerEachField : eachObject.getClass().getDeclaredFields()) {
            innerEachField.setAccessible(true);
            innerEachField.get(eachObject);
            String value = String.valueOf(eachObject);
            if (null != value) {
                innerMap.put(innerEachField.getName(), value);
            }
        }
        paramsMap.put(eachField.getName(), innerMap);
    }

    /**
     * 判断是否为对象
     */
    private boolean checkObj(Object eachObject) {
        if (eachObject == null) {
            return false;
        }
        // Only these exact boxed types, String and List count as simple; a Short, a Map or an
        // array, for example, returns true and is nested by addEntity.
        if (eachObject instanceof Integer) {
            return false;
        }
        if (eachObject instanceof Double) {
            return false;
        }
        if (eachObject instanceof String) {
            return false;
        }
        if (eachObject instanceof List) {
            return false;
        }
        if (eachObject instanceof Long) {
            return false;
        }
        if (eachObject instanceof Float) {
            return false;
        }
        if (eachObject instanceof Boolean) {
            return false;
        }
        return true;
    }

    public String getClientDevice() {
        return this.clientDevice;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getToken() {
        return this.token;
    }

    public void setClientDevice(String clientDevice) {
        this.clientDevice = clientDevice;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Builds the parameter map by reflection over the fields declared on the runtime class,
     * followed by the fields declared on BaseParam. A null field is stored as the text
     * "null", because String.valueOf never returns null. Access errors are printed and the map
     * built so far is returned.
     */
    public Map<String, String> toMapParams() {
        // getDeclaredFields on the runtime class leaves out inherited fields, so BaseParam's own
        // fields are fetched separately from BaseParam.class.
        Class superClass = BaseParam.class;
        Field[] fieldList = getClass().getDeclaredFields();
        Field[] fields = superClass.getDeclaredFields();
        if ((fieldList == null || fieldList.length == 0) && fields.length == 0) {
            return Collections.emptyMap();
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        try {
            for (Field eachField : fieldList) {
                // Static fields declared on the subclass are read and sent as well, because
                // Field.get ignores the instance for them.
                eachField.setAccessible(true);
                Object eachObject = eachField.get(this);
                if (checkObj(eachObject)) {
                    addEntity(eachObject, paramsMap, eachField);
                } else {
                    String value = String.valueOf(eachObject);
                    if (null != value) {
                        paramsMap.put(eachField.getName(), value);
                    }
                }
            }
            // Runs after the subclass loop, so these four shared fields replace any same-named key
            // the subclass wrote.
            for (Field field : fields) {
                field.setAccessible(true);
                paramsMap.put(field.getName(), String.valueOf(field.get(this)));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
        return paramsMap;
    }
}
