/*
 * Drives the app from MainActivity through the national and city tabs, the district screen and the
 * chart pages, and checks every table row, sort arrow and chart array against the JSON that fetch
 * returns for the same request and query. Each step clicks a view and calls settle so that the
 * request and redraw can finish. It then reads the views, or their private fields through
 * ReflectionHelpers. The assert helpers build the expected cells from the JSON in the column order
 * of the list rows, so a change to a row layout must be mirrored there. The last two tests build
 * fragments and bar views on a bare host to cover cancellation, empty answers and drawing before
 * data arrives.
 */
package com.zenvobex.shwaterquality.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.city.view.CityAreaStandardFragment;
import com.zenvobex.shwaterquality.city.view.CityChangeFragment;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.city.view.CitySectioinActivity;
import com.zenvobex.shwaterquality.city.view.custom.CityAreaChangeView;
import com.zenvobex.shwaterquality.city.view.custom.CityAreaStandardView;
import com.zenvobex.shwaterquality.country.custom.CountryCountView;
import com.zenvobex.shwaterquality.country.model.NationalTestRequire;
import com.zenvobex.shwaterquality.country.view.CountryChartFragment;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.CityTestDto;
import com.zenvobex.shwaterquality.main.view.MainActivity;
import com.zenvobex.shwaterquality.main.view.ShwaterCityFragment;
import com.zenvobex.shwaterquality.main.view.ShwaterCountryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The national (国考) and city (市考) tabs, the district screen and the chart pages, reached from
 * MainActivity and compared with what the stand-in server computed.
 */
public class TablesTest extends AppTestBase {
    /**
     * Labels for the integer class codes in the answers: index 0 is the no-data mark, 1 to 5 are
     * the numerals and 6 is the worst class. level() indexes this array, so a code outside 0 to 6
     * throws ArrayIndexOutOfBoundsException instead of failing an assertion; for example,
     * currentLevel 3 is expected as "Ⅲ".
     */
    private static final String[] LEVELS = {"--", "Ⅰ", "Ⅱ", "Ⅲ", "Ⅳ", "Ⅴ", "劣Ⅴ"};

    /**
     * The table first loads with an empty orderCol and orderType, and each header click must send
     * a new query and swap the arrow drawable. Clicking target twice gives desc, then asc. A later
     * click on category starts again at desc and resets target's arrow to the neutral sort icon,
     * so only one column is sorted at a time.
     */
    @Test
    public void nationalTableShowsServerRowsAndServerOrder() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_country).performClick();
        settle();
        Fragment table = page(main, ShwaterCountryFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.fragment_static_country);
        View view = table.getView();
        JsonElement first = fetch("wgmpRequestNationalTestData", "orderCol=&orderType=");
        assertNationalRows(view, first);
        // layout_msg must be visible only when the answer carries a non-empty msg; text() turns a
        // missing msg into "", so a missing msg counts the same as an empty one.
        assertEquals(text(first.getAsJsonObject(), "msg").isEmpty() ? View.GONE : View.VISIBLE,
                view.findViewById(R.id.layout_msg).getVisibility());

        TextView target = (TextView) view.findViewById(R.id.tv_target_cuntry_section);
        TextView category = (TextView) view.findViewById(R.id.tv_categorylevel_country_section);
        target.performClick();
        settle();
        assertNationalRows(view, fetch("wgmpRequestNationalTestData", "orderCol=targetLevel&orderType=desc"));
        assertEquals(R.mipmap.reverse, arrow(target));
        target.performClick();
        settle();
        assertNationalRows(view, fetch("wgmpRequestNationalTestData", "orderCol=targetLevel&orderType=asc"));
        assertEquals(R.mipmap.sequence, arrow(target));
        category.performClick();
        settle();
        JsonElement byCategory = fetch("wgmpRequestNationalTestData", "orderCol=categoryLevel&orderType=desc");
        assertNationalRows(view, byCategory);
        assertEquals(R.mipmap.reverse, arrow(category));
        assertEquals(R.mipmap.sort, arrow(target));

        // The table fragment's root view is itself the SwipeRefreshLayout. Its private mListener
        // is called directly, as a pull gesture would call it. The rows must still follow the
        // category-desc answer afterwards, so a refresh keeps the current sort.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view;
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
        assertNationalRows(view, byCategory);

        ListView names = (ListView) view.findViewById(R.id.lv_renovation);
        // Clicking position 2 must open the third site of the sorted answer, not the third of the
        // initial one. This proves the click handler reads the reordered rows.
        names.performItemClick(names.getChildAt(2), 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        JsonObject site = byCategory.getAsJsonObject().getAsJsonArray("nationalSiteDtoArr").get(2).getAsJsonObject();
        assertEquals(WaterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(site.getAsJsonObject("itemDto").get("itemId").getAsString(), detail.getStringExtra("itemId"));
        assertEquals("country", detail.getStringExtra("category"));
    }

    @Test
    public void nationalChartGetsServerRows() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_country).performClick();
        settle();
        ShwaterCountryFragment country = page(main, ShwaterCountryFragment.class);
        // title_map switches the tab from the table to the chart fragment held in
        // fragment_count_country.
        country.getView().findViewById(R.id.title_map).performClick();
        settle();
        View chart = country.getChildFragmentManager().findFragmentById(R.id.fragment_count_country).getView();
        View bars = chart.findViewById(R.id.country_count);
        assertScaled(chart, bars);

        JsonArray rows = fetch("wgmpRequestNationalTestRequireStandard", "").getAsJsonObject()
                .getAsJsonArray("nationalTestRequireDtoArr");
        List<String> labels = new ArrayList<>();
        for (JsonElement row : rows) {
            // Each chart label is expected as riverName, a dash, then the site name; assertLabels
            // also accepts a shortened form.
            labels.add(row.getAsJsonObject().get("riverName").getAsString() + "-" + row.getAsJsonObject().get("name").getAsString());
        }
        assertLabels(labels, ReflectionHelpers.<String[]>getField(bars, "mContent"));
        assertLevels(rows, bars);
    }

    @Test
    public void cityTableShowsServerDistricts() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_city).performClick();
        settle();
        View view = page(main, ShwaterCityFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.fragment_static_city).getView();
        // The city table takes no query, so a single answer serves both the rows and the three
        // year headers.
        JsonObject cityTest = fetch("wgmpRequestCityTestData", "").getAsJsonObject();
        assertCityRows(view, cityTest);
        // header() strips line breaks because the header cells wrap their text over two lines.
        assertEquals(cityTest.get("beforeYear").getAsString(), header(view, R.id.before));
        assertEquals(cityTest.get("currentYearNo").getAsString(), header(view, R.id.currentNoG));
        assertEquals(cityTest.get("currentYearNum").getAsString(), header(view, R.id.currentNumG));

        // After a refresh, the rows must be rebuilt from the same answer with no duplicates or
        // leftovers.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view;
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        settle();
        assertCityRows(view, cityTest);
    }

    @Test
    public void districtScreenListsItsSectionsInServerOrder() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_city).performClick();
        settle();
        View cityView = page(main, ShwaterCityFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.fragment_static_city).getView();
        JsonArray districts = fetch("wgmpRequestCityTestData", "").getAsJsonObject().getAsJsonArray("cityTestDtoArr");
        // This picks the district with the largest accessS count. The comparison is strict, so the
        // first one wins a tie; for example, counts 2, 5, 5 choose index 1. A district with many
        // sections is needed because assertDistrictRows requires more than one row.
        int chosen = 0;
        for (int i = 0; i < districts.size(); i++) {
            if (districts.get(i).getAsJsonObject().get("accessS").getAsInt()
                    > districts.get(chosen).getAsJsonObject().get("accessS").getAsInt()) {
                chosen = i;
            }
        }
        JsonObject area = districts.get(chosen).getAsJsonObject().getAsJsonObject("areaDto");
        String areaId = area.get("areaId").getAsString();
        ListView names = (ListView) cityView.findViewById(R.id.lv_renovation);
        names.performItemClick(names.getChildAt(chosen), chosen, chosen);
        CitySectioinActivity district = follow(main, CitySectioinActivity.class);

        View root = district.getWindow().getDecorView();
        // The screen title is the district name with "断面统计" appended, read as the first text in
        // the window.
        assertEquals(area.get("name").getAsString() + "断面统计", texts(root).get(0));
        // The first load sends the areaId with an empty order, just as the national table does.
        assertDistrictRows(root, fetch("wgmpRequestCityTestRequireStandard", "areaId=" + areaId + "&orderCol=&orderType="));
        // On this screen only the category header sorts, and it sorts by currentLevel: the first
        // click is desc and the second is asc.
        district.findViewById(R.id.tv_categorylevel_country_section).performClick();
        settle();
        assertDistrictRows(root, fetch("wgmpRequestCityTestRequireStandard", "areaId=" + areaId + "&orderCol=currentLevel&orderType=desc"));
        district.findViewById(R.id.tv_categorylevel_country_section).performClick();
        settle();
        JsonElement ascending = fetch("wgmpRequestCityTestRequireStandard", "areaId=" + areaId + "&orderCol=currentLevel&orderType=asc");
        assertDistrictRows(root, ascending);

        ListView sections = (ListView) district.findViewById(R.id.lv_city_activity);
        // The first row of the ascending list must open the detail for that section's item, with
        // the category extra "city" instead of "country".
        sections.performItemClick(sections.getChildAt(0), 0, 0);
        Intent detail = shadowOf(district).getNextStartedActivity();
        JsonObject first = ascending.getAsJsonObject().getAsJsonArray("cityTestRequireDtoArr").get(0).getAsJsonObject();
        assertEquals(first.getAsJsonObject("item").get("itemId").getAsString(), detail.getStringExtra("itemId"));
        assertEquals("city", detail.getStringExtra("category"));

        // The district chart is checked against the answer with no order, so the bars keep the
        // original order even though the list was last sorted ascending.
        district.findViewById(R.id.title_map).performClick();
        settle();
        View chart = district.getSupportFragmentManager().findFragmentById(R.id.fragment_count_country).getView();
        View bars = chart.findViewById(R.id.city_count);
        assertScaled(chart, bars);
        JsonArray rows = fetch("wgmpRequestCityTestRequireStandard", "areaId=" + areaId + "&orderCol=&orderType=")
                .getAsJsonObject().getAsJsonArray("cityTestRequireDtoArr");
        List<String> labels = new ArrayList<>();
        for (JsonElement row : rows) {
            labels.add(row.getAsJsonObject().get("riverName").getAsString() + "-"
                    + row.getAsJsonObject().getAsJsonObject("item").get("name").getAsString());
        }
        assertLabels(labels, ReflectionHelpers.<String[]>getField(bars, "mContent"));
        assertLevels(rows, bars);
    }

    @Test
    public void cityChartPagesGetServerRows() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_city).performClick();
        settle();
        ShwaterCityFragment city = page(main, ShwaterCityFragment.class);
        city.getView().findViewById(R.id.title_map).performClick();
        settle();
        // fragment_count_city holds a ViewPager fragment; page 0 must be CityChangeFragment and
        // page 1 CityAreaStandardFragment.
        Fragment pages = city.getChildFragmentManager().findFragmentById(R.id.fragment_count_city);

        View change = pages.getChildFragmentManager().getFragments().get(0).getView();
        assertTrue(pages.getChildFragmentManager().getFragments().get(0) instanceof CityChangeFragment);
        View changeBars = change.findViewById(R.id.view_area_city);
        assertScaled(change, changeBars);
        JsonArray changes = fetch("wgmpRequestQualityChangeStatisticData", "").getAsJsonArray();
        String[] areas = new String[changes.size()];
        // counts and fields are parallel arrays: the JSON key counts[k], read from every area in
        // order, must equal the view's int array named fields[k]. For example, worseNum of each
        // area forms worseNums in the same order as mContent.
        String[] counts = {"worseNum", "badNum", "equalNum", "goodNum", "betterNum", "noDataNum"};
        String[] fields = {"worseNums", "badNums", "equalNums", "goodNums", "betterNums", "noDataNums"};
        for (int i = 0; i < areas.length; i++) {
            areas[i] = changes.get(i).getAsJsonObject().get("area").getAsString();
        }
        assertArrayEquals(areas, ReflectionHelpers.<String[]>getField(changeBars, "mContent"));
        for (int k = 0; k < counts.length; k++) {
            assertArrayEquals(counts[k], ints(changes, counts[k]), ReflectionHelpers.<int[]>getField(changeBars, fields[k]));
        }

        ((android.support.v4.view.ViewPager) pages.getView().findViewById(R.id.vp_city)).setCurrentItem(1);
        // Settling after the page switch lets the standard page lay out and draw before its bars
        // are read.
        settle();
        Fragment standardPage = pages.getChildFragmentManager().getFragments().get(1);
        assertTrue(standardPage instanceof CityAreaStandardFragment);
        View standardBars = standardPage.getView().findViewById(R.id.view_child_city);
        assertScaled(standardPage.getView(), standardBars);
        JsonArray districts = fetch("wgmpRequestCityTestData", "").getAsJsonObject().getAsJsonArray("cityTestDtoArr");
        String[] names = new String[districts.size()];
        int[] yes = new int[names.length];
        int[] no = new int[names.length];
        int[] noData = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            JsonObject row = districts.get(i).getAsJsonObject();
            names[i] = row.getAsJsonObject("areaDto").get("name").getAsString();
            // Each bar adds the national (G) and city (S) counts of a district; for example,
            // currentYesG 3 and currentYesS 4 give 7.
            yes[i] = row.get("currentYesG").getAsInt() + row.get("currentYesS").getAsInt();
            no[i] = row.get("currentNoG").getAsInt() + row.get("currentNoS").getAsInt();
            noData[i] = row.get("noDataNumG").getAsInt() + row.get("noDataNumS").getAsInt();
        }
        assertArrayEquals(names, ReflectionHelpers.<String[]>getField(standardBars, "mContent"));
        assertArrayEquals(yes, ReflectionHelpers.<int[]>getField(standardBars, "standardNums"));
        assertArrayEquals(no, ReflectionHelpers.<int[]>getField(standardBars, "notStandardNums"));
        assertArrayEquals(noData, ReflectionHelpers.<int[]>getField(standardBars, "noDataNums"));
    }

    /** Chart pages closed before their answer cancel its request; an answer with no district draws no rows. */
    @Test
    public void chartPagesCancelOnCloseAndTakeEmptyAnswers() throws Exception {
        // A bare FragmentActivity hosts the pages, so no MainActivity or parent fragment is
        // involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] pages = {new CityChangeFragment(), new CityAreaStandardFragment(), new CountryChartFragment()};
        // These presenter field names are parallel to pages, because the change and standard pages
        // name their presenter differently from the national chart page.
        String[] presenters = {"mCityPersenter", "mCityPersenter", "countryPresenter"};
        for (int i = 0; i < pages.length; i++) {
            // Each page is added and removed at once, with no settle in between, so its first
            // request is still pending. Removing the page must unsubscribe the presenter's
            // mSubscription.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages[i]).commitNow();
            host.getSupportFragmentManager().beginTransaction().remove(pages[i]).commitNow();
            Subscription request = ReflectionHelpers.getField(ReflectionHelpers.getField(pages[i], presenters[i]), "mSubscription");
            assertTrue(presenters[i] + " of " + pages[i], request.isUnsubscribed());
        }
        // Settling after the loop lets any work left from the cancelled requests run out before
        // the second part starts.
        settle();

        CityChangeFragment change = new CityChangeFragment();
        CityAreaStandardFragment standard = new CityAreaStandardFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, change)
                .add(android.R.id.content, standard).commitNow();
        settle();
        // requestSuccess is called directly with empty lists. Both views must end with a
        // zero-length mContent, without throwing or keeping earlier rows.
        change.requestSuccess(new ArrayList<CitySection>());
        CityTest noDistrict = new CityTest();
        noDistrict.setCityTestDtoArr(new ArrayList<CityTestDto>());
        standard.requestSuccess(noDistrict);
        assertEquals(0, ReflectionHelpers.<String[]>getField(change.getView().findViewById(R.id.view_area_city), "mContent").length);
        assertEquals(0, ReflectionHelpers.<String[]>getField(standard.getView().findViewById(R.id.view_child_city), "mContent").length);
    }

    /** Bar views as a layout may hold them: attributes set, wrap-content rows, drawn before their data. */
    @Test
    public void barViewsTakeAttributesAndDataAfterAFirstDraw() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // countryThirdColorOrSize is given once as a colour and once as a dimension. Only
        // construction is checked, so each view must accept either form without throwing.
        AttributeSet colour = Robolectric.buildAttributeSet().addAttribute(R.attr.countryThirdColorOrSize, "#536271").build();
        AttributeSet size = Robolectric.buildAttributeSet().addAttribute(R.attr.countryThirdColorOrSize, "12sp").build();
        new CountryCountView(host, colour);
        new CityAreaChangeView(host, size);

        ArrayList<CityTestDto> districts = new Gson().fromJson(fetch("wgmpRequestCityTestData", ""), CityTest.class).getCityTestDtoArr();
        CityAreaStandardView standard = new CityAreaStandardView(host, size);
        standard.setData(districts);
        // The view is measured at an exact width of 1080 and an unspecified height. The
        // wrap-content height must then allow at least 30dp per district; for example, 16
        // districts at density 1 need 480px or more.
        standard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        float row = 30 * host.getResources().getDisplayMetrics().density;
        assertTrue("height " + standard.getMeasuredHeight(), standard.getMeasuredHeight() >= districts.size() * row);

        View chart = LayoutInflater.from(host).inflate(R.layout.fragment_country_count, null);
        CountryCountView bars = (CountryCountView) chart.findViewById(R.id.country_count);
        // A fixed 600px height is used, and the chart is drawn once with no data before
        // setCountryData. The data then arrives after a first draw, as it would from a request.
        bars.getLayoutParams().height = 600;
        drawAt(chart, 1080, 1920);
        NationalTestRequire national = new Gson().fromJson(fetch("wgmpRequestNationalTestRequireStandard", ""), NationalTestRequire.class);
        bars.setCountryData(national.getNationalTestRequireDtoArr());
        drawAt(chart, 1080, 1920);
        // mPointY must hold one more value than there are rows; for example, 10 sites give 11
        // entries.
        assertEquals(national.getNationalTestRequireDtoArr().size() + 1, ReflectionHelpers.<int[]>getField(bars, "mPointY").length);
    }

    /**
     * The view is measured exactly, laid out at the origin and drawn into an off-screen bitmap, so
     * onDraw runs as it would on a screen of that size.
     */
    private static void drawAt(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
    }

    /**
     * This returns the first top-level fragment of the given type. The AssertionError names the
     * missing type instead of leaving a null that would throw later.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static int arrow(TextView header) {
        // Index 2 of the compound drawables is the right-hand drawable. The shadow returns the
        // resource id it was created from, which is compared with the R.mipmap arrow ids.
        return shadowOf(header.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static String header(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString().replace("\n", "");
    }

    private static String text(JsonObject row, String name) {
        // A missing key yields "", so an optional field is expected to show as an empty cell.
        return row.has(name) ? row.get(name).getAsString() : "";
    }

    private static String level(JsonObject row, String name) {
        return LEVELS[row.get(name).getAsInt()];
    }

    /**
     * A ListView holds only its laid-out children. Because the helpers compare these lists with
     * every answer row, all rows must fit on the Robolectric screen.
     */
    private static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(texts(list.getChildAt(i)));
        }
        return out;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names come from a separate fixed column, so they are read by view id instead of
            // through texts().
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name_scroll)).getText().toString());
        }
        return out;
    }

    private static void assertNationalRows(View view, JsonElement answer) {
        List<String> names = new ArrayList<>();
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonObject().getAsJsonArray("nationalSiteDtoArr")) {
            JsonObject site = element.getAsJsonObject();
            names.add(site.getAsJsonObject("itemDto").get("name").getAsString());
            // The cell order is river, area, current class, target class, category class,
            // overIndex, water class, then standardRequest. It must match the text order of a
            // scroll_list row.
            rows.add(Arrays.asList(text(site, "riverName"), text(site, "areaName"), level(site, "currentLevel"),
                    level(site, "targetLevel"), level(site, "categoryLevel"), text(site, "overIndex"),
                    level(site, "waterLevel"), text(site, "standardRequest")));
        }
        assertEquals(names, names((ListView) view.findViewById(R.id.lv_renovation)));
        assertEquals(rows, rows((ListView) view.findViewById(R.id.scroll_list)));
    }

    private static void assertCityRows(View view, JsonObject cityTest) {
        List<String> names = new ArrayList<>();
        List<List<String>> rows = new ArrayList<>();
        String[] cells = {"access", "before", "last", "currentNo", "currentYes", "currentNum"};
        for (JsonElement element : cityTest.getAsJsonArray("cityTestDtoArr")) {
            JsonObject district = element.getAsJsonObject();
            names.add(district.getAsJsonObject("areaDto").get("name").getAsString());
            List<String> row = new ArrayList<>();
            for (String cell : cells) {
                String national = district.get(cell + "G").getAsString();
                String city = district.get(cell + "S").getAsString();
                // When a district has national sections (accessG is non-zero), each cell shows the
                // G and S counts as "G+S", for example "2+5"; otherwise it shows only the S count.
                // accessG decides this for every column of the row.
                row.add(district.get("accessG").getAsInt() != 0 ? national + "+" + city : city);
            }
            rows.add(row);
        }
        assertEquals(names, names((ListView) view.findViewById(R.id.lv_renovation)));
        assertEquals(rows, rows((ListView) view.findViewById(R.id.cit_scroll_list)));
    }

    private static void assertDistrictRows(View view, JsonElement answer) {
        List<String> names = new ArrayList<>();
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonObject().getAsJsonArray("cityTestRequireDtoArr")) {
            JsonObject section = element.getAsJsonObject();
            names.add(section.getAsJsonObject("item").get("name").getAsString());
            rows.add(Arrays.asList(text(section, "riverName"), level(section, "currentMonthLevel"),
                    level(section, "targetLevel"), level(section, "currentLevel"), text(section, "overIndex"),
                    level(section, "lastLevel")));
        }
        // More than one section is required so that a wrong sort order would show up as a
        // difference.
        assertTrue(names.size() > 1);
        assertEquals(names, names((ListView) view.findViewById(R.id.lv_city_activity)));
        assertEquals(rows, rows((ListView) view.findViewById(R.id.scroll_list)));
    }

    /** Draws the chart as the screen does; the bars must take the header's scale and axis. */
    private static void assertScaled(View header, View bars) {
        // The header is drawn into a bitmap of its laid-out size, because grade is computed only
        // while drawing. It must be positive and equal the bars' levelLength, and both views must
        // share mXLineX, so the bars line up with the header's scale and axis.
        header.draw(new Canvas(Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888)));
        int grade = ReflectionHelpers.<Integer>getField(header, "grade");
        assertTrue("bar scale " + grade, grade > 0);
        assertEquals(grade, (int) ReflectionHelpers.<Integer>getField(bars, "levelLength"));
        assertEquals((int) ReflectionHelpers.<Integer>getField(header, "mXLineX"),
                (int) ReflectionHelpers.<Integer>getField(bars, "mXLineX"));
    }

    /** Labels longer than the chart's room end in "..." after their start. */
    private static void assertLabels(List<String> expected, String[] shown) {
        // A label passes if it is equal to the expected text, or if it ends in "..." and its
        // remaining start is a prefix of that text; for example, "abc..." passes for "abcdef".
        assertEquals(expected.size(), shown.length);
        for (int i = 0; i < shown.length; i++) {
            assertTrue(shown[i], expected.get(i).equals(shown[i])
                    || shown[i].endsWith("...") && expected.get(i).startsWith(shown[i].substring(0, shown[i].length() - 3)));
        }
    }

    private static void assertLevels(JsonArray rows, View bars) {
        assertArrayEquals(ints(rows, "currentLevel"), ReflectionHelpers.<int[]>getField(bars, "currentLevels"));
        assertArrayEquals(ints(rows, "lastLevel"), ReflectionHelpers.<int[]>getField(bars, "lastLevels"));
        // targetLevels is cut or padded to rows.size() by copyOf, so extra trailing entries in the
        // view's array are ignored. If the view's array is shorter, the zero padding fails unless
        // those targets are 0.
        assertArrayEquals(ints(rows, "targetLevel"),
                Arrays.copyOf(ReflectionHelpers.<int[]>getField(bars, "targetLevels"), rows.size()));
    }

    /**
     * This reads one integer field from each row, in answer order, for comparison with the int
     * arrays of the bar views.
     */
    private static int[] ints(JsonArray rows, String name) {
        int[] out = new int[rows.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = rows.get(i).getAsJsonObject().get(name).getAsInt();
        }
        return out;
    }
}
