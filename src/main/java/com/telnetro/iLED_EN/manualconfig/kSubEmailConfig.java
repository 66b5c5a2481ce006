/*
 * Lets the user pick up to five launcher apps as sub-email apps and store that choice. onCreate
 * shows a spinner and starts a daemon LoadApps thread. That thread runs LoadApplications, which
 * fills _appList from launcher activities sorted by label and pre-checks each entry whose package
 * IsCheckedApp finds among the stored entries, then sends an empty message to _handler.
 * handleMessage attaches the list view and adapter, dismisses the spinner and interrupts the
 * loader. Row taps toggle flags in _appList; the complete button runs CheckSelectedApps, whose
 * dialog saves the checked entries through kSetting and finishes.
 */
package com.telnetro.iLED_EN.manualconfig;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.telnetro.iLED_EN.R;
import com.telnetro.iLED_EN.ad.kBannerView;
import com.telnetro.iLED_EN.controller.kSceneManager;
import com.telnetro.iLED_EN.service.kAccessibilityService;
import com.telnetro.iLED_EN.setting.kSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import structure.ST_SUBEMAIL;
import structure.ST_VIEWHOLDER;
import structure.kApplicationData;

import utility.AdvancedHandler;
import utility.DIALOG;
import utility.DIALOG_BUILDINFO;
import utility.LogSystem;

/**
 * _appList is written by the loader thread and read by the list, the listeners and the dialogs;
 * the adapter and item listener are attached only after the loader's message arrives.
 */
public class kSubEmailConfig extends Activity {
	//=========================================================================================================================  
	// 멤버변수 선언
	private kBannerView						_adView				= null;									// 배너
	/**
	 * Stays null until handleMessage looks it up once loading has ended.
	 */
	private ListView						_listview 			= null;					// 리스트뷰
	/**
	 * Null until loading ends, which is why clear-all checks it before notifying.
	 */
	private AppsAdapter   					_adapter			= null;			// 리스트뷰용 어댑터
	/**
	 * One kApplicationData per launcher activity in label order; an index here is the same as the
	 * list view position the listeners receive.
	 */
	private ArrayList<kApplicationData> 	_appList 			= null;			// 어플리케이션 정보 리스트
	/**
	 * Set by LoadApplications on the loader thread and then used by its sort comparator and the
	 * label and icon loads.
	 */
	private PackageManager 					_packagemanager 	= null; 		// 패키지 매니저
	private ProgressDialog 					_progress 			= null; 		// 프로그레스바
	/**
	 * Both handleMessage and onDestroy copy this to a local, null the field and then interrupt, so
	 * the thread is interrupted at most once.
	 */
	private LoadApps 						_loadapps 			= null; 		// 어플리케이션 정보 로딩용 쓰레드
	//=========================================================================================================================	
	// 핸들러 선언
	private AdvancedHandler							_handler 				= null;		// 핸들러	
	//=========================================================================================================================		
	// 리스너 등록

	// 아이템정보 클릭 리스너 등록
	public AdapterView.OnItemClickListener _listview_listener = new AdapterView.OnItemClickListener() 	{		
		// Flips the checked flag of the tapped entry, refusing to check a new one while five are
		// already checked. Example: with entries 1, 3, 4, 8 and 9 checked, tapping unchecked entry
		// 2 counts nCount = 5, shows the toast and returns with nothing changed; tapping entry 3
		// instead always unchecks it.
		public void onItemClick(AdapterView<?> parent,
								View view,
								int position,
								long id) {										// 아이템이 클릭되면 호출

			// The row's checkbox is set directly alongside the model flag, so the tap shows
			// without notifyDataSetChanged; the null check covers a row lacking that view.
			CheckBox _check = (CheckBox)view.findViewById(R.id.selectedapps_listview_item_checkbox);

			boolean bchecked = _appList.get(position).isChecked();
			if (bchecked == false) {
				//--------------------------------------- 최대 5개까지 선택할 수 있습니다.
				int index = 0, nCount = 0;
				// Counts every checked entry in the whole list, not only the rows on screen.
				while (index < _appList.size()) {
					if (_appList.get(index).isChecked()) {
						nCount++;
					}
					index++;
				}
				// Because the test is >= 5, a tap made with four checked is allowed and becomes
				// the fifth; the sixth is refused.
				if (nCount >= 5) {
					LogSystem.toast(getString(R.string.toast_max_app));
					return;
				}
				//---------------------------------------
				
				_appList.get(position).setChecked(true);
				if (_check != null)
					_check.setChecked(true);
			} else {
				// Unchecking has no limit and needs no count.
				_appList.get(position).setChecked(false);
				if (_check != null)
					_check.setChecked(false);
			}
			
		}					
    };

	// 선택완료 버튼 리스너 등록
    View.OnClickListener _button_listener = new View.OnClickListener() {
			public void onClick(View view) {						
				// Both buttons share this listener, so the branch is chosen by the clicked view's
				// id.
				switch (view.getId()) {
					case R.id.selectedapps_listview_clearall: 
					{
						// Nothing is saved here; only the in-memory flags are cleared.
						// notifyDataSetChanged makes CreateListView re-apply each flag to its
						// cached row, turning every checkbox off.
						if (_appList != null) {
							int index = 0;
							while (index < _appList.size()) {
								_appList.get(index).setChecked(false);
								index++;
							}
							
							if (_adapter != null) {
								_adapter.notifyDataSetChanged();
							}
						}						
					}
					break;
					case R.id.selectedapps_listview_complete: 
					{
						//---------------------------------------------- 저장하겠다면 체크한 어플을 리스트에 추가한다.
						CheckSelectedApps();
					}
					break;
				}
			}
	};
	
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// 아이콘 연동 설정 변경
	CompoundButton.OnCheckedChangeListener _listener_autolink = new CompoundButton.OnCheckedChangeListener () {
		// Stores the icon-link setting as soon as the dialog checkbox changes, whether the user
		// then answers Yes or No.
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			kSetting.SetIconLinkSubEmail(isChecked);
		}		
	};	
	
	/**
	 * Yes-button handler of the confirmation dialog built in CheckSelectedApps.
	 */
	DialogInterface.OnClickListener _listener_checkapps = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {

			//-------------------------------------- 선택해서 체크한 어플을 추가한다.				
			if (_appList != null) {
				// Collects the checked entries in _appList order, that is, by label, as package
				// and label pairs for kSetting.SetSubEmail.
				ArrayList<ST_SUBEMAIL> _list = new ArrayList<ST_SUBEMAIL>();
				int index = 0;
				while (index < _appList.size()) {
					if (_appList.get(index).isChecked()) {
						_list.add(new ST_SUBEMAIL(_appList.get(index).getPackagename(), _appList.get(index).getLabelname()));	
					}
					
					index++;
				}
				
				//-------------------------------------- 설정된 보조이메일 연동앱을 저장한다.
				kSetting.SetSubEmail(_list);				
				// The screen finishes only inside the null check, so with no loaded list the
				// dialog closes and the screen stays.
				kSubEmailConfig.this.finish();
			}
		}
	};
	
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------
// 엑티비티 생명관리
	
	@Override protected void onDestroy() {
		// The banner is stopped first, then the loader is released, before the handler is cleared.
		if (_adView != null) {
			_adView.onDestroy();
		}
		
		if (_loadapps != null) {
			LoadApps temp = _loadapps;
			_loadapps = null;			
			// LoadApps.interrupt also clears the thread's handler reference, so a loader still in
			// LoadApplications sends no message afterwards.
			temp.interrupt();
		}
		
		_handler.removeAllMessages();
		_handler	= null;
		_progress.dismiss();
		
		// Called on every destroy, whether or not the user saved anything.
		kAccessibilityService.SetPackages();
				
		super.onDestroy();
	}
    /*=======================================================================================================================     
    	함수 : onCreate 
    	인자 : 
    	설명 : 엑티비티 초기화 메서드
    =======================================================================================================================*/	
    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	//------------------------------------------- 정상처리로 불려졌음을 알린다.
		Intent intent = new Intent();
		// The OK result with the resultSetting extra is set up front, so the caller receives it
		// however the screen is left: back key, save or empty-list confirmation.
		intent.putExtra("resultSetting", getString(R.string.ok));
    	setResult(Activity.RESULT_OK, intent);											// 인탠트에 결과 넣기

		// Non-cancelable, so the user waits for loading to finish before using the screen.
		_progress = new ProgressDialog(this);
		_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progress.setView(null);
		_progress.setMessage("loading...");
		_progress.setCancelable(false);
		_progress.show();

		LogSystem.o("# start loading apps");
		
		//----------------------------------------------- 이미 선택된 이메일앱 정보를 로딩하여 표시한다.
		_handler = new AdvancedHandler() {
	        public void handleMessage(Message msg) {            	
	            if(!hasAnyMessage(msg.what)) {					
					_listview	= (ListView)findViewById(R.id.selectedapps_listview);
					_adapter	= new AppsAdapter(kSubEmailConfig.this);
					_listview.setCacheColorHint(Color.TRANSPARENT);
					_listview.setAdapter(_adapter);
					_listview.setOnItemClickListener(_listview_listener);
					
					_progress.dismiss();
									
					// By this point run has already sent its message; the interrupt mainly nulls
					// the field so onDestroy does not interrupt again.
					if (_loadapps != null) {
						LoadApps temp = _loadapps;
						_loadapps = null;			
						temp.interrupt();
					}
					
					LogSystem.o("# finish loading apps");
		    	}
	        }
		};
		//--------------------------------------------------- 데몬 쓰레드 등록하여 어플리케이션정보를 로딩한다.
		_loadapps = new LoadApps(_handler);		
		// As a daemon thread it does not keep the process alive on its own.
		_loadapps.setDaemon(true);
		_loadapps.start();

		//--------------------------------------------------- 추가,삭제 콤포넌트
		LinearLayout _linear = (LinearLayout)View.inflate(this, R.layout.selectedapps_listview, null); 
		_linear.setFocusable(true);
		_linear.setFocusableInTouchMode(true);
		_linear.setBackgroundColor(Color.BLACK);
		setContentView(_linear);							
		//--------------------------------------------------------------- 광고 추가
		LinearLayout _bottom = (LinearLayout)_linear.findViewById(R.id.banner);
		// The banner is added only if the inflated layout has a banner container.
		if (_bottom != null) {
			_adView = new kBannerView(this, AdSize.SMART_BANNER);
			
			if (_adView != null) {		
				_bottom.addView(_adView.getView());
			}
		}
		
		// Both buttons get the same listener, which tells them apart by id.
		Button _btn			= (Button)findViewById(R.id.selectedapps_listview_clearall);
		_btn.setOnClickListener(_button_listener);
		_btn				= (Button)findViewById(R.id.selectedapps_listview_complete); 
	    _btn.setOnClickListener(_button_listener);		
    }
	@Override protected void onResume() {		
		super.onResume();
		
		// Re-registered on every resume, so the scene is set again after returning from another
		// screen.
		kSceneManager.SetScene(kSceneManager._SELECT_SUBEMAIL);
		
		if (_adView != null) {
			_adView.onResume();
		}	
	}
	@Override protected void onPause() {
		if (_adView != null) {
			_adView.onPause();
		}
		
		super.onPause();
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------

	/*=======================================================================================================================     
		함수 : IsCheckedApp 
		인자 : String strName -> 패캐지명
		설명 : 어플리케이션 선택 유뮤를 판단한다.
	=======================================================================================================================*/
	private boolean IsCheckedApp(String strName) {
		
		// Called once per launcher activity from LoadApplications, so the stored list is fetched
		// again for each entry. Example: with one stored entry whose _appName is "a.b", "a.b"
		// returns true and "a.bc" returns false, because compareTo must give exactly 0
		// (case-sensitive). A null stored list returns false.
		ArrayList<ST_SUBEMAIL>	_list	= kSetting.GetSubEmail();			// 저장된 메일 어플 목록을 가져온다.		
				
		// 기존 목록에 이름이 존재하는지 검색한다.
		if (_list != null) {
			int index	= 0;
			while (index < _list.size()) {
				if (strName.compareTo(_list.get(index)._appName) == 0) {
					return true;
				}				
				index++;
			}
		}
		
		return false;
	}
	
	/*=======================================================================================================================     
		함수 : CheckSelectedApps 
		인자 : 
		설명 : 사용자가 완료버튼 선택시 콜백 메서드 
	=======================================================================================================================*/
	private void CheckSelectedApps() {

		//-------------------------------------------- 선택된 목록이 있는지 ?
		int nSelectedAppsCount 	= 0;
		// The first pass counts checked entries and keeps the index of the last one; the second
		// pass needs both to place line breaks.
		int nLastIndex			= 0;
		int index0 				= 0;
		int index1 				= 0;
		
		while (index0 < _appList.size()) {
			if (_appList.get(index0).isChecked()) {
				nSelectedAppsCount++;
				// Ends as the highest checked index, since later matches overwrite earlier ones.
				nLastIndex = index0;
			}
			index0++;
		}
		
		//-------------------------------------------- 선택된 목록이 있는가 ?
		if (nSelectedAppsCount > 0)	{
			// 선택된 목록이 있음을 알린다.
		
			String strMessage = "";
			// Builds one "◆ label" line per checked entry, with a break after every one except the
			// last. Example: with entries 2, 5 and 7 checked, the count is 3 and nLastIndex is 7,
			// so 2 and 5 get "\n" and 7 does not, giving three lines. A single checked entry gets
			// no break.
			while (index1 < _appList.size()) {
				if (_appList.get(index1).isChecked()) {
					strMessage += "◆ " + _appList.get(index1).getLabelname();
					
					//-------------------------------------------- 여러 개이고 마지막 목록이 아니면 개행을 추가한다.
					if (nSelectedAppsCount != 1
						&& (index1 == 0
						 || index1 != nLastIndex)) {
																
						strMessage += "\n";
					}
				}
				
				index1++;
			}

			// The dialog body holds the label list and the icon-link checkbox.
			LinearLayout _linear = (LinearLayout)View.inflate(this, R.layout.dialog_check_selected_emails, null);
			
			// 선택된 앱 목록 표시
			TextView _title		= (TextView)_linear.findViewById(R.id.email_labels); 
			_title.setText(strMessage);			

			CheckBox _autocheck	= (CheckBox)_linear.findViewById(R.id.checkbox_email_link);
			// The stored value is applied before the listener is attached, so setting the initial
			// state does not write the setting back.
			_autocheck.setChecked(kSetting.GetIconLinkSubEmail());
			_autocheck.setOnCheckedChangeListener(_listener_autolink);
									
			// Yes saves through _listener_checkapps; No has no listener, so it only closes the
			// dialog and the checks stay; the dialog cannot be cancelled.
			DIALOG_BUILDINFO  _info	= new DIALOG_BUILDINFO();
			_info._icon				= R.drawable.config;
			_info._strTitle			= getString(R.string.title_newnotice_add);
			_info._strMessage		= null;
			_info._view				= _linear;			
			_info._strPositive		= getString(R.string.yes);
			_info._pos_listener		= _listener_checkapps;
			_info._strNeutral 		= null;
			_info._neu_listener 	= null;
			_info._strNegative 		= getString(R.string.no);
			_info._neg_listener		= null;
			_info._cancelable		= false;
			
			DIALOG.ShowDialog(this, _info);
		}
		else {
			// 선택된 목록이 없음을 알린다.
			AlertDialog.Builder dlg	= new AlertDialog.Builder(this);
			dlg.setTitle(getString(R.string.dialog_title_remove_selectapps));
			dlg.setMessage(getString(R.string.dialog_message_remove_selectapps));
			dlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dlg, int whichButton) {
					kSetting.SetSubEmail(new ArrayList<ST_SUBEMAIL>());
					kSubEmailConfig.this.finish();							
				}
			});
			dlg.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dlg, int whichButton) {
				}
			});
			dlg.show();
		}
	}	

	/**
	 * Runs LoadApplications off the main thread and reports completion through the handler given
	 * to its constructor.
	 */
	class LoadApps extends Thread {
		//=========================================================================================================================     		
		// 멤버변수 선언
		@SuppressLint("HandlerLeak")
		private Handler _hLoadApps = null;
				
		/**
         * Constructor
         * @param handler
         **/            
		public LoadApps(Handler handler) {
			_hLoadApps = handler;
        }

		/*=======================================================================================================================     
			함수 : run 
			인자 : 
			설명 : 
		=======================================================================================================================*/
		public void run() {
			// Writes _appList and _packagemanager on the enclosing activity from this background
			// thread.
			LoadApplications();
				
			// Read once: onDestroy may clear the field between the check and the send.
			Handler handler = _hLoadApps;
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}		    
        }
		
    	/*=======================================================================================================================     
    		함수 : interrupt 
    		인자 : 
    		설명 : 쓰레드 종료 메서드 
    	=======================================================================================================================*/
		public void interrupt() {
		    // LoadApplications reads no interrupt flag, so what takes effect is the cleared
		    // handler, which makes run skip its send.
		    super.interrupt();		    
		    
		    _hLoadApps = null;
		}
	}
	
    /**
     * queryIntentActivities returns one entry per launcher activity, so a package with two such
     * activities appears twice.
     */
    private void LoadApplications() {
    	
        /* 런처 앱 목록을 얻기 위한 인텐트 생성 */
        final Intent mainIntent	= new Intent(Intent.ACTION_MAIN, null);
        
        /* 인텐트 필터 설정 */
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        _packagemanager			= getPackageManager();

        /* 수신자들의 resolve 리스트 */
        final List<ResolveInfo> _list_resolves = _packagemanager.queryIntentActivities(mainIntent, 0);
    			                 
        /* 정렬 */
        Collections.sort(_list_resolves, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo first, ResolveInfo second) {            	
                // Labels are loaded again on every comparison during the sort.
                String label1	= first.loadLabel(_packagemanager).toString();
                String label2	= second.loadLabel(_packagemanager).toString();
                
                // Plain String.compareTo, so ordering is case-sensitive: "Zoom" sorts before
                // "alarm", and an empty label sorts first.
                return label1.compareTo(label2);
            }
         });                          
                       
        // The field is assigned before it is filled; the list view only reads it after the
        // loader's message.
        _appList				= new ArrayList<kApplicationData>();
        int index 				= 0;
        
		while(index < _list_resolves.size()) {
        			
			String strPackage		= _list_resolves.get(index).activityInfo.packageName;
			String strLable			= _list_resolves.get(index).loadLabel(_packagemanager).toString();
			Drawable _drawable 		= _list_resolves.get(index).loadIcon(_packagemanager);
			// Pre-checked states come from storage here, keyed by package name.
			boolean bChecked 		= IsCheckedApp(strPackage);						// 어플리케이션 선택유무를 판단한다.
        			
        	kApplicationData	data= new kApplicationData();
        	data.setPackagename(strPackage);
			data.setLabelname(strLable);		        
			data.setChecked(bChecked);
        		
			// The icon is kept on the entry and only shown when the adapter first builds its row.
			data.setDrawable(_drawable);
        		
        	_appList.add(data);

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
			// The inflater is taken from the activity context passed in.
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
			// Each kApplicationData caches its own row: the first call inflates and binds icon and
			// label, later calls reuse that view and ignore the list view's convertView, so each
			// app keeps exactly one row view.
			kApplicationData data = _appList.get(position);
			
			if (data.getView() == null) {
				// 1. convertView가 null일경우 기본 레이아웃을 inflate 한다.
				convertView	= _inflater.inflate(R.layout.selectedapps_listview_item, parent, false);
						
				// 2. 그리고 레이아웃의 위젯을 viewHolder 인스턴스에 바인딩한다.
				ST_VIEWHOLDER	viewHolder	= new ST_VIEWHOLDER();
				viewHolder.icon 			= (ImageView)convertView.findViewById(R.id.selectedapps_listview_item_image);
				viewHolder.title			= (TextView)convertView.findViewById(R.id.selectedapps_listview_item_text);
				viewHolder.check			= (CheckBox)convertView.findViewById(R.id.selectedapps_listview_item_checkbox);
				
				viewHolder.icon.setImageDrawable(_appList.get(position).getDrawable());
				viewHolder.title.setText(_appList.get(position).getLabelname());
				
				// 3. 그리고 위젯의 태그로서 뷰홀더를 등록한다.			
				convertView.setTag(viewHolder);
				data.setView(convertView);
			}
			else {
				convertView	= data.getView();
			}
					
			//---------------------------- 체크박스에 선택 상태를 반영한다.
			ST_VIEWHOLDER viewHolder = (ST_VIEWHOLDER)convertView.getTag();				
			// The checkbox is reapplied from the model on every call, which keeps reused rows in
			// step after taps and clear-all.
			viewHolder.check.setChecked(data.isChecked());
			
			return convertView;
		}

		/*=======================================================================================================================     
			함수 : getCount 
			인자 : 
			설명 : 리스트뷰에 몇개 들어왔는지 리턴합니다.
		===================================================================================================================================*/		
		final public int getCount() {
			// Counts every loaded entry, including duplicates from packages with several launcher
			// activities.
			return _appList.size();
		}
		/*=======================================================================================================================     
			함수 : getItem 
			인자 : 
			설명 : 위치를 그대로 리턴한다.
		===================================================================================================================================*/
        final public Object getItem(int position) {
			// Returns the position boxed, not the entry; the listeners read _appList directly
			// instead.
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
