/*
 * Collects the icon, texts, view, button listeners and cancel flag that DIALOG.ShowDialog copies
 * into its builder.
 */
package utility;

import android.content.DialogInterface;
import android.view.View;

public class DIALOG_BUILDINFO {
	public int _icon;
	public boolean _cancelable;
	public String _strTitle;
	public String _strMessage;
	public String _strPositive;
	public String _strNegative;
	public String _strNeutral;
	public View _view;
	public DialogInterface.OnClickListener _pos_listener;
	public DialogInterface.OnClickListener _neu_listener;
	public DialogInterface.OnClickListener _neg_listener;
	/**
	 * Defaults: icon 0, cancelable, and null for every text, the view and all three listeners.
	 */
	public DIALOG_BUILDINFO() {
		_icon = 0;
		_cancelable = true;
		_strTitle = _strMessage = _strPositive = _strNegative = _strNeutral = null;
		_view = null;
		_pos_listener = _neu_listener = _neg_listener = null;
	}
}
