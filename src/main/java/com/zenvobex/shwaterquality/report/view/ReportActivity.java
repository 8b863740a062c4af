/*
 * Shows a report list as a full activity and picks the report type from the title it was started
 * with. The title maps to reportType this way: 工程月报 gives 1, 水质月报 gives 0, and 特殊情况说明 gives 2. Any
 * other title keeps the default of 1. Tapping a row opens NotJSWebViewActivity with that report
 * and the same title, and ReportPresenter fills the list through the ReportInterFace callbacks.
 */
package com.zenvobex.shwaterquality.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.report.model.ReportAdapter;
import com.zenvobex.shwaterquality.report.model.ReportDto;
import com.zenvobex.shwaterquality.report.presenter.ReportInterFace;
import com.zenvobex.shwaterquality.report.presenter.ReportPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity implements ReportInterFace{
    private ListView mListView;
    private ReportPresenter presenter;
    private List<ReportDto> contents = new ArrayList<>();
    /**
     * The default type, used when the title matches none of the known ones.
     */
    private String reportType="1";
    private ReportAdapter reportAdapter;
    private TitleBarView mTitleBar;
    private String title;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        // Reuses the fragments' list layout; the title bar is found in it under title_bv.
        setContentView(R.layout.fragment_project_report);
        mListView = findViewById(R.id.report_lv);
        // Must run here so that mTitleBar is set before initPresenter uses it.
        initTitleBar();
        reportAdapter = new ReportAdapter(contents, this);
        mListView.setAdapter(reportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReportActivity.this, NotJSWebViewActivity.class);
                intent.putExtra("ReportDto", contents.get(position));
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bv);
        mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
    }


    @Override
    protected void initPresenter() {
        // A missing extra gives null. The equals calls put the constant first, so null falls
        // through to the default type 1.
        title = getIntent().getStringExtra("title");
        mTitleBar.setMidderText(title);
        if ("工程月报".equals(title)){
            reportType = "1";
        }else if ("水质月报".equals(title)){
            reportType = "0";
        }else if ("特殊情况说明".equals(title)){
            reportType = "2";
        }
        // The presenter is created only after reportType is settled, so the first fetch uses the
        // mapped type.
        presenter = new ReportPresenter(this);
        presenter.getWorkReport(reportType);
    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object data) {
        if (data!=null){
            // The list keeps the old rows on a null result; otherwise it is cleared first, so
            // reloading does not duplicate entries.
            contents.clear();
            contents.addAll((ArrayList<ReportDto>)data);
            reportAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestError(String errorMessage) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running request, so its callbacks do not reach the destroyed activity.
        presenter.detachView();
    }
}
