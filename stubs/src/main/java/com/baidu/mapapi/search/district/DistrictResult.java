// Stand-in for the third-party Baidu Map SDK: only the members this app calls.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Result of a district search. The stand-in knows no districts: no boundary and no centre.
 */
public class DistrictResult {

    public List<List<LatLng>> getPolylines() {
        return null;
    }

    public LatLng getCenterPt() {
        return null;
    }
}
