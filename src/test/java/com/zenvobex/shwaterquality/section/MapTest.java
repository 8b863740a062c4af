/*
 * Tests the section map screen, reached from the main screen's ring or from the city tab, by
 * comparing its markers, info window, section grid and the detail intents it starts with fetches
 * from the test server. Each site's level picks its icon from one of the tables below, with red
 * variants used for sites whose standard flag is false. A marker is tied to its site by the
 * MapSiteItem stored under the key map in its extra info, and markers are expected in reply order.
 * The city tab's title_return button opens the map, and a picked area is handed back to the main
 * activity as an activity result.
 */
package com.zenvobex.shwaterquality.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.view.MainActivity;
import com.zenvobex.shwaterquality.main.view.MapActivity;
import com.zenvobex.shwaterquality.main.view.ShwaterCityFragment;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTestBase {

    /**
     * Indexed by site level 0 to 6; level 0 has the same no-data icon in both tables, so the
     * standard flag only matters for levels 1 to 6, and a level above 6 makes the lookup throw.
     */
    private static final int[] MAP_ICONS = {R.mipmap.map_nodata, R.mipmap.map_first, R.mipmap.map_second,
            R.mipmap.map_third, R.mipmap.map_fourth, R.mipmap.map_fifth, R.mipmap.map_six};
    private static final int[] MAP_RED_ICONS = {R.mipmap.map_nodata, R.mipmap.map_red_first, R.mipmap.map_red_second,
            R.mipmap.map_red_third, R.mipmap.map_red_fourth, R.mipmap.map_red_fifth, R.mipmap.map_red_six};
    /**
     * Grid cell icons follow the same level indexing, with the no_stand image for level 0 in both
     * tables.
     */
    private static final int[] LIST_ICONS = {R.mipmap.no_stand, R.mipmap.list_first, R.mipmap.list_second,
            R.mipmap.list_third, R.mipmap.list_fourth, R.mipmap.list_fifth, R.mipmap.list_six};
    private static final int[] LIST_RED_ICONS = {R.mipmap.no_stand, R.mipmap.list_red_first,
            R.mipmap.list_red_second, R.mipmap.list_red_third, R.mipmap.list_red_fourth, R.mipmap.list_red_fifth,
            R.mipmap.list_red_six};

    @Test
    public void nationalRingShowsTheAreasSectionsOnTheMapAndAWindowLeadsToTheDetail() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.circle_progress_left_main).performClick();
        MapActivity map = follow(main, MapActivity.class);
        // The area comes from the serializable extra the main screen put in the intent, so the
        // fetch matches what the map loaded.
        String areaId = ((AreaDto) map.getIntent().getSerializableExtra("areaDto")).getAreaId();
        JsonObject info = fetch("wgmpRequestNationalSectionData", "areaId=" + areaId).getAsJsonObject();
        JsonArray sites = info.getAsJsonArray("mapSiteItemArr");
        MapView mapView = (MapView) map.findViewById(R.id.section_bmapView);
        List<Marker> markers = mapView.getMap().getMarkers();

        assertEquals(sites.size(), markers.size());
        JsonObject shown = null;
        Marker tapped = null;
        for (int i = 0; i < sites.size(); i++) {
            JsonObject site = sites.get(i).getAsJsonObject();
            Marker marker = markers.get(i);
            int level = site.get("level").getAsInt();
            assertEquals(site.get("itemId").getAsString(),
                    ((MapSiteItem) marker.getExtraInfo().getSerializable("map")).getItemId());
            assertEquals(site.get("latitude").getAsDouble(), marker.getPosition().latitude, 1e-9);
            assertEquals((site.get("standard").getAsBoolean() ? MAP_ICONS : MAP_RED_ICONS)[level],
                    marker.getIcon().getResourceId());
            // The loop overwrites, so the last site that has data and is not standard is the one
            // tapped; the server data must contain at least one such site.
            if (level != 0 && !site.get("standard").getAsBoolean()) {
                shown = site;
                tapped = marker;
            }
        }
        assertNotNull(shown);

        // The click listener is called directly, and the info window is expected to be added as a
        // child of the map view, which is why texts reads it from there.
        mapView.getMap().getOnMarkerClickListener().onMarkerClick(tapped);
        List<String> window = texts(mapView);
        assertTrue(window.toString(), window.contains(
                shown.get("riverName").getAsString() + "-" + shown.get("name").getAsString()));
        assertTrue(window.contains("未达标"));
        JsonObject factor = shown.getAsJsonArray("factorArr").get(0).getAsJsonObject();
        assertTrue(window.contains(factor.get("name").getAsString() + ":"));
        assertTrue(window.contains(factor.get("value").getAsString()));

        // The link view inside the info window starts the detail activity; extras are checked
        // under the exact keys the app uses, including riveName.
        mapView.findViewById(R.id.rl_intent_map).performClick();
        Intent detail = shadowOf(map).getNextStartedActivity();
        assertEquals(WaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(shown.get("itemId").getAsString(), detail.getStringExtra("itemId"));
        assertEquals(shown.get("name").getAsString(), detail.getStringExtra("name"));
        assertEquals(shown.get("riverName").getAsString(), detail.getStringExtra("riveName"));
        // The national path sends the category country and the reply's stopTime as the date.
        assertEquals("country", detail.getStringExtra("category"));
        assertEquals(info.get("stopTime").getAsString(), detail.getStringExtra("date"));
    }

    @Test
    public void cityTabMapTurnsIntoTheGridOfTheFirstAreasSections() throws Exception {
        MainActivity main = startApp();
        MapActivity map = openMapFromCityTab(main);
        JsonObject area = fetch("wgmpRequestSubAreaData", "").getAsJsonArray().get(0).getAsJsonObject();
        // With no area picked earlier, the map shows the first sub-area from the server.
        assertEquals(area.get("name").getAsString(), titleOf(map));
        JsonObject info = fetch("wgmpRequestCitySectionData", "areaId=" + area.get("areaId").getAsString())
                .getAsJsonObject();
        JsonArray sites = info.getAsJsonArray("mapSiteItemArr");

        // title_map switches from the map to the grid, so the map view must no longer be shown.
        map.findViewById(R.id.title_map).performClick();
        settle();
        GridView grid = (GridView) map.findViewById(R.id.section_list);
        assertTrue(grid.isShown());
        assertFalse(map.findViewById(R.id.section_bmapView).isShown());
        assertEquals(sites.size(), grid.getAdapter().getCount());
        int open = -1;
        for (int i = 0; i < sites.size(); i++) {
            JsonObject site = sites.get(i).getAsJsonObject();
            // Cells come straight from the adapter with no convert view, so every site is checked
            // even if the grid has not laid it out.
            View cell = grid.getAdapter().getView(i, null, grid);
            int level = site.get("level").getAsInt();
            assertEquals(site.get("name").getAsString(), textOf(cell, R.id.section_name));
            assertEquals(site.get("riverName").getAsString(), textOf(cell, R.id.section_rivename));
            assertEquals((site.get("standard").getAsBoolean() ? LIST_ICONS : LIST_RED_ICONS)[level],
                    shadowOf(((ImageView) cell.findViewById(R.id.section_standard)).getDrawable())
                            .getCreatedFromResId());
            // The line view is visible exactly when the site's nation flag is true.
            assertEquals(site.get("nation").getAsBoolean(), cell.findViewById(R.id.line).getVisibility() == View.VISIBLE);
            // The first site with data is clicked; if every site had level 0, open would stay -1
            // and getView would fail.
            if (level != 0 && open < 0) {
                open = i;
            }
        }

        grid.performItemClick(grid.getAdapter().getView(open, null, grid), open, open);
        Intent detail = shadowOf(map).getNextStartedActivity();
        JsonObject site = sites.get(open).getAsJsonObject();
        assertEquals(WaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(site.get("itemId").getAsString(), detail.getStringExtra("itemId"));
        assertEquals(site.get("riverName").getAsString(), detail.getStringExtra("riveName"));
        assertEquals("city", detail.getStringExtra("category"));
        assertEquals(info.get("stopTime").getAsString(), detail.getStringExtra("date"));
    }

    @Test
    public void pickedAreaIsReloadedAndKeptByTheCityTabAfterBack() throws Exception {
        MainActivity main = startApp();
        MapActivity map = openMapFromCityTab(main);
        map.findViewById(R.id.title_ll).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView areas = (GridView) popup.getContentView().findViewById(R.id.subarea_list);
        // The third area is read from the adapter before clicking, so the expected title and id
        // come from the same item the popup offers.
        AreaDto picked = (AreaDto) areas.getAdapter().getItem(2);
        areas.performItemClick(areas.getAdapter().getView(2, null, areas), 2, 2);
        settle();

        assertFalse(popup.isShowing());
        assertEquals(picked.getName(), titleOf(map));
        JsonArray sites = fetch("wgmpRequestCitySectionData", "areaId=" + picked.getAreaId()).getAsJsonObject()
                .getAsJsonArray("mapSiteItemArr");
        // Markers are compared as ordered id strings, so a reload must replace them fully, in
        // reply order.
        assertEquals(itemIds(sites), itemIds(((MapView) map.findViewById(R.id.section_bmapView)).getMap()));

        // Switching to the grid before leaving checks that the display mode is also carried back.
        map.findViewById(R.id.title_map).performClick();
        map.findViewById(R.id.title_return).performClick();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The result is delivered to the main activity by hand, since the finished activity's
        // result is not routed to it automatically here.
        shadowOf(main).receiveResult(map.getIntent(), Activity.RESULT_OK, shadowOf(map).getResultIntent());

        MapActivity again = openMapFromCityTab(main);
        assertEquals(picked.getName(), titleOf(again));
        GridView grid = (GridView) again.findViewById(R.id.section_list);
        // The reopened map shows the picked area already in grid mode, so the city tab kept both
        // the area and the mode.
        assertTrue(grid.isShown());
        assertEquals(sites.size(), grid.getAdapter().getCount());
    }

    @Test
    public void leavingTheMapWithinASecondOfAZoomAcrossLevel13() {
        MainActivity main = startApp();
        Intent open = openMapFromCityTab(main).getIntent();
        ActivityController<MapActivity> map = Robolectric.buildActivity(MapActivity.class, open).setup();
        settle();
        BaiduMap baiduMap = ((MapView) map.get().findViewById(R.id.section_bmapView)).getMap();
        // Zoom 14 moves the map across level 13 just before the activity is torn down.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
        map.pause().stop().destroy();
        // Idling two seconds runs any work scheduled within that window after destroy, so work
        // posted by the zoom change runs against a destroyed activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static MapActivity openMapFromCityTab(MainActivity main) {
        main.findViewById(R.id.rb_city).performClick();
        settle();
        // When no city fragment is attached, nothing is clicked and follow finds no map activity.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShwaterCityFragment) {
                fragment.getView().findViewById(R.id.title_return).performClick();
            }
        }
        return follow(main, MapActivity.class);
    }

    private static String titleOf(Activity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    private static String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String itemIds(JsonArray sites) {
        // Each id is followed by a space, so two id strings are equal only when they hold the same
        // ids in the same order and count, and a failure prints readable ids.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < sites.size(); i++) {
            ids.append(sites.get(i).getAsJsonObject().get("itemId").getAsString()).append(' ');
        }
        return ids.toString();
    }

    private static String itemIds(BaiduMap baiduMap) {
        StringBuilder ids = new StringBuilder();
        // Marker order comes from getMarkers, which must match the reply order for the comparison
        // to pass.
        for (Marker marker : baiduMap.getMarkers()) {
            ids.append(((MapSiteItem) marker.getExtraInfo().getSerializable("map")).getItemId()).append(' ');
        }
        return ids.toString();
    }
}
