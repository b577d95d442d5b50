/*
 * Stores and reads single values in one private SharedPreferences file, choosing the typed put or
 * get call from the runtime class of the value or default passed in. setParam writes each value
 * with commit, and getParam reads it back. The default must have the same type as the stored
 * value, since the typed getters throw ClassCastException on a mismatch.
 */
package com.brivivan.nicetripod.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_date";  //保存的xml文件名字

    /***
     * 保存数据的方法，需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     */
    public static void setParam(Context context,String key,Object object) {
        // A null object throws NullPointerException here; any class other than the five handled,
        // such as Double, matches no branch, so the commit stores nothing.
        String type = object.getClass().getSimpleName();
        //以私有模式打开xml文件
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();//获取编辑器
        //类型为string
        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        }
        //类型为Integer
        else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        }
        //类型为boolean
        else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        }
        //类型为float类型
        else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        }
        //类型为Long类型
        else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes to disk on the calling thread before it returns.
        editor.commit();//提交修改
    }


    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     * 因为传进去的defaultObject可能是多类型变量，定义为Object类型
     */
    public static Object getParam(Context context,String key, Object defaultObject) {
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        //defaultObject为string类型
        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        }
        //defaultObject为Integer类型
        else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        }
        //boolean类型
        else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        }
        //defaultObject为float类型
        else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        //Long类型
        else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // Reached for a default of any other type, for example a Double, so callers casting the
        // result must handle null.
        return null;
    }
}
