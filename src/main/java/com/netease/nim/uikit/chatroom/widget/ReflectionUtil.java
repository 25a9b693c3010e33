/*
 * Calls a method by name through reflection, searching from the object's own class up through each
 * superclass until one declares a match.
 */
package com.netease.nim.uikit.chatroom.widget;

import java.lang.reflect.Method;

public class ReflectionUtil {

    /**
     * Calls the named method (declared on the object's class or a superclass, any visibility) with
     * args; the result, or null when there is no such method or it fails.
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) {
        if (target == null) {
            return null;
        }
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            // Parameter types come from the arguments' runtime classes, so matching is exact: args
            // {"a", 5} look for (String, Integer), which a method taking (CharSequence, int) does
            // not match; a null argument looks for Object.
            types[i] = args[i] == null ? Object.class : args[i].getClass();
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // try the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
