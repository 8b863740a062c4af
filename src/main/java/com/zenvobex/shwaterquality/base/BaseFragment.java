/*
 * Base class for the app's fragments, mirroring BaseActivity. It keeps the host context and runs
 * view building before presenter creation. Each fragment also gets one loading dialog plus helpers
 * for window dimming, window size and dp-to-pixel conversion.
 */
package com.zenvobex.shwaterquality.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Base of the app's fragments. mContext is the host activity, set in onAttach, so it is ready
 * when initComponent runs. onCreateView builds the view with the inflater it was given (layouts
 * with child fragment tags need it) and then runs initPresenter.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	protected Context mContext;

	/**
	 * Bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());

	private ProgressDialog progressDialog;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fragment.getView() still returns null while initPresenter runs, so the presenter must
		// work through the view built in initComponent.
		View view = initComponent(inflater, savedInstanceState);
		initPresenter();
		return view;
	}

	/**
	 * Inflates and returns the fragment's view.
	 */
	protected abstract View initComponent(LayoutInflater inflater, Bundle savedInstanceState);

	/**
	 * Creates the presenter and starts the first requests; runs after initComponent.
	 */
	protected abstract void initPresenter();

	/**
	 * Shows the loading dialog over the host activity. It is cancelable, so back closes it.
	 */
	protected void showProgressDialog(String msg) {
		if (progressDialog == null) {
			// Built on the host activity, so this method and backgroundAlpha must run while the
			// fragment is attached; getActivity() returns null otherwise.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		// A second call while the dialog is showing only updates the message.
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

	/**
	 * Sets the alpha of the host activity's window, e.g. 0.7f while a popup shows and 1f after.
	 */
	protected void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	/**
	 * Window width in pixels, as read by BaseApplication at start-up.
	 */
	protected int getWindowWidth() {
		return BaseApplication.windowWidth;
	}

	/**
	 * Window height in pixels, as read by BaseApplication at start-up.
	 */
	protected int getWindowHeight() {
		return BaseApplication.windowHeight;
	}

	/**
	 * Converts dp to whole pixels, rounded to the nearest.
	 */
	protected int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive results to the nearest pixel: density 1.5 and
		// 3dp give 4.5 + 0.5 = 5, and density 2.0 with 10.2dp gives 20.4 + 0.5, which truncates to
		// 20.
		return (int) (dpValue * scale + 0.5f);
	}
}
