/*
 * Declares the Retrofit call that POSTs to wgmpGetWorkReport.do with reportType as a query
 * parameter and emits the parsed report list.
 */
package com.zenvobex.shwaterquality.report.api;

import com.zenvobex.shwaterquality.report.model.ReportDto;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ReportService {
    @POST("wgmpGetWorkReport.do")
    Observable<ArrayList<ReportDto>> getWorkReport(@Query("reportType") String reportType);
}
