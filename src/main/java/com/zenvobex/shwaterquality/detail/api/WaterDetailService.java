/*
 * Retrofit interface for the water-station detail endpoints. Each takes its ids as URL query
 * parameters on a POST and returns an RxJava Observable. The one-argument getWaterDetailData
 * returns SiteItemData; the two-argument overload and requestShowHCFactorData return FactorData
 * from separate endpoints.
 */
package com.zenvobex.shwaterquality.detail.api;

import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.SiteItemData;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WaterDetailService {

    //获取水站数据详情
    @POST("wgmpRequestSiteItemData.do")
    Observable<SiteItemData> getWaterDetailData(@Query("itemId") String itemId);

    //获取指标详情
    @POST("wgmpRequestShowFactorData.do")
    Observable<FactorData> getWaterDetailData(@Query("itemId") String itemId, @Query("factorId") String factorId);

    //请求HC指标数据
    @POST("wgmpRequestShowHCFactorData.do")
    Observable<FactorData> requestShowHCFactorData(@Query("itemId") String itemId, @Query("factorId") String factorId);

}
