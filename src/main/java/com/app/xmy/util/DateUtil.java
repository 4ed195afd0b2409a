/*
 * Converts between Unix timestamps in seconds and display strings in several fixed patterns. Every
 * formatter multiplies its seconds by 1000 for java.util.Date and formats in the device's default
 * time zone, using a new SimpleDateFormat per call. Most formatters map a timestamp of 0 to an
 * empty string, but getDateToString and the year, month and day methods format 0 as the epoch
 * date. getStringToDate goes the other way and returns milliseconds.
 */
package com.app.xmy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 关于时间的一些常用操作
 */
public class DateUtil {
	//一分钟，一小时，一天，一月，一年，毫秒换算
	private static final long minute = 60*1000L;//一分钟
	/**
	 * Derived durations in milliseconds: an hour is 3,600,000 and a day is 86,400,000. A month is
	 * taken as 31 days and a year as 12 such months, which is 372 days.
	 */
	private static final long hour = 60*minute;//一小时
	private static final long day = 24*hour;//一天
	private static final long month = 31*day;//一月
	private static final long year = 12*month;//一年(12个月)

	//日期格式
	public final static String DF_YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public final static String DF_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
	public final static String DF_YYYY_MM_DD = "yyyy-MM-dd";
	public final static String DF_HH_MM = "HH:mm";
	public final static String DF_HH_MM_SS = "HH:mm:ss";


	/**
	 * 时间戳转换成字符窜
	 * @param time
	 * @return
	 */
	public static String formatTimeHasSeconds(String time) {
	    // Long.parseLong throws NumberFormatException on null, empty or non-numeric text, so
	    // callers must pass digits only.
	    long timeStampSec = (Long.parseLong(time));
	    if(timeStampSec==0){
	    	return "";
	    } else {
		    // Example: "86400" becomes 86,400,000 ms, one day after the epoch, which formats as
		    // 1970-01-02 00:00:00 in UTC and shifts with the device time zone.
		    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timeStampSec * 1000));
		    return timeStamp;
	    }
	}
	/**
	 * 时间戳转换成字符窜
	 * @param time
	 * @return
	 */
	public static String formatTimeHasSeconds(long time) {
		
		if(time==0){
	    	return "";
	    } else {
		    String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time*1000));
		    return timeStamp;
	    }
	}
	
	/**
     * 得到日期相加天数
     * @param date
     * @param day
     * @return
     */
    public static Calendar getDateAdd(Date date,int day){
    	Calendar   ca   =   new GregorianCalendar();
		ca.setTime(date);
		// Calendar.add rolls months and years over, so adding 1 day to January 31 gives February
		// 1, and a negative count moves backwards. The returned Calendar is a new object, and the
		// given Date is left untouched.
		ca.add(Calendar.DATE, day);
		return   ca;
    }
	
	/**
	 * 时间戳转换成字符窜
	 * @param time
	 * @return
	 */
	public static String formatTime(String time) {
		long timeStampSec = Long.parseLong(time);
		if(timeStampSec==0){
			return "";
		} else {
			String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(timeStampSec * 1000));
			return timeStamp;
		}
	}

	/**
	 * 时间戳转换成字符窜
	 * @param time
	 * @return
	 */
	public static String formatTime(long time) {
		if(time==0){
			return "";
		} else {
			String timeStamp = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time*1000));
			return timeStamp;
		}
	}
	
	/**
	 * 时间戳转换成字符窜
	 * @param time
	 * @return
	 */
	public static String formatTime02(long time) {
		
		if(time==0){
	    	return "";
	    } else {
		    String timeStamp = new SimpleDateFormat("yyyy年MM月dd日").format(new Date(time*1000));
		    return timeStamp;
	    }
	}
	
	
	/**
	 * 时间戳转换成字符窜
	 * @param time
	 * @return
	 */
	public static String formatTimeCoupon(long time) {
		
		if(time==0){
	    	return "";
	    } else {
		    String timeStamp = new SimpleDateFormat("yyyy.MM.dd").format(new Date(time*1000));
		    return timeStamp;
	    }
	}

	/**
	 * 时间戳转换成日期
	 * @param time
	 * @return
	 */
	public static String getDateToString(long time) {  
        Date d = new Date(time*1000);  
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");  
        return sf.format(d);  
    } 
	
	/**
	 * 日期转换成时间戳
	 * @param time
	 * @return
	 */
	public static long getStringToDate(String time) {  
          SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");  
          Date date = new Date();
          try {  
            // On a parse failure the exception is only printed and date keeps the current time, so
            // bad input returns now instead of failing.
            date = sf.parse(time);  
          } catch (ParseException e) {  
            e.printStackTrace();  
          }  
        // The result is in milliseconds, while the formatters here take seconds, so divide by 1000
        // before passing it back to them.
        return date.getTime();  
    } 
	
	/**
	 * 时间戳转换成年
	 * @param time
	 * @return
	 */
	public static String getYearFromTime(long time) {  
        Date d = new Date(time*1000);  
        SimpleDateFormat sf = new SimpleDateFormat("yyyy");  
        return sf.format(d);  
    } 
	
	/**
	 * 时间戳转换成月
	 * @param time
	 * @return
	 */
	public static String getMonthFromTime(long time) {  
        Date d = new Date(time*1000);  
        SimpleDateFormat sf = new SimpleDateFormat("MM");  
        return sf.format(d);  
    } 
	
	/**
	 * 时间戳转换成日
	 * @param time
	 * @return
	 */
	public static String getDayFromTime(long time) {  
        Date d = new Date(time*1000);  
        SimpleDateFormat sf = new SimpleDateFormat("dd");  
        return sf.format(d);  
    }
	
}
