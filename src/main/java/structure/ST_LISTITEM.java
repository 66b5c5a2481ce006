/*
 * Describes one row of a list: a type number, main and description text, enabled and on flags, an
 * optional view, and an icon given as a resource number, a path or a bitmap. Each constructor
 * first resets every field to the same defaults and then overwrites the ones it takes.
 */
package structure;

import android.graphics.Bitmap;
import android.view.View;

public class ST_LISTITEM 
{
	public int				_listType;
	public int				_icon;
	public boolean			_isOn;
	public boolean			_isEnable;
	public String			_mainText;
	public String			_description;
	public View				_view;
	public String			_iconPath;
	public Bitmap			_bitmapIcon;

	/**
	 * The only constructor that leaves the item disabled; its description stays empty.
	 */
	public ST_LISTITEM(int listtype, String text)
	{
		_listType		= 0;
		_icon			= 0;
		_isOn			= false;
		_isEnable		= true;
		_mainText		= "";
		_description	= "";
		_view			= null;
		_iconPath		= "";
		_bitmapIcon		= null;
		_listType		= listtype;
		_mainText		= text;
		_isEnable		= false;
	}
	public ST_LISTITEM(int listtype, String mainText, String description)
	{
		_listType		= 0;
		_icon			= 0;
		_isOn			= false;
		_isEnable		= true;
		_mainText		= "";
		_description	= "";
		_view			= null;
		_iconPath		= "";
		_bitmapIcon		= null;
		_listType		= listtype;
		_mainText		= mainText;
		_description	= description;
		_isEnable		= true;
	}
	public ST_LISTITEM(int listtype, String mainText, String description, int resource)
	{
		_listType		= 0;
		_icon			= 0;
		_isOn			= false;
		_isEnable		= true;
		_mainText		= "";
		_description	= "";
		_view			= null;
		_iconPath		= "";
		_bitmapIcon		= null;
		_listType		= listtype;
		_mainText		= mainText;
		_description	= description;
		_icon			= resource;
		_isEnable		= true;
	}
	/**
	 * Keeps both the resource number and the icon path; nothing here chooses between them.
	 */
	public ST_LISTITEM(int listtype, String mainText, String description, int resource, String iconpath)
	{
		_listType		= 0;
		_icon			= 0;
		_isOn			= false;
		_isEnable		= true;
		_mainText		= "";
		_description	= "";
		_view			= null;
		_iconPath		= "";
		_bitmapIcon		= null;
		_listType		= listtype;
		_mainText		= mainText;
		_description	= description;
		_icon			= resource;
		_isEnable		= true;
		_iconPath		= iconpath;
	}
	/**
	 * Leaves the resource number at 0 and the path empty, so the bitmap is the only icon set.
	 */
	public ST_LISTITEM(int listtype, String mainText, String description, Bitmap bitmapIcon)
	{
		_listType		= 0;
		_icon			= 0;
		_isOn			= false;
		_isEnable		= true;
		_mainText		= "";
		_description	= "";
		_view			= null;
		_iconPath		= "";
		_bitmapIcon		= null;
		_listType		= listtype;
		_mainText		= mainText;
		_description	= description;
		_isEnable		= true;
		_bitmapIcon		= bitmapIcon;
	}
}
