/*
 * Sends log text to logcat and can append it to a file in app storage and to one on external
 * storage, the destinations being bits in _dir. start saves the context and probes external
 * storage; file writes, toasts and ViewLog all need that context, so it must run first. end
 * deletes both files, then logs end markers.
 */
package utility;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

public class LogSystem {
	public static final String			_PATH = "/iLED/";
	private static final String			_file = "iled.txt";
	/**
	 * o writes files only while this is true; it starts false and no code in the class assigns it,
	 * so o stops after the logcat line.
	 */
	private static boolean				_bIsLogWritable = false;
	
	/**
	 * Bit flags combined into _dir: one for the app's internal file, one for the external-storage
	 * copy.
	 */
	private static final int DIR_SELF	= 0x00000001;
	private static final int LOG_SDCARD	= 0x00000002;
	
	private static boolean				_haveSD = false;
	private static String				_sdPath = "";	
	private static int					_dir = 0;

	private static Context				_context = null;
	private static Toast				_toast = null;

	
	public static void start(Context context)
	{
		prepareLogsystem(context);
	}
	
	public static void end()
	{
		endLOGsystem();
	}
	
	private static void prepareLogsystem(Context context)
	{
		_context = context;
		_dir = DIR_SELF | LOG_SDCARD; // file & sdcard
		
		// External storage counts only when its state is exactly mounted; otherwise _sdPath keeps
		// its earlier value.
		_haveSD = Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED );
		
		if(_haveSD)
			_sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();

		if(_sdPath == null)
			_haveSD = false;
		
		o("start time: " + System.currentTimeMillis());
		o("----------------------------------------");
	}
	
	/**
	 * Reads the internal log one character at a time into a dialog; a missing file shows a
	 * fallback line instead, and _context must already be set by start.
	 */
	public static void ViewLog() {
		String path = _context.getFileStreamPath(_file).toString();

		BufferedReader reader = null;
		StringBuilder str = new StringBuilder();
		try {
		    reader = new BufferedReader(new FileReader(path));
		    
		    if ( reader != null ) {
		        while (true) {
		        	int c = reader.read();
		        	if(c  == -1) break;
		            str.append((char)c);
		        }
		    }
		}
		catch ( Exception e ) {
		    str.append("there's no log file...");
		}
		finally {
		    try {
		        if ( reader != null )
		        	reader.close();
		    }
		    catch ( Exception e ) {
		    }
		}
		
		AlertDialog.Builder bd = new AlertDialog.Builder(_context);
		bd.setMessage(str);
		bd.setTitle("Log");
		bd.setPositiveButton("ok", null);
		bd.show();		
	}
	
	/**
	 * Reuses one Toast, so a quick second call replaces the first message rather than queuing
	 * another.
	 */
	public static void toast(String strMessage)
	{
		if(_context != null)
		{
			if(_toast == null)
				_toast = Toast.makeText(_context, strMessage, Toast.LENGTH_SHORT);
			else
				_toast.setText(strMessage);
			_toast.show();
		}
	}
	/**
	 * Makes a fresh Toast on every call, so messages queue instead of replacing one another.
	 */
	public static void newToast(String strMessage)
	{
		if(_context != null)
		{

			Toast t = Toast.makeText(_context, strMessage, Toast.LENGTH_SHORT);
			if(t!=null)
				t.show();
		}
	}
	public static void newToast(int id)
	{
		if(_context != null)
		{

			Toast t = Toast.makeText(_context, _context.getString(id), Toast.LENGTH_SHORT);
			if(t!=null)
				t.show();
		}
	}
	public static void newLongToast(String strMessage)
	{
		if(_context != null)
		{
			Toast t = Toast.makeText(_context, strMessage, Toast.LENGTH_LONG);
			if(t!=null)
				t.show();
		}
	}
	
	/**
	 * A null context returns before the external file is touched; the end markers are logged after
	 * both deletions.
	 */
	private static void endLOGsystem()
	{
		if( (_dir & DIR_SELF) != 0)
		{
			if(_context == null)
				return;
			if(_file != null)
				_context.deleteFile(_file);
		}
		if( (_dir & LOG_SDCARD) != 0 && _haveSD)
		{
			String path = _sdPath + _PATH + _file;
			File file = new File(path);
			if(file.exists())
			{
				file.delete();
			}
		}		
		o("----------------------------------------");
		o("end time" + System.currentTimeMillis());
	}
	
	/**
	 * Always logs to logcat under tag iLED; the file steps below also need the write flag and a
	 * context.
	 */
	public static void o(String text)
	{

		Log.e("iLED", text);
		if(_bIsLogWritable == false)
			return;
			
		if(_context == null)
			return;

			
		if( (_dir & DIR_SELF) != 0)
		{ // phone self
			FileOutputStream fout = null;
			try
			{
				// MODE_APPEND adds to the existing file instead of truncating it.
				fout = _context.openFileOutput(_file, Context.MODE_APPEND);
				if(fout != null)
				{
					fout.write(text.getBytes());
					fout.write("\n".getBytes());	
				}
				
			}catch(Exception e)
			{
				toast("Fail to write LOG texts...");
			}finally
			{
				try
				{
					if(fout != null)
						fout.close();

				}catch(Exception e)
				{
					
				}
			}

		}// end of if( (_dir & DIR_SELF) != 0)
		
		// Re-probes external storage on each call while it is missing, showing a toast every time
		// it is still unmounted.
		if(_haveSD == false)
		{
			_haveSD = Environment.getExternalStorageState().equals( Environment.MEDIA_MOUNTED );
			
			if(_haveSD)
				_sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			else
				LogSystem.newToast("Sorry, there is no SD card found...");
			if(_sdPath == null)
				_haveSD = false;
		}
		
		
		if ((LOG_SDCARD & _dir) != 0 && _haveSD)
		{ // sdcard
			FileOutputStream fout = null;
			String path = _sdPath + _PATH;
			File fdir = new File(path);
			
			// make directory
			if(fdir.exists() == false)	fdir.mkdir();
			try
			{
				File file = new File(fdir, _file);
				fout = new FileOutputStream(file, true);	
				if(fout != null)
				{
					fout.write(text.getBytes());
					fout.write("\n".getBytes());
				}
				
			}catch(Exception e)
			{
				toast("Fail to write LOG texts...");
			}finally
			{
				try
				{
					if(fout != null)
						fout.close();
				}catch(Exception e)
				{
					
				}
			}			
		}// end of if(LOG_SDCARD & _dir)
		
	}
	
}
