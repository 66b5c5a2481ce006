/*
 * Formats clock and duration text for display, and offers small Android helpers that find a
 * package's launcher activity, save a bitmap as PNG and read the window size. setClockFormat loads
 * localized weekday names into the nested CALENDAR holder and sets its 24-hour flag.
 * getCurrentTime later reads that shared static state, so setClockFormat should run before hour or
 * day fields are requested. The time-set helpers map between a second value and its position in a
 * caller's array, falling back to 0. All members are static and keep no per-instance state.
 */
package utility;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Environment;

import com.telnetro.iLED_EN.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

// utilities for iLED

public class iLED_UTILITIES {
    /**
     * Returns without effect on a null context. The weekday names must stay in Sunday-first order
     * because getCurrentTime indexes them by DAY_OF_WEEK minus one.
     */
    public static void setClockFormat(Context context, boolean b24HourFormat) {
        if (context == null) {
            return;
        }

        String[] strDay = {
                context.getString(R.string.sunday), context.getString(R.string.monday),
                context.getString(R.string.tuesday), context.getString(R.string.wednesday),
                context.getString(R.string.thursday), context.getString(R.string.friday),
                context.getString(R.string.saturday)
        };

        setDays(strDay);
        SetTimeFormat(b24HourFormat);
    }

    public static void setDays(String[] days) {
        CALENDAR.setDays(days);
    }

    public static void SetTimeFormat(boolean bIs24HourFormat) {
        CALENDAR.SetTimeFormat(bIs24HourFormat);
    }

    /**
     * Holds the static state read by getCurrentTime: the mode constants it switches on, the
     * weekday and AM/PM label arrays, and the 24-hour flag. The setters store the caller's array
     * reference, so later lookups read that same array.
     */
    public static class CALENDAR {
        public static final int _MONTH = 0;
        public static final int _DATE = 1;
        public static final int _DAY = 2;
        public static final int _HOUR = 3;
        public static final int _MINUTE = 4;
        public static final int _AMPM = 5;
        private static boolean _24HOUR = false;

        /**
         * Default labels, used until setDays replaces them; index 0 is Sunday.
         */
        static String[] _strDays = {
                "SUN", "MON", "TUE", "WED", "THUR", "FRI", "SAT"
        };

        /**
         * Indexed by Calendar.AM_PM, where 0 is AM and 1 is PM.
         */
        static String[] _strAMPM = {"AM", "PM"};

        public static void setDays(String[] strdays) {
            _strDays = strdays;
        }

        /**
         * There is no bounds check, so an index outside the array throws
         * ArrayIndexOutOfBoundsException.
         */
        public static String getDay(int index) {
            return _strDays[index];
        }

        public static void setAMPM(String[] strAMPM) {
            _strAMPM = strAMPM;
        }

        public static String getAMPM(int index) {
            return _strAMPM[index];
        }

        public static void SetTimeFormat(boolean bIs24HourFormat) {
            _24HOUR = bIs24HourFormat;
        }
    }

    /**
     * Linear search for the first slot equal to second. An empty array and a missing value both
     * give 0, the same result as a match in the first slot. For {5, 10, 30} and second 10 the
     * result is 1.
     */
    public static int GetTimeSetIndexFromSecond(int[] arrTimeSet, int second) {
        int sizeOfTimeSet = arrTimeSet.length;
        if (sizeOfTimeSet == 0) {
            return 0;
        }

        for (int i = 0; i < sizeOfTimeSet; i++) {
            if (arrTimeSet[i] == second) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Inverse of GetTimeSetIndexFromSecond: returns the entry at index, or 0 for an empty array or
     * an index at or past the end. A negative index is not caught and throws.
     */
    public static int GetTimeSetSecondFromIndex(int[] arrTimeSet, int index) {
        int sizeOfTimeSet = arrTimeSet.length;
        if (sizeOfTimeSet == 0) {
            return 0;
        }

        if (index < sizeOfTimeSet) {
            return arrTimeSet[index];
        }

        return 0;
    }

    /**
     * Zero maps to the nothing string. Any other value is the number followed by the seconds unit,
     * so 15 gives 15 plus that unit.
     */
    public static String getSecondFromSecond(Context context, int second) {
        if (second == 0) {
            return context.getString(R.string.nothing);
        }

        return (second + context.getString(R.string.second));
    }

    /**
     * Unlike getSecondFromSecond, zero returns null here, so callers must handle a null result.
     */
    public static String getMinuteFromSecond(Context context, int orginalSecond) {
        if (orginalSecond == 0) {
            return null;
        }

        int minute = orginalSecond / 60;
        int second = orginalSecond % 60;

        String strOut = null;

        // Drops whichever part is zero. For example, 45 gives only 45 seconds, 120 gives 2 plus
        // the minute unit, and 125 gives 2 minutes followed by 5 seconds.
        if (minute == 0) {
            strOut = "" + second + context.getString(R.string.second);
        } else if (second == 0) {
            strOut = "" + minute + context.getString(R.string.minute);
        } else {
            strOut = "" + minute + context.getString(R.string.minute) + second + context.getString(R.string.second);
        }

        return strOut;
    }

    /**
     * Has no zero special case, so 0 yields 0 hours and 0 minutes. An input of 135 gives 2 hours,
     * a space, then 15 minutes.
     */
    public static String getHourMinuteFromMinute(Context context, int minute) {
        String hour = "" + minute / 60;
        String min = "" + minute % 60;

        hour += context.getString(R.string.timecount_hour);
        min += context.getString(R.string.minute);
        return hour + " " + min;
    }

    /**
     * Builds the label, a space, then HH:MM. Hours 13 to 23 subtract 12 and take pm, so 15 and 7
     * give pm followed by 03:07. Hour 12 keeps 12 and takes pm, and hours below 12 keep their
     * value and take am.
     */
    public static String getTime(int hourOfDay, int minute, String am, String pm) {
        String strAMPM = am;
        String strHour = "" + hourOfDay;

        // convert to 12-hour format
        if (hourOfDay == 12) {
            strAMPM = pm;
            strHour = "" + hourOfDay;
        } else if (hourOfDay > 12) {
            strAMPM = pm;
            strHour = "" + (hourOfDay - 12);
        }

        // Pads a single digit to two, so hour 9 shows as 09.
        if (strHour.length() == 1) {
            strHour = "0" + strHour;
        }

        String strMinute = "" + minute;
        if (strMinute.length() == 1) {
            strMinute = "0" + minute;
        }
        return strAMPM + " " + strHour + ":" + strMinute;
    }

    /**
     * Returns one field of the current local time as text, chosen by a CALENDAR mode constant; an
     * unknown mode returns an empty string. Numeric fields are zero-padded to two digits.
     */
    public static String getCurrentTime(int mode) {
        Calendar calendar = Calendar.getInstance();
        String strTime = "";

        switch (mode) {
            case CALENDAR._MONTH: {
                // Calendar.MONTH is zero-based, so one is added: March is 2 and becomes 03.
                int month = calendar.get(Calendar.MONTH);
                strTime = "" + (month + 1);

                if (strTime.length() == 1) {
                    strTime = "0" + (month + 1);
                }
            }
            break;

            case CALENDAR._DATE: {
                int date = calendar.get(Calendar.DATE);
                strTime = "" + date;

                if (strTime.length() == 1) {
                    strTime = "0" + date;
                }
            }
            break;

            case CALENDAR._DAY: {
                // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting one gives 0
                // to 6, matching the Sunday-first day array.
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                strTime = CALENDAR.getDay(day);
            }
            break;

            case CALENDAR._HOUR: {
                int hour;
                // In 12-hour mode Calendar.HOUR gives 0 to 11, so noon and midnight read 00;
                // 24-hour mode gives 0 to 23.
                if (CALENDAR._24HOUR) {
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                } else {
                    hour = calendar.get(Calendar.HOUR);
                }

                strTime = "" + hour;

                if (strTime.length() == 1) {
                    strTime = "0" + hour;
                }
            }
            break;

            case CALENDAR._MINUTE: {
                int minute = calendar.get(Calendar.MINUTE);
                strTime = "" + minute;

                if (strTime.length() == 1) {
                    strTime = "0" + minute;
                }
            }
            break;

            case CALENDAR._AMPM: {
                // AM_PM is 0 or 1, which directly indexes the AM/PM labels.
                int index = calendar.get(Calendar.AM_PM);
                strTime = CALENDAR.getAMPM(index);
            }
            break;
        }

        return strTime;
    }

    /**
     * Asks the package manager for every launcher activity and returns the class name of the first
     * one whose package matches, or null if none does. Entries without activityInfo are skipped.
     */
    public static String getClassName(PackageManager _packagemanager, String strPackageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> _list = _packagemanager.queryIntentActivities(intent, 0);
        for (int i = 0; i < _list.size(); i++) {
            ResolveInfo _info = _list.get(i);
            if (_info.activityInfo == null) {
                continue;
            }

            if (_info.activityInfo.packageName.equals(strPackageName)) {
                return _info.activityInfo.name;
            }
        }

        return null;
    }

    /**
     * Writes the bitmap as PNG, which is lossless, so the quality of 100 has no effect. When
     * external storage is mounted the file goes under that storage's root; otherwise it goes to
     * the app's private files under the same name. Any exception is swallowed and leaves the
     * result false.
     */
    public static boolean SaveToSDCard(Context context, Bitmap bitmap, String filename, int mode) {
        boolean bCompressed = false;

        try {
            String dirName = "/";
            FileOutputStream os;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdCard = Environment.getExternalStorageDirectory();
                File dir = new File(sdCard.getAbsolutePath() + dirName);
                dir.mkdirs();
                File file = new File(dir, dirName + filename);
                os = new FileOutputStream(file);
            } else {
                os = context.openFileOutput(filename, Context.MODE_PRIVATE);
            }

            // The result is compress's own success flag; the stream is closed only when no
            // exception was thrown before this point.
            bCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
        } catch (Exception e) {

        }

        return bCompressed;
    }

    /**
     * Saves the bitmap as PNG in a private app directory named folderName, which getDir creates if
     * needed. Returns true once the stream closes, whatever compress reported, since that result
     * only goes to the log. A FileNotFoundException or a close error returns false.
     */
    public static boolean saveToInternalSorage(Context conext, Bitmap bitmap, String filename, String folderName) {
        ContextWrapper cw = new ContextWrapper(conext);
        File directory = cw.getDir(folderName, Context.MODE_PRIVATE);
        File tmpFile = new File(directory, filename);

        try {
            FileOutputStream fos = new FileOutputStream(tmpFile);

            boolean imageSaved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            if (imageSaved) {
                LogSystem.o("#image saved");
            } else {
                LogSystem.o("#image save failed");
            }

            try {
                fos.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the default display's width and height in pixels, or (0, 0) when activity is null.
     */
    public static Point GetWindowSize(Activity activity) {
        Point point = new Point();

        if (activity != null) {
            point.x = activity.getWindowManager().getDefaultDisplay().getWidth();
            point.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        }

        return point;
    }
}
