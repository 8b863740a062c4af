/*
 * Retrofit interface that POSTs to one endpoint without a body and emits the parsed
 * NationalTestRequire as an RxJava Observable.
 */
package com.zenvobex.shwaterquality.country.api;

import com.zenvobex.shwaterquality.country.model.NationalTestRequire;

import retrofit2.http.POST;

import rx.Observable;

/**
 * Description :国控点请求
 */

public interface CountryService {
    @POST("wgmpRequestNationalTestRequireStandard.do")
    Observable<NationalTestRequire> getCountryData();
}
