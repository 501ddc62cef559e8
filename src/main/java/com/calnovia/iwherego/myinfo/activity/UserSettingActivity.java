/*
 * Settings screen offering cache clearing, an about page, a feedback screen and logout. Measuring
 * the cache and deleting its files each run on a new worker thread and report back through a
 * Handler created in initData. Message 1 carries the size string, and message 2 signals that the
 * cache was emptied. Confirmation dialogs from creatDialog guard clearing and logout, and
 * confirming logout ends the screen with RESULT_OK.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.config.Const;
import com.calnovia.iwherego.myinfo.views.SettingView;
import com.calnovia.iwherego.utils.StringUtils;
import com.calnovia.libumengbase.UmengTJUtils;

public class UserSettingActivity extends BaseActivity implements
		View.OnClickListener {

	SettingView mSetClearCache;
	SettingView mSetAbout;
	SettingView mSetSuggest;
	SettingView mSetQuit;
	ShowOnBottomDialog showCacheDialog;
	private TextView tv_quit;
	private ShowOnBottomDialog showAQuitDilog;
	private Handler handler;

	@Override
	protected void initVariables() {
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_setting);
		initView();
	}

	@Override
	protected void loadData() {
		initData();
	}

	private void initView() {
		mSetClearCache = (SettingView) findViewById(R.id.set_clearCache);
		mSetSuggest = (SettingView) findViewById(R.id.set_suggest);
		mSetAbout = (SettingView) findViewById(R.id.set_about);
		mSetQuit = (SettingView) findViewById(R.id.set_quit);
		tv_quit = (TextView) findViewById(R.id.tv_quit);

		mSetAbout.setOnClickListener(this);
		mSetSuggest.setOnClickListener(this);
		mSetQuit.setOnClickListener(this);
		mSetClearCache.setOnClickListener(this);

		findViewById(R.id.llBack).setOnClickListener(this);
		tv_quit.setOnClickListener(this);

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(getString(R.string.set));
	}

	@SuppressLint("HandlerLeak")
	private void initData() {
		// Assigned before getCacheFileSize starts its thread, because the worker uses handler as
		// soon as the size is known; clearCacheFile also depends on this field being set.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Message 1 carries the size string in obj, which fills the cache_content
					// format; trim removes whitespace around the formatted text.
					String alllSize = (String)msg.obj;
					String format = String.format(getString(R.string.cache_content), alllSize);
					mSetClearCache.setRightText(format.trim());
					break;
				case 2:
					// After deletion the cache is not measured again; "0.00" is shown directly.
					String zeroFormat = String.format(getString(R.string.cache_content), "0.00");
					mSetClearCache.setRightText(zeroFormat.trim());
					break;
				default:
					break;
				}
			}
		};
		getCacheFileSize();
	}

	private void getCacheFileSize() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Measures Const.CacheFile off the main thread and hands the string back as
				// message 1, so only the handler's thread updates the SettingView.
				String allFileSize = StringUtils.getAllFileSize(Const.CacheFile);
				handler.sendMessage(handler.obtainMessage(1, allFileSize));
			}
		}).start();
	}
	
	private void clearCacheFile() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				StringUtils.deleteAllFile(Const.CacheFile);
				handler.sendEmptyMessage(2);
			}
		}).start();
	}

	private void showClearCacheDialog() {
		// The cache dialog is built on first use and reused on later taps, whereas the quit dialog
		// is rebuilt each time.
		if (showCacheDialog == null) {
			showCacheDialog = creatDialog(R.layout.item_clear_cache, new int[] {
					R.id.sure, R.id.cancle }, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					// Confirm has no break and falls into the cancel case, so the dialog closes
					// right after clearing starts; the deletion finishes later and updates the
					// text through message 2.
					case R.id.sure:
						UmengTJUtils.mobclickAgentOnEvent(UserSettingActivity.this, "SZ_click_QLHC");
						clearCacheFile();// 清除缓存
					case R.id.cancle:
						showCacheDialog.cancel();
						break;
					default:
						break;
					}
				}
			}, Gravity.BOTTOM);

		}
		showCacheDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llBack:
			// Each tracked action records a Umeng event before acting on it.
			UmengTJUtils.mobclickAgentOnEvent(this, "SZ_click_FH");
			finish();
			break;
		case R.id.set_clearCache:
			showClearCacheDialog();
			break;
		case R.id.set_about:
			 Intent mit = new Intent(mContext, WebActivity.class);
			 mit.putExtra("WEB_TITLE", getString(R.string.about));
			 mit.putExtra("WEB_URL", "http://www.sample-host.example//share/gr/concerning");
			 startActivity(mit);
			break;
		case R.id.set_suggest:
			startActivity(UserSuggestActivity.class);
			break;
		case R.id.tv_quit:
			UmengTJUtils.mobclickAgentOnEvent(this, "SZ_click_TC");
			showQiutDialog();
			break;
		default:
			break;
		}
	}

	private void showQiutDialog() {
		showAQuitDilog = creatDialog(R.layout.item_quit, new int[] { R.id.sure,
				R.id.cancle }, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// As in the cache dialog, confirm falls into cancel, so logout runs first and the
				// dialog is then dismissed.
				case R.id.sure:
					logout();
				case R.id.cancle:
					showAQuitDilog.cancel();
					break;
				default:
					break;
				}
			}
		}, Gravity.CENTER);
		showAQuitDilog.show();
	}

	private void logout() {
		IApplication.getInstance().logoutID();
		// RESULT_OK lets a caller that started this screen for a result react to the logout once
		// finish() closes it.
		setResult(RESULT_OK);
		finish();
	}
}
