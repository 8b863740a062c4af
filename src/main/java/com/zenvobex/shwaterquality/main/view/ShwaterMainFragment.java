/*
 * Shows the main water-quality screen for one selected area: two circular gauges with coloured
 * legends, and two grids of category counts, one for national (国考) and one for city (市考)
 * assessment sections. The presenter first delivers the area list through requestSuccess, which
 * picks 上海市, asks for that area's statistics and builds the area picker adapter. The statistics
 * come back through the same callback, and initData spreads them over the gauges, legends and
 * grids. The selection lives in areaDto, name and areaId, which the title popup, the map screens
 * (via onActivityResult) and pull-to-refresh read or replace before asking the presenter to
 * reload. Tapping a gauge opens MapActivity, and tapping a non-empty grid cell opens
 * SectionListActivity; each carries the current area.
 */
package com.zenvobex.shwaterquality.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.city.model.CitySection;
import com.zenvobex.shwaterquality.common.adapter.ItemDecoration;
import com.zenvobex.shwaterquality.common.adapter.SubAreaAdapter;
import com.zenvobex.shwaterquality.common.utils.CommonValue;
import com.zenvobex.shwaterquality.common.utils.StringUtil;
import com.zenvobex.shwaterquality.common.utils.TimeTool;
import com.zenvobex.shwaterquality.common.view.RecyclerViewGridLayoutManager;
import com.zenvobex.shwaterquality.common.widget.RecyclerItemClickListener;
import com.zenvobex.shwaterquality.main.adapter.CountryAdapter;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.CityStatistic;
import com.zenvobex.shwaterquality.main.model.NationalSection;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.main.presenter.MainShCityInterface;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class ShwaterMainFragment extends BaseFragment implements MainShCityInterface {
    private CircleProgress mLeftCircleProgress, mRightCircleProgress;
    private RecyclerView recycler_country;
    private RecyclerView mRViewCity;

    /**
     * Both grids use the same adapter type: cityAdapter backs the 市考 grid and countryAdapter the
     * 国考 grid.
     */
    private CountryAdapter cityAdapter, countryAdapter;
    /**
     * Latest statistics from the presenter, replaced on each successful load; the grid click
     * handlers read its stop times and pass them on as the date extra.
     */
    private CityStatistic cityStatistic;
    private CitySection citySection;
    private NationalSection countrySection;
    private TextView mCountryTv, mCityTv;
    private TextView tvTimeCity, tvTimeNational;
    /**
     * Item lists for the two grids. They are handed to the adapters once in initRecycleView and
     * afterwards only cleared and refilled in place, never reassigned, before notifyChange is
     * called.
     */
    private ArrayList<CommonValue> countryList = new ArrayList<CommonValue>();
    private ArrayList<CommonValue> cityList = new ArrayList<CommonValue>();
    /**
     * Areas offered in the title popup, filled from the presenter's list result; also sent to
     * MapActivity with each launch.
     */
    private ArrayList<AreaDto> areaDtos = new ArrayList<>();
    /**
     * Flags returned by MapActivity for the city and national launches respectively, stored so
     * they are sent back on the next launch of the matching screen.
     */
    private boolean isList, isCountryList;
    /**
     * Request codes that let onActivityResult tell which gauge launched MapActivity.
     */
    private static final int REQUEST_CITY = 10000;
    private static final int REQUEST_COUNTRY = 10001;
    /**
     * Currently selected area, sent to every launched screen; it stays null until a list result
     * contains an entry named 上海市 or an area is picked.
     */
    private AreaDto areaDto;
    /**
     * These start as empty strings rather than null, so the equals comparisons in the popup and in
     * onActivityResult can run before any area is chosen. preAreaId is written only by the popup.
     */
    private String name = "", areaId = "", preAreaId = "";
    private SubAreaAdapter adapter;
    private TextView title_tv;
    private ImageView title_image;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout layoutMsg;
    private TextView tvMsg;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.fragment_main, null);
        initBar(views);
        swipeRefreshLayout = (SwipeRefreshLayout) views.findViewById(R.id.swipeLayout);
        layoutMsg = (LinearLayout) views.findViewById(R.id.layout_msg);
        tvMsg = (TextView) views.findViewById(R.id.tv_msg);
        mLeftCircleProgress = (CircleProgress) views.findViewById(R.id.circle_progress_left_main);
        mRightCircleProgress = (CircleProgress) views.findViewById(R.id.circle_progress_right_main);
        recycler_country = (RecyclerView) views.findViewById(R.id.recycler_country_progress);
        mRViewCity = (RecyclerView) views.findViewById(R.id.recycler_city_progress);
        tvTimeCity = (TextView) views.findViewById(R.id.tv_time_city);
        tvTimeNational = (TextView) views.findViewById(R.id.tv_time_national);
        mCountryTv = (TextView) views.findViewById(R.id.tv_country_main);
        mCityTv = (TextView) views.findViewById(R.id.tv_city_main);
        // Must run after the two RecyclerViews are looked up above, because it attaches adapters
        // and touch listeners to them.
        initRecycleView();
        mLeftCircleProgress.setContent("国考");
        mRightCircleProgress.setContent("市考");
        // The right gauge (市考) opens the map for city sections. Its arguments travel partly in a
        // Bundle and partly as direct extras, and both end up among the same Intent extras.
        mRightCircleProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("areaDto", areaDto);
                bundle.putString("category", "city");
                bundle.putBoolean("isList", isList);
                intent.putExtra("areaDtos", areaDtos);
                intent.putExtras(bundle);
                // Started for a result so that onActivityResult can adopt an area picked on the
                // map and store the returned isList flag.
                startActivityForResult(intent, REQUEST_CITY);

            }
        });
        // The left gauge (国考) does the same with category "country" and the national list flag,
        // under its own request code.
        mLeftCircleProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MapActivity.class);
                intent.putExtra("isCountryList", isCountryList);
                intent.putExtra("areaDto", areaDto);
                intent.putExtra("areaDtos", areaDtos);
                intent.putExtra("category", "country");
                startActivityForResult(intent, REQUEST_COUNTRY);
            }
        });
        //color表示刷新的进度的颜色，colorSchemeResources.length表示有几个进度条，与前面color组合后，进度条就有几个颜色了
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_city,
                R.color.green, R.color.orange, R.color.red);

        //设置进度圈的背景色
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_white);
        //设置刷新的默认偏移量
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        //设置刷新圈下拉后的终止位置
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        // Pull-to-refresh reloads the current area. With no area list yet, it asks for the list
        // instead, and the list's success handler then loads 上海市 itself.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (areaDtos == null || areaDtos.isEmpty()) {
                    mainPresenter.getSubAreaData();
                    return;
                }
                // With no area chosen yet, the refresh falls back to the first entry named 上海市;
                // when no entry matches, no request is sent.
                if (TextUtils.isEmpty(areaId)) {
                    for (AreaDto areaDto : areaDtos) {
                        if ("上海市".equals(areaDto.getName())) {
                            name = areaDto.getName();
                            areaId = areaDto.getAreaId();
                            mainPresenter.getShcity(areaId);
                            return;
                        }
                    }
                } else {
                    mainPresenter.getShcity(areaId);
                }

            }
        });
        // This registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return views;
    }

    /**
     * Binds the title bar. Tapping the tab opens the area picker, or asks for the area list again
     * when it has not arrived yet, since the picker's adapter only exists once that list is
     * received.
     */
    private void initBar(View view) {
        LinearLayout mTab1Layout = (LinearLayout) view
                .findViewById(R.id.title_main_tab1);
        title_tv = (TextView) view.findViewById(R.id.title_tv);
        title_image = (ImageView) view.findViewById(R.id.title_image);

        title_image.setVisibility(View.VISIBLE);
        mTab1Layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (areaDtos == null || areaDtos.isEmpty()) {
                    mainPresenter.getSubAreaData();
                    return;
                }
                showPopupwindow();
                // The up arrow marks the popup as open; the item click, the dim view and the
                // dismiss listener each set it back to down.
                title_image.setImageResource(R.mipmap.up);
            }
        });
    }

    /**
     * Created on first use and then reused, so its content and listeners are set up only once.
     */
    private PopupWindow popupWindow;

    /**
     * The window and its grid are built only on the first call; later calls just show the existing
     * window again, anchored below the title text.
     */
    public void showPopupwindow() {
        if (popupWindow == null) {
            View contentView = getActivity().getLayoutInflater().inflate(R.layout.popupwindow_subarea, null);

            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT); // 窗口的宽度
            // Being focusable, with a background drawable and outside touchability, lets a tap
            // outside the window or the back key dismiss it; on older platform versions
            // PopupWindow needs a background for that.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            // A view inside the popup layout whose tap closes the window the same way a tap
            // outside does.
            View dimView = contentView.findViewById(R.id.view);

            GridView listView = (GridView) contentView.findViewById(R.id.subarea_list);

            // The adapter was built in requestSuccess. initBar only calls this method once
            // areaDtos is non-empty, and that list is filled in the same call that builds the
            // adapter.
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    title_image.setImageResource(R.mipmap.down);
                    backgroundAlpha(1f);

                    // The old id is saved before it is overwritten, so the check below can tell
                    // whether the selection really changed.
                    preAreaId = areaId;
                    areaDto = areaDtos.get(position);
                    name = areaDtos.get(position).getName();
                    areaId = areaDtos.get(position).getAreaId();
                    title_tv.setText(name);
                    // Title text and highlight are updated even when the same area is picked
                    // again; only the network reload is skipped.
                    adapter.changeSelected(areaDto);
                    // Selecting the area already shown (preAreaId, wherever it was picked) skips
                    // the reload.
                    if (preAreaId.equals(areaId)) {
                        return;
                    }
                    mainPresenter.getShcity(areaId);
                }
            });
            // Closes the picker without changing the selection.
            dimView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    title_image.setImageResource(R.mipmap.down);
                }
            });

            popupWindow.setContentView(contentView);
            // 窗口消失时恢复箭头和背景透明度
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    title_image.setImageResource(R.mipmap.down);
                    backgroundAlpha(1f);
                }
            });

        }
        popupWindow.showAsDropDown(title_tv);
    }

    /**
     * Sets up both grids with a shared spacing decoration and tap handling. The national grid gets
     * its layout manager later, in setCountryValue, where it is built from the item count; the
     * city grid's is created here with fixed arguments.
     */
    private void initRecycleView() {

        // This single decoration object is added to both RecyclerViews and also handed to the city
        // layout manager.
        ItemDecoration itemDecoration = new ItemDecoration(20, 25, 20, 0);
        recycler_country.addItemDecoration(itemDecoration);
        recycler_country.setHasFixedSize(true);
        countryAdapter = new CountryAdapter(getActivity(), countryList);
        recycler_country.setAdapter(countryAdapter);
        recycler_country.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Cells whose text is exactly "0" are not tappable. Otherwise the section list
                // opens for that category key, with the grid position, the current area and the
                // national stop time as its date.
                if(!"0".equals(countryList.get(position).getValueStr())){
                    Intent intent = new Intent(getActivity(), SectionListActivity.class);
                    intent.putExtra("type",countryList.get(position).getKey());
                    intent.putExtra("source","国考");
                    intent.putExtra("position",position);
                    intent.putExtra("areaDto",areaDto);
                    intent.putExtra("date", cityStatistic.getNationalStopTime());
                    startActivity(intent);
                }
            }
        }));
        mRViewCity.setLayoutManager(new RecyclerViewGridLayoutManager(3, 1, itemDecoration));
        mRViewCity.addItemDecoration(itemDecoration);
        mRViewCity.setHasFixedSize(true);
        cityAdapter = new CountryAdapter(getActivity(), cityList);
        mRViewCity.setAdapter(cityAdapter);
        mRViewCity.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // City cells show two numbers joined by a slash, so an empty category reads "0/0";
                // the 无数据 cell shows a plain count, which is why "0" is checked too.
                if("0".equals(cityList.get(position).getValueStr()) || "0/0".equals(cityList.get(position).getValueStr())){
                    return;
                }
                // Same launch as the national grid, but marked 市考 and dated with the city stop
                // time.
                Intent intent = new Intent(getActivity(), SectionListActivity.class);
                intent.putExtra("type",cityList.get(position).getKey());
                intent.putExtra("areaDto",areaDto);
                intent.putExtra("source","市考");
                intent.putExtra("position",position);
                intent.putExtra("date", cityStatistic.getCityStopTime());
                startActivity(intent);
            }
        }));
    }

    @Override
    protected void initPresenter() {
        // Creates the presenter with this fragment as its callback target and immediately asks for
        // the area list. That starts the chain that ends in the first statistics load.
        mainPresenter = new MainPresenter(this);
        mainPresenter.getSubAreaData();
    }

    MainPresenter mainPresenter;

    @Override
    public void loadding() {
        // Shown by the presenter while a request runs; the message text is empty.
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        // Stops both the dialog and the pull-to-refresh spinner, since a request may have been
        // started from either one.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void requestError(String result) {
        // An error only ends the loading indicators; the screen keeps whatever data it already
        // shows, and the result text is not displayed.
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(Object result) {
        // One callback carries both result kinds, told apart by runtime type: a CityStatistic is
        // rendered, and a List is taken as the area list.
        if (result instanceof CityStatistic) {
            cityStatistic = (CityStatistic) result;
            initData();
        } else if (result instanceof List) {
            areaDtos.clear();
            // The raw cast expects the presenter to deliver AreaDto elements; any other element
            // type fails with ClassCastException in the loop below.
            areaDtos.addAll((ArrayList) result);
            // The first area named 上海市 becomes the selection, and its statistics are requested at
            // once. Without a match, nothing is selected and no statistics are loaded.
            for (AreaDto areaDto : areaDtos) {
                if ("上海市".equals(areaDto.getName())) {
                    this.areaDto = areaDto;
                    name = areaDto.getName();
                    areaId = areaDto.getAreaId();
                    mainPresenter.getShcity(areaId);
                    break;
                }
            }
            // Built after the selection so the picker can start with that area highlighted;
            // without a match, areaDto keeps its previous value.
            adapter = new SubAreaAdapter(mContext, areaDtos, areaDto);
        }
    }

    /**
     * Spreads the latest statistics over the notice bar, period label, stop-time texts, both
     * gauges and both grids. setCountryValue and setCityValue each read the section field assigned
     * just before them.
     */
    private void initData() {
        // The notice bar appears only when the statistics carry a non-empty message, and is hidden
        // again otherwise.
        if(!StringUtil.isEmpty(cityStatistic.getMsg())){
            layoutMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(cityStatistic.getMsg());
        }else{
            layoutMsg.setVisibility(View.GONE);
        }

        String time = "";

        // The stop time's second dash-separated part is read as the month. Month 1 is formatted as
        // a single month through TimeTool; any other month gives a cumulative range, e.g. a second
        // part of "05" yields the first part followed by 年1~5月. A stop time without a dash leaves
        // the label empty, and a non-numeric month part makes Integer.parseInt throw.
        String date = cityStatistic.getStopTime();
        if(!TextUtils.isEmpty(date)){
            String[] split = date.split("-");
            int stopMonth = 0;
            if (split.length > 1) {
                stopMonth = Integer.parseInt(split[1]);
                if (stopMonth == 1) {
                    time = TimeTool.formatDateString2(cityStatistic.getStopTime(), "yyyy年MM月");
                } else {
                    time =split[0]+"年1~"+stopMonth+"月";
                }
            }
            // The label is posted on the EventBus as a plain String, even when it is empty.
            EventBus.getDefault().post(time);

        }

        tvTimeCity.setText(cityStatistic.getCityStopTime());
        tvTimeNational.setText(cityStatistic.getNationalStopTime());
        countrySection = cityStatistic.getCountrySection();
        setCountryValue();

        citySection = cityStatistic.getCitySection();
        setCityValue();



    }

    /**
     * Draws the 市考 gauge and legend from citySection and rebuilds the six-cell city grid.
     */
    private void setCityValue() {
        int standardNum = citySection.getStandardNum();
        int unstandardNum = citySection.getUnstandardNum();
        int skNostandardNum = citySection.getSKNostandardNum();
        // Percentages use integer division, and the unstandard share takes what is left, so the
        // three add up to 100. Example: 7 standard, 2 unstandard and 1 without data give a total
        // of 10, so 70, 10 and 20; 1, 1 and 1 give 33, 33 and 34. A zero total gives 0, 0 and 100.
        int total = standardNum + unstandardNum + skNostandardNum;
        int standardPercent = total == 0 ? 0 : standardNum * 100 / total;
        int SKNostandardPercent = total == 0 ? 0 : skNostandardNum * 100 / total;
        int unstandardPercent = 100 - standardPercent - SKNostandardPercent;
        mRightCircleProgress.setProgress(standardPercent);
        // With no unstandard sections the second arc is set to 0, not to the remainder. Otherwise
        // truncation leftovers would show up: 9 standard, 0 unstandard and 2 without data give 81
        // and 18, leaving 1.
        if(unstandardNum == 0){
            mRightCircleProgress.setProgressNot(unstandardNum);
        }else {
            mRightCircleProgress.setProgressNot(unstandardPercent);
        }
        mRightCircleProgress.invalidate();
        // The legend is built by concatenation and styled by character offsets. For 7 standard and
        // 2 unstandard it reads "7 达标    2 未达标". The first part is 8 characters, so off is 8; the
        // unstandard digit spans 8 to 9 in text_style1, and the rest up to length 13 in
        // text_style1_s.
        String monitorOver = standardNum + " 达标    ";
        String unstandardText = unstandardNum + " 未达标";
        String noDataText = skNostandardNum + " 无数据";
        String monitorOver1 = monitorOver;
        SpannableString msp = new SpannableString(monitorOver1);
        msp.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, monitorOver1.indexOf("达") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0_s), monitorOver1.indexOf("达"), monitorOver1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int off = monitorOver1.length();
        monitorOver1 += unstandardText;
        int length = monitorOver1.length();
        SpannableString legend = new SpannableString(monitorOver1);
        // indexOf("达") finds the 达 in 达标, because the standard part comes first; the later 未达标
        // does not move it.
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, monitorOver1.indexOf("达") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0_s), monitorOver1.indexOf("达"), monitorOver1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1), off, off + String.valueOf(unstandardNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1_s), off + String.valueOf(unstandardNum).length(), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // When sections without data exist, a second line is appended and the legend is rebuilt
        // from scratch with the earlier spans plus two more. In the example with 1 such section,
        // text_style2 covers the newline and the digit, from 13 to 15, and text_style2_s covers
        // the rest, from 15.
        if (skNostandardNum != 0) {
            monitorOver1 += "\n" + noDataText;
            legend = new SpannableString(monitorOver1);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, monitorOver1.indexOf("达") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0_s), monitorOver1.indexOf("达"), monitorOver1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1), off, off + String.valueOf(unstandardNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1_s), off + String.valueOf(unstandardNum).length(), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style2), length, monitorOver1.indexOf("无") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style2_s), monitorOver1.indexOf("无") - 1, monitorOver1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mCityTv.setText(legend, TextView.BufferType.SPANNABLE);
        int betterNum = citySection.getBetterNum();

        int goodNum = citySection.getGoodNum();

        int equalNum = citySection.getEqualNum();
        int badNum = citySection.getBadNum();
        int worseNum = citySection.getWorseNum();
        int noDataNum = citySection.getNoDataNum();
        int unBetterNum = citySection.getUnBetterNum();
        int unGoodNum = citySection.getUnGoodNum();
        int unEqualNum = citySection.getUnEqualNum();
        int unBadNum = citySection.getUnBadNum();
        int unWorseNum = citySection.getUnWorseNum();
        // Each city cell stores the category total as its value and, as text, that total minus its
        // un-prefixed counterpart, a slash, then the counterpart; e.g. betterNum 5 and unBetterNum
        // 2 give value 5 and "3/2". The 无数据 cell shows its plain count.
        CommonValue commonValue1 = new CommonValue();
        commonValue1.setKey("显著改善");
        commonValue1.setValueStr((betterNum-unBetterNum)+"/"+unBetterNum);
        commonValue1.setValue(betterNum);
        commonValue1.setColor("#2CDF7A");
        CommonValue commonValue2 = new CommonValue();
        commonValue2.setKey("有所改善");
        commonValue2.setValueStr((goodNum-unGoodNum)+"/"+unGoodNum);
        commonValue2.setValue(goodNum);
        commonValue2.setColor("#FFEB3B");
        CommonValue commonValue3 = new CommonValue();
        commonValue3.setKey("持平");
        commonValue3.setValueStr((equalNum-unEqualNum)+"/"+unEqualNum);
        commonValue3.setValue(equalNum);
        commonValue3.setColor("#4FC3F7");
        CommonValue commonValue4 = new CommonValue();
        commonValue4.setKey("有所恶化");
        commonValue4.setValueStr((badNum-unBadNum)+"/"+unBadNum);
        commonValue4.setColor("#FF5FB9");
        commonValue4.setValue(badNum);
        CommonValue commonValue5 = new CommonValue();
        commonValue5.setKey("显著恶化");
        commonValue5.setValueStr((worseNum-unWorseNum)+"/"+unWorseNum);
        commonValue5.setValue(worseNum);
        commonValue5.setColor("#B053FF");
        CommonValue commonValue6 = new CommonValue();
        commonValue6.setKey("无数据");
        commonValue6.setValueStr(noDataNum+"");
        commonValue6.setValue(noDataNum);
        commonValue6.setColor("#9CA9D6");
        // The city grid always gets these six cells in this order, including 无数据 even at zero. The
        // click handler's positions and keys come from this list.
        cityList.clear();
        cityList.add(commonValue1);
        cityList.add(commonValue2);
        cityList.add(commonValue3);
        cityList.add(commonValue4);
        cityList.add(commonValue5);
        cityList.add(commonValue6);
        cityAdapter.notifyChange();
    }


    /**
     * 在市考列表第一项上方弹出提示图片，点击图片后消失
     */
    public void showIndicator() {
        // The first city cell's text view comes from the adapter; when it is not available nothing
        // is shown.
        final TextView textView = cityAdapter.getFirstView();
        if (textView == null) {
            return;
        }
        // The window covers the whole screen with a transparent background, so the image can be
        // placed at absolute screen coordinates through margins.
        final PopupWindow popupWindow = new PopupWindow(getWindowWidth(), getWindowHeight());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.color.sub_transparent));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        //构建显示的提示图片
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(linearLayoutParam);
        iv.setImageResource(R.mipmap.indicator_1);
        //将视图添加到PopupWindow里
        popupWindow.setContentView(linearLayout);
        //先测量长宽，不然获取不到
        iv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] viewLocationArray = new int[2];
        textView.getLocationOnScreen(viewLocationArray);
        int x = viewLocationArray[0];
        int y = viewLocationArray[1];
        linearLayout.addView(iv);
        // The first cell's screen coordinates become margins inside a full-screen window shown at
        // 0,0. That puts the image 5 pixels left of the cell, and its own measured height plus 10
        // pixels above it.
        linearLayoutParam.setMargins(x - 5, y - iv.getMeasuredHeight() - 10, 0, 0);
        iv.setLayoutParams(linearLayoutParam);
        // Tapping the image closes the hint; since the window is outside-touchable, a tap
        // elsewhere can close it too.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(textView, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only accepted results are read; each map launch expects an area and its own list flag
        // back.
        if (resultCode == Activity.RESULT_OK) {
            areaDto = (AreaDto) data.getSerializableExtra("areaDto");
            // The returned area replaces areaDto before the check; the highlight, title and
            // statistics change only when its id differs from the current areaId.
            if (areaDto != null && !areaId.equals(areaDto.getAreaId())) {
                adapter.changeSelected(areaDto);
                title_tv.setText(areaDto.getName());
                areaId = areaDto.getAreaId();
                mainPresenter.getShcity(areaId);
            }

            // The request code decides which flag the result updates, so each gauge keeps its own.
            if (requestCode == REQUEST_CITY) {
                isList = data.getBooleanExtra("isList", false);
            } else if (requestCode == REQUEST_COUNTRY) {
                isCountryList = data.getBooleanExtra("isCountryList", false);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same gauge and legend construction as setCityValue, here using the national counts from
     * countrySection on the left gauge.
     */
    private void setCountryValue() {
        int standardNum = countrySection.getStandardNum();
        int unstandardNum = countrySection.getUnstandardNum();
        int gknostandardNum = countrySection.getGknostandardNum();
        int total = standardNum + unstandardNum + gknostandardNum;
        int standardPercent = total == 0 ? 0 : standardNum * 100 / total;
        int gknostandardPercent = total == 0 ? 0 : gknostandardNum * 100 / total;
        int unstandardPercent = 100 - standardPercent - gknostandardPercent;
        mLeftCircleProgress.setProgress(standardPercent);
        if(unstandardNum == 0){
            mLeftCircleProgress.setProgressNot(unstandardNum);
        }else {
            mLeftCircleProgress.setProgressNot(unstandardPercent);
        }
        mLeftCircleProgress.invalidate();
        String monitorOver = standardNum + " 达标    ";
        String unstandardText = unstandardNum + " 未达标";
        String noDataText = gknostandardNum + " 无数据";
        String monitorOver1 = monitorOver;
        SpannableString msp = new SpannableString(monitorOver1);
        msp.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, monitorOver1.indexOf("达") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0_s), monitorOver1.indexOf("达"), monitorOver1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int off = monitorOver1.length();
        monitorOver1 += unstandardText;
        int length = monitorOver1.length();
        SpannableString legend = new SpannableString(monitorOver1);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, monitorOver1.indexOf("达") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0_s), monitorOver1.indexOf("达"), monitorOver1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1), off, off + String.valueOf(unstandardNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1_s), off + String.valueOf(unstandardNum).length(), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (gknostandardNum != 0) {
            monitorOver1 += "\n" + noDataText;
            legend = new SpannableString(monitorOver1);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0), 0, monitorOver1.indexOf("达") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style0_s), monitorOver1.indexOf("达"), monitorOver1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1), off, off + String.valueOf(unstandardNum).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style1_s), off + String.valueOf(unstandardNum).length(), length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style2), length, monitorOver1.indexOf("无") - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            legend.setSpan(new TextAppearanceSpan(getActivity(), R.style.text_style2_s), monitorOver1.indexOf("无") - 1, monitorOver1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        mCountryTv.setText(legend, TextView.BufferType.SPANNABLE);

        int equalNum = countrySection.getEqualNum();

        int downNum = countrySection.getDownNum();

        int upNum = countrySection.getUpNum();
        int noDataNum = countrySection.getNoDataNum();
        // National cells hold plain counts, so the click handler only needs to skip "0".
        CommonValue commonValue1 = new CommonValue();
        commonValue1.setKey("提升");
        commonValue1.setValueStr(upNum+"");
        commonValue1.setValue(upNum);
        commonValue1.setColor("#2CDF7A");
        CommonValue commonValue2 = new CommonValue();
        commonValue2.setKey("持平");
        commonValue2.setValueStr(equalNum+"");
        commonValue2.setValue(equalNum);
        commonValue2.setColor("#4FC3F7");
        CommonValue commonValue3 = new CommonValue();
        commonValue3.setKey("下降");
        commonValue3.setValueStr(downNum+"");
        commonValue3.setValue(downNum);
        commonValue3.setColor("#FF62BF");
        CommonValue commonValue4 = new CommonValue();
        commonValue4.setKey("无数据");
        commonValue4.setColor("#9CA9D6");
        commonValue4.setValueStr(noDataNum+"");
        commonValue4.setValue(noDataNum);
        countryList.clear();
        countryList.add(commonValue1);
        countryList.add(commonValue2);
        countryList.add(commonValue3);
        // The 无数据 cell is added only when its count is non-zero, so this grid has three or four
        // items, and the positions sent to SectionListActivity follow this list.
        if (commonValue4.getValue() != 0) {
            countryList.add(commonValue4);

        }
        // A new decoration and layout manager are built on each update, because the layout manager
        // takes the item count, which can change between loads; the decoration added in
        // initRecycleView stays attached to the RecyclerView.
        ItemDecoration itemDecoration = new ItemDecoration(20, 25, 20, 0);
        recycler_country.setLayoutManager(new RecyclerViewGridLayoutManager(countryList.size(), 1, itemDecoration));
        countryAdapter.notifyChange();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown, matching the register call in initComponent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives String events on the main thread, such as the period label posted from initData; it
     * is the subscriber method of the object registered in initComponent.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getTime(String stopTime) {


    }
}
