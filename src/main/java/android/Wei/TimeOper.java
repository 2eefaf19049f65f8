/*
 * Returns today's date in the device's time zone as yyyyMMdd digits read as an int, so a later
 * date is always a larger number.
 */
package android.Wei;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//时间操作
public class TimeOper {
	//当前日期，如20170215
	public static int getNowIntDate() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
	}
}
