/*
 * Declares the Retrofit endpoints for the first tab: four POST calls, each returning an RxJava
 * Observable of the response mapped to the given type. Only the standard-rate call takes a
 * parameter, sent as the sortType query value. TabOnePresenter builds the implementation and
 * subscribes to these calls.
 */
package com.zenvobex.shwaterquality.main.tabone.api;

import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.main.model.ModelProjectDto;
import com.zenvobex.shwaterquality.main.tabone.model.ModelStandardRateDto;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface TabOneService {
    //不同类型标准达限率的排名
    @POST("wgmpGetStandardRate.do")
    Observable<ModelStandardRateDto> getStandardRate(@Query("sortType") String sortType);

    //水质变化数量统计
    @POST("wgmpRequestQualityChangeStatisticAllData.do")
    Observable<ArrayList<CitySection>> requestQualityChangeStatisticAllData();

    //所有上报工程点
    @POST("wgmpGetBuildProjectData.do")
    Observable<ModelProjectDto> getBuildProjectData();

    //所有上报管理点
    @POST("wgmpGetManageProjectData.do")
    Observable<ModelProjectDto> getManageProjectData();

}
