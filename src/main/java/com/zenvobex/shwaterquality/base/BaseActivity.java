/*
 * Base class for full-screen pages. It registers each page with BaseApplication and fixes the
 * order of view setup and presenter creation. It also supplies shared helpers for one loading
 * dialog, toasts, window dimming and screen width, and each subclass acts as the click listener
 * for its own views.
 */
package com.zenvobex.shwaterquality.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.zenvobex.shwaterquality.common.utils.CommonUtils;
import com.zenvobex.shwaterquality.common.utils.ToastUtil;

/**
 * Base of the app's screens. onCreate registers the activity for BaseApplication.exitApplication,
 * then runs initComponent (which calls setContentView itself) and then initPresenter, so the
 * presenter may rely on the views and extras read in initComponent.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Bound to the main looper, so runnables posted from request callbacks on other threads run on
	 * the UI thread and may touch views.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Created on the first showProgressDialog call and reused after that, so one dialog serves
	 * every request of the page.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.addActivityToList(this);
		initComponent(savedInstanceState);
		initPresenter();
	}

	/**
	 * Builds the screen: calls setContentView and finds the views.
	 */
	protected abstract void initComponent(Bundle savedInstanceState);

	/**
	 * Creates the presenter and starts the first requests; runs after initComponent.
	 */
	protected abstract void initPresenter();

	/**
	 * Shows the loading dialog. It is cancelable, because some screens never dismiss it after a
	 * failed request.
	 */
	protected void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		// Calling again while the dialog is up only swaps its message, so overlapping requests
		// don't stack dialogs.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Hides the loading dialog; does nothing when none is showing.
	 */
	protected void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showToast(String msg) {
		ToastUtil.show(this, msg);
	}

	/**
	 * Sets the alpha of this activity's window, e.g. 0.7f while a popup shows and 1f after.
	 */
	protected void backgroundAlpha(float bgAlpha) {
		// The change reaches the screen only once setAttributes hands the edited params back to
		// the window.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Screen width in pixels.
	 */
	protected int getScreenWidth(Activity activity) {
		return CommonUtils.getScreenWidth(activity);
	}
}
