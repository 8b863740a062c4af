/*
 * Tests the message-centre tab: its four-cell grid, the report list behind each report cell, how a
 * failed report request ends, the report web page with its location prompt and back navigation,
 * and the environment notes list with its pinned header. Expected content comes either from
 * fetches against the test server or from the app's string-array resources. Every test reaches the
 * grid through openGrid, and openCell clicks a cell and follows the activity it starts. The
 * failure test swaps the static Retrofit held by RetrofitUtilsToResult and restores it in a
 * finally block, because that field is shared by all later requests and tests.
 */
package com.zenvobex.shwaterquality.report;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.http.RetrofitUtilsToResult;
import com.zenvobex.shwaterquality.common.view.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zenvobex.shwaterquality.main.view.EnvironmentActivity;
import com.zenvobex.shwaterquality.main.view.MainActivity;
import com.zenvobex.shwaterquality.main.view.ShMessageCenterFragment;
import com.zenvobex.shwaterquality.report.view.NotJSWebViewActivity;
import com.zenvobex.shwaterquality.report.view.ReportActivity;
import com.zenvobex.shwaterquality.util.MyWebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTestBase {

    @Test
    public void gridShowsFourCellsEachWithIconAndLabel() {
        GridView grid = openGrid(startApp());
        int[] icons = {R.mipmap.msg_project_month, R.mipmap.msg_water_month, R.mipmap.msg_special,
                R.mipmap.msg_enviro_konw};
        List<String> labels = new ArrayList<>();
        // getChildCount counts laid-out cells, so all four cells must be laid out at once for the
        // index loop to reach each of them.
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            labels.add(((TextView) cell.findViewById(R.id.tv_message_name)).getText().toString());
            ImageView icon = (ImageView) cell.findViewById(R.id.iv_message_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(Arrays.asList("工程月报", "水质月报", "特殊情况", "环境科普"), labels);
    }

    @Test
    public void eachReportCellListsTheServersReportsOfItsType() throws Exception {
        GridView grid = openGrid(startApp());
        String[] titles = {"工程月报", "水质月报", "特殊情况说明"};
        // Cell positions map to report types out of order: position 0 is type 1, position 1 type 0
        // and position 2 type 2.
        String[] types = {"1", "0", "2"};
        for (int i = 0; i < 3; i++) {
            ReportActivity report = openCell(grid, i, ReportActivity.class);
            List<String> names = new ArrayList<>();
            for (JsonElement row : fetch("wgmpGetWorkReport", "reportType=" + types[i]).getAsJsonArray()) {
                names.add(row.getAsJsonObject().get("name").getAsString());
            }
            // An empty server list would make the list comparison pass trivially, so at least one
            // report is required.
            assertFalse(names.isEmpty());
            assertEquals(titles[i], ((TextView) report.findViewById(R.id.title_text)).getText().toString());
            assertEquals(names, texts(report.findViewById(R.id.report_lv)));
        }
    }

    @Test
    public void failedReportRequestClosesTheProgressDialog() throws Exception {
        GridView grid = openGrid(startApp());
        // the app's shared Retrofit is pointed at a port where no server listens
        Field shared = RetrofitUtilsToResult.class.getDeclaredField("retrofit");
        shared.setAccessible(true);
        Object retrofit = shared.get(null);
        // Port 0 asks the system for a free port, and closing the socket at once leaves that port
        // number with no listener.
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        // The replacement uses the same Gson converter and RxJava adapter, so the app's request
        // code runs unchanged and only the connection fails.
        shared.set(null, new Retrofit.Builder().baseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build());
        try {
            openCell(grid, 0, ReportActivity.class);
        } finally {
            // Restoring in finally keeps later tests on the real server even when openCell throws.
            shared.set(null, retrofit);
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The progress dialog still being the latest dialog, but no longer showing, shows the
        // error path dismissed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rowOpensThePageAtThisMachinesAddressAndBackStepsThroughItsHistory() throws Exception {
        // Cell 1 is the type 0 list, which is why the reports fetched below use reportType=0.
        ReportActivity report = openCell(openGrid(startApp()), 1, ReportActivity.class);
        JsonArray reports = fetch("wgmpGetWorkReport", "reportType=0").getAsJsonArray();
        ListView list = (ListView) report.findViewById(R.id.report_lv);
        list.performItemClick(list.getChildAt(1), 1, 1);
        NotJSWebViewActivity page = follow(report, NotJSWebViewActivity.class);
        assertEquals("水质月报", ((TextView) page.findViewById(R.id.title_text)).getText().toString());

        // The page's web view is read as the first child of this container rather than by id.
        MyWebView web = (MyWebView) ((ViewGroup) page.findViewById(R.id.linear_no_js)).getChildAt(0);
        String first = "http://127.0.0.1:" + SERVER.getPort() + "/mobile/"
                + reports.get(1).getAsJsonObject().get("url").getAsString();
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        // Reading the URL directly confirms the server really serves the page that was loaded for
        // this report.
        assertTrue(read(first).contains(reports.get(1).getAsJsonObject().get("name").getAsString()));

        // the page's location request waits for the user, who refuses here
        final List<Boolean> answers = new ArrayList<>();
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(first, new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answers.add(allow);
            }
        });
        // Nothing is answered until a dialog button is pressed, so the list is still empty here.
        assertTrue(answers.isEmpty());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs work posted by the button click before the answer is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), answers);

        // a link in the page loads inside the view; back returns to the report, then closes
        String second = "http://127.0.0.1:" + SERVER.getPort() + "/mobile/"
                + reports.get(0).getAsJsonObject().get("url").getAsString();
        // The shadow's history holds only entries pushed onto it, so the visit to first and then
        // to second is modelled by hand around the link load.
        shadowOf(web).pushEntryToHistory(first);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, second);
        assertEquals(second, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(second);
        View back = page.findViewById(R.id.title_return);
        back.performClick();
        // With two entries in history the first back press steps the web view back instead of
        // closing the page.
        assertEquals(first, web.getUrl());
        assertFalse(page.isFinishing());
        back.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void environmentShowsTopicsAndNotesUnderAPinnedHeader() {
        EnvironmentActivity environment = openCell(openGrid(startApp()), 3, EnvironmentActivity.class);
        assertEquals("环境科普", ((TextView) environment.findViewById(R.id.title_text)).getText().toString());
        ExpandableStickyListHeadersListView sticky =
                (ExpandableStickyListHeadersListView) environment.findViewById(R.id.expand_view_enviroment);
        // Child 0 of the sticky view is the scrolling list and child 1 is the pinned header drawn
        // over it.
        ListView list = (ListView) sticky.getChildAt(0);
        View pinned = sticky.getChildAt(1);

        String[] topics = app().getResources().getStringArray(R.array.enviro_topics);
        int[] notes = {R.array.enviro_notes_class, R.array.enviro_notes_oxygen, R.array.enviro_notes_permanganate,
                R.array.enviro_notes_ammonia, R.array.enviro_notes_phosphorus, R.array.enviro_notes_black_odor};
        List<String> expected = new ArrayList<>();
        int secondRowOfThirdTopic = 0;
        // Topics and notes arrays must be in the same order, and notes[i] requires the topics
        // array to have no more than six entries.
        for (int i = 0; i < topics.length; i++) {
            expected.add(topics[i]);
            if (i == 2) {
                // Topic 2 has just been added at index size - 1, so size + 1 is its second note;
                // with a topic, two notes, a topic and three notes before it, topic 2 sits at
                // index 7 and the target row is 9.
                secondRowOfThirdTopic = expected.size() + 1;
            }
            expected.addAll(Arrays.asList(app().getResources().getStringArray(notes[i])));
        }
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int r = 0; r < adapter.getCount(); r++) {
            // Rows are built from the adapter with no convert view, so every row is read, not just
            // the visible ones.
            rows.add(((TextView) adapter.getView(r, null, list)).getText().toString());
        }
        assertEquals(expected, rows);
        assertEquals(Arrays.asList(topics[0]), texts(pinned));

        // After the list scrolls so that row is on top, the header must switch to the third topic,
        // because the top row now belongs to it.
        list.setSelection(secondRowOfThirdTopic);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(expected.get(secondRowOfThirdTopic), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(Arrays.asList(topics[2]), texts(pinned));
    }

    private static GridView openGrid(MainActivity main) {
        // The main looper is idled so the fragment switch has finished before the fragments are
        // scanned.
        main.findViewById(R.id.rb_environmental).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShMessageCenterFragment) {
                return (GridView) fragment.getView().findViewById(R.id.grid_message);
            }
        }
        throw new AssertionError("no message centre");
    }

    private static <T extends android.app.Activity> T openCell(GridView grid, int position, Class<T> type) {
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The grid's context must be the hosting activity; follow is then asked for the activity
        // that it started.
        return follow((android.app.Activity) grid.getContext(), type);
    }

    private static String read(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try {
            // The \A delimiter returns the whole body as one token, and an empty body makes next
            // throw.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
