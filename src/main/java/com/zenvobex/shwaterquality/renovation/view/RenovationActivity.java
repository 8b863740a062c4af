/*
 * Shows a two-part table of governance items for one site: a fixed left list of surface and river
 * names, and a horizontally scrollable grid whose header has one column per month and whose rows
 * hold each item's values. initPresenter reads the site and point-type extras, sets the title and
 * asks MainPresenter for the data, which comes back through loadding, requestSuccess or
 * requestError, and loaddingFinish. setData copies the items into two lists, one behind
 * NameAdapter and one behind ReportSurfaceAdapter, so both lists have the same length and rows
 * line up by position. The title and content scroll views are registered together so the content
 * starts at the title's horizontal offset and gets a listener over both.
 */
package com.zenvobex.shwaterquality.renovation.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseActivity;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.main.presenter.RenovationInterface;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernDto;
import com.zenvobex.shwaterquality.renovation.model.ModelSurfaceGovernItem;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import java.util.ArrayList;
import java.util.List;

public class RenovationActivity extends BaseActivity implements RenovationInterface,View.OnTouchListener{


    private TitleBarView mTitleBar;
    private LinearLayout mLinearMonth;
    /**
     * Every horizontal scroller registered through addHViews; each listener added there is handed
     * this whole shared list along with its own scroller.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    private MainPresenter mainPresenter;
    private ReportSurfaceAdapter reportSurfaceAdapter;
    private NameAdapter nameAdapter;
    /**
     * Layout params reused by every header cell (params) and every grid cell (paramValue); setData
     * rebuilds both from the month count, so the header and value cells follow the same width
     * rule.
     */
    private LinearLayout.LayoutParams params,paramValue;
    private LinearLayout country_text;
    /**
     * Backs the value grid; refilled from riverGovernItems so its positions match the name list.
     */
    private List<ModelSurfaceGovernItem> riverItems = new ArrayList<ModelSurfaceGovernItem>();
    /**
     * Backs the name list and is also used to look up the clicked item, so it must stay in
     * NameAdapter's order.
     */
    private List<ModelSurfaceGovernItem> riverGovernItems = new ArrayList<ModelSurfaceGovernItem>();
    /**
     * These empty defaults are overwritten in initPresenter by intent extras, which may be null.
     */
    private String pointType ="";
    private String pointTypeId ="";

    @Override
    protected void initComponent(Bundle savedInstanceState) {
        setContentView( R.layout.activity_renovation);
        initTitleBar();
        mLinearMonth = (LinearLayout) findViewById(R.id.linear_month_reno);
        country_text = (LinearLayout) findViewById(R.id.country_text);
        reportSurfaceAdapter = new ReportSurfaceAdapter(this);
        ListViewForScrollView listView = (ListViewForScrollView) findViewById(R.id.scroll_list);
        listView.setDivider(null);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.requestFocus();
        listView.requestFocusFromTouch();
        listView.setAdapter(reportSurfaceAdapter);
        // Disabled so the value grid takes no row clicks; opening a detail screen goes only
        // through the name list.
        listView.setEnabled(false);

        nameAdapter = new NameAdapter();
        ListView listViewRenovation = (ListView) findViewById(R.id.lv_renovation);
        listViewRenovation.setAdapter(nameAdapter);
        listViewRenovation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RenovationActivity.this,BlackOdorDetailActivity.class);
                // The position indexes riverGovernItems directly, which is valid because
                // NameAdapter renders exactly that list in order.
                intent.putExtra("ModelSurfaceGovernItem",riverGovernItems.get(position));
                startActivity(intent);
            }
        });

        CHScrollView mHsv_title = (CHScrollView) findViewById(R.id.scroll_title_reno);
        CHScrollView mHsv_content = (CHScrollView) findViewById(R.id.scroll_content_reno);
        // The title is registered first, so when the content view is added it copies the title's
        // offset and is the only one given a listener by addHViews.
        addHViews(mHsv_title);
        addHViews(mHsv_content);
        // The title's touches are swallowed by onTouch, so it cannot be dragged on its own.
        mHsv_title.setOnTouchListener(this);
    }

    private void initTitleBar() {

        mTitleBar = (TitleBarView)findViewById(R.id.title_bv);
        mTitleBar.setOnTitleBarLeftClickListener(new TitleBarView.TitleBarleftClickListener() {
            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {
        String siteId=getIntent().getStringExtra("siteId");
        String siteName=getIntent().getStringExtra("siteName");
        // Title text joins site and point type with a dash, e.g. "A" and "B" give "A-B"; with an
        // empty or missing point type only the site name shows.
        pointType=getIntent().getStringExtra("pointType");
        pointTypeId=getIntent().getStringExtra("pointTypeId");
        if(!TextUtils.isEmpty(pointType)){
            mTitleBar.setMidderText(siteName+"-"+pointType);
        }else{
            mTitleBar.setMidderText(siteName);
        }
        // The presenter gets this activity, so its results arrive through the RenovationInterface
        // callbacks below.
        mainPresenter=new MainPresenter(this);
        mainPresenter.getSurfaceGovernDto(siteId,pointTypeId);
    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        // The dialog closes one second after loading ends, posted on the handler from
        // BaseActivity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        }, 1000);

    }

    @Override
    public void requestError(String errCode) {
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object data) {
        // Anything that is not a ModelSurfaceGovernDto is ignored, leaving the table as it was.
        if (data != null) {
            if (data instanceof ModelSurfaceGovernDto) {
                ModelSurfaceGovernDto bean = (ModelSurfaceGovernDto) data;
                setData(bean);
            }
        }
    }

    private void setData(ModelSurfaceGovernDto bean){
        riverItems.clear();
        List<String> monthList = bean.getShowMonths();
        // With fewer than four months the columns share the width by weight 1 each, e.g. three
        // months take a third each; with four or more, each is a fixed 80 px, so the row outgrows
        // the screen and scrolls horizontally.
        if(monthList.size()<4){
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            paramValue = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        else {
            params = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT);
            paramValue = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.setMargins(5,0,3,0);
        paramValue.setMargins(5,0,5,0);
        // The header is rebuilt from scratch so a repeated response does not append duplicate
        // month cells.
        mLinearMonth.removeAllViews();
        for(int i = 0; i < monthList.size(); i++) {
            TextView mTvMonth = new TextView(this);
            mTvMonth.setLayoutParams(params);
            mTvMonth.setGravity(Gravity.CENTER);
            mTvMonth.setText(monthList.get(i));
            mTvMonth.setTextSize(11);
            mTvMonth.setTextColor(getResources().getColor(R.color.text_color_gray));
            mLinearMonth.addView(mTvMonth);
        }

        // The name list is filled and notified first, then riverItems gets the same items, so both
        // adapters report equal counts and the rows line up.
        riverGovernItems.clear();
        riverGovernItems.addAll(bean.getItems());
        nameAdapter.notifyDataSetChanged();
        riverItems.clear();
        riverItems.addAll(riverGovernItems);
        // The header strip is shown only once data has arrived.
        country_text.setVisibility(View.VISIBLE);
        reportSurfaceAdapter.notifyDataSetChanged();
    }

    /**
     * Renders one grid row per item, each row a horizontal run of value cells created anew on
     * every bind.
     */
    class ReportSurfaceAdapter extends BaseAdapter {

        private Context mContext;

        private ReportSurfaceAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return riverItems.size();
        }

        @Override
        public Object getItem(int position) {
            return riverItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if(convertView == null){
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_renovation_item,null);
                holder.mLinearMonth = (LinearLayout)convertView.findViewById(R.id.linear_month_reno_item);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Even rows get one background and odd rows another, the same rule as NameAdapter, so
            // a name and its values share a shade.
            if (position % 2 == 0) {
                holder.mLinearMonth.setBackgroundResource(R.color.bg_white);
            } else {
                holder.mLinearMonth.setBackgroundResource(R.color.bg_scroll_item);
            }

            setData(holder,position);

            return convertView;
        }

        /**
         * A recycled row is emptied first, or its old cells would stay. Every cell uses
         * paramValue, which setData must have built before any row is drawn. Cells line up under
         * the header only when an item has one value per month.
         */
        private void setData(Holder holder , int position ){
            holder.mLinearMonth.removeAllViews();
            List<String> values = riverItems.get(position).getDatas();
            for(int j =0 ; j<values.size(); j++){
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(paramValue);
                textView.setText(values.get(j));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                // At least three lines tall, so every row keeps that minimum height even when its
                // values are short.
                textView.setMinLines(3);
                // The hint text shows in place of an empty value.
                textView.setHint(getString(R.string.renovation_num_river));
                // A value exactly equal to this literal is drawn in a fixed highlight colour; any
                // other value, including null, uses the gray text colour, since the literal is the
                // receiver of equals.
                if("是".equals(values.get(j))) {
                    textView.setTextColor(Color.parseColor("#C20F2D"));
                }
                else {
                    textView.setTextColor(getResources().getColor(R.color.text_color_gray));
                }
                holder.mLinearMonth.addView(textView);
            }
        }

        class Holder {

            LinearLayout mLinearMonth;
            LinearLayout mLinearParent;
        }

    }

    /**
     * Left column: area name and river name for each item in riverGovernItems, shaded the same way
     * as the value grid.
     */
    class NameAdapter extends BaseAdapter {

        class ViewHolder {
            TextView tvAreaName;
            TextView tvRiverName;
        }

        @Override
        public int getCount() {
            return riverGovernItems.size();
        }

        @Override
        public Object getItem(int position) {
            return riverGovernItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {

                holder = new ViewHolder();
                convertView = LayoutInflater.from(RenovationActivity.this).inflate(
                        R.layout.textview_area_river_item_scroll, null);
                holder.tvAreaName = (TextView) convertView.findViewById(R.id.tv_area_item_scroll);
                holder.tvRiverName = (TextView) convertView.findViewById(R.id.tv_river_item_scroll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (position % 2 == 0) {
                holder.tvAreaName.setBackgroundResource(R.color.bg_white);
                holder.tvRiverName.setBackgroundResource(R.color.bg_white);
            } else {
                holder.tvAreaName.setBackgroundResource(R.color.bg_scroll_item);
                holder.tvRiverName.setBackgroundResource(R.color.bg_scroll_item);
            }

            holder.tvAreaName.setText(riverGovernItems.get(position).getSurfaceName());
            holder.tvRiverName.setText(riverGovernItems.get(position).getRiverName());

            return convertView;
        }
    }

    /**
     * Appends the scroller; from the second one on, the new scroller is moved to the previous
     * one's offset and given a listener over the shared list. E.g. if the title sits at scrollX
     * 120 when the content is added, the content jumps to 120; at 0 no scroll is made.
     */
    private void addHViews(final CHScrollView hScrollView) {
        mHScrollViews.add(hScrollView);
        if (mHScrollViews.size() > 1) {
            int size = mHScrollViews.size();
            CHScrollView scrollView = mHScrollViews.get(size - 2);
            final int scrollX = scrollView.getScrollX();
            if (scrollX != 0) {
                hScrollView.scrollTo(scrollX, 0);
            }
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(
                    hScrollView, mHScrollViews));
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on the title strip are consumed, so it never scrolls by dragging; touches on
        // other views get default handling.
        if (view.getId() == R.id.scroll_title_reno) {
            return true;
        }
        return false;
    }
}
