// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    private String mCityName;
    private String mDistrictName;

    public DistrictSearchOption cityName(String cityName) {
        mCityName = cityName;
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        mDistrictName = districtName;
        return this;
    }
}
