/*
 * Decides whether a value counts as empty, across strings, arrays, collections, maps and Android
 * sparse containers. checkObject tests each kind in turn and returns true at the first empty
 * match. checkText is the string-only form. The checkNullBack overloads run checkObject, and the
 * two-argument form logs its message under Constant.TAG when the value is empty.
 */
package com.braletor.lib_billing.common.util;

import android.os.Build;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具类
 */

public class EmptyUtils {

    /**
     * 判断一个对象是否为空
     *
     * @param object 要判断的对象
     * @return boolean 是否为空 空--true  不为空--false
     */

    public static boolean checkObject(Object object) {
        if (object == null) {
            return true;
        }
        //1.字符序列
        if (object instanceof CharSequence && object.toString().length() == 0) {
            return true;
        }
        // Covers arrays of any element type, primitives included, through reflection: new int[0]
        // is empty, but new int[]{0} is not.
        if (object.getClass().isArray() && Array.getLength(object) == 0) {
            return true;
        }
        //2.集合
        if (object instanceof Collection && ((Collection) object).isEmpty()) {
            return true;
        }
        //3.Map
        if (object instanceof Map && ((Map) object).isEmpty()) {
            return true;
        }
        //4.SparseArray
        if (object instanceof SparseArray && ((SparseArray) object).size() == 0) {
            return true;
        }
        //5.SparseBooleanArray
        if (object instanceof SparseBooleanArray && ((SparseBooleanArray) object).size() == 0) {
            return true;
        }
        //6.SparseIntArray
        if (object instanceof SparseIntArray && ((SparseIntArray) object).size() == 0) {
            return true;
        }
        //7.SparseLongArray
        if (Build.VERSION.SDK_INT >= 18 && object instanceof SparseLongArray && ((SparseLongArray) object).size() == 0) {
            return true;
        }
        //8.LongSparseArray
        if (Build.VERSION.SDK_INT >= 16 && object instanceof LongSparseArray && ((LongSparseArray) object).size() == 0) {
            return true;
        }
        //9.LongSparseArray
        if (Build.VERSION.SDK_INT >= 16 && object instanceof LongSparseArray && ((LongSparseArray) object).size() == 0) {
            return true;
        }
        // Any other object, such as a non-empty string or the number 0, counts as non-empty.
        return false;
    }

    /**
     * 判断是否为空文本字段
     *
     * @return boolean
     */

    public static boolean checkText(String content) {
        // Whitespace is not empty here: "  " has length 2 and returns false.
        return (content == null) || (content.length() == 0);
    }

    public static void checkNullBack(Object object){
        if(checkObject(object)){
            return;
        }
    }

    public static void checkNullBack(Object object,String msg){
        // Logs msg at info level only when checkObject reports the value empty. The method returns
        // nothing either way.
        if(checkObject(object)){
            Log.i(Constant.TAG, msg);
            return;
        }
    }
}
