/*
 * Shows a river-renovation table with two lists side by side: a fixed name column (NameAdapter)
 * and a horizontally scrolled block of counts and monthly values (ReportSurfaceAdapter), under a
 * month header row that is built at run time. MainPresenter does the fetching through
 * getRiverGovernList(column, sortType, riverType) and getRiverType, and answers through
 * requestSuccess. requestSuccess sends a ModelRiverGovernDto to setTitleData and stores a List as
 * riverTypes. Header clicks set the sort column and order, and the title-bar popup sets the
 * river-type filter; each of these, and pull-to-refresh, reissues the same request with all three
 * current values. initPresenter uses mTitleBar and creates the mainPresenter that the listeners
 * call, so it needs initComponent to have run first.
 */
package com.zenvobex.shwaterquality.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.view.TitleBarView;
import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;
import com.zenvobex.shwaterquality.main.adapter.AbsRecycleViewHolder;
import com.zenvobex.shwaterquality.main.model.AreaDto;
import com.zenvobex.shwaterquality.main.model.ModelRiverGovernDto;
import com.zenvobex.shwaterquality.main.model.ModelRiverGovernItem;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.main.presenter.RenovationInterface;
import com.zenvobex.shwaterquality.renovation.view.RiverWebViewActivity;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:      整治河道tab fragment
 */
public class ShwaterRenovationFragment extends BaseFragment implements RenovationInterface,View.OnTouchListener{
    private TitleBarView mTitleBar;
    private NameAdapter nameAdapter;
    private ReportSurfaceAdapter reportSurfaceAdapter;

    /**
     * Holds the header and body scroll views in the order they were added; addHViews reads the
     * previous entry's offset and hands this whole list to each listener it creates.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    /**
     * params sizes the header month cells and paramsValue sizes the row value cells; both are
     * rebuilt in setTitleData before riverItems is filled, so no row is drawn while paramsValue is
     * still unset.
     */
    private LinearLayout.LayoutParams params,paramsValue,paramsName;
    private ImageView target_iv,category_iv;
    private LinearLayout mLinearMonth,country_text;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Separate direction toggles for the two sortable headers; clicking one does not reset the
     * other's flag.
     */
    private boolean isTarget,isCategory;
    private MainPresenter mainPresenter;
    /**
     * riverGovernItems backs the name list and its click handler, and riverItems backs the value
     * rows; setTitleData refills both from the same items in the same order, so row i of each list
     * describes the same area.
     */
    private List<ModelRiverGovernItem> riverItems = new ArrayList<>();
    private List<ModelRiverGovernItem> riverGovernItems = new ArrayList<>();
    /**
     * An empty string means no river-type filter, which is the "全部站点" entry in the popup.
     */
    private String riverType = "";
    private DownPullPop popupWindow;
    /**
     * Popup labels: "全部站点" first, then one label per river type, so label n maps to
     * riverTypes[n-1].
     */
    final ArrayList<String> datasPop = new ArrayList<>();

    /**
     * Both stay empty until a sortable header is clicked, and are sent to the presenter unchanged.
     */
    String column = "";
    String sortType = "";

    /**
     * Replaced whenever requestSuccess receives a List, which is the reply to getRiverType.
     */
    private ArrayList<AreaDto> riverTypes  = new ArrayList<>();

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_renovation, null);
        swipeRefreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.swipeLayout);
        mTitleBar =  (TitleBarView) mainView.findViewById(R.id.title_bv);
        mLinearMonth = (LinearLayout) mainView.findViewById(R.id.linear_month_reno);
        LinearLayout target = (LinearLayout) mainView.findViewById(R.id.target);
        LinearLayout category = (LinearLayout) mainView.findViewById(R.id.category);
        country_text = (LinearLayout) mainView.findViewById(R.id.country_text);
        target_iv = (ImageView) mainView.findViewById(R.id.target_iv);
        category_iv = (ImageView) mainView.findViewById(R.id.category_iv);
        // The fragment itself is the click listener; onClick tells the two headers apart by view
        // id.
        target.setOnClickListener(this);
        category.setOnClickListener(this);

        reportSurfaceAdapter = new ReportSurfaceAdapter();
        ListViewForScrollView listViewScroll = (ListViewForScrollView) mainView.findViewById(R.id.scroll_list);
        listViewScroll.setDivider(null);
        listViewScroll.setFocusable(true);
        listViewScroll.setFocusableInTouchMode(true);
        listViewScroll.requestFocus();
        listViewScroll.requestFocusFromTouch();
        listViewScroll.setAdapter(reportSurfaceAdapter);
        // Disabled so the value rows ignore taps; row clicks are handled by the name list, whose
        // positions line up with these rows.
        listViewScroll.setEnabled(false);

        nameAdapter = new NameAdapter();
        ListView lvRenovation = (ListView) mainView.findViewById(R.id.lv_renovation);
        lvRenovation.setAdapter(nameAdapter);
        // position indexes riverGovernItems, the same list NameAdapter draws from, so the extras
        // sent to RiverWebViewActivity describe the tapped row.
        lvRenovation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RiverWebViewActivity.class);
                intent.putExtra("areaId",riverGovernItems.get(position).getAreaId());
                intent.putExtra("areaName",riverGovernItems.get(position).getAreaName());
                intent.putExtra("pointType",riverGovernItems.get(position).getPointType());
                intent.putExtra("pointTypeId",riverGovernItems.get(position).getPointTypeId());
                startActivity(intent);
            }
        });


        swipeRefreshLayout.setColorSchemeResources(R.color.blue_city,
                R.color.green,
                R.color.orange,
                R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        swipeRefreshLayout.setProgressViewEndTarget(true,100);
        // A pull reloads the table with the current sort and filter, and fetches river types again
        // only if none have arrived yet.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mainPresenter.getRiverGovernList(column,sortType,riverType);
                if(riverTypes==null || riverTypes.size()==0){
                    mainPresenter.getRiverType();
                }

            }
        });

        // The header and body scroll views are registered in this order; only the second one gets
        // a listener and is aligned to the first one's offset.
        CHScrollView scroll = (CHScrollView)mainView.findViewById(R.id.scroll_title_reno);
        CHScrollView btmScroll = (CHScrollView)mainView.findViewById(R.id.scroll_content_reno);

        addHViews(scroll);
        addHViews(btmScroll);
        // The header's touches are consumed by onTouch, so only the body can be dragged
        // horizontally.
        scroll.setOnTouchListener(this);
        return mainView;
    }
    /**
     * Reuses the existing popup once it holds at least one river type (two or more labels). For
     * example, if the types had not loaded, datasPop held only "全部站点" (size 1), so the next tap
     * rebuilds the popup and picks up any types that have arrived since.
     */
    private void showSelected(){
        if(popupWindow!=null&&datasPop.size()>=2){
            popupWindow.showAsDropDown(mTitleBar,0,0);
            return;
        }
        datasPop.clear();
        datasPop.add("全部站点");
        if(riverTypes!=null){
            for(AreaDto areaDto : riverTypes){
                datasPop.add(areaDto.getName());
            }
        }
        popupWindow = new DownPullPop(getActivity(),datasPop,3,0);

        popupWindow.showAsDropDown(mTitleBar,0,0);
        // The listener records the chosen position so the popup adapter can redraw its highlight,
        // then closes the popup and reloads the table with the matching filter.
        popupWindow.setOnItemClick(new AbsRecycleViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                popupWindow.current = position;
                popupWindow.adapterDic.notifyDataSetChanged();
                popupWindow.dismiss();
                getRiverDatas(position);
            }
        });
    }
    /**
     * Position 0 clears the filter; position n uses the areaId of riverTypes[n-1], because label 0
     * is the "全部站点" entry. For example, position 2 selects riverTypes[1]. A position beyond the
     * list leaves riverType unchanged, and the reload still runs.
     */
    private void getRiverDatas(int position){
        if(position==0){
            riverType = "";
        }else{
            if((riverTypes!=null)&&(position<=riverTypes.size())){
                riverType = riverTypes.get(position-1).getAreaId();
            }
        }
        mainPresenter.getRiverGovernList(column,sortType,riverType);
    }
    /**
     * Sets up the title bar, then creates the presenter and starts both loads: the table with
     * empty sort and filter values, and the river types for the popup.
     */
    @Override
    protected void initPresenter() {
        mTitleBar.setMidderText(getString(R.string.title_river_renovation));
        mTitleBar.setLeftInVisible(true);
        mTitleBar.setRightImageResource(R.mipmap.ic_filter);
        mTitleBar.setOnTitleBarRightClickListener(new TitleBarView.TitleBarRightCilckListener() {
            @Override
            public void rightClick() {
                showSelected();
            }
        });
        mainPresenter = new MainPresenter(this);
        mainPresenter.getRiverGovernList(column,sortType,riverType);
        mainPresenter.getRiverType();
    }

    /**
     * Each header alternates between ascending and descending. The first tap on target sends
     * ("整治河道数", "asc") and the second sends "desc". The icon of the other header returns to the
     * neutral sort image, but that header's flag keeps its state.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.target:
                column="整治河道数";
                if(!isTarget){
                    sortType = "asc";
                    target_iv.setImageResource(R.mipmap.sequence);
                    category_iv.setImageResource(R.mipmap.sort);
                    isTarget = true;
                }else{
                    sortType = "desc";
                    target_iv.setImageResource(R.mipmap.reverse);
                    category_iv.setImageResource(R.mipmap.sort);
                    isTarget = false;
                }
                mainPresenter.getRiverGovernList(column,sortType,riverType);

                break;
            case R.id.category:
                column="监测断面数";
                if(!isCategory){
                    sortType = "asc";
                    target_iv.setImageResource(R.mipmap.sort);
                    category_iv.setImageResource(R.mipmap.sequence);
                    isCategory = true;
                }else {
                    sortType = "desc";
                    target_iv.setImageResource(R.mipmap.sort);
                    category_iv.setImageResource(R.mipmap.reverse);
                    isCategory = false;
                }
                mainPresenter.getRiverGovernList(column,sortType,riverType);

                break;
        }
    }

    /**
     * loaddingFinish and requestError both stop the progress dialog and the swipe spinner, so a
     * pull-to-refresh always ends, whether the request succeeds or fails.
     */
    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestError(String error) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(Object obj) {
        // A null result is ignored. The reply type decides the branch: the table DTO redraws the
        // table, and any List is taken as the river-type reply.
        if(obj!=null){
            if(obj instanceof ModelRiverGovernDto){
                setTitleData((ModelRiverGovernDto)obj);
            }else if(obj instanceof List){
                riverTypes = (ArrayList<AreaDto>) obj;
            }

        }
    }
    //设置整治河道数据
    private void setTitleData(ModelRiverGovernDto modelRiverGovernDto){
        // When there are fewer than 3 months, header and value cells share the width equally
        // (weight 1, width 0). With 3 or more months each cell is a fixed 80 px wide, so the row
        // grows wider than the screen and scrolls inside the CHScrollView. Header and value cells
        // always get the same widths, which keeps the columns aligned.
        riverItems.clear();
        List<String> monthList = modelRiverGovernDto.getShowMonths();
        if(monthList.size()<3){
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
            paramsValue = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
        }else{
            params = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT);
            paramsValue = new LinearLayout.LayoutParams(80, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.setMargins(5,0,3,0);//4个参数按顺序分别是左上右下
        paramsValue.setMargins(5,0,5,0);//4个参数按顺序分别是左上右下
        paramsName = new LinearLayout.LayoutParams(170, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header row is cleared first so that repeated loads don't add more month cells to it.
        mLinearMonth.removeAllViews();
        for(int i=0;i<monthList.size();i++){
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setText(monthList.get(i));
            textView.setHint(getString(R.string.renovation_num_river));
            textView.setTextSize(11);
            textView.setTextColor(getResources().getColor(R.color.text_color_gray));
            mLinearMonth.addView(textView);
        }
        // Both lists are refilled from the same DTO items, and each adapter is notified after its
        // own list changes.
        riverGovernItems.clear();
        riverGovernItems.addAll(modelRiverGovernDto.getItems());
        nameAdapter.notifyDataSetChanged();

        riverItems.clear();
        riverItems.addAll(riverGovernItems);
        // The header area stays hidden until the first table data arrives.
        country_text.setVisibility(View.VISIBLE);
        reportSurfaceAdapter.notifyDataSetChanged();

    }
    /**
     * 添加HScrollView到HScrollView数组
     */
    private void addHViews(CHScrollView hScrollView) {

        // The first view is only recorded. Each later view is scrolled to match the view added
        // before it, when that view's offset is nonzero, and it gets a listener that holds the
        // shared list.
        mHScrollViews.add(hScrollView);
        if (mHScrollViews.size() > 1) {
            int size = mHScrollViews.size();
            CHScrollView scrollView_pre = mHScrollViews.get(size - 2);
            int scrollX = scrollView_pre.getScrollX();
            if (scrollX != 0) {
                hScrollView.scrollTo(scrollX, 0);
            }
            //添加监听
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView, mHScrollViews));
        }


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the header scroll view; any other view gets false
        // and handles its touches normally.
        if(v.getId()==R.id.scroll_title_reno){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Draws the area name and point type for each row of riverGovernItems. Even rows are white and
     * odd rows use bg_scroll_item, the same rule ReportSurfaceAdapter uses, so paired rows share a
     * background.
     */
    class NameAdapter extends BaseAdapter{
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
            ViewHolder holder = null;
            // A view is inflated only when none is recycled; otherwise the cached holder avoids
            // repeated findViewById lookups.
            if( convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.textview_name_scroll, null);
                holder = new ViewHolder();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_scroll);
                holder.tvRiverType = (TextView) convertView.findViewById(R.id.tv_river_type);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            if (position % 2 == 0) {
                holder.tvName.setBackgroundResource(R.color.bg_white);
                holder.tvRiverType.setBackgroundResource(R.color.bg_white);
            } else {
                holder.tvName.setBackgroundResource(R.color.bg_scroll_item);
                holder.tvRiverType.setBackgroundResource(R.color.bg_scroll_item);
            }
            holder.tvName.setText(riverGovernItems.get(position).getAreaName());
            holder.tvRiverType.setText(riverGovernItems.get(position).getPointType());
            return convertView;
        }

        class ViewHolder {
            TextView tvName,tvRiverType;
        }

    }


    /**
     * Each row shows numRiver, numSurface and then one cell per entry of item.getDatas(), sized
     * with paramsValue so that the cells line up under the month header.
     */
    class ReportSurfaceAdapter extends BaseAdapter{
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
            Holder holder = null;
            if( convertView==null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_renovation_item, null);
                holder = new Holder();
                holder.mLinear = (LinearLayout) convertView.findViewById(R.id.ll_reno);
                holder.tv_factor_1 = (TextView) convertView.findViewById(R.id.tv_factor1_reno_item);
                holder.tv_factor_2 = (TextView) convertView.findViewById(R.id.tv_factor2_reno_item);
                holder.mLinearMonth = (LinearLayout) convertView.findViewById(R.id.linear_month_reno_item);
                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }
            if (position % 2 == 0) {
                holder.mLinear.setBackgroundResource(R.color.bg_white);
            } else {
                holder.mLinear.setBackgroundResource(R.color.bg_scroll_item);
            }
            // A recycled row still holds the month cells of the item it showed before, so they are
            // removed before the new ones are added.
            holder.mLinearMonth.removeAllViews();
            ModelRiverGovernItem item = riverItems.get(position);
            holder.tv_factor_1.setText(item.getNumRiver());
            holder.tv_factor_2.setText(item.getNumSurface());
            List<String> monthList = item.getDatas();
            for(int i=0;i<monthList.size();i++){
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(paramsValue);
                textView.setText(monthList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.text_color_gray));
                holder.mLinearMonth.addView(textView);
            }
            if (parent instanceof ListViewForScrollView && ((ListViewForScrollView) parent).isOnMeasure){
                return convertView;
            }
            return convertView;
        }
        private void setData(Holder holder,int position){
            holder.mLinearMonth.removeAllViews();
            ModelRiverGovernItem item = riverItems.get(position);
            holder.tv_factor_1.setText(item.getNumRiver());
            holder.tv_factor_2.setText(item.getNumSurface());
            List<String> monthList = item.getDatas();
            for(int i=0;i<monthList.size();i++){
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(paramsValue);
                textView.setText(monthList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.text_color_gray));
                holder.mLinearMonth.addView(textView);
            }
            for(int i=0;i<monthList.size();i++){
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(paramsValue);
                textView.setText(monthList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.text_color_gray));
                holder.mLinearMonth.addView(textView);
            }
            for(int i=0;i<monthList.size();i++){
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(paramsValue);
                textView.setText(monthList.get(i));
                textView.setTextSize(11);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.text_color_gray));
                holder.mLinearMonth.addView(textView);
            }
        }
        class Holder {
            LinearLayout mLinear,mLinearMonth;
            TextView tv_factor_1,tv_factor_2;
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
