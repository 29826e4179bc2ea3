/*
 * Hosts a KiwiWeb view set up entirely from the launching Intent: an optional action bar title,
 * the activity flag, a download title and package name, and the URL. The view is refreshed on
 * every resume and from the refresh menu item. A LoginChangeHandler built with this activity is
 * bound to LoginBizModel and reaches into mWeb to report login changes.
 */
package com.duowan.kiwitv.simpleactivity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;
import com.duowan.kiwitv.ui.widget.KiwiWeb;
import com.duowan.mobile.service.CallbackHandler;

import ryxq.ModelBinding;
import ryxq.TextUtil;

/**
 * 该Activity负责加载web
 */
public class WebActivity extends BaseActivity {

	/**
	 * Intent extra keys read in onCreate; launchers must use these exact strings.
	 */
	public static final String TITLE = "title";
	public static final String URL = "url";
	public static final String IS_ACTIVITY = "isActivity";
	public static final String PACKAGE_NAME = "packageName";

	/**
	 * Left non-private so LoginChangeHandler can reach it; null until onCreate runs.
	 */
	protected KiwiWeb mWeb;

	/** 监听登录成功、注销 **/
	@ModelBinding.Binding(value = LoginBizModel.class)
	private CallbackHandler mUserInfoCallBack = new LoginChangeHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		String title = intent.getStringExtra(TITLE);
		// A missing or empty title leaves the action bar's default title in place.
		if (!TextUtil.isEmpty(title)) {
			ActionBar actionBar = getActionBar();
			if (actionBar != null) {
				actionBar.setTitle(title);
			}
		}

		mWeb = new KiwiWeb(this);
		mWeb.setIsActivity(intent.getBooleanExtra(IS_ACTIVITY, false));
		// The TITLE extra is read again here and serves as the download title.
		mWeb.useOwnDownload(intent.getStringExtra(TITLE),
				intent.getStringExtra(PACKAGE_NAME));
		mWeb.setUrl(intent.getStringExtra(URL));

		setContentView(mWeb);

	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also follows the first onCreate, so a newly created page gets this refresh as
		// well.
		mWeb.refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.web, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.refresh:
			mWeb.refresh();
			break;
		}
		// The superclass result is returned for every item, including refresh.
		return super.onOptionsItemSelected(item);
	}

}
