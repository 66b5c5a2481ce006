/*
 * Holds the row widgets of a list item so they can be kept together instead of looked up again.
 */
package structure;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ST_VIEWHOLDER {

	public LinearLayout	linear;
	public CheckBox		check;
	public TextView		title;
	public TextView		desc;
	public ImageView	icon;
	
	/**
	 * desc is not assigned here but starts null as a field default, like the others.
	 */
	public ST_VIEWHOLDER()
	{
		linear = null;
		check = null;
		title = null;
		icon = null;
	}
}
