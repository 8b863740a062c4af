/*
 * The app's main screen: a five-button radio group at the bottom switches a five-page pager of
 * fragments. On start it registers for app updates. When an update is found it shows a dialog with
 * the release notes, and its button starts the download. The pager's private scroller is replaced
 * through reflection with `FixedSpeedScroller` with duration 0, so a page change jumps instead of
 * scrolling. Back needs two presses within 2 s to exit the app. Activity results are passed on to
 * `MainFragment`.
 */
package com.zenvobex.shwaterquality.main.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.base.BaseApplication;
import com.zenvobex.shwaterquality.common.utils.ToastUtil;
import com.zenvobex.shwaterquality.common.view.NotSlidViewPager;
import com.zenvobex.shwaterquality.common.widget.FixedSpeedScroller;
import com.zenvobex.shwaterquality.util.MainPagerAdapter;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private MainFragment mainFragment;
    private NotSlidViewPager vpager;
    /**
     * Tab buttons in the same order as the pager's pages.
     */
    private List<RadioButton> radioButtonList = new ArrayList<>();
    private FixedSpeedScroller mScroller;
    /**
     * Time of the back press that last showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long firstBackTime;
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);

        // The listener is called with the update check result; only an available update produces
        // UI.
        PgyUpdateManager.register(MainActivity.this,
                new UpdateManagerListener() {

                    @Override
                    public void onUpdateAvailable(String result) {

                        // 将新版本信息封装到AppBean中
                        final AppBean appBean = getAppBeanFromString(result);
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle("更新")
                                .setMessage(appBean.getReleaseNote())
                                .setNegativeButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                // Confirming hands the download URL to the SDK's
                                                // download task.
                                                UpdateManagerListener.startDownloadTask(MainActivity.this,
                                                        appBean.getDownloadURL());
                                            }
                                        }).show();
                    }

                    @Override
                    public void onNoUpdateAvailable() {
                    }
                });
        // initRadioGroup runs first, but no page switch happens until vpager is set, because
        // rb_start is checked before the listener exists.
        initRadioGroup();
        initViewPager();

    }

    private void initRadioGroup() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_tab_bar);
        RadioButton rb_start = (RadioButton) findViewById(R.id.rb_start);
       RadioButton rb_country = (RadioButton) findViewById(R.id.rb_country);
       RadioButton rb_city = (RadioButton) findViewById(R.id.rb_city);
        RadioButton rb_report = (RadioButton) findViewById(R.id.rb_report);
       RadioButton rb_environmental = (RadioButton) findViewById(R.id.rb_environmental);
        radioButtonList.add(rb_start);
        radioButtonList.add(rb_country);
        radioButtonList.add(rb_city);
        radioButtonList.add(rb_report);
        radioButtonList.add(rb_environmental);
        // Checked before the listener is attached, so this does not call setCurrentItem while
        // vpager is still null.
        rb_start.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Button ids map to pages 0 to 4 in the order the fragments are added in
                // initViewPager.
                switch (checkedId) {
                    case R.id.rb_start:
                        vpager.setCurrentItem(0);
                        break;
                    case R.id.rb_country:
                        vpager.setCurrentItem(1);
                        break;
                    case R.id.rb_city:
                        vpager.setCurrentItem(2);
                        break;
                    case R.id.rb_report:
                        vpager.setCurrentItem(3);
                        break;
                    case R.id.rb_environmental:
                        vpager.setCurrentItem(4);
                        break;
                }
            }
        });
    }

    private void initViewPager() {
        mainFragment=new MainFragment();
        ShwaterCountryFragment shwaterCountryFragment=new ShwaterCountryFragment();
        ShwaterCityFragment shwaterCityFragment=new ShwaterCityFragment();
        ShwaterRenovationFragment shwaterRenovationFragment=new ShwaterRenovationFragment();

        ShMessageCenterFragment messageCenterFragment=new ShMessageCenterFragment();
        // Position in this list is the page index the radio group selects.
        List<Fragment> list=new ArrayList<>();
        list.add(mainFragment);
        list.add(shwaterCountryFragment);
        list.add(shwaterCityFragment);
        list.add(shwaterRenovationFragment);

        list.add(messageCenterFragment);
        MainPagerAdapter mainPagerAdapter=new MainPagerAdapter(getSupportFragmentManager(),list);
        vpager= (NotSlidViewPager) findViewById(R.id.vpager);
        //拿到 字段
        try {
            // ViewPager keeps its scroller in a private field, so reflection is the only way to
            // swap in FixedSpeedScroller.
            Field mScrollerField = ViewPager.class
                    .getDeclaredField("mScroller");
            mScrollerField.setAccessible(true);

            mScroller = new  FixedSpeedScroller(vpager.getContext(),
                    new AccelerateInterpolator());
            mScrollerField.set(vpager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        vpager.setAdapter(mainPagerAdapter);
        vpager.setCurrentItem(0);
        // Duration 0 is set after page 0 is chosen, and it applies to every later tab switch.
        mScroller.setmDuration(0);
        // A limit of 4 keeps all four other pages alive beside the current one, so switching tabs
        // never recreates a fragment.
        vpager.setOffscreenPageLimit(4);

    }
    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Example: a press at 10 000 ms shows the hint; another at 11 500 ms exits; one at 12
            // 500 ms would show the hint again and restart the window.
            if (System.currentTimeMillis() - firstBackTime > 2000) {
                ToastUtil.showCenter(getApplicationContext(), "再按一次退出APP");
                firstBackTime = System.currentTimeMillis();
            } else {
                BaseApplication.exitApplication();
            }
            // Returning true consumes every back press, so the activity is never finished by the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the nested fragment explicitly before the normal dispatch in super.
        if(mainFragment!=null){
            mainFragment.onActivityResult(requestCode,resultCode,data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }
}
