/*
 * Shared Robolectric base for app tests. A static block starts one local WaterServer for the whole
 * run, sets two system properties to its address, and hooks RxJava scheduling so a counter tracks
 * pending background work. startApp and follow build activities from the intents fired before
 * them, while settle and waitUntil advance the main looper's clock until that counter or a
 * condition allows them to stop, with a wall-clock limit as backstop.
 */
package com.zenvobex.shwaterquality;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.shwaterquality.main.AppLauncher;
import com.zenvobex.shwaterquality.main.view.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import waterserver.WaterServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server once, points the app's server setting at it, and drives the app as
 * the host does: the splash, then MainActivity, with the main looper idled while replies arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final WaterServer SERVER;
    /**
     * Counts actions that were scheduled on RxJava schedulers and have not finished yet; settle
     * keeps idling while it is above zero.
     */
    private static final AtomicInteger RUNNING = new AtomicInteger();

    static {
        try {
            // Port 0 is passed, and every later use reads the real port back with getPort.
            SERVER = WaterServer.start(0);
        } catch (java.io.IOException e) {
            // A static initializer cannot throw a checked exception, so the failure is wrapped,
            // and every test class extending this one then fails to load.
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("shwater.server", "127.0.0.1:" + SERVER.getPort());
        System.setProperty("shwater.river.server", "127.0.0.1:" + SERVER.getPort());
        // Counts the app's background work (each request runs on a scheduler's thread).
        RxJavaHooks.setOnScheduleAction(new Func1<Action0, Action0>() {
            @Override
            public Action0 call(final Action0 action) {
                // Counted at scheduling time, not when the action starts, so queued work also
                // holds settle back.
                RUNNING.incrementAndGet();
                return new Action0() {
                    @Override
                    public void call() {
                        try {
                            action.call();
                        } finally {
                            // Decremented in finally, so an action that throws still lowers the
                            // count instead of making settle wait out its ten-second limit.
                            RUNNING.decrementAndGet();
                        }
                    }
                };
            }
        });
    }

    /** Runs the splash screen and opens the MainActivity it starts. */
    protected static MainActivity startApp() {
        AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
        // Moving the clock 1.1 s runs whatever the splash posted with a delay up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** Opens the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // next is checked for null first, so a missing start reports the assertion message instead
        // of a NullPointerException.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("not started: " + type.getSimpleName() + ", got " + next);
        }
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /**
     * Lets replies from the server reach the main thread, with the clock moving on at least two
     * seconds, until no work that the app handed to RxJava's threads is still running.
     */
    protected static void settle() {
        long end = System.nanoTime() + 10_000_000_000L;
        // At least 40 rounds of 50 ms advance the clock 2 s even when nothing is pending. After
        // that the loop ends once the counter reaches zero, or after 10 s of real time, without
        // failing.
        for (int i = 0; (i < 40 || RUNNING.get() > 0) && System.nanoTime() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads time to run, because idling only moves
                // the looper's virtual clock. The sleep is longer while work is pending.
                Thread.sleep(RUNNING.get() > 0 ? 10 : 1);
            } catch (InterruptedException e) {
                return;
            }
        }
        // Runs whatever the last background action posted to the main thread for the current clock
        // time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the condition holds, or fails after ten seconds. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Each round moves the clock 20 ms before checking, so delayed posts can come due
            // while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                // An exception from the condition fails the test at once instead of being retried.
                throw new AssertionError(e);
            }
            if (System.nanoTime() > end) {
                // Checked after the condition, so the condition is tried at least once.
                throw new AssertionError("condition not met in time");
            }
        }
    }

    /** Every text shown in the tree under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Visibility is checked on each view as the walk descends, so everything under a hidden or
        // gone parent is left out too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Buttons and edit fields are TextView subclasses, so their labels and input are
            // collected as well.
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png (needs native graphics). */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory of the test run.
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** The stand-in server's answer to one of the app's calls, as the app would get it. */
    protected static JsonElement fetch(String name, String query) throws Exception {
        URL url = new URL("http://127.0.0.1:" + SERVER.getPort() + "/mobile/mobile/service/" + name
                + ".do" + (query.isEmpty() ? "" : "?" + query));
        InputStreamReader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8);
        try {
            // Parses the whole body as one JSON value, and the finally block closes the reader
            // even when parsing fails.
            return JsonParser.parseReader(in);
        } finally {
            in.close();
        }
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
