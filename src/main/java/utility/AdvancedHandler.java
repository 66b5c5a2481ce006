/*
 * Extends Handler with a way to drop queued messages whose codes run from zero up to the highest
 * code ever asked about.
 */
package utility;

import android.os.Handler;

public class AdvancedHandler extends Handler {

	protected int _messageMaxCount = 1;
	public void removeAllMessages() {
		for(int i=0;i<_messageMaxCount;i++) {
			if(hasMessages(i))
				removeMessages(i);
		}
	}
	protected boolean hasAnyMessage(int index) {

		if(_messageMaxCount < index+1)
			_messageMaxCount = index+1;
		return hasMessages(index);
	}
}
