/*
 * Launches the app under Robolectric against the local WaterServer, then clicks each bottom tab in
 * turn, lets its data arrive and saves one screenshot per tab.
 */
package com.zenvobex.shwaterquality;

import com.zenvobex.shwaterquality.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches the app in the host against the stand-in server,
 * opens each of the five tabs and saves a screenshot of each.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {
    /**
     * The screenshots come out at 720 by 1280 pixels: the class's 360 by 640 dp screen at xhdpi,
     * which is twice the base density.
     */
    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + SERVER.getPort());
        MainActivity main = startApp();
        // buttons and names are parallel arrays, so entry i of each describes the same tab, and
        // the file name uses i plus 1, giving tab-1-home first.
        int[] buttons = {R.id.rb_start, R.id.rb_country, R.id.rb_city, R.id.rb_report, R.id.rb_environmental};
        String[] names = {"home", "country", "city", "renovation", "message"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            settle();
            File file = screenshot(main, "tab-" + (i + 1) + "-" + names[i]);
            System.out.println("wrote " + file.getAbsolutePath());
        }
    }
}
