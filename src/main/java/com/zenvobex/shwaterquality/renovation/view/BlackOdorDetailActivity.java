/*
 * Shows the detail of one surface water item. It reads the id and names from the launching intent
 * and asks MainPresenter for the detail; on success it fills a status icon, the factor chart
 * fragment, a header row of factor names and the monthly value list. The list rows come from
 * BlackOdorDetailAdapter, which shares the detailItems list with this activity, so results are
 * applied by refilling that list and notifying the adapter. The header and the rows use the same
 * item layout with weight-1 cells, so factor names line up above their values column by column.
 */
package com.zenvobex.shwaterquality.renovation.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.common.view.WrapListView;
import com.zenvobex.shwaterquality.detail.model.Factor;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.main.presenter.RenovationInterface;
import com.zenvobex.shwaterquality.renovation.model.BlackOdorDetailAdapter;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDetail;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDetailItem;

import java.util.ArrayList;
import java.util.List;

public class BlackOdorDetailActivity extends BaseActivity implements RenovationInterface {
    private TitleBarView mTitleBar;
    private BlackOdorFactorChartFragment waterChartFragment;
    private WrapListView wrapListView;
    private BlackOdorDetailAdapter mAdapter;
    /**
     * This list is handed to the adapter in initComponent and must be refilled in place rather
     * than replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<ModelSurfaceGovernDetailItem> detailItems = new ArrayList<ModelSurfaceGovernDetailItem>();
    private String itemId;
    private TextView tv_standard_water_detail;
    private ImageView ivStandrd;
    /**
     * Built in initTitleBar and read by setListViewHead, so initTitleBar has to run before any
     * header is built.
     */
    private LinearLayout.LayoutParams params;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_black_odor_detail);
        tv_standard_water_detail = (TextView) findViewById(R.id.tv_standard_water_detail);
        mTitleBar = (TitleBarView) findViewById(R.id.title_bv);
        wrapListView = (WrapListView) findViewById(R.id.lv_water_detail);
        ivStandrd = (ImageView) findViewById(R.id.iv_standard_water_detail);
        initTitleBar();
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        // The chart is a fragment declared in the layout, so it is looked up here rather than
        // created.
        waterChartFragment = (BlackOdorFactorChartFragment) fragmentManager
                .findFragmentById(R.id.fragment_water_detail);
        mAdapter = new BlackOdorDetailAdapter(this, detailItems);
        wrapListView.setAdapter(mAdapter);
    }

    private void initTitleBar() {
        mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                BlackOdorDetailActivity.this.finish();
            }
        });
        params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);
    }

    @Override
    protected void initPresenter() {
        // The "surfaceId" extra keys both this request and the chart requests the fragment makes
        // later.
        if (getIntent() != null) {
            MainPresenter presenter = new MainPresenter(this);
            itemId = getIntent().getStringExtra("surfaceId");
            // The title joins the river and surface names with a hyphen.
            mTitleBar.setMidderText(getIntent().getStringExtra("riverName") + "-" + getIntent().getStringExtra("surfaceName"));
            presenter.getSurfaceGovernDetail(itemId);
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
    public void requestError(String message) {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object obj) {
        if (obj instanceof ModelSurfaceGovernDetail) {
            ModelSurfaceGovernDetail mModel = (ModelSurfaceGovernDetail) obj;
            tv_standard_water_detail.setVisibility(View.VISIBLE);
            // isClear picks one of three icons: "1" and "0" each have their own, and any other
            // value, including null, shows the no-data icon.
            if ("1".equals(mModel.getIsClear())) {
                ivStandrd.setImageResource(R.mipmap.is_standard);
            } else if ("0".equals(mModel.getIsClear())) {
                ivStandrd.setImageResource(R.mipmap.not_standard);
            } else {
                ivStandrd.setImageResource(R.mipmap.no_data_water_detail);
            }
            // The chart gets the same item id, so its per-factor requests target this item.
            waterChartFragment.setData(mModel.getShowFactors(), itemId);
            setListViewHead(mModel.getShowFactors());
            detailItems.clear();
            detailItems.addAll(mModel.getItems());
            mAdapter.notifyDataSetChanged();
        } else {
            // A result of any other type hides the standard label and leaves the rest of the
            // screen as it was.
            tv_standard_water_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one header row from the factor list, with one gray weighted cell per factor, and adds
     * it above the list rows.
     */
    private void setListViewHead(List<Factor> factor) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_black_odor_detail, null);
        LinearLayout mLinearfactor = (LinearLayout) view.findViewById(R.id.linear_factor_black_odor_item);
        for (int i = 0; i < factor.size(); i++) {
            TextView tv = new TextView(this);
            tv.setLayoutParams(params);
            tv.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv.setTextSize(11f);
            tv.setGravity(Gravity.CENTER);
            // A factor named "DO" with unit "mg/L" shows as "DO" over "(mg/L)" on two lines.
            tv.setText(factor.get(i).getName() + "\n" + "(" + factor.get(i).getUnit() + ")");
            mLinearfactor.addView(tv);
        }
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_scroll_item));
        wrapListView.addHeaderView(view);
    }

    @Override
    public void onClick(View v) {

    }
}
