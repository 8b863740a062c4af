package com.zenvobex.shwaterquality.common.http;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitService {

    @POST("userLogin.do")
    Observable<CommonResult> getPhoneResult(@Query("userName") String mobile, @Query("password") String password);
}
