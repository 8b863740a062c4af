/*
 * Shows the country statistics screen and serves as the presenter's view callback. It inflates a
 * layout with a CountryView header and a CountryCountView table. initPresenter creates the
 * presenter and starts the request at once. loadding opens a progress dialog, which either
 * completion or an error closes. On success, the header gets its column labels and the table is
 * resized to its row count before the data is set. onDestroyView cancels the request before the
 * view is torn down.
 */
package com.zenvobex.shwaterquality.country.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.country.custom.CountryCountView;
import com.zenvobex.shwaterquality.country.custom.CountryView;
import com.zenvobex.shwaterquality.country.model.NationalTestRequire;
import com.zenvobex.shwaterquality.country.presenter.CountryCountInterface;
import com.zenvobex.shwaterquality.country.presenter.CountryPresenter;

/**
 * description：国考统计fragment
 */

public class CountryChartFragment extends BaseFragment implements CountryCountInterface{

    private CountryView countryView;
    private CountryCountView countryCountView;
    private CountryPresenter countryPresenter;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_country_count,null);
        countryView=(CountryView)view.findViewById(R.id.country_count_view);
        countryCountView=(CountryCountView)view.findViewById(R.id.country_count);
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initPresenter() {
        // The request starts right away; the presenter is kept so onDestroyView can cancel it.
        countryPresenter=new CountryPresenter(this);
        countryPresenter.getCountryData();
    }

    @Override
    public void onDestroyView() {
        countryPresenter.detachView();
        super.onDestroyView();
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
    public void requestError(String errorMsg) {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object t) {
        // A null result changes nothing; the dialog is still closed by loaddingFinish on
        // completion.
        if(t != null){
            NationalTestRequire nationalTestRequire=(NationalTestRequire)t;
            // The first header label is fixed; the response supplies the other two, in last-year
            // then current-year order.
            countryView.setMsg(new String[]{"目标(年均值)",nationalTestRequire.getLastYearMonth(),nationalTestRequire.getCurrentYearMonth()});

            LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) countryCountView.getLayoutParams();
            // The height allows two rows beyond the data, at 30 dp each: for example, 8 entries
            // give 10 × 30 = 300 dp, converted to pixels. The cast requires the table's parent to
            // be a LinearLayout, and the params are changed in place.
            layoutParams.height = dip2px(getActivity(),(nationalTestRequire.getNationalTestRequireDtoArr().size()+2)*30);
            countryCountView.setCountryData(nationalTestRequire.getNationalTestRequireDtoArr());
        }
    }
}
