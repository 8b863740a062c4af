package com.zenvobex.shwaterquality.section.api;

import com.zenvobex.shwaterquality.section.modle.CityTestRequire;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.NationalTest;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 断面数据
 */
public interface SectionService {
    /**
     * 为各个断面数据
     */
   @POST("wgmpRequestNationalSectionData.do")
    Observable<MapGeneralInfo> getNationalSectionDatas();

    /**
     * 市级断面服务
     */
   @POST("wgmpRequestCitySectionData.do")
    Observable<MapGeneralInfo> getCitySectionDatas(@Query("areaId") String areaId);

    /**
     * 全国断面达标统计
     */
    @POST("wgmpRequestNationalTestData.do")
    Observable<NationalTest> getNationalTestDatas(@Query("isTargetOrder") String isTargetOrder,
                                                  @Query("isCategoryOrder") String isCategoryOrder);

    /**
     * 市级断面达标统计
     */
    @POST("wgmpRequestCityTestRequireStandard.do")
    Observable<CityTestRequire> getCityTestRequireStandard(@Query("areaId") String areaId,
                                                           @Query("orderCol") String orderCol,
                                                           @Query("orderType") String orderType);
}
