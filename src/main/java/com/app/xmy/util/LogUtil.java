/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true.
 * Calls without a tag use the tag "content".
 */
package com.app.xmy.util;

import android.util.Log;

/**
 * 自定义的log系统输出类，用于打印log来调试程序，isDebug为false时日志不输出
 */

public class LogUtil {
	
    private LogUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be init");
    }

    /**
     * Defaults to false, so nothing is logged until something sets it to true.
     */
    public static boolean isDebug;// 是否需要打印log
    private static final String TAG = "content";

    // 下面四个是默认tag的函数
    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    // 下面是传入自定义tag的函数
    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }
    
    /**
     * 超出范围日志显示不全,进行截取方法.
     * @param message
     * @param maxLength
     * @param tag
     */
    public static void showLargeLog(String message, int maxLength, String tag){
    	// Logs the message in chunks of maxLength characters at error level through e, so the
    	// isDebug gate applies. Example: a length of 10 with maxLength 4 logs 4 characters, then
    	// recurses on the last 6, which logs 4 and then the final 2. maxLength must be positive,
    	// because with 0 the message never shrinks and the recursion does not end.
    	if (message.length() > maxLength) {
    	  e(tag, message.substring(0, maxLength));
    	  if (message.length()-maxLength > maxLength) {
    		  showLargeLog(message.substring(maxLength, message.length()), maxLength, tag);//递归调用
    	  } else {
    		  e(tag, message.substring(maxLength, message.length()));
    	  }
    	} else {
    	  e(tag, message);
    	}
    }
}
