/*
 * Shows the water-quality sections of one area either on a map or as a list, by hiding and showing
 * two fragments that receive the same MapGeneralInfo. The category, the area and the area list
 * come from the launching intent. A missing area list is fetched through MainPresenter, which
 * calls back into requestSuccess with either the area list or section data. A title-bar popup lets
 * the user pick another area, which reloads its sections. Back returns the current area and view
 * mode to the caller as the activity result.
 */
package com.zenvobex.shwaterquality.main.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.adapter.SubAreaAdapter;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.main.presenter.MainShCityInterface;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.view.SectionListFragment;
import com.zenvobex.shwaterquality.section.view.SectionMapFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the MainShCityInterface view for MainPresenter: loadding and loaddingFinish wrap each
 * request in a progress dialog, and requestSuccess routes results by their type.
 */
public class MapActivity extends BaseActivity implements MainShCityInterface {

    private SectionMapFragment fragment_map;
    private SectionListFragment fragment_list;
    private TitleBarView title_bv;
    private ImageView title_image;
    /**
     * isList and isCountryList hold the view the next toggle will show, not the one on screen:
     * false means the next call shows the map. The city flow uses isList and every other category
     * uses isCountryList.
     */
    private boolean isList, isCountryList;

    private String category;
    private String name;
    private String areaId;
    private PopupWindow popupWindow;
    private SubAreaAdapter adapter;
    private ArrayList<AreaDto> areaDtos;
    private MainPresenter mainPresenter;
    private AreaDto areaDto;
    /**
     * state and countrystate record whether the list fragment is currently visible; leftClick
     * hands them back to the caller as isList and isCountryList.
     */
    private boolean state;
    private boolean countrystate;

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        fragment_map = (SectionMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map);
        fragment_list = (SectionListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_list);
        title_bv = (TitleBarView) findViewById(R.id.title_bv);
        title_image = (ImageView) findViewById(R.id.title_image);
        initBar();
    }

    private void initBar() {
        // category decides the whole flow: "city" uses the city section request and isList, and
        // anything else uses the national request and isCountryList. It must be present in the
        // intent, because later code calls methods on it directly.
        category = getIntent().getStringExtra("category");
        areaDto = (AreaDto) getIntent().getSerializableExtra("areaDto");
        areaDtos = (ArrayList<AreaDto>) getIntent().getSerializableExtra("areaDtos");

        // Without an incoming area the title stays blank until requestSuccess takes the first area
        // from the fetched list.
        if (null != areaDto) {
            areaId = areaDto.getAreaId();
            title_bv.setMidderText(areaDto.getName());
        }
        title_bv.hideGradientView();
        title_bv.setLeftImageResource(R.mipmap.back);
        title_bv.setRightImageResource(R.mipmap.shlist);
        title_bv.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                Intent intent = new Intent();
                // The city result is packed into a Bundle while other categories use direct
                // extras. Both hand back the area currently shown, which the popup may have
                // changed, and whether the list was visible.
                if (category.equals("city")) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("areaDto", areaDto);
                    bundle.putBoolean("isList", state);
                    intent.putExtras(bundle);
                } else {
                    intent.putExtra("areaDto", areaDto);
                    intent.putExtra("isCountryList", countrystate);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        title_bv.setOnTitleBarMiddleClickListener(new TitleBarView.TitleBarmiddleCilckListener() {
            @Override
            public void middleCilck() {
                // 区域列表到达前不弹出
                if (areaDtos == null) {
                    return;
                }
                // The arrow turns up while the popup is open; every way of dismissing it sets the
                // arrow back to down.
                showPopupwindow();
                title_image.setImageResource(R.mipmap.up);
            }
        });
        title_bv.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                // An empty category does nothing; otherwise each tap flips between map and list.
                if (!category.isEmpty()) {
                    if (category.equals("city")) {
                        showFragment();
                    } else {
                        showCountreFragment();
                    }
                }
            }
        });
    }

    @Override
    protected void initPresenter() {
        mainPresenter = new MainPresenter(this);
        // The sub-area list is fetched only when the caller did not pass one; its arrival in
        // requestSuccess then also triggers a section load.
        if (areaDtos == null || areaDtos.isEmpty()) {
            mainPresenter.getSubAreaData();
        }

        if (category.equals("city")) {
            title_image.setVisibility(View.VISIBLE);
            // Reading isList from the intent and then calling showFragment restores the caller's
            // view: a passed true shows the list and sets isList to false, ready to flip back to
            // the map on the next tap.
            isList = getIntent().getBooleanExtra("isList", false);
            showFragment();
            // With a known area its sections load now; otherwise they load after the area list
            // arrives.
            if (areaDto != null) initData(areaId);
        } else {
            isCountryList = getIntent().getBooleanExtra("isCountryList", false);
            title_image.setVisibility(View.VISIBLE);
            showCountreFragment();
            // Same request as the non-city branch of initData.
            if (areaDto != null) mainPresenter.getNationalSectionData(areaId);
        }
    }

    private void showFragment() {
        // Hides one fragment and shows the other in a single committed transaction, so both stay
        // attached and keep their data. The right icon shows the view the next tap switches to.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!isList) {
            state = false;
            isList = true;
            title_bv.setRightImageResource(R.mipmap.shlist);
            transaction.hide(fragment_list);
            transaction.show(fragment_map);
            title_bv.hideGradientView();
        } else {
            state = true;
            isList = false;
            title_bv.setRightImageResource(R.mipmap.map);
            transaction.hide(fragment_map);
            transaction.show(fragment_list);
            title_bv.showGradientView();
        }
        transaction.commit();
    }


    /**
     * Mirror of showFragment for non-city categories, driven by isCountryList and recording
     * countrystate.
     */
    private void showCountreFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!isCountryList) {
            countrystate = false;
            isCountryList = true;
            title_bv.setRightImageResource(R.mipmap.shlist);
            transaction.hide(fragment_list);
            transaction.show(fragment_map);
            title_bv.hideGradientView();
        } else {
            countrystate = true;
            isCountryList = false;
            title_bv.setRightImageResource(R.mipmap.map);
            transaction.hide(fragment_map);
            transaction.show(fragment_list);
            title_bv.showGradientView();
        }
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
    }

    public void showPopupwindow() {

        // The popup, its adapter and its listeners are built once and reused; later calls only
        // position and show it.
        if (popupWindow == null) {
            //根据参数  设置adapter
            View root_view = getLayoutInflater().inflate(R.layout.popupwindow_subarea2, null);
            popupWindow = new PopupWindow(root_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // A background drawable together with outside touches lets a tap outside the popup
            // dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);

            View view = root_view.findViewById(R.id.view);
            GridView subarea_list = (GridView) root_view.findViewById(R.id.subarea_list);

            // The adapter receives the current area so it can mark that area as selected.
            adapter = new SubAreaAdapter(this, areaDtos, areaDto);
            subarea_list.setAdapter(adapter);
            subarea_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    popupWindow.dismiss();
                    title_image.setImageResource(R.mipmap.down);
                    backgroundAlpha(1f);
                    // Switching area updates the fields that leftClick and requestSuccess read,
                    // then reloads sections for the new areaId.
                    areaDto = areaDtos.get(position);
                    name = areaDtos.get(position).getName();
                    areaId = areaDtos.get(position).getAreaId();

                    title_bv.setMidderText(name);
                    adapter.changeSelected(areaDto);

                    initData(areaId);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    title_image.setImageResource(R.mipmap.down);
                }
            });
            popupWindow.setContentView(root_view);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    title_image.setImageResource(R.mipmap.down);
                    backgroundAlpha(1f);
                }
            });

        }
        // Below API 24 the popup drops under the title bar via showAsDropDown. From API 24 on it
        // is placed at an absolute screen position just below the bar: a bar whose top is at y=72
        // and whose height is 120 gives a popup top of 192.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(title_bv);
        } else {
            int[] location = new int[2];
            title_bv.getLocationOnScreen(location);
            int y = location[1];
            popupWindow.showAtLocation(title_bv, Gravity.NO_GRAVITY, 0, (y + title_bv.getHeight()));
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

    }

    @Override
    public void requestSuccess(Object object) {
        // Both request kinds report here: a List is the sub-area list from getSubAreaData, and a
        // MapGeneralInfo is section data for one area.
        if (object instanceof List) {
            areaDtos = (ArrayList<AreaDto>) object;
            // An area passed in by the caller wins; otherwise the first area in the list becomes
            // current.
            if (areaDto == null) {
                areaDto = areaDtos.get(0);
            }
            name = areaDto.getName();
            areaId = areaDto.getAreaId();
            title_bv.setMidderText(name);
            initData(areaId);
        } else if (object instanceof MapGeneralInfo) {

            //  setDatas
            MapGeneralInfo mapGeneralInfo = (MapGeneralInfo) object;
            // Both fragments get the same data, so toggling between them needs no new request;
            // only the map also receives the area name.
            fragment_map.setData(mapGeneralInfo, category, areaDto.getName());
            fragment_list.setData(mapGeneralInfo, category);
        }
    }

    /**
     * Picks the request by category; its result comes back through requestSuccess as
     * MapGeneralInfo.
     */
    private void initData(String areaId) {
        mainPresenter = new MainPresenter(this);
        if (category.endsWith("city")) {
            mainPresenter.getCitySectionData(areaId);
        } else {
            mainPresenter.getNationalSectionData(areaId);
        }
    }
}
