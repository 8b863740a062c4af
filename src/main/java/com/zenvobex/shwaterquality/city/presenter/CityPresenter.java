/*
 * Fetches city water-quality data for one of two views and passes it back through the
 * BaseInterface callbacks. Each constructor sets only its own view field and creates the service.
 * So getAreaWaterChangeData needs a presenter built with a CityChangeInterface, and
 * getCountryWaterStandardData needs one built with a CityAreaStandardInterface. Each fetch shows
 * the loading box, runs the request on a new thread, delivers results on the main thread, and
 * stores the subscription so detachView can cancel it.
 */
package com.zenvobex.shwaterquality.city.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;
import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.city.api.CityService;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.main.model.CityTest;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * attachView does nothing, so the view reaches this presenter only through a constructor.
 */
public class CityPresenter implements BasePresenter {
	private CityChangeInterface cityChangeInterface;
	/**
	 * Holds only the latest request; starting a new fetch replaces it without cancelling the
	 * previous one.
	 */
	private Subscription mSubscription;
	private CityAreaStandardInterface cityAreaInterface;

	private CityService mCityService;

	public CityPresenter(CityAreaStandardInterface cityAreaInterface) {
		this.cityAreaInterface = cityAreaInterface;
		mCityService = RetrofitUtilsToResult.createApi(CityService.class);
	}

	public CityPresenter(CityChangeInterface cityChangeInterface) {
		this.cityChangeInterface = cityChangeInterface;
		mCityService = RetrofitUtilsToResult.createApi(CityService.class);
	}

	@Override
	public void detachView() {
		// 取消最近的请求，回调不再到已销毁的界面
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
	}

	@Override
	public void attachView(BaseInterface baseInterface) {

	}

	/**
	 * 获取各个行政区水质变化统计数据
	 */
	public void getAreaWaterChangeData() {
		cityChangeInterface.loadding();
		mSubscription = mCityService.getAreaWaterChangeData()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<ArrayList<CitySection>>() {

					@Override
					public void onCompleted() {
						cityChangeInterface.loaddingFinish();

					}

					@Override
					public void onError(Throwable e) {
						// An error ends the stream without onCompleted, so loaddingFinish is not
						// called here; requestError receives an empty string rather than the
						// cause.
						cityChangeInterface.requestError("");

					}

					@Override
					public void onNext(ArrayList<CitySection> citySectionList) {
						cityChangeInterface.requestSuccess(citySectionList);
					}
				});
	}

	/**
	 * 获取全市水质达标数据
	 * 
	 */
	public void getCountryWaterStandardData() {
		cityAreaInterface.loadding();
		mSubscription = mCityService.getCountryWaterStandardData()
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<CityTest>() {

					@Override
					public void onCompleted() {
						cityAreaInterface.loaddingFinish();

					}

					@Override
					public void onError(Throwable e) {
						cityAreaInterface.requestError("");

					}

					@Override
					public void onNext(CityTest cityTest) {
						cityAreaInterface.requestSuccess(cityTest);
					}
				});
	}

}
