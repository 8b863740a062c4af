/*
 * Opens a site detail, usually through the first row of the national table, and checks its class
 * and standard icons, factor list, colours, factor tabs and history chart against the JSON that
 * fetch returns for that site. The chart tests click each factor tab, settle, draw the line view
 * into a bitmap and read its private arrays. These are yItemDtos (class bands), mDatas (points),
 * yValues (pixel y per point) and valueY (grid line y). From the band edges, the tests recompute
 * which class each value falls in and where its y must land. Other tests pass replies straight to
 * requestSuccess or setmDatas, or destroy screens mid-request to check cancellation.
 */
package com.zenvobex.shwaterquality.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.detail.custom.AQIHistoryLineView;
import com.zenvobex.shwaterquality.detail.custom.AQILevelColorView;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.FactorDataDto;
import com.zenvobex.shwaterquality.detail.model.YItemDto;
import com.zenvobex.shwaterquality.detail.view.WaterChartFragment;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.main.view.MainActivity;
import com.zenvobex.shwaterquality.main.view.ShwaterCountryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The site detail opened from a row of the national table, and its factor history chart, compared
 * with what the stand-in server computed for that site.
 */
public class DetailTest extends AppTestBase {
    /**
     * The icon is chosen by the site's level code: index 0 means no data and 1 to 6 are the
     * classes, so this order must follow the level codes.
     */
    private static final int[] LEVEL_ICONS = {R.mipmap.no_data_water_detail, R.mipmap.water_level_1,
            R.mipmap.water_level_2, R.mipmap.water_level_3, R.mipmap.water_level_4,
            R.mipmap.water_level_5, R.mipmap.water_level_6};

    @Test
    public void detailShowsTheClassAndFactorValuesOfTheSite() throws Exception {
        WaterDetailActivity detail = openFirstNationalSite();
        JsonObject site = fetch("wgmpRequestSiteItemData",
                "itemId=" + detail.getIntent().getStringExtra("itemId")).getAsJsonObject();

        assertEquals(LEVEL_ICONS[site.get("level").getAsInt()], icon(detail, R.id.iv_kinds_water_detail));
        assertEquals(site.get("standard").getAsBoolean() ? R.mipmap.is_standard : R.mipmap.not_standard,
                icon(detail, R.id.iv_standard_water_detail));
        assertEquals(site.get("waterSituation").getAsString(),
                ((TextView) detail.findViewById(R.id.tv_time_water_detail)).getText().toString());

        ListView list = (ListView) detail.findViewById(R.id.lv_water_detail);
        List<String> expected = new ArrayList<String>();
        for (JsonElement element : site.getAsJsonArray("factorArr")) {
            JsonObject factor = element.getAsJsonObject();
            // Each factor adds three texts: its name with the unit on a second line, its value and
            // its monthValue. After the three adds, expected.size() / 3 is the factor index plus
            // one, because child 0 of the list is a header row. For example, the first factor is
            // checked on child 1.
            expected.add(factor.get("name").getAsString() + "\n(" + factor.get("unit").getAsString() + ")");
            expected.add(factor.get("value").getAsString());
            expected.add(factor.get("monthValue").getAsString());
            View row = list.getChildAt(expected.size() / 3);
            // colour() expects red for standardLevel 0, green for 1 and white for anything else.
            assertEquals(colour(detail, factor.get("standardLevel").getAsInt()),
                    ((TextView) row.findViewById(R.id.tv_value_average_water_detail)).getCurrentTextColor());
            assertEquals(colour(detail, factor.get("monthStandardLevel").getAsInt()),
                    ((TextView) row.findViewById(R.id.tv_current_month_water_detail)).getCurrentTextColor());
        }
        List<String> shown = texts(list);
        // The first three texts belong to the header row and are skipped.
        assertEquals(expected, shown.subList(3, shown.size()));
    }

    @Test
    public void anotherTabRequestsAndDrawsItsFactor() throws Exception {
        WaterDetailActivity detail = openFirstNationalSite();
        String itemId = detail.getIntent().getStringExtra("itemId");
        JsonArray factors = fetch("wgmpRequestSiteItemData", "itemId=" + itemId).getAsJsonObject()
                .getAsJsonArray("showFactorArr");
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.linear_parent_factor);
        // There is one tab per showFactorArr entry, and the first factor is charted on opening,
        // without a click.
        assertEquals(factors.size(), tabs.getChildCount());
        assertChartShows(detail, itemId, factors.get(0).getAsJsonObject().get("factorId").getAsString());

        // Clicking tab 1 must request that factor's data and replace the chart's points, and the
        // tab must show the factor's name.
        tabs.getChildAt(1).performClick();
        settle();
        assertEquals(factors.get(1).getAsJsonObject().get("name").getAsString(),
                ((TextView) tabs.getChildAt(1)).getText().toString());
        assertChartShows(detail, itemId, factors.get(1).getAsJsonObject().get("factorId").getAsString());
    }

    /** limitType 0 and 2: a point lies between the grid lines of the class its value falls in. */
    @Test
    public void historyPointsSitInTheBandOfTheirClass() throws Exception {
        WaterDetailActivity detail = openFirstNationalSite();
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.linear_parent_factor);
        View line = detail.findViewById(R.id.historyLine_view);
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            tabs.getChildAt(tab).performClick();
            settle();
            // The line is drawn first because yValues and valueY are filled only while drawing.
            line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
            int limitType = ReflectionHelpers.getField(line, "limitType");
            List<YItemDto> bands = ReflectionHelpers.getField(line, "yItemDtos");
            List<FactorDataDto> points = ReflectionHelpers.getField(line, "mDatas");
            Float[] y = ReflectionHelpers.getField(line, "yValues");
            int[] grid = ReflectionHelpers.getField(line, "valueY");
            int n = bands.size();
            for (int i = 0; i < points.size(); i++) {
                // A point with an empty value is a gap and has no position to check.
                if (TextUtils.isEmpty(points.get(i).getValue())) {
                    continue;
                }
                float value = Float.parseFloat(points.get(i).getValue());
                // band k counted from the bottom: type 0 bands end at their max, type 2 start at their value
                int k = 0;
                for (int j = 0; j < n - 1; j++) {
                    if (limitType == 0 ? value >= Float.parseFloat(bands.get(j).getMax())
                            : value >= Float.parseFloat(bands.get(j + 1).getValue())) {
                        k = j + 1;
                    }
                }
                String where = "tab " + tab + " value " + value + " class band " + k + " y " + y[i];
                // Screen y grows downward, so band k lies between grid[n-1-k] above and grid[n-k]
                // below. For example, with n = 5 and k = 0 the point must lie between grid[4] and
                // grid[5], so valueY holds n+1 lines.
                assertTrue(where, y[i] >= grid[n - 1 - k] && y[i] <= grid[n - k]);
            }
        }
    }

    @Test
    public void replyWithoutPointsEmptiesTheChart() throws Exception {
        WaterDetailActivity detail = openFirstNationalSite();
        View line = detail.findViewById(R.id.historyLine_view);
        FactorData reply = new FactorData();
        // The reply keeps the bands already shown, so the axis stays valid while the point list is
        // empty.
        reply.setValueArr(new ArrayList<YItemDto>(ReflectionHelpers.<List<YItemDto>>getField(line, "yItemDtos")));
        ((WaterChartFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fragment_water_detail))
                .requestSuccess(reply);
        line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
        // After drawing, mDatas must be empty, so the earlier points are not kept.
        assertTrue(ReflectionHelpers.<List<FactorDataDto>>getField(line, "mDatas").isEmpty());
    }

    /** limitType 0: a point's height in its band is in proportion to its value between the band's edges. */
    @Test
    public void historyPointsScaleWithinTheirBand() throws Exception {
        // a city section with 劣Ⅴ ammonia, so some points lie in the top band, which ends at the largest value
        WaterDetailActivity detail = Robolectric.buildActivity(WaterDetailActivity.class,
                new Intent(app(), WaterDetailActivity.class).putExtra("itemId", "S0402").putExtra("category", "city")).setup().get();
        // Settling lets the site answer and the first factor's answer arrive before the tabs are
        // read.
        settle();
        ViewGroup tabs = (ViewGroup) detail.findViewById(R.id.linear_parent_factor);
        View line = detail.findViewById(R.id.historyLine_view);
        int top = 0;
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            tabs.getChildAt(tab).performClick();
            settle();
            line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
            // Only limitType 0 factors are checked, because their bands are bounded by max values.
            if ((int) ReflectionHelpers.<Integer>getField(line, "limitType") != 0) {
                continue;
            }
            List<YItemDto> bands = ReflectionHelpers.getField(line, "yItemDtos");
            List<FactorDataDto> points = ReflectionHelpers.getField(line, "mDatas");
            Float[] y = ReflectionHelpers.getField(line, "yValues");
            int[] grid = ReflectionHelpers.getField(line, "valueY");
            // The upper edge of the top band is taken from the view's max field, because no band
            // max above it exists.
            float max = ReflectionHelpers.getField(line, "max");
            int n = bands.size();
            for (int i = 0; i < points.size(); i++) {
                if (TextUtils.isEmpty(points.get(i).getValue())) {
                    continue;
                }
                float value = Float.parseFloat(points.get(i).getValue());
                int k = 0;
                for (int j = 0; j < n - 1; j++) {
                    if (value >= Float.parseFloat(bands.get(j).getMax())) {
                        k = j + 1;
                    }
                }
                float lower = k == 0 ? 0 : Float.parseFloat(bands.get(k - 1).getMax());
                float upper = k == n - 1 ? max : Float.parseFloat(bands.get(k).getMax());
                // The expected y is the band's lower grid line minus the fraction of the band the
                // value covers times one band height. For example, a band from 1 to 2, a value of
                // 1.5 and a 40px band put the point 20px above its lower line. One pixel of
                // rounding is allowed.
                float expected = grid[n - k] - (value - lower) / (upper - lower) * (grid[1] - grid[0]);
                assertEquals("tab " + tab + " value " + value + " band " + k, expected, y[i], 1f);
                // This counts the points in the top band; the test fails if there are none, so the
                // max-based edge is actually exercised.
                top += k == n - 1 ? 1 : 0;
            }
        }
        assertTrue("points in the top band: " + top, top > 0);
    }

    /** An answer with a single class band still places every point of each limit type inside it. */
    @Test
    public void historyWithOneBandPlacesEveryPoint() throws Exception {
        WaterDetailActivity detail = openFirstNationalSite();
        String itemId = detail.getIntent().getStringExtra("itemId");
        AQIHistoryLineView line = (AQIHistoryLineView) detail.findViewById(R.id.historyLine_view);
        for (JsonElement factor : fetch("wgmpRequestSiteItemData", "itemId=" + itemId).getAsJsonObject().getAsJsonArray("showFactorArr")) {
            FactorData data = new Gson().fromJson(fetch("wgmpRequestShowFactorData", "itemId=" + itemId
                    + "&factorId=" + factor.getAsJsonObject().get("factorId").getAsString()), FactorData.class);
            // Clearing through the subList view leaves only the first band, so every point must
            // lie between grid[0] and grid[1].
            data.getValueArr().subList(1, data.getValueArr().size()).clear();
            // setmDatas feeds the view directly, bypassing the fragment and its request.
            line.setmDatas(data);
            line.draw(new Canvas(Bitmap.createBitmap(line.getWidth(), line.getHeight(), Bitmap.Config.ARGB_8888)));
            Float[] y = ReflectionHelpers.getField(line, "yValues");
            int[] grid = ReflectionHelpers.getField(line, "valueY");
            for (int i = 0; i < y.length; i++) {
                String where = "limitType " + data.getLimitType() + " point " + i + " y " + y[i];
                // A point with an empty value may have a null y. Every other point must have a y
                // inside the single band.
                assertTrue(where, TextUtils.isEmpty(data.getDataArr().get(i).getValue())
                        || y[i] != null && y[i] >= grid[0] && y[i] <= grid[1]);
            }
        }
    }

    /** Closing the detail, while its own request or a chart tab's runs, cancels that request. */
    @Test
    public void closingTheDetailCancelsItsRequests() throws Exception {
        Intent site = openFirstNationalSite().getIntent();
        // This activity is only created, then destroyed, so the detail's own request is cancelled
        // before any answer can arrive.
        ActivityController<WaterDetailActivity> loading = Robolectric.buildActivity(WaterDetailActivity.class, site).create();
        loading.destroy();
        assertCancelled(loading.get());

        ActivityController<WaterDetailActivity> shown = Robolectric.buildActivity(WaterDetailActivity.class, site).setup();
        settle();
        Fragment chart = shown.get().getSupportFragmentManager().findFragmentById(R.id.fragment_water_detail);
        ((ViewGroup) shown.get().findViewById(R.id.linear_parent_factor)).getChildAt(1).performClick();
        shown.pause().stop().destroy();
        assertCancelled(chart);
        // Settling afterwards lets the cancelled work run out so that it does not reach the next
        // test.
        settle();
    }

    private static void assertCancelled(Object screen) {
        // Both the activity and the chart fragment keep their presenter in a field named
        // presenter, and the presenter keeps its request in mSubscription.
        Subscription request = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "presenter"), "mSubscription");
        assertTrue(screen + " request still runs", request.isUnsubscribed());
    }

    private static void assertChartShows(WaterDetailActivity detail, String itemId, String factorId) throws Exception {
        JsonObject data = fetch("wgmpRequestShowFactorData", "itemId=" + itemId + "&factorId=" + factorId)
                .getAsJsonObject();
        View line = detail.findViewById(R.id.historyLine_view);
        List<String> expected = new ArrayList<String>();
        for (JsonElement point : data.getAsJsonArray("dataArr")) {
            // Points are compared in order as "time=value" strings, so both the order and the
            // values must match the answer.
            expected.add(point.getAsJsonObject().get("time").getAsString() + "=" + point.getAsJsonObject().get("value").getAsString());
        }
        List<String> drawn = new ArrayList<String>();
        for (FactorDataDto point : ReflectionHelpers.<List<FactorDataDto>>getField(line, "mDatas")) {
            drawn.add(point.getTime() + "=" + point.getValue());
        }
        assertEquals(expected, drawn);
        assertEquals(data.get("limitType").getAsInt(), (int) ReflectionHelpers.<Integer>getField(line, "limitType"));

        ViewGroup coordinates = (ViewGroup) detail.findViewById(R.id.layout_coordinates);
        // layout_coordinates must hold exactly one scale bar after each tab load, with no bar left
        // from an earlier factor. Its height must equal the line's height so that the scale lines
        // up with the chart's bands.
        assertEquals(1, coordinates.getChildCount());
        AQILevelColorView bar = (AQILevelColorView) coordinates.getChildAt(0);
        assertEquals(data.get("standard").getAsInt(), (int) ReflectionHelpers.<Integer>getField(bar, "standard"));
        assertEquals(data.getAsJsonArray("valueArr").size(), ReflectionHelpers.<List<YItemDto>>getField(bar, "yItemDtos").size());
        assertEquals(line.getHeight(), bar.getHeight());
    }

    private static WaterDetailActivity openFirstNationalSite() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rb_country).performClick();
        settle();
        Fragment table = null;
        // The loop keeps the last country fragment it finds. If there is none, table stays null
        // and the next line throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShwaterCountryFragment) {
                table = fragment.getChildFragmentManager().findFragmentById(R.id.fragment_static_country);
            }
        }
        ListView names = (ListView) table.getView().findViewById(R.id.lv_renovation);
        names.performItemClick(names.getChildAt(0), 0, 0);
        WaterDetailActivity detail = follow(main, WaterDetailActivity.class);
        // The opened detail is checked against the first row of the unsorted answer, which is the
        // order the table shows on first load.
        JsonObject row = fetch("wgmpRequestNationalTestData", "orderCol=&orderType=").getAsJsonObject()
                .getAsJsonArray("nationalSiteDtoArr").get(0).getAsJsonObject();
        assertEquals(row.getAsJsonObject("itemDto").get("itemId").getAsString(),
                detail.getIntent().getStringExtra("itemId"));
        return detail;
    }

    private static int icon(WaterDetailActivity detail, int id) {
        // The shadow returns the resource id the ImageView's drawable was created from, which is
        // compared with the R.mipmap icon ids.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int colour(WaterDetailActivity detail, int standardLevel) {
        return standardLevel == 0 ? ContextCompat.getColor(detail, R.color.text_red)
                : standardLevel == 1 ? Color.GREEN : Color.WHITE;
    }
}
