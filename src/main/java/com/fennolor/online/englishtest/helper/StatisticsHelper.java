/*
 * Returns dates as yyyy-MM-dd strings relative to the device's current date and time zone. The
 * fixed-width format makes string order match date order.
 */
package com.fennolor.online.englishtest.helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class StatisticsHelper {
	
	public final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static String today(){
		Date date =  new Date();
		return dateFormat.format(date);
	
	}
	
	public static String yesterday(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -1);
		return dateFormat.format(cal.getTime());
	}
	public static String kelmarin(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -2);
		return dateFormat.format(cal.getTime());
	}
	public static String lastWeek(){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -7);
		return dateFormat.format(cal.getTime());
	}
	public static String lastMonth(){
		Calendar cal = Calendar.getInstance();
		// Goes back thirty days, not to the previous calendar month.
		cal.add(Calendar.DATE, -30);
		return dateFormat.format(cal.getTime());
	}
	/**
	 * Weeks start on Monday, and the modulo gives the days since this Monday. Wednesday (4) gives
	 * (4+7-2)%7 = 2, so 9 days back lands on last week's Monday; Sunday (1) gives 6, so 13 days
	 * back.
	 */
	public static String getFirstDayOfLastWeek (){
		GregorianCalendar today = new GregorianCalendar();
		today.add(Calendar.DAY_OF_MONTH,
		    -(((today.get(Calendar.DAY_OF_WEEK) + 7 - Calendar.MONDAY) % 7)) - 7);
		return dateFormat.format(today.getTime());
	}
	/**
	 * Same offset minus one day, ending on the Sunday before this week's Monday; from a Wednesday
	 * that is 3 days back.
	 */
	public static String getLastDayOfLastWeek (){
		GregorianCalendar today = new GregorianCalendar();
		today.add(Calendar.DAY_OF_MONTH,
		    -(((today.get(Calendar.DAY_OF_WEEK) + 7 - Calendar.MONDAY) % 7)) - 1);
		return dateFormat.format(today.getTime());
	}
	public static String getFirstDayOfLastMonth (){
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DATE,1);
		return dateFormat.format(cal.getTime());
	}
	public static String getLastDayOfLastMonth (){
		Calendar cal = Calendar.getInstance();
		// Calendar clamps the day when stepping back a month, so 31 March becomes the end of
		// February, and the actual maximum then sets that month's final day.
		cal.add(Calendar.MONTH, -1);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return dateFormat.format(cal.getTime());
	}
}
