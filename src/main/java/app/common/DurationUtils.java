/*
 * Computes the gap between now and a "yyyy-MM-dd HH:mm:ss" time string and keeps the result in
 * static fields, split into days, hours, minutes and seconds that the getters return. The fields
 * are shared by every caller, so the getters show the latest calcTimeDiff call.
 */
package app.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DurationUtils {
	
	public static long totalMillis;
	public static long days;
	public static long hours;
	public static long minutes;
	public static long seconds;
	
	/** 获取与当前时间的毫秒差 */
	public static long getTimeDiffFromNow(String time)
	{
		DurationUtils.calcTimeDiff(time, true);
		return totalMillis;
	}
	
	public static long parseTime(String time)
	{
		long timeMillis = 0;
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
			Date parsedTime = timeFormat.parse(time);
			timeMillis = parsedTime.getTime();
		}
		catch (ParseException e)
		{ }
		// Unparsable text gives 0, that is, the epoch.
		return timeMillis;
	}
	
	public static long getMinutes()
    {
    	return minutes;
    }
    
    public static long getSeconds()
    {
    	return seconds;
    }

    //计算时间差
    public static long calcTimeDiff(String endTime, Boolean isDesc)
    {
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String currentTimeStr = formatter.format(new Date(System.currentTimeMillis()));
		long currentTime = parseTime(currentTimeStr);
		long expireTime = parseTime(endTime);
		//距离倒计时：毫秒差
		
		if (isDesc) {
			totalMillis = expireTime - currentTime;
		} else {
			totalMillis = currentTime - expireTime;
		}

		//计算出天、时、分、秒
        days = totalMillis / (24 * 60 * 60 * 1000);

        // Each unit subtracts the larger units. 90061000 ms gives days 1, hours 25-24=1, minutes
        // 1501-1440-60=1 and seconds 90061-86400-3600-60=1.
        hours =  totalMillis / (1000 * 60 * 60) - days * 24;

        long subMinutes = (totalMillis / (1000 * 60 )) - days * 24 * 60;
        minutes = subMinutes - hours * 60;

        long subSeconds = (totalMillis / 1000) - days * 24 * 60 * 60;
        seconds = subSeconds - hours * 60 * 60 - minutes * 60;
		return totalMillis;
    }

    public static long getHours()
    {
    	return hours;
    }

	public static long getDays()
	{
		return days;
	}
}
