/*
 * Reads declared fields and calls declared methods by name, calling setAccessible so private
 * members work; a null obj targets static members. Lookups use getDeclaredField and
 * getDeclaredMethod, so only members declared on the given class itself are found, not inherited
 * ones.
 */
package com.braletor.lib_billing.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具类
 */

public class ReflectUtil {

    public static Object getField(Class clazz, Object obj, String fieldName) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /**
     * Parameter types come from the arguments' runtime classes, so a method declared with a
     * supertype or a primitive (an int arrives boxed as Integer) is not found, and a null argument
     * throws at getClass. With no arguments, a no-argument method is looked up. Lookup errors
     * propagate, but exceptions from the call itself return a String instead.
     */
    public static Object invoke(Class clazz, Object obj, String methodName, Object... args) throws Exception {
        BLog.i("LogUtils", "反射啦");
        Class[] argsClass = null;
        if (args != null && args.length > 0) {
            BLog.i("LogUtils", "args不是null");
            argsClass = new Class[args.length];
            BLog.i("LogUtils", "长度：" + args.length);
            for (int i = 0; i < args.length; i++) {
                argsClass[i] = args[i].getClass();
            }
        }
        Method method = clazz.getDeclaredMethod(methodName, argsClass);
        BLog.i("LogUtils", "获取到方法名: " + method.getName());
        method.setAccessible(true);
        try {
            return method.invoke(obj, args);
        } catch (Exception e) {
            BLog.i("LogUtils", "此处接收被调用方法内部未被捕获的异常" + e.getMessage());
            e.printStackTrace();
            return "invoke出错";
        }
    }

    /**
     * The caller gives the exact parameter types, and every exception propagates.
     */
    public static Object invoke(Class clazz, Object obj, String methodName, Class[] argsClass, Object... args) throws Exception {
        Method method = clazz.getDeclaredMethod(methodName, argsClass);
        method.setAccessible(true);
        return method.invoke(obj, args);
    }
}
