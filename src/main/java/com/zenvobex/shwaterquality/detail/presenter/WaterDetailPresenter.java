/*
 * Sends site-detail and factor-chart requests through a Retrofit-built WaterDetailService and
 * reports the results to one view. Each request first shows loading on the view, runs on a new
 * thread and delivers on the Android main thread. onNext goes to requestSuccess, onCompleted to
 * loaddingFinish, and onError to requestError with an empty message. The single mSubscription
 * field is what detachView cancels.
 */
package com.zenvobex.shwaterquality.detail.presenter;

import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.detail.api.WaterDetailService;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.SiteItemData;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WaterDetailPresenter implements BasePresenter<WaterDeatilInterface>{
	/**网络请求控制类*/
	private WaterDetailService waterDetailService;
	
	private Subscription mSubscription;
	
	/**
	 * Only one of these two view fields is set, depending on which constructor was used.
	 * getWaterDetailData(String) needs the first field, the two-argument requests need the second,
	 * and the unused field stays null.
	 */
	private WaterDeatilInterface waterDeatilInterface;
	
	private WaterDetailChartInterface waterDetailChartInterface;

	public WaterDetailPresenter(WaterDeatilInterface waterDeatilInterface) {
		super();
		this.waterDeatilInterface = waterDeatilInterface;
		waterDetailService = RetrofitUtilsToResult.createApi(WaterDetailService.class);
	}
	
	public WaterDetailPresenter(WaterDetailChartInterface waterDetailChartInterface) {
		super();
		this.waterDetailChartInterface = waterDetailChartInterface;
		waterDetailService = RetrofitUtilsToResult.createApi(WaterDetailService.class);
	}


	/**
	 * attachView does nothing here; the view is fixed at construction. detachView cancels the
	 * latest request.
	 */
	@Override
	public void attachView(WaterDeatilInterface view) {
		
	}

	@Override
	public void detachView() {
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
	}

	public void getWaterDetailData(String SiteId) {
		waterDeatilInterface.loadding();
		// Each call replaces mSubscription, so detachView cancels only the latest request.
		mSubscription = waterDetailService.getWaterDetailData(SiteId)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<SiteItemData>() {
					@Override
					public void onCompleted() {
						waterDeatilInterface.loaddingFinish();
					}
					// This path calls requestError but not loaddingFinish, so the view's
					// requestError must close its own loading indicator.
					@Override
					public void onError(Throwable e) {
						waterDeatilInterface.requestError("");
					}
					@Override
					public void onNext(SiteItemData data) {
						waterDeatilInterface.requestSuccess(data);
					}
				});
	}
	
	/**
	 * Fetches the chart data for one factor at a site and returns it to the chart view as
	 * FactorData.
	 */
	public void getWaterDetailData(String siteId,String factorId) {
		waterDetailChartInterface.loadding();
		mSubscription = waterDetailService.getWaterDetailData(siteId,factorId)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<FactorData>() {
					@Override
					public void onCompleted() {
						waterDetailChartInterface.loaddingFinish();
					}
					@Override
					public void onError(Throwable e) {
						waterDetailChartInterface.requestError("");
					}
					@Override
					public void onNext(FactorData data) {
						waterDetailChartInterface.requestSuccess(data);
					}
				});
	}
	
	/**
	 * Uses the same flow and callbacks as the two-argument getWaterDetailData but calls the
	 * service's requestShowHCFactorData endpoint. It also replaces mSubscription.
	 */
	public void requestShowHCFactorData(String siteId,String factorId) {
		waterDetailChartInterface.loadding();
		mSubscription = waterDetailService.requestShowHCFactorData(siteId,factorId)
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<FactorData>() {
					@Override
					public void onCompleted() {
						waterDetailChartInterface.loaddingFinish();
					}
					@Override
					public void onError(Throwable e) {
						waterDetailChartInterface.requestError("");
					}
					@Override
					public void onNext(FactorData data) {
						waterDetailChartInterface.requestSuccess(data);
					}
				});
	}
}
