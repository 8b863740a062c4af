/*
 * Robolectric tests that drive the home screen's four tabs through clicks and touch events, then
 * compare what the views show with values rebuilt from the replies that fetch returns for the same
 * endpoints and queries. Each test starts with startApp and reaches a tab's page through home or
 * openTab. It calls settle after any action that sends a request, so the reply has been applied
 * before the views are read. Helpers such as sectionTexts, assertOverview and assertRanking
 * rebuild the expected text lists from the JSON in the order the views list them, so a change to a
 * layout's text order or to a reply field breaks the matching assertion. The h2400dp qualifier
 * sets a 2400dp screen height, which the height checks on the grids depend on.
 */
package com.zenvobex.shwaterquality.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.main.tabone.view.ChangeFragment;
import com.zenvobex.shwaterquality.main.view.MainActivity;
import com.zenvobex.shwaterquality.main.view.MapActivity;
import com.zenvobex.shwaterquality.main.view.SectionListActivity;
import com.zenvobex.shwaterquality.util.MainPagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab: the overview, the change lists it opens, and the ranking, change and project
 * pages, each against what the stand-in server computes.
 */
@Config(qualifiers = "h2400dp")
public class HomeTest extends AppTestBase {
    /**
     * City change labels in the order the city grid shows them; CITY_FIELDS holds the matching
     * field stems at the same index, so the two arrays must stay the same length and aligned.
     */
    private static final String[] CITY_KEYS = {"显著改善", "有所改善", "持平", "有所恶化", "显著恶化"};
    /**
     * Each stem is used two ways in assertOverview: lower-cased plus "Num" gives the category
     * total (betterNum), and "un" plus the stem plus "Num" gives its failing count (unBetterNum).
     */
    private static final String[] CITY_FIELDS = {"Better", "Good", "Equal", "Bad", "Worse"};

    @Test
    public void overviewShowsServerCountsForCityThenPickedDistrict() throws Exception {
        MainActivity main = startApp();
        View home = home(main);
        assertOverview(home, "上海市");

        // The popup is expected to list areas in the same order as the wgmpRequestSubAreaData
        // reply, because the row is chosen by its index in areaNames.
        home.findViewById(R.id.title_main_tab1).performClick();
        PopupWindow popup = latestPopup();
        AdapterView<?> areas = (AdapterView<?>) popup.getContentView().findViewById(R.id.subarea_list);
        int index = areaNames().indexOf("浦东新区");
        // performItemClick with a null view still calls the list's item-click listener with the
        // position, so no row view has to be laid out.
        areas.performItemClick(null, index, index);
        // Lets the district's statistics request finish before the overview is read again.
        settle();
        assertOverview(home, "浦东新区");
    }

    @Test
    public void areaChosenOnTheMapComesBack() throws Exception {
        MainActivity main = startApp();
        View home = home(main);
        // A district is picked first, so the check after the map returns shows the map's choice
        // and not the one already shown.
        pickArea(home, "浦东新区");
        home.findViewById(R.id.circle_progress_right_main).performClick();
        // peek reads the request without removing it, so it is still queued for follow; its intent
        // is reused below as the key when the map's result is delivered.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals("city", request.intent.getStringExtra("category"));
        MapActivity map = follow(main, MapActivity.class);

        map.findViewById(R.id.title_ll).performClick();
        AdapterView<?> areas = (AdapterView<?>) latestPopup().getContentView()
                .findViewById(R.id.subarea_list);
        int index = areaNames().indexOf("静安区");
        areas.performItemClick(null, index, index);
        settle();
        map.findViewById(R.id.title_return).performClick();
        // Robolectric does not pass results between activities on its own, so the map's result
        // intent is handed to main, matched by the original request intent.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        settle();
        assertOverview(home, "静安区");
        // the area picked in the popup before the map loads again
        pickArea(home, "浦东新区");
        assertOverview(home, "浦东新区");
    }

    @Test
    public void changeListHoldsSectionsOfTheCategoryAndToggleNarrowsIt() throws Exception {
        MainActivity main = startApp();
        // Taps the third cell, which is 持平 in CITY_KEYS order; the list is then compared with the
        // query using quality 3, so the cell order and that code must agree.
        tap((RecyclerView) home(main).findViewById(R.id.recycler_city_progress), 2);
        SectionListActivity list = follow(main, SectionListActivity.class);
        // The list is the first child of the expand_view_list container, and its children hold the
        // districts with their sites.
        ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.expand_view_list)).getChildAt(0);
        // An empty type asks for every site of the category, which is what the list shows before
        // any toggle.
        assertEquals(sectionTexts("市考", "3", ""), texts(rows));
        // a district with more than one row of sites lays out all of them inside its row
        AdapterView<?> wide = null;
        // Keeps the last district whose site grid has more than three items; the test needs the
        // reply to contain at least one such district.
        for (int i = 0; i < rows.getChildCount(); i++) {
            AdapterView<?> cells = (AdapterView<?>) rows.getChildAt(i).findViewById(R.id.item_ist);
            if (cells != null && cells.getAdapter().getCount() > 3) {
                wide = cells;
            }
        }
        // Every adapter item must have a laid-out child, and the last one must end within the
        // grid's own height, so no site is cut off.
        assertEquals(wide.getAdapter().getCount(), wide.getChildCount());
        assertTrue(wide.getChildAt(wide.getChildCount() - 1).getBottom() <= wide.getHeight());

        // 达标 hides the standard sites
        list.findViewById(R.id.tv_standard_section_list).performClick();
        settle();
        // After the toggle the list must match the same query with type 不达标.
        assertEquals(sectionTexts("市考", "3", "不达标"), texts(rows));

        list.findViewById(R.id.title_map).performClick();
        ListView districts = (ListView) latestPopup().getContentView()
                .findViewById(R.id.area_lV);
        List<String> shown = new ArrayList<>();
        // Builds each district row from the adapter with getView, so every entry is read whether
        // or not the popup has laid out its list.
        for (int i = 0; i < districts.getAdapter().getCount(); i++) {
            shown.addAll(texts(districts.getAdapter().getView(i, null, districts)));
        }
        // The popup must list exactly the district headers of the narrowed list, with the counts
        // removed, in the same order.
        assertEquals(headerNames(sectionTexts("市考", "3", "不达标")), shown);

        // The first cell of the list's second child must be the first site of the filtered reply,
        // so its itemId is what the detail screen receives.
        AdapterView<?> cells = (AdapterView<?>) rows.getChildAt(1).findViewById(R.id.item_ist);
        cells.performItemClick(null, 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        JsonObject first = fetch("wgmpRequestSectionDataByChange", changeQuery("市考", "3", "不达标"))
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(WaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.get("itemId").getAsString(), detail.getStringExtra("itemId"));
        assertEquals("city", detail.getStringExtra("category"));
    }

    @Test
    public void rankingHoldsServerRowsAndHeaderReversesOrder() throws Exception {
        MainActivity main = startApp();
        View page = openTab(main, R.id.main_view_tab2, 1);
        // The title is R.string.standard_tab_title formatted with the period that period() derives
        // from the city statistic's stopTime.
        assertEquals(app().getString(R.string.standard_tab_title, period()),
                ((TextView) page.findViewById(R.id.tv_time_standard_fragment)).getText().toString());
        // An empty sortType is the order the page loads with before the header is tapped.
        assertRanking(page, "");

        // The first tap on the rate header must show the reply for desc and the second the reply
        // for asc; each call checks names and cells against that reply.
        page.findViewById(R.id.ll_rate_standard).performClick();
        settle();
        List<String> descending = assertRanking(page, "desc");
        page.findViewById(R.id.ll_rate_standard).performClick();
        settle();
        List<String> ascending = assertRanking(page, "asc");
        // Reversing the ascending rates must give the descending ones, so the two replies must
        // mirror each other exactly, ties included.
        Collections.reverse(ascending);
        assertEquals(descending, ascending);
    }

    @Test
    public void changeStatisticsShowTotalsAndDistrictBars() throws Exception {
        MainActivity main = startApp();
        View page = openTab(main, R.id.main_view_tab3, 2);
        // Element 0 of the reply holds the city-wide totals and each later element holds one
        // district, as the checks below assume.
        JsonArray all = fetch("wgmpRequestQualityChangeStatisticAllData", "").getAsJsonArray();
        JsonObject total = all.get(0).getAsJsonObject();
        // ids and fields are paired by index, from worse down to no data, so both arrays must keep
        // the same order.
        int[] ids = {R.id.tv_worse_change, R.id.tv_bad_change, R.id.tv_standard_change, R.id.tv_good_change,
                R.id.tv_better_change, R.id.tv_nodata_change};
        String[] fields = {"worseNum", "badNum", "equalNum", "goodNum", "betterNum", "noDataNum"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(total.get(fields[i]).getAsString(), ((TextView) page.findViewById(ids[i])).getText().toString());
        }
        View chart = page.findViewById(R.id.view_standard);
        // Reads the chart's private arrays by reflection: mContent holds district names and
        // worseNums the worse counts, one entry per district.
        String[] areas = ReflectionHelpers.getField(chart, "mContent");
        int[] worse = ReflectionHelpers.getField(chart, "worseNums");
        // One bar per district, that is, the reply size less the totals element; a reply of 17
        // elements gives 16 areas.
        assertEquals(all.size() - 1, areas.length);
        for (int i = 1; i < all.size(); i++) {
            assertEquals(all.get(i).getAsJsonObject().get("area").getAsString(), areas[i - 1]);
            assertEquals(all.get(i).getAsJsonObject().get("worseNum").getAsInt(), worse[i - 1]);
        }
        assertEquals(app().getString(R.string.change_tab, period()),
                ReflectionHelpers.getField(page.findViewById(R.id.view_change_standard), "mTitle"));

        // a reply with the totals alone leaves the chart without bars
        ViewPager pager = (ViewPager) home(main).findViewById(R.id.vpager);
        // Hands a list with only the totals, converted to CitySection by Gson, straight to
        // requestSuccess on the fragment at pager position 2.
        ArrayList<CitySection> totalsOnly = new ArrayList<>();
        totalsOnly.add(new Gson().fromJson(total, CitySection.class));
        ((ChangeFragment) ((MainPagerAdapter) pager.getAdapter()).getItem(2)).requestSuccess(totalsOnly);
        // With nothing after the totals, the area array must become empty instead of keeping the
        // earlier districts.
        assertEquals(0, ((String[]) ReflectionHelpers.getField(chart, "mContent")).length);
    }

    @Test
    public void projectTablesHoldServerRowsWithLinesBetweenTypes() throws Exception {
        MainActivity main = startApp();
        View page = openTab(main, R.id.main_view_tab4, 3);
        ViewPager pages = (ViewPager) page.findViewById(R.id.vpager_report);
        assertProjects(pages, fetch("wgmpGetBuildProjectData", "").getAsJsonObject());

        // rb_water_report must move the pager to item 1, whose tables come from the manage-project
        // reply.
        page.findViewById(R.id.rb_water_report).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertProjects(pages, fetch("wgmpGetManageProjectData", "").getAsJsonObject());
    }

    @Test
    public void closingBeforeRepliesArriveLeavesThePagesAlone() {
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        // Runs the main looper 1100 ms ahead so the launcher has started its next activity, whose
        // intent is read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // the requests wait until the screen is gone
        final CountDownLatch closed = new CountDownLatch(1);
        // Keeps the current schedule hook, so wrapped actions still pass through it and it can be
        // put back in the finally block.
        final Func1<Action0, Action0> counting = RxJavaHooks.getOnScheduleAction();
        // Wraps every scheduled action to wait on the latch before running, so no reply from
        // requests made during setup can reach the views while the activity is alive.
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                return counting.call(new Action0() {
                    @Override
                    public void call() {
                        try {
                            closed.await();
                        } catch (InterruptedException e) {
                            // An interrupted wait drops the action instead of running it.
                            return;
                        }
                        action.call();
                    }
                });
            }
        });
        View counters;
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(launcher).getNextStartedActivity()).setup();
            // The grandparent of one counter view, so texts covers every counter on the change
            // page.
            counters = (View) main.get().findViewById(R.id.tv_worse_change).getParent().getParent();
            // Destroys the activity while every scheduled action is still waiting on the latch.
            main.pause().stop().destroy();
        } finally {
            // The hook is restored before the latch opens so that later scheduling is not held;
            // both run even if setup throws, so no worker stays blocked.
            RxJavaHooks.setOnScheduleAction(counting);
            closed.countDown();
        }
        // Captures the counters as they were at destruction; after settle lets the held actions
        // run, the texts must be unchanged.
        List<String> shown = texts(counters);
        settle();
        assertEquals(shown, texts(counters));
    }

    // ------------------------------------------------------------------ helpers

    /** MainFragment's view (the home tab), so lookups do not reach the other tabs. */
    private static View home(MainActivity main) {
        return (View) main.findViewById(R.id.main_view_tab1).getParent().getParent();
    }

    /** Taps a home tab and checks that its page shows and only that tab is marked. */
    private static View openTab(MainActivity main, int tabId, int index) {
        View home = home(main);
        home.findViewById(tabId).performClick();
        settle();
        ViewPager pager = (ViewPager) home.findViewById(R.id.vpager);
        assertEquals(index, pager.getCurrentItem());
        int[] tabs = {R.id.main_view_tab1, R.id.main_view_tab2, R.id.main_view_tab3, R.id.main_view_tab4};
        for (int i = 0; i < tabs.length; i++) {
            // A tab counts as marked when its background is null, and only the tab at index may be
            // marked.
            assertEquals(i == index, home.findViewById(tabs[i]).getBackground() == null);
        }
        // Returns the view of the adapter's fragment at index, not a pager child, so pages kept
        // beside it are not searched.
        return ((MainPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Picks the area in the overview's title popup and waits for its statistics. */
    private static void pickArea(View home, String name) throws Exception {
        home.findViewById(R.id.title_main_tab1).performClick();
        AdapterView<?> areas = (AdapterView<?>) latestPopup().getContentView().findViewById(R.id.subarea_list);
        int index = areaNames().indexOf(name);
        areas.performItemClick(null, index, index);
        settle();
    }

    private static PopupWindow latestPopup() {
        // Reads the most recent popup from the application shadow, so it must be called right
        // after the click that opens it.
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    private static List<String> areaNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement area : fetch("wgmpRequestSubAreaData", "").getAsJsonArray()) {
            names.add(area.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static String areaId(String name) throws Exception {
        for (JsonElement area : fetch("wgmpRequestSubAreaData", "").getAsJsonArray()) {
            if (name.equals(area.getAsJsonObject().get("name").getAsString())) {
                return area.getAsJsonObject().get("areaId").getAsString();
            }
        }
        // A name absent from the reply fails the test with that name as the message.
        throw new AssertionError(name);
    }

    /** The period the overview posts: "yyyy年1~N月", or "yyyy年01月" in January. */
    private static String period() throws Exception {
        // stopTime is split on "-": part 0 is the year and part 1 the month, so a month part of 05
        // gives the year plus "年1~5月" and 01 gives the year plus "年01月".
        String[] stop = fetch("wgmpRequestCityStatisticData", "areaId=" + areaId("上海市")).getAsJsonObject()
                .get("stopTime").getAsString().split("-");
        int month = Integer.parseInt(stop[1]);
        return month == 1 ? stop[0] + "年01月" : stop[0] + "年1~" + month + "月";
    }

    private static void assertOverview(View home, String areaName) throws Exception {
        // Looks up the area's id by name and fetches its statistics, so the expected values follow
        // whichever area is being checked.
        JsonObject statistic = fetch("wgmpRequestCityStatisticData", "areaId=" + areaId(areaName)).getAsJsonObject();
        assertEquals(areaName, ((TextView) home.findViewById(R.id.title_tv)).getText().toString());
        JsonObject country = statistic.getAsJsonObject("countrySection");
        JsonObject city = statistic.getAsJsonObject("citySection");
        assertEquals(legend(country, "gknostandardNum"), text(home, R.id.tv_country_main));
        assertEquals(legend(city, "sknostandardNum"), text(home, R.id.tv_city_main));
        assertEquals(statistic.get("nationalStopTime").getAsString(), text(home, R.id.tv_time_national));
        assertEquals(statistic.get("cityStopTime").getAsString(), text(home, R.id.tv_time_city));

        // The country grid shows label and count pairs, and adds the no-data pair only when that
        // count is not zero.
        List<String> countryGrid = new ArrayList<>(Arrays.asList("提升", country.get("upNum").getAsString(),
                "持平", country.get("equalNum").getAsString(), "下降", country.get("downNum").getAsString()));
        if (country.get("noDataNum").getAsInt() != 0) {
            countryGrid.addAll(Arrays.asList("无数据", country.get("noDataNum").getAsString()));
        }
        assertEquals(countryGrid, texts(home.findViewById(R.id.recycler_country_progress)));

        List<String> cityGrid = new ArrayList<>();
        for (int i = 0; i < CITY_KEYS.length; i++) {
            // Each city cell shows passing over failing: with betterNum 7 and unBetterNum 2 the
            // cell reads "5/2".
            int all = city.get(CITY_FIELDS[i].toLowerCase() + "Num").getAsInt();
            int un = city.get("un" + CITY_FIELDS[i] + "Num").getAsInt();
            cityGrid.addAll(Arrays.asList(CITY_KEYS[i], (all - un) + "/" + un));
        }
        // Unlike the country grid, the city grid always ends with the no-data pair, even when its
        // count is 0.
        cityGrid.addAll(Arrays.asList("无数据", city.get("noDataNum").getAsString()));
        RecyclerView cityView = (RecyclerView) home.findViewById(R.id.recycler_city_progress);
        assertEquals(cityGrid, texts(cityView));
        // both rows of three are inside the grid's height
        assertTrue(cityView.getChildAt(5).getBottom() <= cityView.getHeight());
    }

    private static String legend(JsonObject section, String noDataField) {
        // standardNum 12 and unstandardNum 3 give "12 达标    3 未达标"; a no-data count of 2 adds a
        // second line, "2 无数据".
        String text = section.get("standardNum").getAsInt() + " 达标    " + section.get("unstandardNum").getAsInt() + " 未达标";
        // The two sections name their no-data field differently, so the caller passes the field
        // name.
        int noData = section.get(noDataField).getAsInt();
        return noData == 0 ? text : text + "\n" + noData + " 无数据";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(RecyclerView recycler, int position) {
        // position indexes laid-out children, not adapter positions, so the cell must already be
        // on screen.
        View child = recycler.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the child's centre, 50 ms apart, send the tap through the
        // RecyclerView's touch dispatch instead of calling performClick on the child.
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        recycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String changeQuery(String source, String quality, String type) throws Exception {
        // Source and type carry Chinese text or are empty and are URL-encoded as UTF-8; quality
        // and the area id go in as they are.
        return "isNorC=" + URLEncoder.encode(source, "UTF-8") + "&quality=" + quality + "&areaId="
                + areaId("上海市") + "&type=" + URLEncoder.encode(type, "UTF-8");
    }

    /** The server's sites grouped by district: "district(count)", then each site's name and river. */
    private static List<String> sectionTexts(String source, String quality, String type) throws Exception {
        // LinkedHashMap keeps districts in the order they first appear in the reply, which is the
        // order the list must show.
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (JsonElement element : fetch("wgmpRequestSectionDataByChange", changeQuery(source, quality, type))
                .getAsJsonArray()) {
            JsonObject site = element.getAsJsonObject();
            String area = site.get("areaName").getAsString();
            if (!groups.containsKey(area)) {
                groups.put(area, new ArrayList<String>());
            }
            groups.get(area).addAll(Arrays.asList(site.get("name").getAsString(), site.get("riverName").getAsString()));
        }
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            // Each site adds two entries, name and river, so half the group's size is its site
            // count: three sites give "district(3)".
            out.add(group.getKey() + "(" + group.getValue().size() / 2 + ")");
            out.addAll(group.getValue());
        }
        return out;
    }

    private static List<String> headerNames(List<String> sectionTexts) {
        List<String> names = new ArrayList<>();
        for (String text : sectionTexts) {
            // Header entries are recognised by a trailing ")" and cut at the first "(", leaving
            // the district name.
            if (text.endsWith(")")) {
                names.add(text.substring(0, text.indexOf('(')));
            }
        }
        return names;
    }

    /** Checks the ranking table against the server's rows in that order; returns the rates. */
    private static List<String> assertRanking(View page, String sort) throws Exception {
        List<String> names = new ArrayList<>();
        List<String> cells = new ArrayList<>();
        List<String> rates = new ArrayList<>();
        for (JsonElement element : fetch("wgmpGetStandardRate", "sortType=" + sort).getAsJsonObject()
                .getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            names.add(item.get("areaName").getAsString());
            rates.add(item.get("standardRate").getAsString());
            cells.addAll(Arrays.asList(item.get("standardRate").getAsString(), item.get("standardNum").getAsString(),
                    item.get("examineNum").getAsString()));
        }
        List<String> shownNames = texts(page.findViewById(R.id.lv_city_activity));
        // Blank cells in the name column are removed before the compare, so only area names are
        // matched against the reply.
        shownNames.removeAll(Collections.singleton(""));
        assertEquals(names, shownNames);
        // Three cells per row in reply order: rate, standard count, examined count.
        assertEquals(cells, texts(page.findViewById(R.id.scroll_list)));
        return rates;
    }

    /** Checks the project page whose header carries the server's titles. */
    private static void assertProjects(ViewPager pages, JsonObject projects) {
        View page = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children, so the page is found by matching its
            // current-period title with the reply.
            if (text(pages.getChildAt(i), R.id.tv_finish_now_progress).equals(projects.get("currTitle").getAsString())) {
                page = pages.getChildAt(i);
            }
        }
        assertEquals(projects.get("lastTitle").getAsString(), text(page, R.id.tv_finish_last_progress));
        ViewGroup names = (ViewGroup) page.findViewById(R.id.lv_name_project);
        ViewGroup rows = (ViewGroup) page.findViewById(R.id.scroll_list_project);
        JsonArray items = projects.getAsJsonArray("items");
        // The table needs exactly one row per item in the reply.
        assertEquals(items.size(), rows.getChildCount());
        String[] fields = {"numLastYear", "numTotal", "numCcmplete", "numAhead", "numNormal", "numBehind", "numUnReport"};
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            List<String> cells = new ArrayList<>();
            for (String field : fields) {
                cells.add(item.get(field).getAsString());
            }
            assertEquals(Collections.singletonList(item.get("name").getAsString()), texts(names.getChildAt(i)));
            assertEquals(cells, texts(rows.getChildAt(i)));
            // A row gets a divider only where its dataType differs from the previous item's, so
            // row 0 never has one.
            boolean newType = i > 0 && !item.get("dataType").equals(items.get(i - 1).getAsJsonObject().get("dataType"));
            assertEquals(newType, names.getChildAt(i).findViewById(R.id.view_line_progress).getVisibility() == View.VISIBLE);
            assertEquals(newType, rows.getChildAt(i).findViewById(R.id.view_line_progress).getVisibility() == View.VISIBLE);
        }
    }
}
