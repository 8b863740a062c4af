/*
 * Shows one report's web page in a MyWebView built in code. initComponent wires the title bar and
 * adds the WebView to linear_no_js. initPresenter then reads the ReportDto and title extras and
 * loads the page, so it needs mWebView and mTitleBar to exist first. The back key and the title
 * bar's left button both use goback.
 */
package com.zenvobex.shwaterquality.report.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.constants.Constants;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.report.model.ReportDto;
import com.zenvobex.shwaterquality.util.MyWebView;

public class NotJSWebViewActivity extends BaseActivity{
    private LinearLayout linearNoJS;
    private TitleBarView mTitleBar;
    private MyWebView mWebView;
    private ReportDto reportDto;
    int i = 0;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_not_js);
        linearNoJS=findViewById(R.id.linear_no_js);
        mTitleBar = findViewById(R.id.title_bv);
        mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                goback();
            }
        });
        mTitleBar.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() { }
        });
        mTitleBar.setOnTitleBarMiddleClickListener(new TitleBarView.TitleBarmiddleCilckListener() {
            @Override
            public void middleCilck() {
            }
        });
        initWebView();
        // The WebView is created in code and only appears once added here; initWebView must run
        // first so mWebView is not null.
        linearNoJS.addView(mWebView);
    }
    /**
     * Steps back one page while the WebView has history, so the activity closes only from the
     * first page.
     */
    private void goback() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initPresenter() {
        // These extra keys must match the ones the report lists put into the Intent.
        reportDto = (ReportDto) getIntent().getSerializableExtra("ReportDto");
        String title = getIntent().getStringExtra("title");
        // Without a ReportDto no page is loaded and the title bar text is left unchanged.
        if (reportDto != null) {
            mTitleBar.setMidderText(title);
            // The DTO's url is a path appended to Constants.WEB_URL; a url of a/b.html loads
            // WEB_URL followed by a/b.html.
            mWebView.loadUrl(Constants.WEB_URL + reportDto.getUrl());
        }
    }

    private void initWebView() {
        mWebView = new MyWebView(this, "");
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setFailReloadListener(new MyWebView.LoadErroInterface() {
            @Override
            public void onClickReload() {
                mWebView.reload();
            }
        });

        mWebView.setShouldOverrideUrl(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.setOtherListener(new MyWebView.webViewOtherInterface() {
            @Override
            public void shouldOverrideUrlloading(WebView view, String url) {
                    // Each URL given to this listener goes out as an ACTION_VIEW intent, so an app
                    // chosen by the system shows it.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // History is cleared before destroy(), because the WebView must not be used after that
        // call.
        mWebView.clearHistory();
        mWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goback();
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
