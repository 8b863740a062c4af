// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.search.district;

public interface OnGetDistricSearchResultListener {
    void onGetDistrictResult(DistrictResult districtResult);
}
