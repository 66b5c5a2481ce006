/*
 * onCreate creates the handler, shows a non-cancelable spinner and starts a daemon LoadApps
 * thread. LoadApplications fills _appList with launcher activities sorted by label, minus one
 * fixed package; the thread then sends an empty message to _handler. handleMessage attaches the
 * AppsAdapter and the item listener, dismisses the spinner and interrupts the loader. onDestroy
 * nulls _progress, _loadapps and _handler, and handleMessage checks _progress to ignore a message
 * that arrives after that.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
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
 * Screen for picking a single launcher app as the text-message icon link. A tap stores that app's
 * package and closes. Cancel removes the stored value (null, read as no link) and closes.
 */
public class kTextMessageIconLink extends Activity {
	
	//=========================================================================================================================  
	// 멤버변수 선언
	private kBannerView						_adView				= null;							// 배너	
	/**
	 * Looked up in handleMessage once loading has finished.
	 */
	private ListView						_listview 			= null;					// 리스트뷰
	private AppsAdapter 					_adapter 			= null;				// 리스트뷰용 어텝터
	/**
	 * Written on the loader thread; positions match the list view rows passed to the item
	 * listener.
	 */
	private ArrayList<kApplicationData> 	_appList 			= null;				// 어플리케이션 정보 리스트
	private PackageManager 					_packagemanager 	= null; 				// 패키지 매니저	
	private ProgressDialog 					_progress 			= null; 				// 프로그레스바	
	/**
	 * Set to null in handleMessage after the interrupt, and in onDestroy without one.
	 */
	private LoadApps 						_loadapps			= null; 			// 어플리케이션 정보 로딩용 쓰레드
	//=========================================================================================================================	
	// 핸들러 선언
	private AdvancedHandler							_handler 				= null;				// 핸들러
	
	//=========================================================================================================================		
	// 리스너 등록

	// 아이템정보 클릭 리스너 등록
    public AdapterView.OnItemClickListener _listview_listener = new AdapterView.OnItemClickListener() 	{		
    	// Saves only when the position is within _appList and both the entry and its package name
    	// are non-null; otherwise the tap does nothing and the screen stays open.
    	public void onItemClick(AdapterView<?> parent,
    							View view,
    							int position,
    							long id) {										// 아이템이 클릭되면 호출

    		int nListCount = _appList.size();
    		if (position < nListCount) {
    			kApplicationData data = _appList.get(position);
    			if (data != null) {
    				String strPackage = data.getPackagename();
        			if (strPackage != null) {
        				// Only the package name is stored; the label is used just for the toast.
        				kSetting.SetIconLinkTextMessage(strPackage);
        				
        				String strLabel = data.getLabelname();
        				if (strLabel != null) {
        					// The toast shows the quoted label followed by the isselected string.
        					LogSystem.toast("'" + strLabel + "' " + getString(R.string.isselected));
        				}
        				
        				// Finishing follows the save, so the screen closes only after a link is
        				// stored.
        				kTextMessageIconLink.this.finish();        				
        			}
    			}    			    			    			
    		}    		    		
    	}					
    };

	// 취소 버튼 리스너 등록
    View.OnClickListener _button_listener = new View.OnClickListener() {
		// Removes the link before finishing, so leaving through this button always clears an
		// earlier choice.
		public void onClick(View view) {						
			//--------------------------------- 자동연동앱정보를 초기화한다.
			kSetting.SetIconLinkTextMessage(null);
			
			kTextMessageIconLink.this.finish();	
		}
	};
	
	/*=======================================================================================================================     
    	함수 : onCreate 
    	인자 : 
    	설명 : 
    =======================================================================================================================*/
    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    		    	    	
    	// Created before _progress, so its null check on _progress also reflects whether onDestroy
    	// has run.
    	_handler = new AdvancedHandler() {	
	        public void handleMessage(Message msg) {            	
	        	// A message that arrives after onDestroy finds no dialog and is dropped.
	            if(_progress != null && !hasAnyMessage(msg.what)) {					
					
					_listview	= (ListView)findViewById(R.id.autolink_listview);
					// The adapter is built only after _appList has been assigned and filled, since
					// the message follows LoadApplications.
					_adapter	= new AppsAdapter(kTextMessageIconLink.this);
					_listview.setCacheColorHint(Color.TRANSPARENT);
					_listview.setAdapter(_adapter);
					_listview.setOnItemClickListener(_listview_listener);
					
					_progress.dismiss();
					
					// The thread has already sent its message; interrupting here also clears its
					// handler reference.
					if (_loadapps != null) {
						LoadApps temp = _loadapps;
						_loadapps = null;			
						temp.interrupt();
					}
					
					LogSystem.o("# finish loading apps");
		    	}
	        }
		};
		
		//-------------------------------------------------- 프로그레스바를 표시한다.
		_progress = new ProgressDialog(this);
		// Non-cancelable, so the list cannot be used until loading ends.
		_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progress.setView(null);
		_progress.setMessage("loading...");
		_progress.setCancelable(false);
		_progress.show();

		LogSystem.o("# start loading apps");
		
		//----------------------------------------------- 데몬 쓰레드 등록
		_loadapps	= new LoadApps(_handler);		
		// As a daemon the loader does not keep the process alive.
		_loadapps.setDaemon(true);
		_loadapps.start();
				
		//--------------------------------------------------- 등록된 어플 리스트를 출력한다.
		LinearLayout _linear = (LinearLayout)View.inflate(this, R.layout.autolink_listview, null);
		_linear.setBackgroundColor(Color.BLACK);
		_linear.setFocusable(true);
		_linear.setFocusableInTouchMode(true);
		setContentView(_linear);									
		//--------------------------------------------------------------- 광고 추가
		LinearLayout _bottom = (LinearLayout)_linear.findViewById(R.id.banner);
		// The banner is added only if the layout has a banner container.
		if (_bottom != null) {
			
			_adView = new kBannerView(this, AdSize.SMART_BANNER);			
			if (_adView != null) {		
				_bottom.addView(_adView.getView());
			}
		}
			
		// The only button is cancel, wired to the listener that clears the stored link.
		Button btn	= (Button)findViewById(R.id.autolink_listview_cancel);
		btn.setOnClickListener(_button_listener);
    }
	@Override protected void onResume() {
		super.onResume();
		
		// Resumes the banner only if one was created in onCreate.
		if (_adView != null) {
			_adView.onResume();
		}
	}
	@Override protected void onPause() {
		
		//--------------------------------------------------------- 광고 일시정지
		if (_adView != null) {
			_adView.onPause();
		}
		
		super.onPause();
	}
	/**
	 * The loader is not interrupted here, only dropped from the field; it keeps its own handler
	 * reference and may still post, which handleMessage then ignores because _progress is null.
	 */
	@Override protected void onDestroy() {
		
		//--------------------------------------------------------------------- 광고를 지운다.
		if (_adView != null) {
			_adView.onDestroy();
		}
		
		// _progress is nulled after dismissing, which is the state handleMessage tests.
		_progress.dismiss();
		_progress		= null;		
		_loadapps		= null;
		
		_handler.removeAllMessages();
		_handler = null;
		
		super.onDestroy();
	}
	
	//===================================================================================================================================	
    // 클래스 등록

    class LoadApps extends Thread {
    	//--------------------------------------------------------------------- 핸들러 커스텀 선언
    	Handler _hLoadApps = null;
    	
    	/*=======================================================================================================================     
    		함수 : interrupt 
    		인자 : 
    		설명 : 쓰레드 종료 메서드 
    	=======================================================================================================================*/
		public void interrupt() {
		    // LoadApplications reads no interrupt flag, so the practical effect is the cleared
		    // handler that run checks before sending.
		    super.interrupt();		    
		    
		    //--------------------------------------------------- 핸들러 해제
		    _hLoadApps = null;	    
		}		
    	
    	/*=======================================================================================================================     
    		함수 : LoadApps 
    		인자 : 
    		설명 :  생성자
    	=======================================================================================================================*/
         public LoadApps(Handler hApps) {
        	 //---------------------------------------------------- 핸들러 생성자
        	 _hLoadApps = hApps;
         }

         /*=======================================================================================================================     
 			함수 : run 
 			인자 : 
 			설명 : 어플 정보를 로딩한다.
 		=======================================================================================================================*/
         public void run() {        	 
       	 
        	 // Runs on this background thread and writes the activity's _appList and
        	 // _packagemanager.
        	 LoadApplications();

        	 if (_hLoadApps != null) {
        		 _hLoadApps.sendEmptyMessage(0);
        	 }
         }
    }
    
    /*=======================================================================================================================     
		함수 : LoadApplications 
		인자 : 
		설명 : 어플 리스트를 Drawable 형태로 동적 로딩한다.
	=======================================================================================================================*/
    private void LoadApplications() {
        //----------------------------------------------------------------- 런처 앱 목록을 얻기 위한 인텐트 생성
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        
        //----------------------------------------------------------------- 인텐트 필터 설정
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Kept in a field because the sort comparator below also uses it.
        _packagemanager = getPackageManager();

        //----------------------------------------------------------------- 수신자들의 resolve 리스트
        final List<ResolveInfo> _list_resolves = _packagemanager.queryIntentActivities(mainIntent, 0);
                        
        //----------------------------------------------------------------- 정렬
        Collections.sort(_list_resolves, new Comparator<ResolveInfo>() {
            // Labels are loaded again on every comparison during the sort.
            @Override
            public int compare(ResolveInfo first, ResolveInfo second) {
                String label1 = first.loadLabel(_packagemanager).toString();
                String label2 = second.loadLabel(_packagemanager).toString();
                // Plain String.compareTo, so ordering is case-sensitive: "Zoom" sorts before
                // "alarm", and an empty label sorts first.
                return label1.compareTo(label2);
            }
         });
        
        // The field is assigned first and then filled; the list view reads it only after the
        // loader's message.
        _appList = new ArrayList<kApplicationData>();
                
        int index = 0;
        while (index < _list_resolves.size()) {
        	
        	String strPackage = _list_resolves.get(index).activityInfo.packageName;
        	// One fixed package name is left out, matched exactly and case-sensitively with
        	// equals.
        	if(strPackage.equals("com.kustech.iLED") == false) {
        		String strLable 		= _list_resolves.get(index).loadLabel(_packagemanager).toString();
        		Drawable _drawable 		= _list_resolves.get(index).loadIcon(_packagemanager);
        		// Nothing is pre-checked, and this screen's adapter never reads the flag.
        		boolean bChecked 		= false;
        		
        		kApplicationData	app	= new kApplicationData();
        		app.setPackagename(strPackage);
        		app.setLabelname(strLable);
        		app.setDrawable(_drawable);
        		app.setChecked(bChecked);
        		
        		_appList.add(app);
        	}
        	
        	index++;
        }
        		
     }    

   /*=======================================================================================================================     
		클래스 : AppsAdapter 
		인자 : 
		설명 : 어플 정보 리스트뷰용 어댑터 순수가상 클래스를 구현시켜야 한다.
   =======================================================================================================================*/
	public class AppsAdapter extends BaseAdapter {
		//=========================================================================================================================
		// 멤버 변수 선언	
		Context				_context		= null;
		LayoutInflater		_inflater		= null;

		//=========================================================================================================================
		// 함수 구현부분		
		/*=======================================================================================================================     
			함수 : AppsAdapter
			인자 : 
			설명 : 생성자
		===================================================================================================================================*/
		public AppsAdapter(Context context) {		
			//	현재 부모쪽에서 넘겨받은 컨텍스트 정보로 레이아웃 인플레이터를 추출한다.			
			_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_context				= context;			
		}
		
		/*=======================================================================================================================     
			함수 : getView 
			인자 : 
			설명 : 
		===================================================================================================================================*/
		public View getView(int position, View convertView, ViewGroup parent) {
			//------------------------------------------- 성공시 아이템을 추가한다.
			return CreateListView(position, parent);						
		}

		/*=======================================================================================================================     
			함수 : CreateListView 
			인자 : 
			설명 : 아이템 리스트에 표시할 화면을 작성한다.
		===================================================================================================================================*/	
		private View CreateListView(int position, ViewGroup parent) {
			
			View 			convertView	= null;		
			// Each entry caches its own row: the first call inflates and binds icon and label,
			// later calls reuse that view and ignore the list view's convertView.
			kApplicationData data = _appList.get(position);
			
			// Rows here have no checkbox, so a cached view needs no rebinding on reuse.
			if (data.getView() == null) {

				//--------------------------------------------------------------------------------------------------
				// 1. convertView가 null일경우 기본 레이아웃을 inflate 한다.
				convertView	= _inflater.inflate(R.layout.autolink_listview_item, parent, false);
						
				//--------------------------------------------------------------------------------------------------
				// 2. 그리고 레이아웃의 위젯을 viewHolder 인스턴스에 바인딩한다.
				ST_VIEWHOLDER	viewHolder	= new ST_VIEWHOLDER();
				viewHolder.icon 	= (ImageView)convertView.findViewById(R.id.autolink_listview_item_image);
				viewHolder.title	= (TextView)convertView.findViewById(R.id.autolink_listview_item_text);

				viewHolder.icon.setImageDrawable(_appList.get(position).getDrawable());
				viewHolder.title.setText(_appList.get(position).getLabelname());
				
				//--------------------------------------------------------------------------------------------------
				// 3. 그리고 위젯의 태그로서 뷰홀더를 등록한다.			
				convertView.setTag(viewHolder);
				data.setView(convertView);
			}
			else {
				convertView = data.getView();
			}
					
			return convertView;
		}
				
		/*=======================================================================================================================     
			함수 : getCount 
			인자 : 
			설명 : 리스트뷰에 몇개 들어왔는지 리턴합니다.
		===================================================================================================================================*/
		final public int getCount() {
			// Counts every loaded entry; the excluded package is already absent.
			return _appList.size();
		}
		/*=======================================================================================================================     
			함수 : getItem 
			인자 : 
			설명 : 위치를 그대로 리턴한다.
		===================================================================================================================================*/
        final public Object getItem(int position) {
			// Returns the position boxed, not the entry; the item listener reads _appList by
			// position instead.
			return position;
		}		
		/*=======================================================================================================================     
			함수 : getItemId 
			인자 : 
			설명 : 위치를 아이템 ID로 리턴한다.
		===================================================================================================================================*/
		final public long getItemId(int position) {
			return position;
		}		
	}
}
