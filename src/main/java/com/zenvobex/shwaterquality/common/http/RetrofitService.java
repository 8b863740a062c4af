/*
 * Retrofit interface with one login call that returns an RxJava Observable of CommonResult; the
 * user name goes in the query string.
 */
package com.zenvobex.shwaterquality.common.http;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitService {

    // 密码放在表单正文里，不进URL
    @FormUrlEncoded
    @POST("userLogin.do")
    Observable<CommonResult> getPhoneResult(@Query("userName") String mobile, @Field("password") String password);
}
