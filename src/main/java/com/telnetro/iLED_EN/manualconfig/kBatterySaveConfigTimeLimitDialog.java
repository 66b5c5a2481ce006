/*
 * Offers the battery-save time limit as a single-choice list of preset durations plus a
 * direct-entry option. The chosen number of seconds is stored through kSetting, and the owning
 * adapter is asked to redraw so the time-limit row and its exception row update. The label and
 * seconds tables are built once in the constructor and kept index for index, so the dialog's
 * selected row maps straight to a stored value.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kSetting;

import utility.iLED_UTILITIES;

public class kBatterySaveConfigTimeLimitDialog {
	
	/**
	 * Parallel tables: entry i's label in _strTimeSet goes with its seconds in _nTimeSet, so index
	 * 5 is one minute and 60. Keep both the same length and order when adding a preset.
	 */
	private String _strTimeSet[] 							= null;
	private int _nTimeSet[]									= null;
	private Context _context								= null;
	private kBatterySaveConfigAdapter _kBatterySaveAdapter	= null;
	
	public kBatterySaveConfigTimeLimitDialog(Context context, kBatterySaveConfigAdapter kBatterySaveAdapter){
		_context			= context;
		_kBatterySaveAdapter 	= kBatterySaveAdapter;
		Init();
	}
	
	private void Init(){
		_strTimeSet = new String[10];
		_strTimeSet[0] = _context.getString(R.string.keepon);
		_strTimeSet[1] = _context.getString(R.string.directinput);
		_strTimeSet[2] = String.valueOf(15) + _context.getString(R.string.second);
		_strTimeSet[3] = String.valueOf(30) + _context.getString(R.string.second);
		_strTimeSet[4] = String.valueOf(45) + _context.getString(R.string.second);
		_strTimeSet[5] = String.valueOf(1) + _context.getString(R.string.minute);
		_strTimeSet[6] = String.valueOf(2) + _context.getString(R.string.minute);
		_strTimeSet[7] = String.valueOf(3) + _context.getString(R.string.minute);
		_strTimeSet[8] = String.valueOf(5) + _context.getString(R.string.minute);
		_strTimeSet[9] = String.valueOf(10) + _context.getString(R.string.minute);
		_nTimeSet = new int[10];
		// Indexes 0 and 1 both hold 0 seconds. Index 0 means keep on, while index 1 is never
		// stored, because choosing it opens direct input instead.
		_nTimeSet[0] = 0;
		_nTimeSet[1] = 0;
		_nTimeSet[2] = 15;
		_nTimeSet[3] = 30;
		_nTimeSet[4] = 45;
		_nTimeSet[5] = 60;
		_nTimeSet[6] = 120;
		_nTimeSet[7] = 180;
		_nTimeSet[8] = 300;
		_nTimeSet[9] = 600;
	}
	
	public void ShowTimeLimitDialog() {
		int second  = kSetting.GetBatterySaveMoeTimeLimitSecond();
		// The stored seconds decide which row starts checked.
		int nwhich 	= iLED_UTILITIES.GetTimeSetIndexFromSecond(_nTimeSet, second);
		AlertDialog.Builder bl = new AlertDialog.Builder(_context);
		bl.setTitle(_context.getString(R.string.title_timelimit));
		bl.setSingleChoiceItems(_strTimeSet, nwhich, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				// Row 1 opens the minute-entry dialog. Any other row stores the seconds looked up
				// for its index in the table, where row 7 holds 180. The choice list closes either
				// way.
				if(which == 1)
					DirectInputTimeLimit();
				else{
					int second = iLED_UTILITIES.GetTimeSetSecondFromIndex(_nTimeSet, which);
					kSetting.SetBatterySaveMoeTimeLimitSecond(second);
					if(_kBatterySaveAdapter != null)
						_kBatterySaveAdapter.notifyDataSetChanged();
				}
				dialog.cancel();
			}
		});
		// The positive button is labelled cancel and has no listener, so it only closes the list.
		bl.setPositiveButton(_context.getString(R.string.cancel), null);
		bl.setCancelable(true);
		bl.show();
	}	
	
	private void DirectInputTimeLimit(){
		LinearLayout _linear 	= (LinearLayout)View.inflate(_context, R.layout.dialog_timelimit, null);
		final EditText _edit 	= (EditText)_linear.findViewById(R.id.dialog_timelimit_edit);
		// Asks for a number keyboard, and the entered value is read as minutes when OK is pressed.
		_edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		AlertDialog.Builder bl = new AlertDialog.Builder(_context);
		bl.setTitle(_context.getString(R.string.title_timelimit));
		bl.setMessage(null);
		bl.setView(_linear);
		bl.setPositiveButton(_context.getString(R.string.ok), new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				String strNum = _edit.getText().toString();
				// Empty input, or one too large to count in seconds, changes nothing. Input is in
				// minutes: "5" stores 300 seconds, and "0" stores 180.
				if(strNum.length() != 0){
					int second = 180;
					try{
						int minute =  Integer.parseInt(strNum);
						if(minute != 0)
							second = Math.multiplyExact(minute, 60);
					}catch(NumberFormatException | ArithmeticException e){
						return;
					}
					
					kSetting.SetBatterySaveMoeTimeLimitSecond(second);
					if(_kBatterySaveAdapter != null)
						_kBatterySaveAdapter.notifyDataSetChanged();
				}
			}
		});
		bl.setNeutralButton(null,null);
		bl.setNegativeButton(_context.getString(R.string.cancel), null);
		bl.setCancelable(true);
		bl.show();
	}
}
