/*
 * Calls a method by name through reflection, private ones included, and lets every reflection
 * failure propagate to the caller.
 */
package com.evlato.sdk.utils;

import java.lang.reflect.Method;

/**
 * 反射工具类
 */
public class ReflectUtils {
    public static Object invokeMethod(Class targetClass, Object targetObject, String methodName, Class[] parameterClasses, Object... parameters) throws Exception {
        // getDeclaredMethod finds only methods declared on targetClass itself, not inherited ones.
        // For a static method, targetObject may be null.
        Method method = targetClass.getDeclaredMethod(methodName, parameterClasses);
        method.setAccessible(true);
        return method.invoke(targetObject, parameters);
    }
}
