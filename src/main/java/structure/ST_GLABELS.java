/*
 * Pairs an account name with a label name, an unread count and a set flag; the no-argument
 * constructor leaves names null and the count zero.
 */
package structure;

public class ST_GLABELS {
	public String _accName;
	public String _labelName;
	public int _unread;
	public boolean _isSet;
	
	public ST_GLABELS() {
		_accName = _labelName = null;
		_isSet = false;
		_unread = 0;
	}
	public ST_GLABELS(String accname, String labelname, boolean isSet, int unread) {

		_accName = accname;
		_labelName = labelname;
		_isSet = isSet;
		_unread = unread;
	}
}
