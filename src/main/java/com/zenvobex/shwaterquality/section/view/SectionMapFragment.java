/*
 * Shows monitoring sites as markers on a map for one area, with a date range above the map. Data
 * arrives through setData or requestSuccess. Either path stores the MapGeneralInfo and calls
 * initView, which fills the date labels, rebuilds the markers through setMap (which then starts a
 * district boundary search for areaName), and attaches the click and zoom listeners. Marker icons
 * depend on category and on the stored zoom: when category is not "country", a zoom of 13 or less
 * gives pass/fail icons and a zoom above 13 gives per-class icons, and crossing 13 schedules a
 * delayed rebuild on handler. Tapping a marker builds an info window from the MapSiteItem stored
 * in the marker's Bundle, and tapping that window opens WaterDetailActivity. setData must run
 * first, because loadding, loaddingFinish, requestError and initView all dereference category.
 */
package com.zenvobex.shwaterquality.section.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.constants.Constants;
import com.zenvobex.shwaterquality.common.utils.CommonUtils;
import com.zenvobex.shwaterquality.common.utils.StringUtil;
import com.zenvobex.shwaterquality.detail.model.Factor;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;
import com.zenvobex.shwaterquality.section.presenter.SectionMapInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图
 */

public class SectionMapFragment extends BaseFragment implements  SectionMapInterface{


    /**
     * Owns the map; lifecycle calls are forwarded to it in onResume, onPause and onDestroy.
     */
    private MapView mapView;
    /**
     * Taken from mapView in initComponent and set to null in onDestroy, which is why the
     * asynchronous paths check it for null.
     */
    private BaiduMap baiduMap;
    private TextView start,end;//开始结束时间
    private String category;//选择区域
    /**
     * Starts at 10.4 and is overwritten when each map movement finishes; setMap compares it
     * against 13 to choose the icon set.
     */
    private float zoom = 10.4f;//地图级别
    /**
     * Records which side of 13 the last rebuild was made for, so a rebuild only happens when the
     * zoom crosses 13.
     */
    private Boolean isZoomedIn=false;//地图级别是否已大于13
    private InfoWindow mInfoWindow;
    /**
     * Bitmap built from the latest info window view; the previous one is recycled before it is
     * replaced.
     */
    private BitmapDescriptor bdInfoWindow;
    private MapGeneralInfo mapGeneralInfo;
    /**
     * Stop time of the current data, passed to the detail screen as "date".
     */
    private String date;//监测时间
    /**
     * Vertical offset for info windows outside "country": 0 at first, -50 after zooming past 13,
     * 10 after zooming back.
     */
    private int distance=0;
    /**
     * Reused by every setMap call and cleared at its start, so markers from earlier data are never
     * re-added.
     */
    private ArrayList<OverlayOptions> mOverlayList = new ArrayList<OverlayOptions>();
    private String areaName;

    /**
     * Center of the most recent district search result; the map is recentered on it.
     */
    LatLng districtP;
    PolylineOptions polylineOptions;
    DistrictSearchOption searchOption;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        /**
         * 使用定制地图样式时，需要使用MapView.setCustomMapStylePath方法来设置定制样式配置文件的路径
         * 注：请在MapView创建前使用
         */
        File cf= new File(Constants.FILE_DIR, "custom_config_roadcolor.txt");
        if(cf.exists())
            MapView.setCustomMapStylePath(Constants.FILE_DIR + "custom_config_roadcolor.txt");
        // Inflated after the style path is set, as the style must be in place before the MapView
        // is created.
        View view = inflater.inflate(R.layout.section_map,null);
        //初始化地图
        mapView = (MapView)view.findViewById(R.id.section_bmapView);
        /**
         * 时间
         */
        RelativeLayout time = (RelativeLayout)view.findViewById(R.id.time);
        time.setVisibility(View.VISIBLE);
        start = (TextView)view.findViewById(R.id.start_time);
        end = (TextView)view.findViewById(R.id.end_time);

        // 隐藏地图缩放控件，移除地图上的部分子视图
        mapView.showZoomControls(false);
        // Removing index 1 shifts the later children down by one, so the next call removes the
        // child that was originally at index 3, not index 2.
        mapView.removeViewAt(1);
        mapView.removeViewAt(2);

        baiduMap = mapView.getMap();
        // 设置地图默认的缩放级别
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus((new MapStatus.Builder()).zoom(zoom).build()));

        // Moves to a fixed center after the default zoom is set, so the map opens at both the zoom
        // and the center.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(new LatLng(31.170740, 121.442660));
        baiduMap.animateMapStatus(mapStatusUpdate);

        return view;
    }

    @Override
    public void loadding() {
        // No dialog is shown for "country"; loaddingFinish and requestError use the same test, so
        // a dialog is only dismissed when one was shown.
        if (!category.equals("country"))
            showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        if (!category.equals("country"))
            dismissProgressDialog();
    }

    @Override
    public void requestError(String msg) {
           if (!category.equals("country"))
               dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object o) {
        // Other result types are ignored. category is not changed here, so the value from the last
        // setData call still applies.
        if (o instanceof MapGeneralInfo) {
            mapGeneralInfo = (MapGeneralInfo)o;
            date = mapGeneralInfo.getStopTime();
            initView(mapGeneralInfo);
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Both branches call initView with the same argument, so category only matters later, in
     * setMap, initListener and generalInfoWindow.
     */
    public void setData(MapGeneralInfo mapgeneralinfo,String category,String areaName){
        this.category = category;
        mapGeneralInfo = mapgeneralinfo;
        date = mapGeneralInfo.getStopTime();
        this.areaName = areaName;
        if (category.equals("country")) {
            initView(mapgeneralinfo);
        } else {
            initView(mapgeneralinfo);
        }
    }


    /**
     * Order: date labels, then markers, then listeners; this runs on every data delivery, so the
     * listeners are registered again each time.
     */
    private void initView(MapGeneralInfo mapGeneralInfo){
        setTime(mapGeneralInfo);
        setMap(mapGeneralInfo.getMapSiteItemArr());
        initListener();
    }

    /**
     * 添加折线 勾画出区域边界
     */
    private void addStroke(String name){
        // The district search is limited to the city name "上海市". Its result arrives in the
        // callback set below, not as a return value.
        searchOption = new DistrictSearchOption()
                .districtName(name).cityName("上海市");
        DistrictSearch districtSearch = DistrictSearch.newInstance();
        // 初始化检索
        districtSearch.searchDistrict(searchOption);
        // 初始化监听
        districtSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
            @Override
            public void onGetDistrictResult(DistrictResult districtResult) {
                // The map is recentered on the district center even when no boundary lines come
                // back.
                List<List<LatLng>>polylines=districtResult.getPolylines();
                districtP=districtResult.getCenterPt();
                setLocation(districtP);
                // 只绘制第一条边界线
                if (baiduMap != null && polylines != null && !polylines.isEmpty()){
                    // Draws a dashed line of width 3 along the first boundary ring only.
                    polylineOptions = new PolylineOptions().points(polylines.get(0)).dottedLine(true).color(Color.parseColor("#1361AE")).width(3);
                    baiduMap.addOverlay(polylineOptions);
                }
            }
        });
    }

    /**
     * 设置时间区间
     */
    private void setTime(MapGeneralInfo mapGeneralInfo){
        // Issue time "AA-BB-CC" becomes "AA.BB.CC"; a value with no dash is kept as it is.
        String firstTime = mapGeneralInfo.getIssueTime();
        String lastTime = mapGeneralInfo.getStopTime();
        String[] firstTimes = firstTime.split("-");
        String startText = "";
        for (int i = 0;i<firstTimes.length;i++){
            if (i!=firstTimes.length-1){
                startText+=firstTimes[i]+ ".";
            }else {
                startText+=firstTimes[i];
            }
        }
        String[] lastTimes = lastTime.split("-");
        String endText = "";
        // Only the first two parts are used for the end text: "AA-BB-CC" becomes "AA年BB月", and the
        // third part is dropped.
        for (int i = 0;i<lastTimes.length;i++){
            if (i==0){
                endText+=lastTimes[i]+"年";
            }
            if (i==1){
                endText+=lastTimes[i]+"月";
            }
        }
        end.setText(getString(R.string.dateline_map,endText));
        start.setText(getString(R.string.launcher_map,startText));
    }

    /**
     * 设置地图的站点
     * @param list
     */
    public void setMap(ArrayList<MapSiteItem> list){
        // Both the map overlays and the option list are cleared before rebuilding, so nothing from
        // the previous data remains.
        baiduMap.clear();
        mOverlayList.clear();
        for(int i=0;i<list.size();i++){
            //添加标记点 进行区分
            Bundle bundle = new Bundle();
            bundle.putSerializable("map", list.get(i));
            // A blank latitude or longitude becomes 0.0, placing the marker at (0, 0); a
            // non-numeric value makes Double.valueOf throw NumberFormatException.
            LatLng point = new LatLng(Double.valueOf(StringUtil.isEmpty(list.get(i).getLatitude())?"0.0":list.get(i).getLatitude()),Double.valueOf(StringUtil.isEmpty(list.get(i).getLongitude())?"0.0":list.get(i).getLongitude()));
            HashMap<Integer,Integer> map = new HashMap<Integer, Integer>();
            // "country" always uses the per-class icons, whatever the zoom.
            if (category.equals("country")) {
                isStand(list, i, map);
            } else {
                if (zoom > 13) {
                    isStand(list, i, map);
                } else {
                    map.clear();
                    // At zoom 13 or less, every level from 1 to 6 shares one pass icon or one fail
                    // icon, chosen by standard(); level 0 gets the no-data spot.
                    if (list.get(i).standard()){
                        map.put(0, R.mipmap.map_nodata_spot);
                        map.put(1, R.mipmap.map_standard);
                        map.put(2, R.mipmap.map_standard);
                        map.put(3, R.mipmap.map_standard);
                        map.put(4, R.mipmap.map_standard);
                        map.put(5, R.mipmap.map_standard);
                        map.put(6, R.mipmap.map_standard);
                    }else {
                        map.put(0, R.mipmap.map_nodata_spot);
                        map.put(1, R.mipmap.map_no_standard);
                        map.put(2, R.mipmap.map_no_standard);
                        map.put(3, R.mipmap.map_no_standard);
                        map.put(4, R.mipmap.map_no_standard);
                        map.put(5, R.mipmap.map_no_standard);
                        map.put(6, R.mipmap.map_no_standard);
                    }
                }
            }
            // The icon is looked up by getLevel(), so levels are expected to be within 0–6, the
            // keys filled above. The Bundle carries the site for the info window.
            OverlayOptions markerOption = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(map.get(list.get(i).getLevel()))).extraInfo(bundle);
            mOverlayList.add(markerOption);
        }
        baiduMap.clear();
        baiduMap.addOverlays(mOverlayList);
        // Started after the markers are added; its callback later recenters the map on the
        // district.
        addStroke(areaName);
    }

    /**
     * 水质类型 及对应的图标
     * @param list
     * @param i
     * @param map
     */
    private void isStand(ArrayList<MapSiteItem> list, int i, HashMap<Integer, Integer> map) {
        // Fills levels 1–6 with class-specific icons, in the normal set when standard() is true
        // and the red set otherwise; level 0 gets the no-data icon either way.
        if (list.get(i).standard()) {
            map.clear();
            map.put(0, R.mipmap.map_nodata);
            map.put(1, R.mipmap.map_first);
            map.put(2, R.mipmap.map_second);
            map.put(3, R.mipmap.map_third);
            map.put(4, R.mipmap.map_fourth);
            map.put(5, R.mipmap.map_fifth);
            map.put(6, R.mipmap.map_six);
        } else {
            map.clear();
            map.put(0, R.mipmap.map_nodata);
            map.put(1, R.mipmap.map_red_first);
            map.put(2, R.mipmap.map_red_second);
            map.put(3, R.mipmap.map_red_third);
            map.put(4, R.mipmap.map_red_fourth);
            map.put(5, R.mipmap.map_red_fifth);
            map.put(6, R.mipmap.map_red_six);
        }
    }

    private void initListener(){
        // Returning true consumes the marker tap.
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                // 生成要在地图中显示的InfoWindow
                mInfoWindow=generalInfoWindow(marker);
                if (null != extraInfo) {
                    baiduMap.showInfoWindow(mInfoWindow);
                }
                return true;
            }
        });

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap on empty map closes any open info window.
                baiduMap.hideInfoWindow();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        //监听放大缩小
        if (!category.equals("country")) {
            // Only registered outside "country", because the "country" icons do not depend on
            // zoom.
            baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    zoom = mapStatus.zoom;
                    if (zoom > 13) {
                        // A rebuild happens only on crossing: going from 12.0 to 13.5 rebuilds
                        // once, then going from 13.5 to 16 does nothing.
                        if (!isZoomedIn) {
                            isZoomedIn = true;
                            showProgressDialog("");
                            // The rebuild runs 1000 ms later behind a progress dialog. onDestroy
                            // removes pending callbacks so it cannot run after the map is
                            // released.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    baiduMap.clear();
                                    setMap(mapGeneralInfo.getMapSiteItemArr());
                                    dismissProgressDialog();
                                }
                            }, 1000);
                            // Info windows shown while zoomed in then sit 50 units higher, the
                            // same offset "country" uses.
                            distance = -50;
                        }
                    } else {
                        if (isZoomedIn) {
                            isZoomedIn = false;
                            showProgressDialog("");
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    baiduMap.clear();
                                    setMap(mapGeneralInfo.getMapSiteItemArr());
                                    dismissProgressDialog();
                                }
                            }, 1000);
                            distance = 10;
                        }
                    }
                }
            });
        }
    }

    @SuppressLint("NewApi")
    private InfoWindow generalInfoWindow(Marker marker){
        LatLng ll = marker.getPosition();
        // Converts the marker position to a screen point, moves it up by CommonUtils.dp2px(0.0F)
        // pixels, and converts it back to get the window anchor.
        Point p = baiduMap.getProjection().toScreenLocation(ll);
        p.y -= CommonUtils.dp2px(0.0F);
        LatLng pt = baiduMap.getProjection().fromScreenLocation(p);
        //Bundle 中取出相应的值
        Bundle b = marker.getExtraInfo();
        // Reads the site stored under key "map" in setMap.
        final MapSiteItem siteItem = (MapSiteItem) b.getSerializable("map");

        if (siteItem != null){
            setLocation(siteItem.getLatitude(),siteItem.getLongitude());
        }
        // The keys here are statuses (0 fail, 1 pass, 2 no data), not water levels.
        HashMap<Integer,String> standardTexts = new HashMap<Integer, String>();
        standardTexts.put(0,"未达标");
        standardTexts.put(1,"达标");
        standardTexts.put(2,"无数据");
        //实现点击后自定义InfoWindow
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.map_info_window,null);
        LinearLayout info_ll = (LinearLayout)view.findViewById(R.id.name_info);
        RelativeLayout rl_intent_map = (RelativeLayout) view.findViewById(R.id.rl_intent_map);
        TextView name = (TextView)view.findViewById(R.id.name);
        TextView standard_situaction = (TextView)view.findViewById(R.id.standard_situation);
        TextView level = (TextView)view.findViewById(R.id.water_category);
        TextView target = (TextView)view.findViewById(R.id.water_target);
        LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.factor_ll);
        name.setText(siteItem.getRiverName()+"-"+siteItem.getName());
        // Level 0 means no data and gets a gray background; otherwise standard() chooses green or
        // red.
        if (siteItem.getLevel()==0){
            standard_situaction.setText(standardTexts.get(2));
            info_ll.setBackgroundResource(R.mipmap.gray_ground);
        }else {
            if (siteItem.standard()){
                standard_situaction.setText(standardTexts.get(1));//达标
                info_ll.setBackgroundResource(R.mipmap.green_ground);
            }else {
                standard_situaction.setText(standardTexts.get(0));//不达标
                info_ll.setBackgroundResource(R.mipmap.red_ground);
            }
        }
        // Labels for levels 0–6, used for both the measured level and the target level.
        HashMap<Integer,String> levelTexts = new HashMap<Integer, String>();
        levelTexts.put(0,"--");
        levelTexts.put(1,"Ⅰ类");
        levelTexts.put(2,"Ⅱ类");
        levelTexts.put(3,"Ⅲ类");
        levelTexts.put(4,"Ⅳ类");
        levelTexts.put(5,"Ⅴ类");
        levelTexts.put(6,"劣Ⅴ类");

        level.setText(getString(R.string.level_water_map,levelTexts.get(siteItem.getLevel())));
        target.setText(getString(R.string.target_water_map,levelTexts.get(siteItem.getTargetLevel())));
        rl_intent_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on sites with level 0 do nothing; the others open the detail screen and
                // then close the info window.
                if (siteItem.getLevel()!=0){
                    Intent intent = new Intent(mContext, WaterDetailActivity.class);
                    intent.putExtra("itemId", siteItem.getItemId());
                    intent.putExtra("name",siteItem.getName());
                    intent.putExtra("riveName",siteItem.getRiverName());
                    intent.putExtra("category",category);
                    intent.putExtra("date",date);
                    startActivity(intent);
                    if (baiduMap!=null){
                        baiduMap.hideInfoWindow();
                    }
                }
            }
        });
        ArrayList<Factor> factorArr = siteItem.getFactorArr();
        // Adds one name, value and unit row per factor to factor_ll.
        for (int i = 0;i<factorArr.size();i++){
            View factorView = LayoutInflater.from(getActivity()).inflate(R.layout.item_list_factor,null);
            TextView factor_name = (TextView)factorView.findViewById(R.id.factor_name);
            TextView factor_value = (TextView)factorView.findViewById(R.id.factor_value);
            TextView unit = (TextView)factorView.findViewById(R.id.factor_unit);
            factor_name.setText(factorArr.get(i).getName()+":");
            factor_value.setText(factorArr.get(i).getValue());
            unit.setText(factorArr.get(i).getUnit());
            linearLayout.addView(factorView);
        }
        if (bdInfoWindow != null){
            bdInfoWindow.recycle();
        }
        bdInfoWindow = BitmapDescriptorFactory.fromView(view);
        // "country" always uses an offset of -50; other categories use distance, which follows the
        // last zoom crossing.
        if (category.equals("country")) {
            mInfoWindow = new InfoWindow(view, pt, -50);
        } else {
            mInfoWindow = new InfoWindow(view, pt, distance);
        }
        return mInfoWindow;
    }

    /**
     * Checks baiduMap for null because the district search callback can arrive after onDestroy has
     * cleared it.
     */
    private void setLocation(LatLng latlng){
        MapStatusUpdate mMapStatusUpdate  = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latlng).build());
        if (baiduMap != null){
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    private void setLocation(String latitude,String longitude){
        // Blank coordinates become 0.0, the same rule setMap uses for markers.
        LatLng center = new LatLng(Double.valueOf(StringUtil.isEmpty(latitude)?"0.0":latitude),Double.valueOf(StringUtil.isEmpty(longitude)?"0.0":longitude));
        MapStatusUpdate mMapStatusUpdate  = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(center).build());
        if (baiduMap != null){
            baiduMap.setMapStatus(mMapStatusUpdate);
        }
    }

    @Override
    public void onDestroy() {
        // The MapView is destroyed first, pending handler work is then removed, and baiduMap is
        // set to null last, which the null checks elsewhere rely on.
        super.onDestroy();
        //释放内存
        mapView.onDestroy();
        // The delayed marker rebuild of a zoom must not run on the released map.
        handler.removeCallbacksAndMessages(null);
        baiduMap.setMyLocationEnabled(false);//释放内存
        baiduMap = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView is resumed and paused together with the fragment.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
}
