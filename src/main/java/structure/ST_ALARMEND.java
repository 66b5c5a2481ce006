/*
 * Holds an alarm end time, its on/off flag and a seven-day flag array copied from the caller.
 */
package structure;

public class ST_ALARMEND {
	public int	end_hh;
	public int end_mm;
	public boolean end_alarm_isset;
	boolean[] alarmDate = new boolean[7];
	public ST_ALARMEND(boolean _isSet, int _end_hh, int _end_mm, boolean[] _day)
	{
		end_alarm_isset		= _isSet;
		end_hh		= _end_hh;
		end_mm		= _end_mm;
		System.arraycopy(_day, 0, alarmDate, 0, 7);
	}
	
}
