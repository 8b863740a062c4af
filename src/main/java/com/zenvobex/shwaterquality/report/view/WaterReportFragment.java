/*
 * Lists reports of type 0 and opens the tapped one in NotJSWebViewActivity under the title 水质月报.
 * The fragment serves as the ReportInterFace that ReportPresenter reports to. loadding and
 * loaddingFinish wrap each request with a progress dialog, and requestSuccess replaces the rows
 * that ReportAdapter shows. A fetch starts in initPresenter and repeats whenever the fragment
 * becomes visible after the presenter exists.
 */
package com.zenvobex.shwaterquality.report.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.report.model.ReportAdapter;
import com.zenvobex.shwaterquality.report.model.ReportDto;
import com.zenvobex.shwaterquality.report.presenter.ReportInterFace;
import com.zenvobex.shwaterquality.report.presenter.ReportPresenter;

import java.util.ArrayList;
import java.util.List;

public class WaterReportFragment extends BaseFragment implements ReportInterFace {
    private ListView mListView;
    private ReportPresenter presenter;
    /**
     * The adapter was constructed on this list object, so its contents are changed in place and
     * the field is never reassigned.
     */
    private List<ReportDto> contents=new ArrayList<>();
    private String reportType="0";
    private ReportAdapter reportAdapter;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.fragment_project_report, null);
        mListView = layout.findViewById(R.id.report_lv);
        reportAdapter = new ReportAdapter(contents, getActivity());
        mListView.setAdapter(reportAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NotJSWebViewActivity.class);
                // contents.get(position) matches the tapped row because the adapter shows this
                // same list; the DTO is passed as a Serializable extra.
                intent.putExtra("ReportDto", contents.get(position));
                intent.putExtra("title", "水质月报");
                startActivity(intent);
            }
        });
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // No request starts while presenter is still null, that is, before initPresenter; later,
        // each time the fragment becomes visible it fetches again.
        if (isVisibleToUser && presenter != null) {
            presenter.getWorkReport(reportType);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void initPresenter() {
        presenter = new ReportPresenter(this);
        presenter.getWorkReport(reportType);
    }

    private void initData(){
        for (int i = 0; i < 10; i++) {
            ReportDto reportDto =new ReportDto();
            reportDto.setName(reportType);
            reportDto.setUrl("https://www.baidu.com/");
            contents.add(reportDto);
        }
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
            // A null result leaves the existing rows. Otherwise the old rows are removed before
            // the new ones are added, so a repeated fetch does not stack duplicates.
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
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running request, so its callbacks do not reach the destroyed fragment.
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
