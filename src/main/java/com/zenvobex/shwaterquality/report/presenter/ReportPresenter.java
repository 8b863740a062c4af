/*
 * Fetches the report list of one type for a ReportInterFace view and passes progress, results and
 * failure back to it. getWorkReport runs the ReportService call on a new thread and delivers its
 * callbacks on the Android main thread. It keeps the resulting Subscription so that detachView can
 * cancel the request when the view goes away.
 */
package com.zenvobex.shwaterquality.report.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;
import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.report.api.ReportService;
import com.zenvobex.shwaterquality.report.model.ReportDto;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReportPresenter implements BasePresenter {
    private ReportService reportService;
    private ReportInterFace reportInterFace;
    /**
     * Holds only the most recent request, because each getWorkReport call replaces it; detachView
     * cancels that one alone.
     */
    private Subscription mSubscription;
    public ReportPresenter(ReportInterFace reportInterFace) {
        this.reportInterFace = reportInterFace;
        // Built once per presenter and reused for every getWorkReport call.
        reportService =  RetrofitUtilsToResult.createApi(ReportService.class);
    }

    @Override
    public void attachView(BaseInterface view) {

    }

    @Override
    public void detachView() {
        // Stays null until the first getWorkReport call, so detaching before any request does
        // nothing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
    //按类型获取报告列表
    public void getWorkReport(String reportType) {
        // The progress dialog is shown before the request starts; onCompleted or onError hides it.
        reportInterFace.loadding();
        mSubscription =
                reportService.getWorkReport(reportType)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ArrayList<ReportDto>>() {
                            @Override
                            public void onCompleted() {
                                reportInterFace.loaddingFinish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                reportInterFace.loaddingFinish();
                                // The view gets the fixed message 服务器错误 whatever the Throwable
                                // was; e itself is not passed on.
                                reportInterFace.requestError("服务器错误");
                            }

                            @Override
                            public void onNext(ArrayList<ReportDto> re) {
                                // The whole list arrives in one emission, and the view casts it
                                // back to ArrayList<ReportDto>.
                                reportInterFace.requestSuccess(re);
                            }
                        });
    }
}
