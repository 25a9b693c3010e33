package com.netease.nim.uikit.chatroom.widget;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Calls the named method (declared on the object's class or a superclass, any visibility) whose
     * parameters take args, as a boxed value takes its primitive or an object its supertype; the
     * result, or null when there is no such method or it fails.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        if (target == null) {
            return null;
        }
        Object[] values = args == null ? new Object[0] : args;
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (!method.getName().equals(methodName) || !accepts(method.getParameterTypes(), values)) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    return method.invoke(target, values);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] values) {
        if (types.length != values.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            // a primitive type's boxed class, from the default value of a one-element array
            Class<?> type = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0).getClass() : types[i];
            if (values[i] == null ? types[i].isPrimitive() : !type.isInstance(values[i])) {
                return false;
            }
        }
        return true;
    }
}
