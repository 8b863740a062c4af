package com.zenvobex.shwaterquality.main;

import com.zenvobex.shwaterquality.AppTestBase;
import com.zenvobex.shwaterquality.main.view.MainActivity;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends AppTestBase {
    @Test
    public void splashLeadsToMainActivity() {
        MainActivity main = startApp();
        System.out.println(texts(main.getWindow().getDecorView()));
        assertNotNull(main);
    }
}
