// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    public DistrictSearchOption cityName(String cityName) {
        return this;
    }

    public DistrictSearchOption districtName(String districtName) {
        return this;
    }
}
