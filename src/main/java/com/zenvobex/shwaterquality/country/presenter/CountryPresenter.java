/*
 * Fetches the country statistics data through a Retrofit-built CountryService and reports progress
 * to the view interface passed to the constructor. getCountryData signals loading, runs the
 * request on a new thread and delivers callbacks on the Android main thread. Each result goes to
 * requestSuccess, completion ends loading, and failure reports an error. The subscription is kept
 * so that detachView can cancel it.
 */
package com.zenvobex.shwaterquality.country.presenter;

import com.zenvobex.shwaterquality.base.BasePresenter;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.country.api.CountryService;
import com.zenvobex.shwaterquality.country.model.NationalTestRequire;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CountryPresenter implements BasePresenter<CountryCountInterface>{

    private CountryCountInterface countryCountInterface;
    private CountryService countryService;
    private Subscription mSubscription;

    public CountryPresenter(CountryCountInterface countryCountInterface){
        this.countryCountInterface = countryCountInterface;
        countryService = RetrofitUtilsToResult.createApi(CountryService.class);
    }

    /**
     * This does nothing; the view comes only from the constructor.
     */
    @Override
    public void attachView(CountryCountInterface view) {

    }

    @Override
    public void detachView() {
        // 取消请求，回调不再到已销毁的界面
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    public void getCountryData(){
        countryCountInterface.loadding();
        // Each call overwrites this field, so detachView cancels only the latest request.
        mSubscription = countryService.getCountryData()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NationalTestRequire>() {
                    @Override
                    public void onCompleted() {
                        countryCountInterface.loaddingFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message is always empty. Under the RxJava contract an error ends the
                        // stream, so onCompleted and loaddingFinish do not follow it, and the view
                        // has to close its progress dialog here.
                        countryCountInterface.requestError("");
                    }

                    @Override
                    public void onNext(NationalTestRequire nationalTestRequire) {
                        countryCountInterface.requestSuccess(nationalTestRequire);
                    }
                });
    }
}
