/*
 * Shows a row of factor chips above a level legend and a history line chart for one site. setData
 * copies the factors, builds the chips and requests the chart for the first factor. Tapping
 * another chip highlights it and requests that factor's data. Each FactorData result rebuilds the
 * legend and resizes the line chart, and the pending request is cancelled before every new request
 * and when the view is destroyed.
 */
package com.zenvobex.shwaterquality.detail.view;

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
import com.zenvobex.shwaterquality.detail.custom.AQIHistoryLineView;
import com.zenvobex.shwaterquality.detail.custom.AQILevelColorView;
import com.zenvobex.shwaterquality.detail.model.Factor;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.YItemDto;
import com.zenvobex.shwaterquality.detail.presenter.WaterDetailChartInterface;
import com.zenvobex.shwaterquality.detail.presenter.WaterDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class WaterChartFragment extends BaseFragment implements WaterDetailChartInterface{
	private View view;
	private AQIHistoryLineView historyLineView;// 历史纵向折线图
	private FrameLayout layoutColorView;
	private LinearLayout factorLinear;
	private Factor selectFactor;
	private LayoutInflater layoutInflater;
	private FactorData factorData;
	int itemWidth = 7;
	private ArrayList<Factor> factors=new ArrayList<>();
	private String itemId; 
	private WaterDetailPresenter presenter;


	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_water_chart, null);
		layoutInflater=inflater;
		historyLineView = (AQIHistoryLineView) view
				.findViewById(R.id.historyLine_view);
		layoutColorView=(FrameLayout)view.findViewById(R.id.layout_coordinates);
		factorLinear=(LinearLayout)view.findViewById(R.id.linear_parent_factor);
		// A view can have only one parent, so any current parent is detached before the view is
		// returned to be attached.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	
	@Override
	protected void initPresenter() {
		// The chart constructor makes results return to this fragment's callbacks.
		presenter = new WaterDetailPresenter(this);
	}

	@Override
	public void onDestroyView() {
		presenter.detachView();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * An empty list clears the factors but builds no chips, sends no request and keeps the old
	 * itemId. itemId is stored before requestData because the request reads it.
	 */
	public void setData(List<Factor> tempList , String itemId) {
		factors.clear();
		factors.addAll(tempList);
		if (tempList.size()>0) {
			setFactorView();
			this.itemId=itemId;
			requestData(factors.get(0).getFactorId());
		}
	}
	
    private void requestData(String factorId) {
		// 先取消上一个因子的请求，旧结果不会盖住新选的因子
		presenter.detachView();
		presenter.getWaterDetailData(itemId,factorId);
	}
	
	/**
	 * Adds one chip per factor: the first has a blue border and white text, the rest have gray
	 * text. A null or empty name gives a blank chip.
	 */
	private void setFactorView() {
		for (int i = 0; i < factors.size(); i++) {
			String name=factors.get(i).getName();
			if (TextUtils.isEmpty(name)) {
				name="";
			}
			TextView textView=(TextView)layoutInflater.inflate(R.layout.textview_for_chart, null);
			textView.setText(name);
			textView.setVisibility(View.VISIBLE);
			textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_gray));
			if (i==0) {
				textView.setBackgroundResource(R.drawable.border_blue);
				textView.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_white));
			}
			factorLinear.addView(textView);
		}
		setListener();
	}
	
	private void setListener() {
		for (int i = 0; i < factorLinear.getChildCount(); i++) {
			final TextView tv=(TextView)factorLinear.getChildAt(i);
			tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// A chip's position in the row is its index into factors. Tapping the chip of
					// the selected factor does nothing, but selectFactor is set only here, so
					// tapping the first chip before any other still sends a request.
					int index=factorLinear.indexOfChild(tv);
					if (factors.get(index).equals(selectFactor)) {
						return;
					}					
					factorViewGone();
					selectFactor=factors.get(index);
					factorLinear.getChildAt(index).setBackgroundResource(R.drawable.border_blue);
					((TextView)factorLinear.getChildAt(index)).setTextColor(ContextCompat.getColor(mContext,R.color.text_color_white));
					requestData(selectFactor.getFactorId());
				}
			});
		}
	}
	
	private void factorViewGone() {
		for (int i = 0; i < factorLinear.getChildCount(); i++) {
			factorLinear.getChildAt(i).setBackgroundResource(R.color.transparent);
			((TextView)factorLinear.getChildAt(i)).setTextColor(ContextCompat.getColor(mContext,R.color.text_color_gray));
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
		// The presenter's onError does not call loaddingFinish, so this method closes the progress
		// dialog itself.
		dismissProgressDialog();
	}

	@Override
	public void requestSuccess(Object data) {
		// A null result is ignored. The cast relies on this fragment receiving only chart
		// requests, whose payload is FactorData.
		if (data!=null) {
			factorData = (FactorData)data;
			updateLine();
		}
	}
	
	private void updateLine(){
		ArrayList<YItemDto> barValue=factorData.getValueArr();
		layoutColorView.removeAllViews();
		AQILevelColorView colorView = new AQILevelColorView(getActivity(), barValue,factorData.getStandard(),factorData.getLimitType());
		// measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0, which asks the legend for its
		// natural size before it is added.
		colorView.measure(0, 0);
		layoutColorView.addView(colorView);
		if (factorData.getDataArr()!=null&&factorData.getDataArr().size()>0) {
			ViewGroup.LayoutParams params = historyLineView.getLayoutParams();
			// The width is itemWidth dp per point plus two extra slots, with a minimum of 290 dp.
			// With 30 points, 7 × 32 = 224 dp is raised to 290 dp; with 50 points the width is 7 ×
			// 52 = 364 dp.
			params.width = dip2px(getActivity(), itemWidth)
					* (factorData.getDataArr().size()+2);

			if (params.width < dip2px(getActivity(), 290.0F)) {
				params.width = dip2px(getActivity(), 290.0F);
			}
			historyLineView.setLayoutParams(params);
		}
		// When there are no data points, the width stays as the previous result set it, and the
		// chart still receives the new data.
		historyLineView.setmDatas(factorData);
		
	}
}
