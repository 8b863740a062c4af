/*
 * Wraps a WebView with a thin horizontal progress strip and a hidden load-failure page, both added
 * as child views at the top-left, and passes page events on to listeners the host registers. Only
 * the (Context, String) constructor sets up settings, clients and child views; the other two only
 * call the parent. During a load, MyWebChromeClient drives the progress strip, while
 * MyWebViewClient records errors in showFailView and shows the failure page once loading finishes.
 * Tapping the failure text clears the flag and asks the LoadErroInterface listener to reload.
 * Listeners are called without null checks, so each must be set before the event or flag that
 * triggers it.
 */
package com.zenvobex.shwaterquality.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

// Android 原生的WebView 配置
public class MyWebView extends WebView {
	private ScreenInterface screenListener;
	private webViewOtherInterface mInterfaceOther;
	private LoadErroInterface mLoadErrorInterface;
	private webViewFinishInterface mFinishInterface;
	private TextView tvFail;
	private Context context;
	private ProgressBar progressBar;
	private View failView;

	public MyWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A non-empty localPath turns on file access, DOM storage, database and app cache storage
	 * under that path, with cache-first loading; a null or empty path leaves these at WebView
	 * defaults.
	 */
	public MyWebView(Context context, String localPath) {
		super(context);
		this.context = context;
		progressBar = new ProgressBar(context);
		WebSettings wSet = this.getSettings();
		// 支持双击缩放
		wSet.setLoadWithOverviewMode(true);
		wSet.setUseWideViewPort(true);
		wSet.setJavaScriptEnabled(true);
		wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		setWebChromeClient(new MyWebChromeClient());
		setWebViewClient(new MyWebViewClient());

		// 网页离线加载
		if (!TextUtils.isEmpty(localPath)) {
			wSet.setAllowFileAccess(true);
			wSet.setAppCacheEnabled(true);
			wSet.setDomStorageEnabled(true);
			wSet.setDatabaseEnabled(true);
			// LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even an expired
			// one, and uses the network only when there is none.
			wSet.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			wSet.setDatabasePath(localPath);
			wSet.setAppCachePath(localPath);
		}
		// The progress strip is added first, but the failure page is inserted at index 0, so the
		// strip is still drawn above it.
		initProgressBar();
		initfailView();
	}

	// 重新加载页面显示
	private void initfailView() {
		// Inflated without a parent, so its absolute-layout params are set by hand: full size at
		// offset 0,0, covering the page area.
		failView = LayoutInflater.from(context).inflate(R.layout.error_load_page, null);
		failView.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
				AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
		addView(failView, 0);
		failView.setVisibility(View.GONE);
		tvFail = (TextView) failView.findViewById(R.id.tv_fail_webview);
		tvFail.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the flag first means the next onPageFinished hides the failure page,
				// unless a new error arrives during the reload.
				showFailView = false;
				tvFail.setVisibility(View.GONE);
				mLoadErrorInterface.onClickReload();
			}
		});
	}

	private void initProgressBar() {
        //让进度条显示在WebView上面
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width, 8 pixels high, at 0,0, so it overlays the top edge of the page.
        LayoutParams lp = new LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 8, 0, 0);
        progressBar.setLayoutParams(lp);
		Drawable progressDrawable = context.getResources().getDrawable(R.drawable.progressbar_drawable);	
        progressBar.setProgressDrawable(progressDrawable); 
        addView(progressBar);
    }

	/**
	 * 为true时，页面内跳转除在WebView内部加载外，还会通知 webViewOtherInterface
	 */
	public void setShouldOverrideUrl(boolean flag) {
		needOverrind = flag;
	}

	public void setWebViewListener(ScreenInterface listener) {
		screenListener = listener;
	}

	public void setOtherListener(webViewOtherInterface listener) {
		mInterfaceOther = listener;
	}

	public void setFailReloadListener(LoadErroInterface listener) {
		mLoadErrorInterface = listener;
	}

	private boolean needOverrind;
	/**
	 * Set by onReceivedError and cleared only by tapping the failure text, so after one error
	 * every later finished load shows the failure page until the user taps it.
	 */
	private boolean showFailView;
	private boolean needFinishListener;

	public void setNeedFinishListener(boolean flag) {
		this.needFinishListener = flag;
	}

	/**
	 * @param listener
	 *            web加载结束之后会触发该接口
	 */
	public void setOnPageFinishedListener(webViewFinishInterface listener) {
		mFinishInterface = listener;
	}

	public class MyWebViewClient extends WebViewClient {
		/**
		 * 内部重定向，
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			// Every link loads in this same view, and returning true keeps the WebView from
			// handling the URL itself; with needOverrind set, the other listener is also told
			// about the URL after the load has been requested.
			webView.loadUrl(url); // 内部跳转
			if (needOverrind) {
				mInterfaceOther.shouldOverrideUrlloading(webView, url);
			}
			return true;
		}

		// 在网页加载开始时自动触发，做一些加载动作的提示
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * 当页面加载结束时，该方法自动被触发
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// Reflects any error reported since the last reload tap, not only errors from this
			// load.
			if (showFailView) {
				tvFail.setVisibility(View.VISIBLE);
				failView.setVisibility(View.VISIBLE);
			} else {
				// 隐藏加载失败界面
				failView.setVisibility(View.GONE);
			}
			// Also fired from onReceivedTitle, so a caller with this flag set can get the callback
			// more than once per page.
			if (needFinishListener) {
				mFinishInterface.onPageFinished(view);
			}
			super.onPageFinished(view, url);
		}

		/**
		 * 加载WebView 错误
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Only records the error; the failure page is shown later, in onPageFinished.
			showFailView = true;
		}

	}

	public class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the strip is hidden; any smaller value shows it again and sets its level,
			// e.g. 40 gives a bar 40% full.
			if (newProgress == 100) {
				progressBar.setVisibility(GONE);
			} else {
				if (progressBar.getVisibility() == GONE) {
					progressBar.setVisibility(VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		/**
		 * 当全屏播放视频时会自动触发该方法，可在此方法中实现全屏播放
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Hands the video view and its callback to the host, which has to display the view
			// itself.
			screenListener.fullScreen(view, callback);
		}

		/**
		 * 退出全屏播放，该方法自动被触发
		 */
		@Override
		public void onHideCustomView() {
			screenListener.exitFullScreen();
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		/**
		 * 网页弹出JS确认框时，该方法自动被触发
		 */
		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		/**
		 * H5请求地理定位时先问用户，用户允许才同意，该方法自动被触发
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// The request is answered only by a button; retain is false, so the choice covers only
			// this request. Dismissing the dialog without pressing a button leaves the request
			// unanswered.
			new AlertDialog.Builder(getContext())
					.setMessage(origin + " 请求获取您的位置")
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					}).show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Lets the host react as soon as the title arrives, which can happen before
			// onPageFinished.
			if (needFinishListener) {
				mFinishInterface.onPageFinished(view);
			}
			super.onReceivedTitle(view, title);
		}

	}

	/**
	 * 全屏播放视频的回调
	 */
	public interface ScreenInterface {
		void fullScreen(View view, WebChromeClient.CustomViewCallback callback);

		/**
		 * 退出全屏幕
		 */
		void exitFullScreen();
	}

	// 为了处理其他跳转activity 的操作
	public interface webViewOtherInterface {
		void shouldOverrideUrlloading(WebView view, String url);
	}

	// 加载失败，重新加载
	public interface LoadErroInterface {
		void onClickReload();
	}

	// 主要是控制隐藏webview 界面
	public interface webViewFinishInterface {
		void onPageFinished(WebView view);
	}
}
