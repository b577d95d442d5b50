/*
 * Holds a single global base URL as a static string constant.
 */
package com.brivivan.nicetripod.http.ras;

public class HttpUtils {

    //全局地址
    public static  final  String url="http://192.168.52.140:8091/admin-api";

}
