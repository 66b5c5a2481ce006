/*
 * Lets the user pick an installed launcher app, whose package name is saved as the missed-call
 * icon link, or clear that link. onCreate shows a spinner that cannot be cancelled and starts a
 * daemon LoadApps thread. That thread builds _appList through LoadApplications and then posts
 * message 0 to _handler. On the main thread the handler binds an AppsAdapter over _appList,
 * dismisses the spinner and interrupts the loader. Tapping a row stores that app's package name
 * through kSetting and finishes, while the clear button stores null and finishes; _appList is
 * written on the loader thread and read only after that message arrives.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import structure.ST_VIEWHOLDER;
import structure.kApplicationData;

import utility.AdvancedHandler;
import utility.LogSystem;

/**
 * Keeps the banner, list, loader thread and handler as fields so the lifecycle methods below can
 * reach them; the banner follows the activity's resume, pause and destroy.
 */
public class kMissedCallIconLink extends Activity
{
	// ------------------------------------------------------------------------
	// AD VIEW
	// ------------------------------------------------------------------------
	private kBannerView		_adView			= null;
	
	// ------------------------------------------------------------------------
	// LIST VIEW
	// ------------------------------------------------------------------------
	private ListView			_listview		= null;
	/**
	 * Created only inside handleMessage once loading is done, so it stays null while the spinner
	 * is showing.
	 */
	private AppsAdapter		_adapter			= null;
	/**
	 * Filled on the loader thread in label order; list row positions index it directly.
	 */
	private ArrayList<kApplicationData>	_appList	= null;

	// ------------------------------------------------------------------------
	// PACKAGE MANAGER FOR GETTING APPLICATION LIST
	// ------------------------------------------------------------------------
	private PackageManager		_packagemanager		= null;

	// ------------------------------------------------------------------------
	// WAIT DIALOG
	// ------------------------------------------------------------------------
	private ProgressDialog _progress					= null;
	
	// ------------------------------------------------------------------------
	// LOAD APPLICATION INFO THREAD
	// ------------------------------------------------------------------------
	private LoadApps _loadapps							= null;
	/**
	 * Built in onCreate on the main thread, so handleMessage runs there too and may touch the
	 * ListView.
	 */
	private AdvancedHandler _handler					= null;
	
	// ------------------------------------------------------------------------
	// ListView Item Click Listener
	// ------------------------------------------------------------------------	
	public OnItemClickListener _listview_listener		= new OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// position matches an _appList index because getCount and getView both read this same
			// list in the same order.
			kApplicationData kad			= _appList.get(position);
			if( kad != null )
			{
				String _strLabelName	= kad.getLabelname();
				String _strPackageName	= kad.getPackagename();
				
				// Only a non-null package name is saved; otherwise the tap does nothing and the
				// screen stays open.
				if( _strPackageName != null )
				{
					kSetting.SetIconLinkMissedCall(_strPackageName);
					
					// Shows the label in quotes followed by the localized isselected text.
					LogSystem.toast("'" + _strLabelName + "' " + getString(R.string.isselected));
					
					// CLOSE THIS ACTIVITY
					finish();
				}
			}
		}
	};
	
	// ------------------------------------------------------------------------
	// CLEAR ALL BUTTON
	// ------------------------------------------------------------------------
	OnClickListener _button_listener = new OnClickListener()
	{
        // Stores null as the link and closes without a toast, unlike a row pick.
        public void onClick(View v)
        {
        	// CLEAR LINK
    		kSetting.SetIconLinkMissedCall(null);
    		
    		// CLOSE THIS ACTIVITY
			finish();
        }
    };
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // BUILD PROGRESS SYSTEM
		_handler = new AdvancedHandler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// A message that arrives after onDestroy finds no dialog and is dropped.
				if( _progress != null && hasAnyMessage(msg.what) == false )
				{
					// The content view is already set here: onCreate runs to its end on this same
					// thread before the posted message can be handled.
					_listview		= (ListView)findViewById(R.id.autolink_listview);
					_adapter		= new AppsAdapter(kMissedCallIconLink.this);
					
					// SET ADAPTER TO LISTVIEW
					_listview.setCacheColorHint(Color.TRANSPARENT);
					_listview.setAdapter(_adapter);
			        _listview.setOnItemClickListener(_listview_listener);
					
			        // DISMISS PROGRESS BAR
					_progress.dismiss();
			        
					// REMOVE LOADING APPLICATION THREAD
					if( _loadapps != null )
					{
						// The field is cleared before interrupting so later code sees no loader;
						// run has already sent its message, so the thread has no work left.
						LoadApps la = _loadapps;
						_loadapps = null;
						la.interrupt();
					}
					
					LogSystem.o("# finish loading apps");
				}
			}
		};
		
        // The spinner is shown before the loader starts and is dismissed only by the handler or by
        // onDestroy.
        _progress	= new ProgressDialog(this);
        _progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        _progress.setView(null);
        _progress.setMessage("loading...");
        // Not cancelable, so the back key cannot close the spinner while _appList is still being
        // built.
        _progress.setCancelable(false);
        _progress.show();  
        
		LogSystem.o("# start loading apps");
		
		// CREATE APPLICATION LOADER CLASS
		_loadapps = new LoadApps(_handler);
		// As a daemon thread the loader does not keep the VM from exiting.
		_loadapps.setDaemon(true);
		// Loading starts before setContentView, but its result still waits until onCreate returns,
		// since the handler runs on this thread.
		_loadapps.start();
		
		// GET ROOT LAYOUT
		LinearLayout ll		= (LinearLayout)View.inflate(this, R.layout.autolink_listview, null);
		ll.setBackgroundColor(Color.BLACK);
		ll.setFocusable(true);
		ll.setFocusableInTouchMode(true);
		setContentView(ll);
		
		// SET ADMOB VIEW
		LinearLayout _bannerContainer	= (LinearLayout)ll.findViewById(R.id.banner);
		// The banner is added only when the inflated layout has a view with the banner id.
		if( _bannerContainer != null )
		{
			_adView	= new kBannerView(this, AdSize.SMART_BANNER);
			if( _adView != null )
			{
				_bannerContainer.addView(_adView.getView());
			}
		}
		
        // CLEAR BUTTON INITIALIZE
		Button _btn_clearall	= (Button)findViewById(R.id.autolink_listview_cancel);
		_btn_clearall.setOnClickListener(_button_listener);
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	if( _adView != null )
    	{
    		_adView.onResume();
    	}
    }
    
    @Override
    protected void onPause()
    {
    	if( _adView != null )
    	{
    		_adView.onPause();
    	}
    	
    	// The banner is paused before the activity's own pause, the mirror of onResume, which
    	// resumes it after super.onResume.
    	super.onPause();
    }
    
    @Override
	protected void onDestroy()
	{
    	if( _adView != null )
		{
			_adView.onDestroy();
		}
		
		_progress.dismiss();
		_progress				= null;
		_loadapps				= null;
		
		_handler.removeAllMessages();
		_handler				= null;
		
		super.onDestroy();
	}
	
	/**
	 * Runs on the loader thread: queries each activity that answers ACTION_MAIN with
	 * CATEGORY_LAUNCHER, sorts them by label and keeps all but one package. An app with several
	 * launcher activities yields several rows with the same package name.
	 */
	private void LoadApplications()
	{
		// GET APPLICATION LIST
		List<ResolveInfo> _list_resolves;
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
		// Kept in a field because the comparator below and the loop both load labels and icons
		// through it.
		_packagemanager = getPackageManager();
		_list_resolves = _packagemanager.queryIntentActivities(mainIntent, 0);
		
		// SORT APPS LIST
		Collections.sort(	_list_resolves, 
							new Comparator<ResolveInfo>()
							{
								public int compare(	ResolveInfo lhs, 
													ResolveInfo rhs) 
								{
									// loadLabel runs on every comparison, so a label can be loaded
									// many times during the sort; toString turns the CharSequence
									// into a String for compareTo.
									String a = lhs.loadLabel(_packagemanager).toString();
									String b = rhs.loadLabel(_packagemanager).toString();
									
									// Case-sensitive order, so uppercase labels sort before
									// lowercase; an empty label sorts first.
									return a.compareTo(b); 
								}
							});

		_appList = new ArrayList<kApplicationData>();
		for(int i=0;i<_list_resolves.size();i++)
		{
			String packagename	= _list_resolves.get(i).activityInfo.packageName;

			// Entries whose package name equals this literal exactly are skipped before their
			// label and icon are loaded.
			if( packagename.equals("com.kustech.iLED") == false )
			{
				String labelname	= _list_resolves.get(i).loadLabel(_packagemanager).toString();
				Drawable icon		= _list_resolves.get(i).loadIcon(_packagemanager);
				
				kApplicationData _kad	= new kApplicationData();
				_kad.setPackagename(packagename);
				_kad.setLabelname(labelname);
				_kad.setDrawable(icon);
				_kad.setChecked(false);
				
				_appList.add(_kad);
			}
		}
	}
  
    // Item Adapter
    public class AppsAdapter extends BaseAdapter
    {
    	Context _context			= null;
    	LayoutInflater _inflater	= null;
    	
    	public AppsAdapter(Context context) 
		{
    		_inflater		= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		_context		= context;
    	}

		/**
		 * The ListView's recycled convertView is ignored; each kApplicationData caches its own row
		 * view, so a row is inflated once per app and reused only for that app.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return CreateListView(position, parent);
		}
		
		private View CreateListView(int position, ViewGroup parent)
		{
			// GET APPAPPLICATIONDATA
			kApplicationData kad		= _appList.get(position);

			// GET CONVERT VIEW
			View convertView	= kad.getView();

			// CREATE NEW CONVERTVIEW
			if( convertView == null )
			{
				// INFLATE LAYOUT FROM XML LAYOUT FILE
				convertView	= _inflater.inflate(R.layout.autolink_listview_item, parent, false);

				// BUILD NEW HOLDER
				ST_VIEWHOLDER vh = new ST_VIEWHOLDER();
				// ST_VIEWHOLDER groups the row's image and text views and is stored as the row's
				// tag.
				vh.icon = (ImageView)(convertView.findViewById(R.id.autolink_listview_item_image));
				vh.title = (TextView)(convertView.findViewById(R.id.autolink_listview_item_text));

				// VIEW HOLDER
				vh.icon.setImageDrawable(_appList.get(position).getDrawable());
				// Icon and label are set only on first inflation, which is enough since a cached
				// row always shows the same app.
				vh.title.setText(_appList.get(position).getLabelname());

				// SET VIEW HOLDER TO CONVERT VIEW
				convertView.setTag(vh);

				// CACHE CONVERT VIEW IN APPLICATION DATA
				kad.setView(convertView);
			}
			
			return convertView;    		
		}
		
		public final int getCount()
		{
			return _appList.size();
		}
    	
    	public final Object getItem(int position)
    	{
    		// Returns the position itself, boxed, not the kApplicationData; the click listener
    		// reads _appList instead.
    		return position;
    	}
    	
    	public final long getItemId(int position)
    	{
    		return position;
    	}    	
    }  
    
    /**
     * Worker thread that builds _appList and then signals the handler with an empty message whose
     * what is 0.
     */
    class LoadApps extends Thread
	{
    	private Handler _hLoadApps = null;
    	
    	public LoadApps(Handler handler)
    	{
    		_hLoadApps		= handler;
    	}
    	
		public void run()
		{
			LoadApplications();
			
			// A null handler only skips the signal; the list is still built.
			if( _hLoadApps != null )
			{
				_hLoadApps.sendEmptyMessage(0);
			}
		}
		
		public void interrupt()
		{
			super.interrupt();
		}
	}
}
