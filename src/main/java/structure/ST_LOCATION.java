/*
 * Holds an enabled flag and a rectangle that starts as an empty rect at the origin.
 */
package structure;

import android.graphics.Rect;

public class ST_LOCATION {

	public boolean 		_IsEnalbed;
	public Rect 		_rect;
	public ST_LOCATION() {
		_rect = new Rect(0,0,0,0);
		_IsEnalbed = false;
	}
}
