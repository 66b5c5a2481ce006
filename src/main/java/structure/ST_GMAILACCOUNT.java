/*
 * Holds an account name and an availability flag; the no-argument constructor leaves the name null
 * and the flag false.
 */
package structure;

public class ST_GMAILACCOUNT {
	public String	strGmailAccName;
	public boolean	bIsAvailable;
	
	public ST_GMAILACCOUNT() {
		strGmailAccName = null;
	}
	public ST_GMAILACCOUNT(boolean _isGmailAccSet, String _GmailAccName) {
		bIsAvailable = _isGmailAccSet;
		strGmailAccName = _GmailAccName;
	}
}
