/*
 * Lets the user pick up to five launcher apps from the device, skipping packages already saved as
 * sub email apps, and saves the picks through kSetting. Onscreen, a spinner shows while a LoadApps
 * thread fills _appList and then sends one empty message to _handler. On the main thread, that
 * handler attaches the AppsAdapter and the click listener, so the list exists only after loading
 * ends. The Complete button opens a confirm dialog that saves the checked apps and finishes, or,
 * when none are checked, offers to save an empty list. On teardown, onDestroy stops the loader,
 * clears the handler and calls kAccessibilityService.SetPackages.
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

import structure.ST_SELECTEDAPP;
import structure.ST_SUBEMAIL;
import structure.ST_VIEWHOLDER;
import structure.kApplicationData;

import utility.AdvancedHandler;
import utility.DIALOG;
import utility.DIALOG_BUILDINFO;
import utility.LogSystem;

public class kSubAppConfig extends Activity {
	//################################
	//## Subclass
	//################################
	@SuppressLint("HandlerLeak")
	class LoadApps extends Thread {
		/**
		 * Receives the single completion message; interrupt sets it to null so run skips the send
		 * once the activity is tearing down.
		 */
		private Handler _hLoadApps = null;

		public LoadApps(Handler handler) {
			super();
			_hLoadApps = handler;
		}

		@Override
		public void run() {
			// Fills _appList and _packagemanager on this worker thread; the main thread reads
			// _appList only after the message below arrives.
			LoadApplications();
			// Read once: onDestroy may clear the field between the check and the send.
			Handler handler = _hLoadApps;
			if (handler != null) {
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		public void interrupt() {
			// Clearing the handler is what stops the completion message from going out if loading
			// is still running when the thread is interrupted.
			super.interrupt();
			_hLoadApps = null;
		}
	}

	/**
	 * Reads the outer _appList directly, so every row reflects the current checked flags held in
	 * each kApplicationData.
	 */
	public class AppsAdapter extends BaseAdapter {
		Context _context = null;
		LayoutInflater _inflater = null;

		public AppsAdapter(Context context) {
			_inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			_context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return CreateListView(position, parent);
		}

		/**
		 * Ignores ListView's recycled view: each kApplicationData inflates its own row once and
		 * keeps it. Later calls only re-sync the checkbox, so a row's icon and label are set a
		 * single time.
		 */
		private View CreateListView(int position, ViewGroup parent) {
			kApplicationData data = _appList.get(position);
			View convertView = data.getView();
			ST_VIEWHOLDER holder = null;
			if (convertView == null) {
				convertView = _inflater.inflate(R.layout.selectedapps_listview_item, parent, false);
				holder = new ST_VIEWHOLDER();
				holder.icon = (ImageView)convertView.findViewById(R.id.selectedapps_listview_item_image);
				holder.title = (TextView)convertView.findViewById(R.id.selectedapps_listview_item_text);
				holder.check = (CheckBox)convertView.findViewById(R.id.selectedapps_listview_item_checkbox);
				holder.icon.setImageDrawable(_appList.get(position).getDrawable());
				holder.title.setText(_appList.get(position).getLabelname());
				convertView.setTag(holder);
				data.setView(convertView);
			} else {
				holder = (ST_VIEWHOLDER)convertView.getTag();
			}
			// Re-synced on every call, which is how notifyDataSetChanged after clear-all unticks
			// rows that already exist.
			holder.check.setChecked(data.isChecked());
			return convertView;
		}

		public final int getCount() {
			return _appList.size();
		}
		/**
		 * Returns the boxed position, not the kApplicationData.
		 */
		public final Object getItem(int position) {
			return position;
		}
		public final long getItemId(int position) {
			return position;
		}
	};

	//################################
	//## Member
	//################################
	private kBannerView _adView = null;
	private ListView _listview = null;
	private AppsAdapter _adapter = null;
	/**
	 * Sorted by label and built on the worker thread; null until LoadApplications runs.
	 */
	private ArrayList<kApplicationData> _appList = null;
	private PackageManager _packagemanager = null;

	private ProgressDialog _progress = null;
	/**
	 * Each place that interrupts the loader sets this to null first, so it is interrupted once
	 * whether the handler or onDestroy gets there first.
	 */
	private LoadApps _loadapps = null;

	private AdvancedHandler _handler = null;

	//################################
	//## Event handler
	//# onDestroy() ---
	//# onCreate() ---
	//# onResume() ---
	//# onPause() ---
	//################################
	@Override
	protected void onDestroy() {
		if (_adView != null) {
			_adView.onDestroy();
		}
		if (_loadapps != null) {
			LoadApps loadapp = _loadapps;
			_loadapps = null;
			loadapp.interrupt();
		}

		// Drops any pending completion message so the list setup cannot run after destruction.
		_handler.removeAllMessages();
		_handler = null;
		// Dismissed here as well, in case the activity closes before loading finishes.
		_progress.dismiss();

		// Called on every teardown, after the saved sub-app list may have been changed by the
		// dialogs.
		kAccessibilityService.SetPackages();

		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//----------------------------------------
		// スイッチボタンの値をセットする
		//----------------------------------------
		Intent intent = new Intent();
		// The result is set before anything else, so every way this screen closes returns
		// RESULT_OK with this extra.
		intent.putExtra("resultSetting", getString(R.string.ok));
		setResult(RESULT_OK, intent);

		//----------------------------------------
		// プログレスダイアログを設定する
		//----------------------------------------
		_progress = new ProgressDialog(this);
		_progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progress.setView(null);
		_progress.setMessage("loading...");
		// The spinner cannot be cancelled; it goes away only in the handler or in onDestroy.
		_progress.setCancelable(false);
		_progress.show();

		LogSystem.o("# start loading apps");

		//----------------------------------------
		// リストビューの処理を終了させるハンドラを設定
		//----------------------------------------
		_handler = new AdvancedHandler() {
			@Override
			public void handleMessage(Message msg) {
				// Setup runs only when hasAnyMessage reports false for this message's what code,
				// which is 0 from LoadApps.
				if (hasAnyMessage(msg.what) == false) {
					// The list and adapter are created here rather than in onCreate, so they see a
					// fully built _appList.
					_listview = (ListView)findViewById(R.id.selectedapps_listview);
					_adapter = new AppsAdapter(kSubAppConfig.this);
					_listview.setCacheColorHint(Color.TRANSPARENT);
					_listview.setAdapter(_adapter);
					_listview.setOnItemClickListener(_listview_listener);
					_progress.dismiss();
					if (_loadapps != null) {
						LoadApps loadapp = _loadapps;
						_loadapps = null;
						loadapp.interrupt();
					}
					LogSystem.o("# finish loading apps");
				}
			}
		};

		_loadapps = new LoadApps(_handler);
		// A daemon thread does not keep the VM from exiting.
		_loadapps.setDaemon(true);
		_loadapps.start();

		//----------------------------------------
		// レイアウトの始点
		//----------------------------------------
		LinearLayout _linear = (LinearLayout)View.inflate(this, R.layout.selectedapps_listview, null);
		_linear.setFocusable(true);
		_linear.setFocusableInTouchMode(true);
		_linear.setBackgroundColor(Color.BLACK);

		//----------------------------------------
		// 完成させる
		//----------------------------------------
		setContentView(_linear);

		//----------------------------------------
		// 広告ビューを表示する
		//----------------------------------------
		LinearLayout banner = (LinearLayout)_linear.findViewById(R.id.banner);
		// The banner is added only when the layout has a banner container.
		if (banner != null) {
			_adView = new kBannerView(this, AdSize.SMART_BANNER);
			if (_adView != null) {
				banner.addView(_adView.getView());
			}
		}

		//----------------------------------------
		// クリアボタンの初期化
		//----------------------------------------
		Button _btn_clearall = (Button)findViewById(R.id.selectedapps_listview_clearall);
		_btn_clearall.setOnClickListener(_button_listener);

		//----------------------------------------
		// 完了ボタンの初期化
		//----------------------------------------
		Button _btn_complete = (Button)findViewById(R.id.selectedapps_listview_complete);
		_btn_complete.setOnClickListener(_button_listener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//----------------------------------------
		// このシーンに変更
		//----------------------------------------
		kSceneManager.SetScene(kSceneManager._SELECT_SUBAPP);

		//----------------------------------------
		// 広告ビューを再開
		//----------------------------------------
		if (_adView != null) {
			_adView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (_adView != null) {
			_adView.onPause();
		}
		super.onPause();
	}


	//################################
	//## Private method
	//# IsEmailMatch()
	//# IsCheckedApp()
	//# CheckSelectedApps()
	//# LoadApplications()
	//################################
	/**
	 * 選択アプリが登録されたメーラーなのか
	 * @param strName パッケージ名
	 * @return 真->登録済みでアプリリストに含ませない false->メーラーではない
	 */
	private boolean IsEmailMatch(String strName) {
		// Exact match of the package name against each saved sub email entry; a null list means no
		// match.
		ArrayList<ST_SUBEMAIL> list = kSetting.GetSubEmail();
		if (list != null) {
			for (int i=0; i<list.size(); i++) {
				if (list.get(i)._appName.compareTo(strName) == 0) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * アプリが選択済みか
	 * @param strName パッケージ名
	 * @return 真->選択済み
	 */
	private boolean IsCheckedApp(String strName) {
		// Matches the package name against each saved entry's appFactoryName; a null list means
		// the app starts unchecked.
		ArrayList<ST_SELECTEDAPP> list = kSetting.GetSubApp();
		if (list != null) {
			for (int i=0; i<list.size(); i++) {
				if (strName.compareTo(list.get(i).appFactoryName) == 0) {
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 選択済みのアプリの終了処理
	 */
	private void CheckSelectedApps() {
		int nSelectedAppsCount = 0;
		int nLastIndex = 0;
		// Counts the checked apps and records the last checked index, which decides where the
		// message lines end.
		for (int i=0; i<_appList.size(); i++) {
			if (_appList.get(i).isChecked()) {
				nSelectedAppsCount++;
				nLastIndex = i;
			}
		}
		if (nSelectedAppsCount > 0) {
			String strMessage = "";
			for (int i=0; i<_appList.size(); i++) {
				if (_appList.get(i).isChecked()) {
					strMessage += "◆ " + _appList.get(i).getLabelname();
					// Puts a newline after each checked label except the last. For checked indices
					// 2, 5 and 7, nLastIndex is 7, so lines break after 2 and 5 only.
					if (nSelectedAppsCount != 1 && (i == 0 || i != nLastIndex)) {
						strMessage += "\n";
					}
				}
			}

			LinearLayout _linear = (LinearLayout)View.inflate(this, R.layout.dialog_check_selected_emails, null);
			TextView _text = (TextView)_linear.findViewById(R.id.email_labels);
			_text.setText(strMessage);

			CheckBox _check = (CheckBox)_linear.findViewById(R.id.checkbox_email_link);
			// The checkbox shows the saved icon-link setting and writes it back on every toggle,
			// whether or not the user then answers Yes.
			_check.setChecked(kSetting.GetIconLinkSubApp());
			_check.setOnCheckedChangeListener(_listener_autolink);

			DIALOG_BUILDINFO _info = new DIALOG_BUILDINFO();
			_info._icon = R.drawable.config;
			_info._strTitle = getString(R.string.title_newnotice_add);
			_info._strMessage = null;
			_info._view = _linear;
			_info._strPositive = getString(R.string.yes);
			_info._pos_listener = _listener_checkapps;
			_info._strNeutral = null;
			_info._neu_listener = null;
			_info._strNegative = getString(R.string.no);
			_info._neg_listener = null;
			// The dialog cannot be dismissed; Yes saves and finishes through _listener_checkapps,
			// while No just closes it and keeps this screen open.
			_info._cancelable = false;
			DIALOG.ShowDialog(this, _info);
		} else {
			// With nothing checked, the user is asked whether to clear the saved selection
			// instead.
			AlertDialog.Builder dlg = new AlertDialog.Builder(this);
			dlg.setTitle(getString(R.string.dialog_title_remove_selectapps));
			dlg.setMessage(getString(R.string.dialog_message_remove_selectapps));
			dlg.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// Saves an empty list rather than null.
					ArrayList<ST_SELECTEDAPP> list = new ArrayList<ST_SELECTEDAPP>();
					kSetting.SetSubApp(list);
					kSubAppConfig.this.finish();
				}
			});
			dlg.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					// キャンセルされた時の処理
				}
			});
			dlg.show();
		}
	}
	/**
	 * アプリケーションデータを読み込む
	 */
	private void LoadApplications() {
		//----------------------------------------
		// インテントフィルターを設定
		//----------------------------------------
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		// Each activity with a launcher entry resolves separately, so a package with two launcher
		// activities appears twice.
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		//----------------------------------------
		// パッケージマネージャーを取得
		//----------------------------------------
		_packagemanager = getPackageManager();

		//----------------------------------------
		//インテントフィルタでアプリを絞込み
		//----------------------------------------
		List<ResolveInfo> _list_resolves = _packagemanager.queryIntentActivities(mainIntent, 0);

		//----------------------------------------
		//アプリをソートする
		//----------------------------------------
		Collections.sort(_list_resolves, new Comparator<ResolveInfo>() {
			@Override
			public int compare(ResolveInfo lhs, ResolveInfo rhs) {
				// Labels are loaded again on each comparison.
				String lname = lhs.loadLabel(_packagemanager).toString();
				String rname = rhs.loadLabel(_packagemanager).toString();
				// An empty label sorts first, so the order stays consistent.
				return lname.compareTo(rname);
			}
		});

		//----------------------------------------
		// アプリリストを確保
		//----------------------------------------
		_appList = new ArrayList<kApplicationData>();

		//----------------------------------------
		// アプリの情報を取得してデータをセットする
		//----------------------------------------
		for (int i=0; i<_list_resolves.size(); i++) {
			String packagename = _list_resolves.get(i).activityInfo.packageName;
			// Packages saved as sub email apps are left out of the list completely.
			if (IsEmailMatch(packagename) == false) {
				String name = _list_resolves.get(i).loadLabel(_packagemanager).toString();
				Drawable icon = _list_resolves.get(i).loadIcon(_packagemanager);
				boolean bChecked = IsCheckedApp(packagename);

				kApplicationData data = new kApplicationData();
				data.setPackagename(packagename);
				data.setLabelname(name);
				data.setDrawable(icon);
				data.setChecked(bChecked);
				_appList.add(data);
			}
		}
	}

	//################################
	//## Constructor
	//################################
	public kSubAppConfig() {
	}

	//################################
	//## Listener
	//################################
	/** リストビューのリスナー */
	public AdapterView.OnItemClickListener _listview_listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row's checkbox may be missing, so the data flag is updated even when the view is
			// not.
			CheckBox check = (CheckBox)view.findViewById(R.id.selectedapps_listview_item_checkbox);
			if (_appList.get(position).isChecked() != true) {
				// 5つ未満ならば選択OK
				int nSelectedAppsCount = 0;
				for (int i=0; i<_appList.size(); i++) {
					if (_appList.get(i).isChecked()) {
						nSelectedAppsCount++;
					}
				}
				// The count is taken before checking this row. With five already checked, a sixth
				// tap shows a toast and changes nothing. Unchecking is never limited.
				if (nSelectedAppsCount >= 5) {
					LogSystem.toast(getString(R.string.toast_max_app));
					return;
				}
				_appList.get(position).setChecked(true);
				if (check != null) {
					check.setChecked(true);
				}
			} else {
				// すでに選択している
				_appList.get(position).setChecked(false);
				if (check != null) {
					check.setChecked(false);
				}
			}
		}
	};
	/** ボタンリスナー */
	View.OnClickListener _button_listener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// The buttons share one listener and are told apart by view id.
			if (id == R.id.selectedapps_listview_clearall) {
				//----------------------------------------
				// 全てのチェックを解除する
				//----------------------------------------
				if (_appList != null) {
					for (int i=0; i<_appList.size(); i++) {
						_appList.get(i).setChecked(false);
					}
					if (_adapter != null) {
						// Redraws the rows, which re-read isChecked in CreateListView.
						_adapter.notifyDataSetChanged();
					}
				}
			} else if (id == R.id.selectedapps_listview_complete) {
				//----------------------------------------
				// 処理を終了する
				//----------------------------------------
				CheckSelectedApps();
			}
		}
	};
	/** スイッチリスナー */
	CompoundButton.OnCheckedChangeListener _listener_autolink = new CompoundButton.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(CompoundButton compound, boolean checked) {
			kSetting.SetIconLinkSubApp(checked);
		}
	};
	/** ポジティブボタン */
	DialogInterface.OnClickListener _listener_checkapps = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			//----------------------------------------
			// 選択したアプリをデータとして保持
			//----------------------------------------
			if (_appList != null) {
				ArrayList<ST_SELECTEDAPP> list = new ArrayList<ST_SELECTEDAPP>();

				for (int i=0; i<_appList.size(); i++) {
					if (_appList.get(i).isChecked()) {
						// Saved in the list's label-sorted order. The fourth argument appends
						// ".default" to the package name, so "com.example.mail" becomes
						// "com.example.mail.default".
						list.add(new ST_SELECTEDAPP(true, _appList.get(i).getPackagename(), _appList.get(i).getLabelname(), _appList.get(i).getPackagename() + ".default"));
					}
				}

				//----------------------------------------
				// 選択したアプリのリストを保存する
				//----------------------------------------
				kSetting.SetSubApp(list);

				//----------------------------------------
				// 終了する
				//----------------------------------------
				kSubAppConfig.this.finish();
			}
		}
	};

};
//# end class
