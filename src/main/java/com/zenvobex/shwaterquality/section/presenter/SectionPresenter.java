/*
 * Runs section data requests for several screens and reports results to the one view type the
 * presenter was built with. Each constructor stores its view and creates a Retrofit
 * SectionService. Each request method first calls the view's loadding, then runs the call on a new
 * thread and delivers requestSuccess followed by loaddingFinish, or requestError, on the Android
 * main thread. Only the latest Subscription is kept, and detachView cancels it.
 */
package com.zenvobex.shwaterquality.section.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;
import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.section.api.SectionService;
import com.zenvobex.shwaterquality.section.modle.CityTestRequire;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.NationalTest;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SectionPresenter implements BasePresenter
{
    /**
     * Replaced by every request method, so detachView cancels only the most recent request.
     */
    private Subscription mSubscription;
    private SectionService sectionService;
    /**
     * Only the field matching the constructor used is set and the rest stay null, so each request
     * method needs the presenter built with its own view type.
     */
    private SectionMapInterface sectionMapInterface;
    private SectionCountInterface sectionCountInterface;
    private SectionStatisticInterface sectionStatisticInterface;
    private CityMapInterface cityMapInterface;

    public SectionPresenter(SectionCountInterface inter)
    {
        sectionCountInterface = inter;
        sectionService = RetrofitUtilsToResult
                .createApi(SectionService.class);
    }
    /**
     * Needs the SectionCountInterface constructor. The three arguments go unchecked into the query
     * string, and Retrofit leaves out any null query value.
     */
    public void requestCityTestRequireStandard(String areaId,String orderCol,String orderType){
        sectionCountInterface.loadding();
        // subscribeOn keeps the HTTP call off the UI thread, and observeOn brings the callbacks
        // back to the main thread so the view can update widgets.
        mSubscription = sectionService.getCityTestRequireStandard(areaId, orderCol, orderType).subscribeOn(
                Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityTestRequire>() {
                    @Override
                    public void onCompleted() {
                        sectionCountInterface.loaddingFinish();
                    }

                    // On failure loaddingFinish is not called; the view gets only a fixed message
                    // and the Throwable is not passed on.
                    @Override
                    public void onError(Throwable e) {
                        sectionCountInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(CityTestRequire response) {
                        sectionCountInterface.requestSuccess(response);
                    }
                });
    }

    public SectionPresenter(SectionStatisticInterface inter)
    {
        sectionStatisticInterface = inter;
        sectionService = RetrofitUtilsToResult
                .createApi(SectionService.class);
    }

    public SectionPresenter(SectionMapInterface inter)
    {
        sectionMapInterface = inter;
        sectionService = RetrofitUtilsToResult
                .createApi(SectionService.class);
    }

    public SectionPresenter(CityMapInterface inter)
    {
        cityMapInterface = inter;
        sectionService = RetrofitUtilsToResult
                .createApi(SectionService.class);
    }

    /**
     * Needs the SectionMapInterface constructor. It shares view callbacks with getCitySectionData,
     * so the view cannot tell which request produced a given MapGeneralInfo.
     */
    public void getNationalSectionData(){
        sectionMapInterface.loadding();
        mSubscription = sectionService.getNationalSectionDatas().subscribeOn(
                Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        sectionMapInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sectionMapInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo response) {
                        sectionMapInterface.requestSuccess(response);
                    }
                });

    }


    /**
     * Same flow as getNationalSectionData, but limited to one area by areaId.
     */
    public void getCitySectionData(String areaId) {
        sectionMapInterface.loadding();
        mSubscription = sectionService.getCitySectionDatas(areaId).subscribeOn(
                Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        sectionMapInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sectionMapInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo response) {
                        sectionMapInterface.requestSuccess(response);
                    }
                });
    }




    /**
     * Needs the SectionStatisticInterface constructor; both order flags go into the query
     * unchanged.
     */
    public void getNationalTestData(String isTargetOrder,String isCategoryOrder ){
        sectionStatisticInterface.loadding();
        mSubscription = sectionService.getNationalTestDatas(isTargetOrder, isCategoryOrder).subscribeOn(
                Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NationalTest>() {
                    @Override
                    public void onCompleted() {
                        sectionStatisticInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        sectionStatisticInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(NationalTest response) {
                        sectionStatisticInterface.requestSuccess(response);
                    }
                });
    }


    /**
     * Does nothing; the view is bound only through the constructor.
     */
    @Override
    public void attachView(BaseInterface baseInterface)
    {

    }

    /**
     * Stops callbacks for the latest request. The field is not cleared, and a second call
     * unsubscribes again, which RxJava ignores.
     */
    @Override
    public void detachView()
    {
        if(mSubscription != null)
            mSubscription.unsubscribe();
    }




}
