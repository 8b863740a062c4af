/*
 * Fetches data through a MainService built by RetrofitUtilsToResult and hands each result to one
 * view callback. Each constructor stores a single view and creates the service. Each request
 * method reports to one specific view field, so call it only on a presenter built with that view,
 * because the other view fields stay null. Every request follows the same path: loadding runs on
 * the caller's thread, the service call runs on a new thread, and onNext, onCompleted or onError
 * are delivered on the Android main thread. Each request replaces mSubscription, and detachView
 * cancels the one stored last.
 */
package com.zenvobex.shwaterquality.main.presenter;

import com.zenvobex.shwaterquality.base.BaseInterface;
import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.main.api.MainService;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.CityStatistic;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.ModelRiverGovernDto;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDetail;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDto;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;
import com.zenvobex.shwaterquality.section.modle.NationalTest;
import com.zenvobex.shwaterquality.section.presenter.SectionMapInterface;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainPresenter implements BasePresenter {

    /**
     * Set by every constructor through RetrofitUtilsToResult.createApi, so it is non-null
     * whichever view the presenter was built with.
     */
    private MainService mainService;
    /**
     * Only one of these six view fields is set, by the constructor that was called; nothing in
     * this class assigns the others, so they stay null.
     */
    private SecListInterface secListInterface;
    private MainShCityInterface mainShCityInterface;
    private SectionMapInterface sectionMapInterface;
    private CityTestDataInterface cityTestDataInterface;
    private CountryTestDataInterface countryTestDataInterface;
    private RenovationInterface renovationInterface;
    /**
     * Each request method overwrites this handle, and earlier handles are not kept, so it always
     * refers to the most recently started request.
     */
    private Subscription mSubscription;

    /**
     * Pair with RequestGetSectionDataByChange, the one method that reports to secListInterface.
     */
    public MainPresenter(SecListInterface secListInterface) {
        this.secListInterface = secListInterface;
        this.mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    /**
     * Serves getCitySectionData, getNationalSectionData, getShcity and getSubAreaData, which all
     * report to mainShCityInterface.
     */
    public MainPresenter(MainShCityInterface mainShCityInterface) {
        this.mainShCityInterface = mainShCityInterface;
        this.mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    public MainPresenter(SectionMapInterface sectionMapInterface) {
        this.sectionMapInterface = sectionMapInterface;
        this.mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    /**
     * Pair with getCityTestData, the one method that reports to cityTestDataInterface.
     */
    public MainPresenter(CityTestDataInterface cityTestDataInterface) {
        this.cityTestDataInterface = cityTestDataInterface;
        this.mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    /**
     * Pair with getCounyryTestData, the one method that reports to countryTestDataInterface.
     */
    public MainPresenter(CountryTestDataInterface countryTestDataInterface) {
        this.countryTestDataInterface = countryTestDataInterface;
        this.mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    /**
     * Serves getRiverGovernList, getRiverType, getSurfaceGovernDto and getSurfaceGovernDetail, all
     * reporting to renovationInterface.
     */
    public MainPresenter(RenovationInterface renovationInterface) {
        this.renovationInterface = renovationInterface;
        this.mainService = RetrofitUtilsToResult.createApi(MainService.class);
    }

    /**
     * Passes the four strings unchanged to getSectionDataByChange and hands the resulting list of
     * MapSiteItem to secListInterface.requestSuccess. loadding is called synchronously before
     * subscribing, so the view is told a load started even if the request then fails.
     */
    public void RequestGetSectionDataByChange(String isNorC, String quality, String areaId, String type) {
        this.secListInterface.loadding();
        // subscribeOn runs the call on a fresh thread, and observeOn moves every callback back to
        // the Android main thread, which is why the Observer can touch the view directly.
        this.mSubscription = mainService.getSectionDataByChange(isNorC, quality, areaId, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MapSiteItem>>() {
                    // Under the RxJava Observer contract, onCompleted and onError exclude each
                    // other, so after a failure loaddingFinish is not called and the view gets
                    // only requestError.
                    @Override
                    public void onCompleted() {
                        secListInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable is dropped, so every failure, whatever its cause, reaches
                        // the view as the same fixed message string.
                        secListInterface.requestError("服务器错误");
                    }

                    // onNext arrives before onCompleted, so the view receives the data before
                    // loaddingFinish.
                    @Override
                    public void onNext(List<MapSiteItem> result) {
                        secListInterface.requestSuccess(result);
                    }
                });
    }

    /**
     * Same flow as RequestGetSectionDataByChange: areaId goes unchanged to getCitySectionDatas,
     * and the MapGeneralInfo result goes to mainShCityInterface.
     */
    public void getCitySectionData(String areaId) {
        this.mainShCityInterface.loadding();
        this.mSubscription = mainService.getCitySectionDatas(areaId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        mainShCityInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainShCityInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo Result) {
                        mainShCityInterface.requestSuccess(Result);
                    }
                });

    }

    /**
     * Identical to getCitySectionData except that it calls getNationalSectionDatas. Both pass a
     * MapGeneralInfo to the same requestSuccess, so the view cannot tell from the type which call
     * answered.
     */
    public void getNationalSectionData(String areaId) {
        this.mainShCityInterface.loadding();
        this.mSubscription = mainService.getNationalSectionDatas(areaId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MapGeneralInfo>() {
                    @Override
                    public void onCompleted() {
                        mainShCityInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainShCityInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(MapGeneralInfo Result) {
                        mainShCityInterface.requestSuccess(Result);
                    }
                });
    }


    /**
     * Sends a CityStatistic to mainShCityInterface. That view receives results of several types
     * through one requestSuccess, from this method, getSubAreaData and the two section methods.
     */
    public void getShcity(String areaId) {
        mainShCityInterface.loadding();
        this.mSubscription = mainService.getShcitys(areaId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityStatistic>() {
                    @Override
                    public void onCompleted() {
                        mainShCityInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mainShCityInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(CityStatistic result) {
                        mainShCityInterface.requestSuccess(result);
                    }
                });

    }


    /**
     * Forwards orderCol and orderType unchanged to getNationalTestDatas and passes the
     * NationalTest result to countryTestDataInterface.
     */
    public void getCounyryTestData(String orderCol, String orderType) {
        countryTestDataInterface.loadding();
        this.mSubscription = mainService.getNationalTestDatas(orderCol, orderType).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NationalTest>() {
                    @Override
                    public void onCompleted() {
                        countryTestDataInterface.loaddingFinish();
                    }

                    public void onError(Throwable e) {
                        countryTestDataInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(NationalTest nationalTests) {
                        countryTestDataInterface.requestSuccess(nationalTests);
                    }
                });
    }

    /**
     * Takes no arguments; the whole CityTest result goes to cityTestDataInterface.
     */
    public void getCityTestData() {
        cityTestDataInterface.loadding();
        this.mSubscription = mainService.getCityTestDatas().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityTest>() {
                    @Override
                    public void onCompleted() {
                        cityTestDataInterface.loaddingFinish();
                    }

                    public void onError(Throwable e) {
                        cityTestDataInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(CityTest cityDatas) {
                        cityTestDataInterface.requestSuccess(cityDatas);
                    }
                });

    }

    /**
     * Reports an ArrayList of AreaDto to mainShCityInterface, the same view that getShcity and the
     * section methods use.
     */
    public void getSubAreaData() {
        mainShCityInterface.loadding();
        this.mSubscription = mainService.getSubAreaDatas()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<AreaDto>>() {
                    @Override
                    public void onCompleted() {
                        mainShCityInterface.loaddingFinish();
                    }

                    public void onError(Throwable e) {

                        mainShCityInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ArrayList<AreaDto> result) {
                        mainShCityInterface.requestSuccess(result);
                    }
                });

    }


    /**
     * Forwards column, sortType and pointType unchanged and sends the ModelRiverGovernDto to
     * renovationInterface.
     */
    public void getRiverGovernList(String column, String sortType, String pointType) {

        renovationInterface.loadding();
        mSubscription = mainService.getRiverGovernList(column, sortType, pointType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelRiverGovernDto>() {
                    @Override
                    public void onCompleted() {

                        renovationInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        renovationInterface.requestError("服务器错误");

                    }

                    @Override
                    public void onNext(ModelRiverGovernDto result) {

                        renovationInterface.requestSuccess(result);
                    }
                });


    }

    /**
     * Also reports an ArrayList of AreaDto, but to renovationInterface rather than
     * mainShCityInterface.
     */
    public void getRiverType() {
        renovationInterface.loadding();
        mSubscription = mainService.getRiverType()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<AreaDto>>() {
                    @Override
                    public void onCompleted() {
                        renovationInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        renovationInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ArrayList<AreaDto> modelRiverTypeDtos) {
                        renovationInterface.requestSuccess(modelRiverTypeDtos);
                    }
                });


    }

    /**
     * Sends the ModelSurfaceGovernDto for the given areaId and pointType to renovationInterface.
     */
    public void getSurfaceGovernDto(String areaId, String pointType) {
        renovationInterface.loadding();
        mSubscription = mainService.getSurfaceGovernDto(areaId, pointType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelSurfaceGovernDto>() {
                    @Override
                    public void onCompleted() {
                        renovationInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        renovationInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ModelSurfaceGovernDto modelSurfaceGovernDto) {
                        renovationInterface.requestSuccess(modelSurfaceGovernDto);
                    }
                });

    }

    /**
     * Fetches one ModelSurfaceGovernDetail by id. Four methods share renovationInterface, so if
     * two run at once, mSubscription holds only the later one.
     */
    public void getSurfaceGovernDetail(String id) {
        renovationInterface.loadding();
        mSubscription = mainService.getSurfaceGovernDetail(id)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelSurfaceGovernDetail>() {
                    @Override
                    public void onCompleted() {
                        renovationInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        renovationInterface.requestError("服务器错误");
                    }

                    @Override
                    public void onNext(ModelSurfaceGovernDetail surfaceGovernDto) {
                        renovationInterface.requestSuccess(surfaceGovernDto);
                    }
                });


    }

    @Override
    public void attachView(BaseInterface view) {

    }

    /**
     * Cancels only the request stored last. The null check covers a presenter on which no request
     * method was ever called.
     */
    @Override
    public void detachView() {
        if (mSubscription != null) {
            // Once unsubscribed, the Observer receives no further callbacks, so the view gets no
            // loaddingFinish, requestSuccess or requestError for that request after detaching.
            this.mSubscription.unsubscribe();
        }
    }
}
