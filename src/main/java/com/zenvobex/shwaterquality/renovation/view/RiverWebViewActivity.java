/*
 * Shows a web page of rivers for one area and lets that page open native detail screens. onCreate
 * runs preData first, because preView loads the URL and preTitle uses the names that it sets. Page
 * script calls enterRiverDetail through this activity, registered under the name "android".
 * onDestroy detaches and destroys the WebView before the activity is torn down.
 */
package com.zenvobex.shwaterquality.renovation.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.view.TitleBarView;

public class RiverWebViewActivity extends FragmentActivity{

	private WebView webView = null;
	private TitleBarView mTitleBar;
    private String areaId;
	private String areaName;
    private String pointType;
    private String pointTypeId;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_river_web);
	    preData();
		preView();
	    preTitle();
	}

	private void preTitle() {
	   mTitleBar=(TitleBarView) findViewById(R.id.title_bv);
       mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
		   
		@Override
		public void leftClick() {
		    finish();	
		}
	 });
        
	   mTitleBar.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
		   
			@Override
			public void rightClick() {
			}
		 });
	   mTitleBar.setOnTitleBarMiddleClickListener(new TitleBarView.TitleBarmiddleCilckListener(){

		@Override
		public void middleCilck() {
		}});
	   if(!TextUtils.isEmpty(pointType)){
		   mTitleBar.setMidderText(areaName+"-"+pointType);
	   }else{
		   mTitleBar.setMidderText(areaName);
	   }
	}

	protected void preData(){
		areaId= getIntent().getStringExtra("areaId");
		areaName= getIntent().getStringExtra("areaName");
        pointType= getIntent().getStringExtra("pointType");
        pointTypeId= getIntent().getStringExtra("pointTypeId");

	        // Host and port come from the system property shwater.river.server, with a built-in
	        // fallback. areaId and pointTypeId are appended as they are, so a missing extra
	        // becomes the text "null".
	        url = "http://" + System.getProperty("shwater.river.server", "203.0.113.10:8080") + "/river_control/river_control.html?areaId="+areaId
	        		+"&pointTypeId="+pointTypeId;
	 }
	/**
	 * Called from page script on a WebView background thread with the clicked river's identifiers,
	 * which are passed to BlackOdorDetailActivity as three separate extras.
	 */
	@JavascriptInterface
	public void enterRiverDetail(String surfaceId, String surfaceName, String  riverName){
		Intent intent = new Intent(this, BlackOdorDetailActivity.class);
		intent.putExtra("surfaceId",surfaceId);
		intent.putExtra("surfaceName",surfaceName);
		intent.putExtra("riverName",riverName);
		startActivity(intent);
	}

	@SuppressLint("JavascriptInterface")
	private void preView() {
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.addJavascriptInterface(this, "android");

		 // 启用 DOM Storage
		webView.getSettings().setDomStorageEnabled(true);
   }

	@Override
	protected void onDestroy() {
		// Clients and JavaScript are switched off and the cache cleared before destroy, all before
		// super.onDestroy, so the page cannot call back into the finishing activity.
		if (webView != null) {
            webView.setWebChromeClient(null);  
            webView.setWebViewClient(null);
            webView.getSettings().setJavaScriptEnabled(false); 
            webView.clearCache(true); 
            webView.removeAllViews();
            webView.destroy();
		}
		super.onDestroy();
	}
}
