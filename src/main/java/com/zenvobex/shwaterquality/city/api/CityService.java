/*
 * Retrofit endpoints for city water-quality data: two POST calls with no body, each returned as an
 * RxJava Observable of the parsed response.
 */
package com.zenvobex.shwaterquality.city.api;

import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.main.model.CityTest;

import java.util.ArrayList;

import retrofit2.http.POST;

import rx.Observable;

public interface CityService {
	/**
	 * 获取各个行政区水质变化统计图表
	 */
	@POST("wgmpRequestQualityChangeStatisticData.do")
	Observable<ArrayList<CitySection>> getAreaWaterChangeData();

	/**
	 * 获取全市水质达标率和统计图表数据
	 */
	@POST("wgmpRequestCityTestData.do")
	Observable<CityTest> getCountryWaterStandardData();

}
