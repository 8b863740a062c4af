/*
 * Shows water-quality change statistics as six overall counts in text views and a per-section
 * chart. On setup it registers on EventBus and asks TabOnePresenter for the change data.
 * requestSuccess treats the first list element as the totals row, removes it, and hands the
 * remaining sections to the chart, using the largest per-section total as the chart maximum. A
 * String posted on EventBus sets the chart title. onDestroy unregisters and cancels the latest
 * request.
 */
package com.zenvobex.shwaterquality.main.tabone.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.main.tabone.presenter.StandardInterface;
import com.zenvobex.shwaterquality.main.tabone.presenter.TabOnePresenter;
import com.zenvobex.shwaterquality.main.tabone.view.custom.StandardView;
import com.zenvobex.shwaterquality.main.tabone.view.custom.StandrdChangeView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class ChangeFragment extends BaseFragment implements StandardInterface {
    private StandrdChangeView mCityViewParent;
    private StandardView mCityView;
    private TextView tvWorse;
    private TextView tvBad;
    private TextView tvStandard;
    private TextView tvGood;
    private TextView tvBetter;
    private TextView tvNoData;
    private TabOnePresenter presenter;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_change_tab, null);
        mCityViewParent = (StandrdChangeView) content.findViewById(R.id.view_change_standard);
        mCityView = (StandardView) content.findViewById(R.id.view_standard);
        tvWorse = (TextView) content.findViewById(R.id.tv_worse_change);
        tvBad = (TextView) content.findViewById(R.id.tv_bad_change);
        tvStandard = (TextView) content.findViewById(R.id.tv_standard_change);
        tvGood = (TextView) content.findViewById(R.id.tv_good_change);
        tvBetter = (TextView) content.findViewById(R.id.tv_better_change);
        tvNoData = (TextView) content.findViewById(R.id.tv_nodata_change);
        // Pairs with the unregister in onDestroy; getTime only receives posts after this call.
        EventBus.getDefault().register(this);

        return content;
    }

    @Override
    protected void initPresenter() {
        // The request starts at once with this fragment as the view, and onDestroy relies on
        // presenter being set here.
        presenter = new TabOnePresenter(this);
        presenter.requestQualityChangeStatisticAllData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            mCityViewParent.setTitle(getString(R.string.change_tab, time));
        }

    }

    @Override
    public void onClick(View v) {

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
    public void requestSuccess(Object object) {
        if (object != null) {
            // The list must hold at least the totals row, because on an empty list get(0) throws
            // IndexOutOfBoundsException.
            ArrayList<CitySection> data = (ArrayList<CitySection>) object;
            setAll(data.get(0));
            // Removing the totals row changes the received list itself, so the maximum and the
            // chart see only the sections.
            data.remove(0);

            int[] value = new int[data.size()];
            for (int i = 0; i < value.length; i++) {
                // A section's total is the sum of its six counts, e.g. 2 bad + 1 better + 4 equal
                // + 0 no data + 3 good + 1 worse = 11.
                value[i] = data.get(i).getBadNum() + data.get(i).getBetterNum() + data.get(i).getEqualNum() + data.get(i).getNoDataNum() + data.get(i).getGoodNum() + data.get(i).getWorseNum();
            }
            // 对数组进行排序
            for (int i = 0; i < value.length; i++) {
                for (int j = value.length - 1; j > i; j--) {
                    if (value[j - 1] > value[j]) {
                        int temp = value[j - 1];
                        value[j - 1] = value[j];
                        value[j] = temp;
                    }
                }
            }
            // The ascending bubble sort above leaves the largest total last. For example, totals
            // {5, 12, 3} sort to {3, 5, 12}, so the chart maximum is 12. With no sections it is 0.
            mCityViewParent.setMaxValue(value.length == 0 ? 0 : value[value.length-1]);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mCityView.getLayoutParams();
            linearParams.height = 1350;
            // Replaces the 1350 above with 30 dip per section plus two extra rows, e.g. 4 sections
            // give 180 dip, converted to pixels.
            linearParams.height = dip2px(getActivity(), (data.size() + 2) * 30);
            mCityView.setData(data);
        }
    }

    /**
     * Fills the six summary text views from the totals row, showing each numeric count as a
     * decimal string.
     */
    private void setAll(CitySection data) {
        tvWorse.setText(String.valueOf(data.getWorseNum()));
        tvBad.setText(String.valueOf(data.getBadNum()));
        tvStandard.setText(String.valueOf(data.getEqualNum()));
        tvGood.setText(String.valueOf(data.getGoodNum()));
        tvBetter.setText(String.valueOf(data.getBetterNum()));
        tvNoData.setText(String.valueOf(data.getNoDataNum()));
    }

    @Override
    public void requestError(String msg) {
        // Only hides the dialog, which onCompleted would otherwise do but is not called after an
        // error; the message is not shown.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        super.onDestroy();
    }
}
