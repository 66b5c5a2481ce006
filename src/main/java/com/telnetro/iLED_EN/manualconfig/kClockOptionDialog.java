/*
 * Shows a single-choice dialog for when the clock appears and stores the choice as option bits in
 * kSetting. The labels are loaded once, in init, in the same order as the index-to-flags switch in
 * onClick and the decoding in showClockOption, so all three must change together. After a choice
 * the dialog closes and the owning adapter redraws its list, so the plugged-in row shows the new
 * status.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.setting.kSetting;

public class kClockOptionDialog
{
	private String[] 				_strTimes 	= null;
	private Context 				_context	= null;
	private BaseAdapter 			_adapter 	= null;
	private AlertDialog.Builder 	_builder 	= null;
	
	public kClockOptionDialog( Context context, BaseAdapter adapter )
	{
		init ( context, adapter );
	}

	public void terminate()
	{
		_strTimes	= null;
		_context	= null;
		_adapter	= null;
		_builder	= null;
	}

	private void init( Context context, BaseAdapter adapter )
	{
		_context 	= context;
		_adapter 	= adapter;

		_strTimes = new String[4];
		_strTimes[0] = _context.getString( R.string.option_clock_notice_charge );
		_strTimes[1] = _context.getString( R.string.option_clock_notice );
		_strTimes[2] = _context.getString( R.string.option_clock_charge );
		_strTimes[3] = _context.getString( R.string.option_clock_always );
	}
	
	/**
	 * Preselects the choice that matches the stored bits, testing them in the same order as the
	 * adapter's label. If none of the tested flags is set, id stays 0 and the first choice is
	 * marked.
	 */
	public void showClockOption()
	{
		int id = 0;
		int option = kSetting.GetClockOption();
		if ( ( option & ( kClockConfig._OPTION_NOTICE | kClockConfig._OPTION_CHARGING ) )
			== ( kClockConfig._OPTION_NOTICE | kClockConfig._OPTION_CHARGING ) )
		{
			id = 0;
		}
		else if ( ( option & kClockConfig._OPTION_NOTICE ) == kClockConfig._OPTION_NOTICE )
		{
			id = 1;
		}
		else if ( ( option & kClockConfig._OPTION_CHARGING ) == kClockConfig._OPTION_CHARGING )
		{
			id = 2;
		}
		else if ( ( option & kClockConfig._OPTION_ALWAYS ) == kClockConfig._OPTION_ALWAYS )
		{
			id = 3;
		}
		
		if ( _builder == null )
		{
			// The builder is made once and reused; each call sets the title, items and button
			// again before show creates a new dialog.
			_builder = new AlertDialog.Builder( _context );
		}
 
		_builder.setTitle(_context.getString(R.string.dialog_title_clock_info));
		_builder.setSingleChoiceItems( _strTimes, id, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int index)
			{
				switch ( index )
				{
				case 0: kSetting.SetClockOption( kClockConfig._OPTION_NOTICE | kClockConfig._OPTION_CHARGING ); break;
				case 1: kSetting.SetClockOption( kClockConfig._OPTION_NOTICE ); break;
				case 2: kSetting.SetClockOption( kClockConfig._OPTION_CHARGING ); break;
				case 3: kSetting.SetClockOption( kClockConfig._OPTION_ALWAYS ); break;
				}
	
				// The choice is already stored at this point, so cancel only dismisses the dialog
				// before the redraw.
				dialog.cancel();
				
				if ( _adapter != null )
				{
					_adapter.notifyDataSetChanged();
				}
			}
		});
		// The listener is null, so this button only closes the dialog; choosing an item is what
		// saves a setting.
		_builder.setPositiveButton(_context.getString(R.string.cancel), null );
		_builder.setCancelable( true );
		_builder.show();
	}
}
