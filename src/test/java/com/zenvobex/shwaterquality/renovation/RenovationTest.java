/*
 * Drives the river renovation tab, the river web page it opens and the black-odour detail behind
 * that page under Robolectric, and checks each view against a direct fetch of the same endpoint
 * from the loopback test server. Because expectations are rebuilt from live replies, the tests
 * follow whatever data the server serves rather than fixed values. The rows and children helpers
 * reduce both JSON replies and list views to lists of string lists, so one assertEquals compares a
 * whole table. The black-odour line tests skip the activities: they build the custom line view
 * directly, draw it into a 600 x 300 bitmap and read its private yValues array by reflection.
 * Legacy graphics mode is selected so ShadowCanvas keeps the text history that drawnTexts reads.
 */
package com.zenvobex.shwaterquality.renovation;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.detail.model.FactorData;
import com.zenvobex.shwaterquality.detail.model.FactorDataDto;
import com.zenvobex.shwaterquality.detail.model.YItemDto;
import com.zenvobex.shwaterquality.main.view.MainActivity;
import com.zenvobex.shwaterquality.main.view.ShwaterRenovationFragment;
import com.zenvobex.shwaterquality.renovation.custom.AQIBlackOdorLineView;
import com.zenvobex.shwaterquality.renovation.view.BlackOdorDetailActivity;
import com.zenvobex.shwaterquality.renovation.view.BlackOdorFactorChartFragment;
import com.zenvobex.shwaterquality.renovation.view.RiverWebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The river renovation tab, the river page it opens and the black-odour detail behind the page. */
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class RenovationTest extends AppTestBase {
    /**
     * Every table fetch uses this endpoint; its column, sortType and pointType parameters mirror
     * the tab's current sort and filter, and an empty value means none.
     */
    private static final String LIST = "wgmpGetRiverGovernListByPointType";

    @Test
    public void tableShowsServerRowsSortsAndFilters() throws Exception {
        MainActivity main = startApp();
        View tab = openTab(main);
        // The unsorted, unfiltered reply is the baseline: its showMonths give the month header
        // cells and its items give the rows.
        JsonObject all = fetch(LIST, "column=&sortType=&pointType=").getAsJsonObject();
        assertEquals(strings(all.getAsJsonArray("showMonths")), texts(tab.findViewById(R.id.linear_month_reno)));
        assertEquals(rows(all), rows(tab));

        // The first click on this header is expected to request an ascending sort on that column,
        // and the second a descending one; the sort icon must switch from sequence to reverse to
        // match.
        View target = tab.findViewById(R.id.target);
        target.performClick();
        settle();
        assertEquals(rows(fetch(LIST, "column=" + enc("整治河道数") + "&sortType=asc&pointType=")), rows(tab));
        assertEquals(R.mipmap.sequence, icon(tab, R.id.target_iv));
        target.performClick();
        settle();
        JsonObject desc = fetch(LIST, "column=" + enc("整治河道数") + "&sortType=desc&pointType=").getAsJsonObject();
        assertEquals(rows(desc), rows(tab));
        assertEquals(R.mipmap.reverse, icon(tab, R.id.target_iv));

        // The expected choices are a fixed first entry followed by each server point type in reply
        // order, so adapter position 1 corresponds to types.get(0).
        tab.findViewById(R.id.title_map).performClick();
        PopupWindow pop = shadowOf((Application) app()).getLatestPopupWindow();
        RecyclerView choices = (RecyclerView) pop.getContentView().findViewById(R.id.recycle);
        List<String> expected = new ArrayList<>();
        expected.add("全部站点");
        JsonArray types = fetch("wgmpRequestPointTypeData", "").getAsJsonArray();
        for (JsonElement type : types) {
            expected.add(type.getAsJsonObject().get("name").getAsString());
        }
        settle();
        assertEquals(expected, texts(choices));
        // Position 1 is the first server type, because position 0 is the fixed entry that shows
        // every type.
        choices.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        String typeId = types.get(0).getAsJsonObject().get("areaId").getAsString();
        // The filtered request keeps the descending sort from the second click, so the tab must
        // keep its sort when the filter changes.
        List<List<String>> narrowed = rows(fetch(LIST, "column=" + enc("整治河道数") + "&sortType=desc&pointType=" + typeId));
        // Without this guard a filter that dropped nothing, or dropped everything, could still
        // pass the final comparison.
        assertTrue(narrowed.size() > 0 && narrowed.size() < rows(desc).size());
        assertEquals(narrowed, rows(tab));
    }

    @Test
    public void rowOpensRiverPageOfThatAreaAndType() throws Exception {
        MainActivity main = startApp();
        // Item 1 of the unsorted reply is the same row that openRiver clicks at position 1,
        // because the tab starts unsorted.
        JsonObject row = fetch(LIST, "column=&sortType=&pointType=").getAsJsonObject()
                .getAsJsonArray("items").get(1).getAsJsonObject();
        RiverWebViewActivity river = openRiver(main, 1);
        WebView web = (WebView) river.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:" + SERVER.getPort() + "/river_control/river_control.html?areaId="
                + row.get("areaId").getAsString() + "&pointTypeId=" + row.get("pointTypeId").getAsString(),
                shadowOf(web).getLastLoadedUrl());
        assertEquals(row.get("areaName").getAsString() + "-" + row.get("pointType").getAsString(),
                ((TextView) river.findViewById(R.id.title_text)).getText().toString());
        // The activity itself must be registered under the name android; that registration is what
        // lets the page's script call enterRiverDetail.
        assertSame(river, shadowOf(web).getJavascriptInterface("android"));
    }

    @Test
    public void bridgeOpensSurfaceDetailWithServerMonths() throws Exception {
        MainActivity main = startApp();
        RiverWebViewActivity river = openRiver(main, 0);
        // The page is fetched again from the loaded URL so the test uses the exact arguments the
        // server's page would pass to the bridge.
        String page = read(shadowOf((WebView) river.findViewById(R.id.webview)).getLastLoadedUrl());
        // Each group keeps its surrounding quotes, so JsonParser below reads it as a JSON string
        // literal and undoes any escapes inside it.
        Matcher call = Pattern.compile("enterRiverDetail\\((\"[^\"]*\"),(\"[^\"]*\"),(\"[^\"]*\")\\)").matcher(page);
        assertTrue(call.find());
        String surfaceId = JsonParser.parseString(call.group(1)).getAsString();
        String surfaceName = JsonParser.parseString(call.group(2)).getAsString();
        String riverName = JsonParser.parseString(call.group(3)).getAsString();
        // The bridge method is called directly, as the page script would call it through the
        // android interface.
        river.enterRiverDetail(surfaceId, surfaceName, riverName);
        BlackOdorDetailActivity detail = follow(river, BlackOdorDetailActivity.class);
        assertEquals(riverName + "-" + surfaceName, ((TextView) detail.findViewById(R.id.title_text)).getText().toString());

        JsonObject expected = fetch("wgmpGetSurfaceGovernDetail", "siteId=" + enc(surfaceId)).getAsJsonObject();
        JsonArray factors = expected.getAsJsonArray("showFactors");
        List<List<String>> table = new ArrayList<>();
        List<String> head = new ArrayList<>();
        List<String> names = new ArrayList<>();
        head.add("月份");
        for (JsonElement factor : factors) {
            // A factor header is the name, a newline and the unit in parentheses; name X with unit
            // mg/L gives "X\n(mg/L)".
            head.add(factor.getAsJsonObject().get("name").getAsString() + "\n(" + factor.getAsJsonObject().get("unit").getAsString() + ")");
            names.add(factor.getAsJsonObject().get("name").getAsString());
        }
        head.add("备注");
        table.add(head);
        // Each body row is the month, then one value per entry of datas in reply order, then the
        // remark, so datas must line up with showFactors.
        for (JsonElement item : expected.getAsJsonArray("items")) {
            List<String> row = new ArrayList<>();
            row.add(item.getAsJsonObject().get("month").getAsString());
            for (JsonElement cell : item.getAsJsonObject().getAsJsonArray("datas")) {
                row.add(cell.getAsJsonObject().get("value").getAsString());
            }
            row.add(item.getAsJsonObject().get("remark").getAsString());
            table.add(row);
        }
        assertEquals(table, children((ListView) detail.findViewById(R.id.lv_water_detail)));

        Fragment chart = detail.getSupportFragmentManager().findFragmentById(R.id.fragment_water_detail);
        assertEquals(names, texts(chart.getView().findViewById(R.id.linear_parent_factor)));
        List<String> labels = new ArrayList<>();
        JsonObject first = fetch("wgmpRequestShowHCFactorData", "itemId=" + enc(surfaceId) + "&factorId="
                + factors.get(0).getAsJsonObject().get("factorId").getAsString()).getAsJsonObject();
        for (JsonElement point : first.getAsJsonArray("dataArr")) {
            String time = point.getAsJsonObject().get("time").getAsString();
            // Each time label is drawn as two texts, the part after the first occurrence of that
            // character and then the part up to and including it; "A年B" yields "B" then "A年". A
            // time without it gives the whole time and then an empty string.
            labels.add(time.substring(time.indexOf("年") + 1));
            labels.add(time.substring(0, time.indexOf("年") + 1));
        }
        // Guards against an empty dataArr, which would make the drawn-text comparison pass with
        // nothing drawn.
        assertTrue(labels.size() > 0);
        assertEquals(labels, drawnTexts(chart.getView().findViewById(R.id.historyLine_view)));
    }

    /**
     * Clicks the tab button and settles before scanning, so the fragment exists; an AssertionError
     * follows when no renovation fragment is attached.
     */
    private static View openTab(MainActivity main) {
        main.findViewById(R.id.rb_report).performClick();
        settle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShwaterRenovationFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no renovation tab");
    }

    private static RiverWebViewActivity openRiver(MainActivity main, int position) {
        ListView names = (ListView) openTab(main).findViewById(R.id.lv_renovation);
        // The same number serves as position and id, and the child at that index matches the
        // adapter position only while the list is scrolled to the top.
        names.performItemClick(names.getChildAt(position), position, position);
        return follow(main, RiverWebViewActivity.class);
    }

    /** Each table row as the server sent it: name, type, the two counts and the month cells. */
    private static List<List<String>> rows(JsonElement list) {
        // Every field is read with getAsString, so numeric fields compare in their string form,
        // such as 3 as "3"; a missing key gives a NullPointerException.
        List<List<String>> rows = new ArrayList<>();
        for (JsonElement element : list.getAsJsonObject().getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            List<String> row = new ArrayList<>();
            row.add(item.get("areaName").getAsString());
            row.add(item.get("pointType").getAsString());
            row.add(item.get("numRiver").getAsString());
            row.add(item.get("numSurface").getAsString());
            row.addAll(strings(item.getAsJsonArray("datas")));
            rows.add(row);
        }
        return rows;
    }

    /** Each table row as the tab shows it: the name column joined with the scrolling values. */
    private static List<List<String>> rows(View tab) {
        List<List<String>> names = children((ListView) tab.findViewById(R.id.lv_renovation));
        List<List<String>> values = children((ListView) tab.findViewById(R.id.scroll_list));
        assertEquals(names.size(), values.size());
        for (int i = 0; i < names.size(); i++) {
            // Appending into the name rows is safe because children builds fresh lists on every
            // call.
            names.get(i).addAll(values.get(i));
        }
        return names;
    }

    private static List<List<String>> children(ViewGroup list) {
        // Only children the list has already laid out are counted, so a row that is not laid out
        // is missing from the result.
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static int icon(View tab, int id) {
        // The result is the resource id the drawable was created from, which the Robolectric
        // shadow records when the image is set from a resource.
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static List<String> strings(JsonArray array) {
        List<String> out = new ArrayList<>();
        for (JsonElement element : array) {
            // Each element must be a primitive; a nested array or object makes getAsString throw.
            out.add(element.getAsString());
        }
        return out;
    }

    /** The texts the view draws, in order. */
    private static List<String> drawnTexts(View view) {
        // The bitmap takes the view's laid-out size, so the view must already have been laid out;
        // zero width or height makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            out.add(shadow.getDrawnTextEvent(i).text);
        }
        return out;
    }

    private static String enc(String text) throws Exception {
        // Column names in query strings go to the server as UTF-8 percent escapes, and spaces
        // become plus signs.
        return URLEncoder.encode(text, "UTF-8");
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The \A delimiter matches only at the start of input, so the scanner returns the
            // whole body as one token; an empty body makes next throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    @Test
    public void higherValuesSitHigherInEveryBandOfTheBlackOdourLine() throws Exception {
        // Limits 2..8 put the values in the bottom (1), middle (2.1, 5, 7.9) and top (9) bands.
        String[] values = {"1", "2.1", "5", "7.9", "9"};
        // Canvas y grows downward, so a higher value must produce a smaller y.
        float[] y = blackOdourLine(blackOdourData(values));
        // Each adjacent pair is checked, which covers both band crossings, 1 to 2.1 and 7.9 to 9,
        // as well as the steps inside the middle band.
        for (int i = 1; i < values.length; i++) {
            assertTrue(values[i] + " above " + values[i - 1], y[i] < y[i - 1]);
        }
    }

    @Test
    public void blackOdourChartTakesBlankValuesAndAReplyWithoutPoints() throws Exception {
        // an empty or "null" value sits on the baseline, as a missing one does
        float[] y = blackOdourLine(blackOdourData("5", "", "null", null));
        // Index 3 is the null value; a larger y than the value 5 means it sits lower, on the
        // baseline.
        assertTrue(y[3] > y[0]);
        assertEquals(y[3], y[1], 0f);
        assertEquals(y[3], y[2], 0f);

        // The activity is built without extras, so the fragment's chart is fed only by the reply
        // passed below.
        BlackOdorDetailActivity detail = Robolectric.buildActivity(BlackOdorDetailActivity.class).setup().get();
        settle();
        BlackOdorFactorChartFragment chart = (BlackOdorFactorChartFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_water_detail);
        FactorData reply = blackOdourData();
        // A reply whose dataArr is null checks that requestSuccess and the later draw accept it
        // without throwing.
        reply.setDataArr(null);
        chart.requestSuccess(reply);
        settle();
        View line = chart.getView().findViewById(R.id.historyLine_view);
        line.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        // The view's private mDatas ends up as an empty list, not null, after a reply without
        // points.
        assertTrue(ReflectionHelpers.<List<FactorDataDto>>getField(line, "mDatas").isEmpty());
    }

    /** Black-odour chart data with the limits 2..8 and one point per value. */
    private static FactorData blackOdourData(String... values) {
        // Only one YItemDto is supplied, and its min and max strings are the band limits the line
        // uses; every point gets the same time, so only the values differ. No values gives an
        // empty point list.
        FactorData data = new FactorData();
        YItemDto limits = new YItemDto();
        limits.setMin("2");
        limits.setMax("8");
        data.setValueArr(new ArrayList<YItemDto>(java.util.Collections.singletonList(limits)));
        ArrayList<FactorDataDto> points = new ArrayList<>();
        for (String value : values) {
            FactorDataDto point = new FactorDataDto();
            point.setTime("2026-01");
            point.setValue(value);
            points.add(point);
        }
        data.setDataArr(points);
        return data;
    }

    /** The y of each point of a 600 x 300 black-odour line drawn from the data. */
    private static float[] blackOdourLine(FactorData data) throws Exception {
        AQIBlackOdorLineView line = new AQIBlackOdorLineView(app());
        // Data is set before measuring and laying out at exactly 600 x 300, so the view has its
        // final size when it draws.
        line.setmDatas(data);
        line.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        line.layout(0, 0, 600, 300);
        line.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        // yValues is filled during draw and is indexed like the points of dataArr, so it can be
        // read only after the draw above.
        Field field = AQIBlackOdorLineView.class.getDeclaredField("yValues");
        field.setAccessible(true);
        return (float[]) field.get(line);
    }
}
