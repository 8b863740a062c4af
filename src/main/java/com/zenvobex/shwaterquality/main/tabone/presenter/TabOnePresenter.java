/*
 * Runs the first tab's four network requests and reports each result to one StandardInterface
 * view. Every request method follows the same order: it calls loadding, subscribes to the
 * TabOneService call on a new thread with results delivered on the Android main thread, and
 * forwards each emitted body to requestSuccess. It then ends with loaddingFinish on completion or
 * with requestError and a fixed message on failure. Only the most recent subscription is kept, and
 * detachView cancels it.
 */
package com.zenvobex.shwaterquality.main.tabone.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;
import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.main.model.ModelProjectDto;
import com.zenvobex.shwaterquality.main.tabone.api.TabOneService;
import com.zenvobex.shwaterquality.main.tabone.model.ModelStandardRateDto;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TabOnePresenter implements BasePresenter {
    /**
     * Holds only the latest request's subscription, because each request method replaces it.
     */
    private Subscription mSubscription;
    private TabOneService tabOneService;
    private StandardInterface standardInterface;

    public TabOnePresenter(StandardInterface standardInterface) {
        this.standardInterface = standardInterface;
        // Built once per presenter, so all four requests share the same service instance.
        tabOneService = RetrofitUtilsToResult.createApi(TabOneService.class);
    }

    /**
     * 不同类型标准达限率的排名
     * @param sort
     */
    public void getStandardRate(String sort) {
        // Shows loading before subscribing, so the indicator is up before any callback can arrive.
        this.standardInterface.loadding();
        mSubscription = tabOneService.getStandardRate(sort)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelStandardRateDto>() {
                    @Override
                    public void onCompleted() {
                        TabOnePresenter.this.standardInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onCompleted after onError, so loaddingFinish is
                        // skipped here and requestError is the view's only signal to end loading.
                        TabOnePresenter.this.standardInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ModelStandardRateDto data) {
                        // The whole DTO, with msg and sortType, is passed as an Object, so the
                        // view must cast it back.
                        TabOnePresenter.this.standardInterface.requestSuccess(data);
                    }
                });
    }

    /**
     * 水质变化数量统计
     */
    public void requestQualityChangeStatisticAllData() {
        this.standardInterface.loadding();
        // Same sequence as getStandardRate; only the endpoint and the emitted type differ.
        mSubscription = tabOneService.requestQualityChangeStatisticAllData()
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<CitySection>>() {
                    @Override
                    public void onCompleted() {
                        TabOnePresenter.this.standardInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TabOnePresenter.this.standardInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ArrayList<CitySection> data) {
                        // The list is passed unchanged; ChangeFragment treats element 0 as the
                        // totals row.
                        TabOnePresenter.this.standardInterface.requestSuccess(data);
                    }
                });
    }


    /**
     *  所有上报工程点
     */
    public void getBuildProjectData() {
        this.standardInterface.loadding();
        mSubscription = tabOneService.getBuildProjectData()
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelProjectDto>() {
                    @Override
                    public void onCompleted() {
                        TabOnePresenter.this.standardInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TabOnePresenter.this.standardInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ModelProjectDto data) {
                        TabOnePresenter.this.standardInterface.requestSuccess(data);
                    }
                });
    }

    /**
     *  所有上报管理点
     */
    public void getManageProjectData() {
        this.standardInterface.loadding();
        mSubscription = tabOneService.getManageProjectData()
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelProjectDto>() {
                    @Override
                    public void onCompleted() {
                        TabOnePresenter.this.standardInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TabOnePresenter.this.standardInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ModelProjectDto data) {
                        TabOnePresenter.this.standardInterface.requestSuccess(data);
                    }
                });
    }
    /**
     * Empty: the view arrives through the constructor instead, so this call has no effect.
     */
    @Override
    public void attachView(BaseInterface baseInterface) {

    }

    @Override
    public void detachView() {
        // Cancels the latest request so its callbacks stop reaching the closed view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
