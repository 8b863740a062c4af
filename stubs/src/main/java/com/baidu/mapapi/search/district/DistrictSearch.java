// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

/**
 * District boundary search. The answer comes later on the main thread, as from a server, to the
 * listener set by then; it holds no boundary and no centre.
 */
public class DistrictSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetDistricSearchResultListener listener;

    private DistrictSearch() {
    }

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    /**
     * The option is ignored here; the Baidu SDK sends its city and district names to its search
     * service.
     */
    public boolean searchDistrict(DistrictSearchOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDistrictResult(new DistrictResult());
                }
            }
        });
        return true;
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }
}
