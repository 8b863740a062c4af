/*
 * Declares the Retrofit endpoints that fetch section, river, surface-water and city statistics
 * from the server. Retrofit builds the implementation at runtime, and each method maps to one
 * relative .do path resolved against the base URL. Every method sends a POST whose arguments
 * travel as URL query parameters, not in a request body. Each returns an RxJava 1 Observable that
 * emits the decoded response type. The interface holds no state and imposes no order between
 * calls.
 */
package com.zenvobex.shwaterquality.main.api;

import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.CityStatistic;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.ModelRiverGovernDto;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDetail;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDto;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;
import com.zenvobex.shwaterquality.section.modle.NationalTest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Using it needs a Retrofit instance with a converter for these response types and an RxJava 1
 * call adapter, because Retrofit cannot return rx.Observable on its own.
 */
public interface MainService {
    /**
     * 获取城市断面  国控
     * @param areaId
     * @return
     */
    @POST("wgmpRequestNationalSectionData.do")
    Observable<MapGeneralInfo> getNationalSectionDatas(@Query("areaId")String areaId);

    /**
     * 获取城市断面  市控
     * @param areaId
     * @return
     */
    @POST("wgmpRequestCitySectionData.do")
    Observable<MapGeneralInfo> getCitySectionDatas(@Query("areaId")String areaId);

    @POST("wgmpRequestSectionDataByChange.do")
    Observable<List<MapSiteItem>> getSectionDataByChange(@Query("isNorC")String isNorC,
                                                         @Query("quality")String quality,
                                                         @Query("areaId")String areaId,
                                                         @Query("type")String type);


    /**
     *河道查询类型
     * @return
     */
    @POST("wgmpRequestPointTypeData.do")
    Observable<ArrayList<AreaDto>> getRiverType();
    /**
     *河道查询数据
     * @return
     */
    @POST("wgmpGetRiverGovernListByPointType.do")
    Observable<ModelRiverGovernDto> getRiverGovernList(@Query("column")String column,
                                                       @Query("sortType")String sortType,
                                                       @Query("pointType")String pointType);

    /**
     * Takes the same areaId used by the section calls, plus a pointType. Per-site detail is
     * fetched separately through getSurfaceGovernDetail, keyed by siteId.
     */
    @POST("wgmpGetSurfaceGovernDto.do")
    Observable<ModelSurfaceGovernDto> getSurfaceGovernDto(@Query("areaId")String areaId,
                                                          @Query("pointType")String pointType);


    @POST("wgmpGetSurfaceGovernDetail.do")
    Observable<ModelSurfaceGovernDetail> getSurfaceGovernDetail(@Query("siteId")String siteId);

    /**
     * Takes no arguments and decodes into the same ArrayList<AreaDto> element type as
     * getRiverType.
     */
    @POST("wgmpRequestSubAreaData.do")
    Observable<ArrayList<AreaDto>> getSubAreaDatas();

    /**
     * Returns the CityStatistic model from this package, which bundles a NationalSection summary
     * and a CitySection for the given areaId.
     */
    @POST("wgmpRequestCityStatisticData.do")
    Observable<CityStatistic> getShcitys(@Query("areaId")String areaId);

    /**
     * 获取城市数据 分城市
     *
     * @return CityTest
     */
    @POST("wgmpRequestCityTestData.do")
    Observable<CityTest> getCityTestDatas();

    /**
     * 国控 分省
     *
     * @param orderCol
     * @param orderType
     * @return
     */
    @POST("wgmpRequestNationalTestData.do")
    Observable<NationalTest> getNationalTestDatas(@Query("orderCol") String orderCol,
                                                  @Query("orderType") String orderType);

}
