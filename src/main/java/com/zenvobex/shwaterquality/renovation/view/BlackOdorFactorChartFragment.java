/*
 * Draws a history chart for one factor at a time. setData receives the factors and item id, builds
 * a row of clickable factor tabs and requests the first factor's data through
 * WaterDetailPresenter. A tab click highlights that tab and requests its factor. The presenter
 * answers through requestSuccess, which rebuilds the color scale from the largest data value and
 * sizes the line view to the number of points before handing it the data. The factors list and the
 * tab row are kept in the same order, because a tab's child index is used as its index into
 * factors.
 */
package com.zenvobex.shwaterquality.renovation.view;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.detail.model.Factor;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.YItemDto;
import com.zenvobex.shwaterquality.detail.presenter.WaterDetailChartInterface;
import com.zenvobex.shwaterquality.detail.presenter.WaterDetailPresenter;
import com.zenvobex.shwaterquality.renovation.custom.AQIBlackOdorColorView;
import com.zenvobex.shwaterquality.renovation.custom.AQIBlackOdorLineView;

import java.util.ArrayList;
import java.util.List;

public class BlackOdorFactorChartFragment extends BaseFragment implements WaterDetailChartInterface {
    /**
     * Width per data point, converted through dip2px before use.
     */
    int itemWidth = 7;
    private View view;
    private LayoutInflater layoutInflater;
    private ArrayList<Factor> factors = new ArrayList<Factor>();
    private LinearLayout factorLinear;
    /**
     * Starts as null, so before any click no tab counts as already selected.
     */
    private Factor selectFactor;
    private AQIBlackOdorLineView historyLineView;
    private FrameLayout layoutColorView;
    private FactorData factorData;
    private String itemId;
    private WaterDetailPresenter waterChartPresenter;

    @Override
    protected void initPresenter() {
        waterChartPresenter = new WaterDetailPresenter(this);
    }

    @Override
    public void onDestroyView() {
        // Detaching first lets the presenter drop any pending request before the view is torn
        // down.
        waterChartPresenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected View initComponent(LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // Inflated without a root; the chart, the color-scale frame and the tab row are then
        // looked up from it.
        view = layoutInflater.inflate(R.layout.fragment_monitor_chart, null);
        this.layoutInflater = layoutInflater;
        historyLineView = (AQIBlackOdorLineView) view.findViewById(R.id.historyLine_view);
        layoutColorView = (FrameLayout) view.findViewById(R.id.layout_coordinates);
        factorLinear = (LinearLayout) view.findViewById(R.id.linear_parent_factor);
        // Ensures the returned view has no parent, since a view can belong to only one parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void setData(List<Factor> factor, String itemId) {
        factors.clear();
        // Copied into the fragment's own list, so later changes to the caller's list cannot shift
        // tab indexes.
        factors.addAll(factor);
        this.itemId = itemId;
        // With no factors, no tabs are built and nothing is requested.
        if (factor.size() > 0) {
            setFactorView();
            // The first factor is requested right away, matching the tab that setFactorView
            // highlights for it.
            requestData(factors.get(0).getFactorId());
        }
    }

    private void requestData(String factorId) {
        // 先取消上一个因子的请求
        waterChartPresenter.detachView();
        waterChartPresenter.requestShowHCFactorData(itemId, factorId);
    }

    private void setFactorView() {
        for (int i = 0; i < factors.size(); i++) {
            String name = factors.get(i).getName();
            // A null or empty name shows as a blank tab.
            if (TextUtils.isEmpty(name))
                name = "";
            TextView tv = (TextView) layoutInflater.inflate(R.layout.textview_for_chart, null);
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray));
            tv.setText(name);
            tv.setVisibility(View.VISIBLE);
            // Only the first tab starts highlighted.
            if (i == 0) {
                tv.setBackgroundResource(R.drawable.border_blue);
                tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white));
            }
            factorLinear.addView(tv);
        }
        setListener();
    }

    private void setListener() {
        for (int i = 0; i < factorLinear.getChildCount(); i++) {
            final TextView tv = (TextView) factorLinear.getChildAt(i);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is looked up at click time, so it stays correct as long as tabs
                    // and factors share the same order.
                    int index = factorLinear.indexOfChild(tv);
                    // A click on the already selected tab is ignored, so it does not send a second
                    // request.
                    if (factors.get(index).equals(selectFactor)) {
                        return;
                    }
                    // All tabs are reset first, so exactly one stays highlighted.
                    factorViewGone();
                    selectFactor = factors.get(index);
                    factorLinear.getChildAt(index).setBackgroundResource(R.drawable.border_blue);
                    ((TextView) factorLinear.getChildAt(index)).setTextColor(ContextCompat.getColor(mContext, R.color.text_color_white));
                    requestData(selectFactor.getFactorId());
                }
            });
        }
    }

    private void factorViewGone() {
        for (int i = 0; i < factorLinear.getChildCount(); i++) {
            factorLinear.getChildAt(i).setBackgroundResource(R.color.transparent);
            ((TextView) factorLinear.getChildAt(i)).setTextColor(ContextCompat.getColor(mContext, R.color.text_color_gray));
        }
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void requestError(String message) {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object obj) {
        if (obj != null) {
            // Any non-null result is treated as FactorData; a null result leaves the chart
            // unchanged.
            factorData = (FactorData) obj;
            updateLine();
        }
    }

    private void updateLine() {
        ArrayList<YItemDto> valueArr = factorData.getValueArr();
        // The old color scale is removed so that repeated results do not stack scales.
        layoutColorView.removeAllViews();
        // Starts at 0, so the scale maximum is never below 0. A null list, empty values and the
        // literal "null" are skipped, and any other value must parse as a float.
        float maxValue = 0;
        // For example, the values "2.5", "null", "" and "4.0" give a maximum of 4.0; if every
        // value is skipped, the maximum stays 0.
        for (int i = 0; factorData.getDataArr() != null && i < factorData.getDataArr().size(); i++)
        {
            String value = factorData.getDataArr().get(i).getValue();
            if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
                float mValue = Float.parseFloat(value);
                if (maxValue < mValue) {
                    maxValue = mValue;
                }
            }
        }

        AQIBlackOdorColorView colorView = new AQIBlackOdorColorView(getActivity(), valueArr, maxValue);
        // Measuring with zero specs, which means unspecified, lets the view take its own desired
        // size before it is added.
        colorView.measure(0, 0);
        layoutColorView.addView(colorView);
        if (null != factorData.getDataArr() && factorData.getDataArr().size() > 0) {
            ViewGroup.LayoutParams layoutParams = historyLineView
                    .getLayoutParams();
            // Two extra slots are added to the point count. For example, 10 points give 12 × 7 =
            // 84 before dip2px, which is below the 285 minimum, so 285 is used; 50 points give 52
            // × 7 = 364, which is kept.
            layoutParams.width = (factorData.getDataArr().size() + 2)
                    * dip2px(getActivity(), itemWidth);
            if (layoutParams.width < dip2px(getActivity(), 285)) {
                layoutParams.width = dip2px(getActivity(), 285);
            }
            historyLineView.setLayoutParams(layoutParams);
        }
        // The data is passed on even when its list is null or empty; in that case the line view
        // keeps its previous width.
        historyLineView.setmDatas(factorData);
    }
}
