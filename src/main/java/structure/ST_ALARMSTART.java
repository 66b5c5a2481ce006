/*
 * Carries a daily alarm window: on/off and time-set flags, start and end hour and minute, and
 * seven day flags with Monday at slot 0 and Sunday at slot 6. Every constructor and the clone give
 * the instance its own day array, so later edits never reach the source.
 */
package structure;

import java.util.GregorianCalendar;

public class ST_ALARMSTART implements Cloneable {
	public boolean	isAlarmSet;
	public int 		start_hh;
	public int 		start_mm;
	public int 		end_hh;
	public int 		end_mm;
	public boolean[] alarmDate;
	public boolean  isTimeSet;
	
	public static enum TYPE{
		ALRAMSET,
		TIMESET,
		
		HOUR_OF_START,
		MINUTE_OF_START,
		HOUR_OF_END,
		MINUTE_OF_END,
		DAYS,
		LOCATIONSET,
		LOCATION,
		LONGITUDE,
		LATITUDE,
		RADIUS,
		INTERVAL,
		REQUESTID,	
	};
	
	/**
	 * Defaults to a 9:00 to 16:00 window on Monday to Friday (slots 0 to 4); Saturday and Sunday
	 * stay false from array initialization.
	 */
	public ST_ALARMSTART() {
		alarmDate = new boolean[7];
		isAlarmSet 	= true;
		isTimeSet 	= false;
		
		start_hh 	= 9;
		start_mm		= 0;
		end_hh 		= 16;
		end_mm 		= 0;

		alarmDate[0]= true;
		alarmDate[1]= true;
		alarmDate[2]= true;
		alarmDate[3]= true;
		alarmDate[4]= true;		
	}
	/**
	 * Copies every field; isTimeSet is first cleared and then taken from the source, so the copy
	 * matches it.
	 */
	public ST_ALARMSTART(ST_ALARMSTART startCondition) {
		alarmDate = new boolean[7];
		isAlarmSet 	= startCondition.isAlarmSet;
		isTimeSet 	= false;
		
		start_hh 	= startCondition.start_hh;
		start_mm		= startCondition.start_mm;
		end_hh 		= startCondition.end_hh;
		end_mm 		= startCondition.end_mm;
	
		isTimeSet			= startCondition.isTimeSet;
	
		System.arraycopy(startCondition.alarmDate, 0, alarmDate, 0, 7);
	}
	
	/**
	 * Maps a GregorianCalendar day constant to its slot, e.g. SUNDAY reads slot 6 and MONDAY slot
	 * 0; any other number returns false.
	 */
	public boolean IsTheDayTimeScheduleOn(int day)
	{
		boolean res = false;
		switch(day)
		{
		case GregorianCalendar.SUNDAY: 
			res = alarmDate[6];
			break;
		case GregorianCalendar.MONDAY: 
			res = alarmDate[0];
			break;
		case GregorianCalendar.TUESDAY: 
			res = alarmDate[1];
			break;
		case GregorianCalendar.WEDNESDAY: 
			res = alarmDate[2];
			break;
		case GregorianCalendar.THURSDAY: 
			res = alarmDate[3];
			break;
		case GregorianCalendar.FRIDAY: 
			res = alarmDate[4];
			break;
		case GregorianCalendar.SATURDAY: 
			res = alarmDate[5];
			break;
		}
		return res;
	}
	
	
	/**
	 * Reads only the first seven entries of _day, so a shorter array makes arraycopy throw
	 * IndexOutOfBoundsException.
	 */
	public ST_ALARMSTART(boolean _isSet,
										int _start_hh,
										int _start_mm,
										int _end_hh,
										int _end_mm,
										boolean[] _day,
										boolean _isTimeSet,
										double _latitude,
										double _longitude,
										String _location,
										boolean _isLocationSet,
										int _radius,
										int _interval)
	{
		alarmDate = new boolean[7];
		isAlarmSet 	= _isSet;
		isTimeSet 	= false;
		
		start_hh 	= _start_hh;
		start_mm		= _start_mm;
		end_hh 		= _end_hh;
		end_mm 		= _end_mm;
		System.arraycopy(_day, 0, alarmDate, 0, 7);
		
		isTimeSet			= _isTimeSet;
	}	
	public ST_ALARMSTART(boolean _isSet,
			int _start_hh,
			int _start_mm,
			int _end_hh,
			int _end_mm,
			boolean[] _day,
			boolean _isTimeSet,
			float _latitude,
			float _longitude,
			String _location,
			boolean _isLocationSet,
			int _radius,
			int _interval)
	{
		alarmDate = new boolean[7];
		isAlarmSet 	= _isSet;
		isTimeSet 	= false;
		
		start_hh 	= _start_hh;
		start_mm 	= _start_mm;
		end_hh 		= _end_hh;
		end_mm 		= _end_mm;
		System.arraycopy(_day, 0, alarmDate, 0, 7);
	
		isTimeSet			= _isTimeSet;
	
	}	
	/**
	 * Restores the default window and, unlike the default constructor, clears Saturday and Sunday
	 * explicitly, so a reused instance drops its weekend flags.
	 */
	public void Init()	{
		isAlarmSet = true;
		isTimeSet 	= false;
		
		start_hh = 9;
		start_mm = 0;
		end_hh 	 = 16;
		end_mm = 0;
		alarmDate[0]=true;
		alarmDate[1]=true;
		alarmDate[2]=true;
		alarmDate[3]=true;
		alarmDate[4]=true;
		alarmDate[5]=false;
		alarmDate[6]=false;

	}	
	
	/**
	 * Returns null only if clone throws CloneNotSupportedException, which Object.clone does not do
	 * here since the class implements Cloneable.
	 */
	public ST_ALARMSTART getClone() {
		ST_ALARMSTART clone = null;
		try {
			clone = (ST_ALARMSTART) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}		
		return clone;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException{
		ST_ALARMSTART tempObject = (ST_ALARMSTART)super.clone();
		// Gives the copy its own day array; the shallow super.clone would otherwise share it, so
		// edits to one schedule would change the other.
		tempObject.alarmDate = this.alarmDate.clone();
		return tempObject;
	}	
}
