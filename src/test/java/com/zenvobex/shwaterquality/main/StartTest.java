/*
 * Robolectric tests of startup and the main activity's frame: the splash step that copies a raw
 * resource to a file, the bottom buttons that switch pager pages, the update dialog built from a
 * system property, and the second back press that exits. Pages and dialogs are read through
 * Robolectric shadows, and page texts are compared with the replies that fetch returns for the
 * same endpoints.
 */
package com.zenvobex.shwaterquality.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.constants.Constants;
import com.zenvobex.shwaterquality.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashCopiesTheStyleFileOnceAndOpensMain() throws Exception {
        final File style = new File(Constants.FILE_DIR, Constants.BAIDU_MAP_NAME);
        // a file that an older version left is replaced
        style.getParentFile().mkdirs();
        // Writes different content first, so the check below proves the file was overwritten and
        // not merely present.
        Files.write(style.toPath(), "old".getBytes());
        // The expected bytes come from the raw resource in the source tree, by a path relative to
        // the directory the tests run in.
        final byte[] raw = Files.readAllBytes(Paths.get("src/main/res/raw/custom_config_roadcolor.txt"));
        MainActivity main = startApp();
        // Polls, since the copy may still be running when startApp returns.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return style.exists() && Arrays.equals(raw, Files.readAllBytes(style.toPath()));
            }
        });
        assertNotNull(main.findViewById(R.id.vpager));
        // With no update announced, no dialog titled 更新 is shown.
        assertNull(updateDialog());

        // A second start does not copy again: the first-run flag is read where it was written.
        assertTrue(style.delete());
        AppLauncher again = Robolectric.buildActivity(AppLauncher.class).setup().get();
        // Lets the launcher's delayed step run, then sleeps 300 ms so that a copy, had one
        // started, would have time to appear before the file is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Thread.sleep(300);
        assertFalse(style.exists());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void eachButtonShowsItsPageLoadedFromTheServer() throws Exception {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vpager);
        int[] buttons = {R.id.rb_start, R.id.rb_country, R.id.rb_city, R.id.rb_report, R.id.rb_environmental};
        // Expected text per button, at the same index as buttons and pager items; three come from
        // the first row of each page's reply.
        String[] shown = {
                "上海市",
                fetch("wgmpRequestNationalTestData", "orderCol=&orderType=").getAsJsonObject()
                        .getAsJsonArray("nationalSiteDtoArr").get(0).getAsJsonObject().getAsJsonObject("itemDto")
                        .get("name").getAsString(),
                fetch("wgmpRequestCityTestData", "").getAsJsonObject().getAsJsonArray("cityTestDtoArr")
                        .get(0).getAsJsonObject().getAsJsonObject("areaDto").get("name").getAsString(),
                fetch("wgmpGetRiverGovernListByPointType", "column=&sortType=&pointType=").getAsJsonObject()
                        .getAsJsonArray("items").get(0).getAsJsonObject().get("areaName").getAsString(),
                "工程月报"};
        // Goes from the last button to the first so every tap changes the page, including the
        // return to item 0.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(shown[i], texts(currentPage(pager)).toString().contains(shown[i]));
        }
    }

    @Test
    public void updateDialogShowsTheNoteAndStartsTheDownload() {
        // Startup reads this JSON as the update reply; it is cleared in finally so later tests
        // start without it.
        System.setProperty("pgyer.update",
                "{\"releaseNote\":\"修复若干问题\",\"downloadURL\":\"http://127.0.0.1/water.apk\"}");
        MainActivity main;
        try {
            main = startApp();
        } finally {
            System.clearProperty("pgyer.update");
        }
        AlertDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        // The negative button starts the download: an ACTION_VIEW intent on the announced URL.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/water.apk", download.getDataString());
    }

    @Test
    public void secondBackWithinTwoSecondsEndsTheApp() {
        MainActivity main = startApp();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "再按一次退出APP".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(main.isFinishing());

        SecurityManager old = System.getSecurityManager();
        // Allows every permission but turns System.exit into an exception, so the JVM keeps
        // running and the exit status can be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.dispatchKeyEvent(back);
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(old);
        }
        assertTrue(main.isFinishing());
    }

    private static AlertDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The update dialog is recognised by its title 更新, and null means none was shown.
            if (dialog instanceof AlertDialog && "更新".equals(shadowOf((AlertDialog) dialog).getTitle().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private static View currentPage(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
