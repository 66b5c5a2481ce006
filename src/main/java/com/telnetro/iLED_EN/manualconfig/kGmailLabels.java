package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Iterator;

import structure.ST_GLABELS;
import structure.ST_LISTITEM;

public class kGmailLabels extends Activity implements View.OnClickListener {
	protected static final int _DIVIDER = 0;
	protected static final int _LABELS  = _DIVIDER + 1;
	
	private	kBannerView			_adView			= null;
	private String				_paramGAccName	= null;
	
	private View				_view			=null;
	private	ListView			_listView		= null;
	private Button[]			_buttons		= null;
	
	protected void onDestroy() {
		if(_adView != null) { _adView.onDestroy(); }
		_view = null;
		_listView = null;
		_buttons = null;
		
		super.onDestroy();
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_view = View.inflate(this, R.layout.iled_listview_upperbutton, null);
		if(_view != null) {
			_view.setBackgroundColor(Color.BLACK);
			LinearLayout  bannerLayout = (LinearLayout )_view.findViewById(R.id.banner);
			if(bannerLayout != null) {
				_adView = new kBannerView(this, AdSize.SMART_BANNER);
				if(_adView != null) { bannerLayout.addView(_adView.getView()); }
			}
			
			kGmailLabelsAdapter adapter = null;
			_buttons = new Button[2];
			_buttons[0] = (Button)_view.findViewById(R.id.ok    );
			_buttons[1] = (Button)_view.findViewById(R.id.cancel);
			_buttons[0].setOnClickListener(this);
			_buttons[1].setOnClickListener(this);
			
			_listView = (ListView)_view.findViewById(R.id.listview);
			if(_listView != null) {
				_listView.setCacheColorHint(Color.TRANSPARENT);
				
				Intent intent = getIntent();
				if(intent != null) {
					_paramGAccName = intent.getExtras().get("ACCNAME").toString();
					if(_paramGAccName != null) {
						ArrayList<ST_GLABELS> labels = getLabels(_paramGAccName);
						adapter = new kGmailLabelsAdapter(this, getList(labels), labels);
						if(adapter != null) {
							_listView.setAdapter(adapter);
							_listView.setOnItemClickListener(adapter.getListener());
						}
					}
				}
			}
			setContentView(_view);
		}
	}
	
	private ArrayList<ST_LISTITEM>  getList(ArrayList<ST_GLABELS> tempList)  {
		ArrayList<ST_LISTITEM>     arListItem  = new ArrayList<ST_LISTITEM>();
		if(tempList != null) {
			for(int i=0; i<tempList.size(); i++) {
				String labelname = tempList.get(i)._labelName;
				int unread = tempList.get(i)._unread;
				
				arListItem.add(new ST_LISTITEM(_LABELS, labelname, String.valueOf(unread), 0));
			}
			return arListItem;
		} else {
			return arListItem;
		}
	}
	
	// Query the account's Gmail labels and merge in the saved selection
	private ArrayList<ST_GLABELS> getLabels(String accname) {
		ArrayList<ST_GLABELS> tempList = new ArrayList<ST_GLABELS>();
		Cursor cursor = getContentResolver().query(kGmailContract.Labels.getLabelsUri(accname), null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
            	int unreadColumn = cursor.getColumnIndex(kGmailContract.Labels.NUM_UNREAD_CONVERSATIONS);
                int nameColumn   = cursor.getColumnIndex(kGmailContract.Labels.NAME);
                do {
                	String name   = cursor.getString(nameColumn);
                    String unread = cursor.getString(unreadColumn);
                	tempList.add(new ST_GLABELS(accname, name, false, Integer.parseInt(unread)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        
        ArrayList<ST_GLABELS> list = kSetting.GetGmail();
		if(list != null) {
			for(int i=0; i<list.size(); i++) {
				String tempAccName  = list.get(i)._accName;
				String tempLabel    = list.get(i)._labelName;
				boolean tempIsSet   = list.get(i)._isSet;
				
				for(int j=0; j<tempList.size(); j++) {
					if(tempAccName.compareTo( tempList.get(j)._accName) == 0) {
						if(tempLabel.compareTo( tempList.get(j)._labelName) == 0) {
							tempList.get(j)._isSet = tempIsSet;
						}
					}
				}
			}
			return tempList;
		} else {
			return tempList;
		}
	}
	
	protected void onResume() {
		super.onResume(); 
		if(_adView != null) { _adView.onResume (); }
	}
	protected void onPause() {
		if(_adView != null) { _adView.onPause (); }
		super.onPause();
	}
	/*
	override click event
	
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.ok) {
			ArrayList<ST_GLABELS> list = kSetting.GetGmail(); 
			if(list != null) {
				Iterator<ST_GLABELS> it = list.iterator();
				while(it.hasNext()) {
					ST_GLABELS temp = it.next();
					if(temp._accName.equals(_paramGAccName)) {
						it.remove();
					}
				}
			}
			if(list == null) { list = new ArrayList<ST_GLABELS>(); }
			
			kGmailLabelsAdapter adapter = (kGmailLabelsAdapter)_listView.getAdapter();
			if(adapter != null) {
				ArrayList<ST_GLABELS> tempList = adapter.getLables();
				if(tempList != null) {
					for(int i=0; i<tempList.size(); i++) {
						if(tempList.get(i)._accName.equals(_paramGAccName)) {
							if(tempList.get(i)._isSet == true) {
								list.add(new ST_GLABELS(tempList.get(i)._accName, tempList.get(i)._labelName, tempList.get(i)._isSet, tempList.get(i)._unread));
							}
						}
					}
				}
			}
			
			kSetting.SetGmail(list);
			finish();
		}
		if(v.getId() == R.id.cancel) {
			finish();
		}
	}
}
