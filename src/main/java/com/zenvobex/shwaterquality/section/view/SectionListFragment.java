/*
 * Shows a grid of section sites from a MapGeneralInfo, supplied either by the host through setData
 * or delivered to requestSuccess as a SectionMapInterface callback. Both routes keep the model's
 * stopTime and site list, build a new SectionListAdapter for the stored category and attach it to
 * the grid. Tapping a site with a nonzero level opens WaterDetailActivity with its id, name,
 * river, category and date.
 */
package com.zenvobex.shwaterquality.section.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.section.adapter.SectionListAdapter;
import com.zenvobex.shwaterquality.section.modle.MapGeneralInfo;
import com.zenvobex.shwaterquality.section.modle.MapSiteItem;
import com.zenvobex.shwaterquality.section.presenter.SectionMapInterface;

import java.util.ArrayList;

/**
 * 列表展示
 *
 */

public class SectionListFragment extends BaseFragment implements SectionMapInterface {

    private String date;
    private GridView gridView;
    private SectionListAdapter adapter;
    /**
     * Set only by setData. It stays null until then, and requestSuccess and the click handler
     * reuse it.
     */
    String category;
    private ArrayList<MapSiteItem> mapSiteItemArr = new ArrayList<>();
    private MapGeneralInfo mapGeneralInfo;
    private LinearLayout ll_section;

    @Override
    protected View initComponent(LayoutInflater mInflater, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_list_section, null);
        ll_section = (LinearLayout) view.findViewById(R.id.ll_section);
        gridView = (GridView) view.findViewById(R.id.section_list);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sites with level 0 do not open. position indexes mapSiteItemArr, the same list
                // the current adapter was built from.
                if (mapSiteItemArr.get(position).getLevel() != 0) {
                    Intent intent = new Intent(getActivity(), WaterDetailActivity.class);
                    intent.putExtra("itemId", mapSiteItemArr.get(position).getItemId());
                    intent.putExtra("name", mapSiteItemArr.get(position).getName());
                    intent.putExtra("riveName", mapSiteItemArr.get(position).getRiverName());
                    intent.putExtra("category", category);
                    intent.putExtra("date", date);
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * A null info is ignored, and the previous grid stays in place. With category "country" the
     * ll_section area is hidden; other categories leave its visibility unchanged. The views come
     * from initComponent, so that must run first.
     */
    public void setData(MapGeneralInfo mapGeneralInfo, String category) {
        if (mapGeneralInfo != null) {
            this.category = category;
            this.mapGeneralInfo = mapGeneralInfo;
            date = mapGeneralInfo.getStopTime();
            if (category.equals("country")) {
                ll_section.setVisibility(View.GONE);
                mapSiteItemArr = mapGeneralInfo.getMapSiteItemArr();
                adapter = new SectionListAdapter(getActivity(), mapSiteItemArr, category);
                // Every path here calls initImageMap and initRedMap on a new adapter before attaching
                // it to the grid.
                adapter.initImageMap();
                adapter.initRedMap();
                gridView.setAdapter(adapter);
            } else {
                mapSiteItemArr = mapGeneralInfo.getMapSiteItemArr();
                adapter = new SectionListAdapter(getActivity(), mapSiteItemArr, category);
                adapter.initImageMap();
                adapter.initRedMap();
                gridView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    /**
     * Success and error only close the progress dialog, and the grid keeps its current adapter.
     */
    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
    }

    @Override
    public void requestError(String errorStatus) {
        dismissProgressDialog();
    }

    /**
     * Unlike setData, this leaves ll_section alone and builds the adapter with the category that
     * setData last stored. Objects that are not MapGeneralInfo, null included, are ignored.
     */
    @Override
    public void requestSuccess(Object object) {
        if (object instanceof MapGeneralInfo) {
            mapGeneralInfo = (MapGeneralInfo) object;
            date = mapGeneralInfo.getStopTime();
            mapSiteItemArr = mapGeneralInfo.getMapSiteItemArr();
            adapter = new SectionListAdapter(getActivity(), mapSiteItemArr, category);
            adapter.initImageMap();
            adapter.initRedMap();
            gridView.setAdapter(adapter);
        }
    }
}
