/*
 * Shows an alert dialog described by a DIALOG_BUILDINFO, keeping one static builder that is reused
 * while calls pass the same context and replaced when it changes.
 */
package utility;

import android.app.AlertDialog;
import android.content.Context;

public class DIALOG {
	
	private static Context _context = null;
	private static AlertDialog.Builder _builder = null;
	
	public DIALOG(){
	}
	
	public static void ShowDialog(Context context, DIALOG_BUILDINFO _buildInfo)
	{
		// Compares by reference, so a different context instance always gets a new builder.
		if(_context != context) {
			_context = context;
			_builder = new AlertDialog.Builder(_context);
		}
		// Covers a first call with a null context, where the reference check above creates no
		// builder.
		if(_builder == null)
			_builder = new AlertDialog.Builder(_context);
	
		// Every field is set on each call, so nothing from an earlier dialog carries over.
		_builder.setIcon(_buildInfo._icon);
		_builder.setTitle(_buildInfo._strTitle);
		_builder.setMessage(_buildInfo._strMessage);
		_builder.setView(_buildInfo._view);
		_builder.setPositiveButton(_buildInfo._strPositive, _buildInfo._pos_listener);
		_builder.setNeutralButton(_buildInfo._strNeutral, _buildInfo._neu_listener);
		_builder.setNegativeButton(_buildInfo._strNegative, _buildInfo._neg_listener);
		_builder.setCancelable(_buildInfo._cancelable);

		_builder.show();
	}
}
