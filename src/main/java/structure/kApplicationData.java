/*
 * Holds an entry made of a package name, a label name, a drawable, a checked flag and a view, each
 * read and written through a plain getter and setter pair.
 */
package structure;

import android.graphics.drawable.Drawable;
import android.view.View;

public class kApplicationData {
	
	private boolean _bChecked;
	private View _view;
	private Drawable _drawable;
	private String _packagename;
	private String _labelname;

	/**
	 * Names start empty rather than null, so getters return non-null strings until a setter stores
	 * null.
	 */
	public kApplicationData() {
		_bChecked = false;
		_view = null;
		_drawable = null;
		_packagename = _labelname = "";
	}
	
	public void setChecked(boolean bChecked) {
		_bChecked = bChecked;
	}
	public boolean isChecked() {
		return _bChecked;
	}
	public void setView(View view) {
		_view = view;
	}
	public View getView() {
		return _view;
	}
	public void setDrawable(Drawable drawable) {
		_drawable = drawable;
	}
	public Drawable getDrawable() {
		return _drawable; 
	}
	public void setPackagename(String packageName) {
		_packagename = packageName;
	}
	public String getPackagename() {
		return _packagename;
	}
	public void setLabelname(String labelName) {
		_labelname = labelName;
	}
	public String getLabelname() {
		return _labelname;
	}
}
