/*
 * Lists the monitoring sections of one area for a status type chosen by the caller, grouped under
 * sticky area headers. Intent extras give the data source, the status type, an index and the area.
 * MainPresenter loads sections through RequestGetSectionDataByChange and calls back
 * requestSuccess, which refills the shared item list and its distinct area names for
 * SecListAdapter. Two label views act as toggled filters that re-request data and swap their
 * icons. For the whole-city area, a side popup of area names moves the list.
 */
package com.zenvobex.shwaterquality.main.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.common.view.stickylistheaders.ExpandableStickyListHeadersListView;
import com.zenvobex.shwaterquality.main.adapter.AreaAdapter;
import com.zenvobex.shwaterquality.main.adapter.SecListAdapter;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.main.presenter.SecListInterface;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the SecListInterface view; onClick is registered on the three filter labels.
 */
public class SectionListActivity extends BaseActivity implements SecListInterface {
    private PopupWindow popupWindow;
    private TitleBarView title_bv;
    private MainPresenter presenter;
    private ExpandableStickyListHeadersListView mListView;

    private String areaName;
    /**
     * mapSiteItems is the list instance given to SecListAdapter, so it is refilled in place rather
     * than replaced.
     */
    private List<MapSiteItem> mapSiteItems = new ArrayList<>();
    private List<String> areaNames = new ArrayList<>();
    private SecListAdapter adapter;
    private String areaId = "";
    private String date;
    private TextView tvStandard, tvUnStandard, tvNoData;
    private Drawable drawableStandard, drawableUnStandard, drawableNoData;
    /**
     * At most one of isStandard and isUnStandard is true; both false means the unfiltered ALL
     * request.
     */
    private boolean isUnStandard, isStandard;

    /**
     * Filter values passed as the last argument of RequestGetSectionDataByChange; ALL sends an
     * empty string.
     */
    private static final String ALL = "";
    private static final String STANDARD = "达标";
    private static final String UNSTANDARD = "不达标";
    private int position;
    private String source;
    private String type;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_section_list);
        source = getIntent().getStringExtra("source");
        type = getIntent().getStringExtra("type");
        // Zero-based index from the caller; requestData sends it as a one-based string.
        position = getIntent().getIntExtra("position", 0);
        AreaDto areaDto = (AreaDto) getIntent().getSerializableExtra("areaDto");
        // Without an area, areaId stays an empty string and areaName stays null, so the right
        // title button stays hidden.
        if (null != areaDto) {
            areaId = areaDto.getAreaId();
            areaName = areaDto.getName();
        }
        drawableStandard = ContextCompat.getDrawable(this, R.mipmap.map_standard);
        drawableUnStandard = ContextCompat.getDrawable(this, R.mipmap.map_no_standard);
        drawableNoData = ContextCompat.getDrawable(this, R.mipmap.map_nodata_spot);
        // setCompoundDrawables draws nothing without bounds, so each icon gets bounds here; all
        // three use the minimum size of drawableStandard.
        drawableStandard.setBounds(0, 0, drawableStandard.getMinimumWidth(), drawableStandard.getMinimumHeight());
        drawableUnStandard.setBounds(0, 0, drawableStandard.getMinimumWidth(), drawableStandard.getMinimumHeight());
        drawableNoData.setBounds(0, 0, drawableStandard.getMinimumWidth(), drawableStandard.getMinimumHeight());

        tvStandard = (TextView) findViewById(R.id.tv_standard_section_list);
        tvUnStandard = (TextView) findViewById(R.id.tv_unstandard_section_list);
        tvNoData = (TextView) findViewById(R.id.tv_nodata_section_list);
        tvStandard.setOnClickListener(this);
        tvUnStandard.setOnClickListener(this);
        tvNoData.setOnClickListener(this);

        mListView = (ExpandableStickyListHeadersListView) findViewById(R.id.expand_view_list);
        mListView.setVerticalScrollBarEnabled(false);
        adapter = new SecListAdapter(this, mapSiteItems, source);
        mListView.setAdapter(adapter);

        initBar();

    }

    private void initBar() {
        title_bv = (TitleBarView) findViewById(R.id.title_bv);
        title_bv.setMidderText(type);
        title_bv.setLeftImageResource(R.mipmap.back);
        title_bv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });

        // Only the whole-city area name shows the list icon and opens the area popup; for other
        // areas the right button does nothing.
        if ("上海市".equals(areaName)) {
            title_bv.setRightImageResource(R.mipmap.list);
        }

        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                if ("上海市".equals(areaName)) {
                    showPopwindow();
                }
            }
        });

    }


    @Override
    protected void initPresenter() {
        presenter = new MainPresenter(this);
        date = getIntent().getStringExtra("date");
        // The no-data type hides the standard and unstandard labels and sends the literal string
        // "null" in place of a position, with the ALL filter. Other types hide the no-data label
        // and start unfiltered.
        if ("无数据".equals(type)) {
            tvStandard.setVisibility(View.GONE);
            tvUnStandard.setVisibility(View.GONE);
            presenter.RequestGetSectionDataByChange(source, "null", areaId, ALL);
        } else {
            tvNoData.setVisibility(View.GONE);
            requestData(ALL, drawableStandard, drawableUnStandard);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_standard_section_list:
                // The first tap sets isStandard, clears isUnStandard, requests with a filter and
                // swaps the label icons; a second tap returns to ALL with the default icons.
                if (!isStandard) {
                    isStandard = true;
                    isUnStandard = false;
                    requestData(UNSTANDARD, drawableNoData, drawableUnStandard);
                } else {
                    isStandard = false;
                    isUnStandard = false;
                    requestData(ALL, drawableStandard, drawableUnStandard);
                }
                break;
            case R.id.tv_unstandard_section_list:
                // Same toggle for the other label. Because each branch clears the opposite flag,
                // tapping one label after the other switches directly.
                if (!isUnStandard) {
                    isUnStandard = true;
                    isStandard = false;
                    requestData(STANDARD, drawableStandard, drawableNoData);
                } else {
                    isUnStandard = false;
                    isStandard = false;
                    requestData(ALL, drawableStandard, drawableUnStandard);
                }
                break;
        }
    }

    private void requestData(String filter, Drawable standardLabelIcon, Drawable unStandardLabelIcon) {
        tvStandard.setCompoundDrawables(standardLabelIcon, null, null, null);
        tvUnStandard.setCompoundDrawables(unStandardLabelIcon, null, null, null);
        // Position 0 is sent as "1" and position 2 as "3"; source and areaId pass through
        // unchanged.
        presenter.RequestGetSectionDataByChange(source, (position + 1) + "", areaId, filter);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopwindow() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // Built once and reused; later calls only reset focus and outside touch and show it again.
        if (popupWindow == null) {
            //根据参数  设置adapter
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root_view = mLayoutInflater.inflate(R.layout.pop_area, null);
            ListView list = (ListView) root_view.findViewById(R.id.area_lV);
            list.setAdapter(new AreaAdapter(this, areaNames));

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //显示到指定的数据
                    mListView.setSelection(i);
                }
            });

            // Fixed 300-pixel width and full height. Both show calls place it at x = screen width
            // − 300 so it sits against the right edge, for example at 780 on a 1080-pixel-wide
            // screen.
            popupWindow = new PopupWindow(300, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            popupWindow.setContentView(root_view);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // A non-null background lets outside touches dismiss the popup on older platform
            // versions.
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.tarnsparent));
            // Dismissal undoes the 0.7 dimming applied when the popup is shown.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    getWindow().setAttributes(lp);
                    backgroundAlpha(1f);
                }
            });
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Below API 24 it drops under the title bar with the x offset; from API 24 it is placed at
        // the bar's screen y plus its height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(title_bv, getScreenWidth(this) - 300, 0);
            backgroundAlpha(0.7f);
        } else {
            int[] location = new int[2];
            title_bv.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(title_bv, Gravity.NO_GRAVITY, getScreenWidth(this) - 300, (y + title_bv.getHeight()));
            backgroundAlpha(0.7f);
        }

    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestError(String errorMsg) {
        // The progress dialog is closed here as well before the message is shown.
        dismissProgressDialog();
        showToast(errorMsg);
    }

    @Override
    public void requestSuccess(Object object) {
        // A null result keeps the previous list. Otherwise both lists are cleared first, so
        // repeated filter requests do not pile up items or names.
        if (object != null) {
            mapSiteItems.clear();
            areaNames.clear();
            mapSiteItems.addAll((List<MapSiteItem>) object);
            collectAreaNames();
            // The adapter receives the rebuilt names together with the date taken from the intent.
            adapter.setAreaNames(areaNames, date);
        }
    }

    // collects the distinct area names in order of first appearance
    private void collectAreaNames() {
        // Scans the collected names once per item, so the cost grows with items × distinct names;
        // for example, areas A, B, A, C yield [A, B, C].
        for (int i = 0; i < mapSiteItems.size(); i++) {
            String areaName = mapSiteItems.get(i).getAreaName();
            // The first item is added without a check because the name list is still empty at that
            // point.
            if (i != 0) {
                boolean flag = true;
                for (int j = 0; j < areaNames.size(); j++) {
                    if (areaNames.get(j).equals(areaName)) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    areaNames.add(areaName);
                }
            } else {
                areaNames.add(areaName);
            }
        }
    }
}
