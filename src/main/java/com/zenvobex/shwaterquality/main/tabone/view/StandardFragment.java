/*
 * Shows a standard-rate table as a fixed left column of area names next to a sideways-scrolling
 * grid of rate, standard count and examined count, both backed by rateDtos. initPresenter requests
 * data with the current sort. Pull-to-refresh and taps on the rate header request it again through
 * TabOnePresenter, and results come back in requestSuccess, which refills the list and shows or
 * hides a message bar. Separately, the fragment registers on the default EventBus in initComponent
 * and unregisters in onDestroy. In between, any posted String reaches getTime and updates the time
 * title.
 */
package com.zenvobex.shwaterquality.main.tabone.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.zenvobex.shwaterquality.common.utils.StringUtil;
import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;
import com.zenvobex.shwaterquality.main.tabone.model.ModelStandardRateDto;
import com.zenvobex.shwaterquality.main.tabone.model.ModelStandardRateItem;
import com.zenvobex.shwaterquality.main.tabone.presenter.StandardInterface;
import com.zenvobex.shwaterquality.main.tabone.presenter.TabOnePresenter;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

public class StandardFragment extends BaseFragment implements StandardInterface {
    private NameAdapter nameAdapter;
    private ReportSurfaceAdapter reportSurfaceAdapter;
    /**
     * Both this class's addHViews and the adapter's private addHViews append to this same list.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();
    private LinearLayout mLinearRate;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TabOnePresenter tabOnePresenter;
    private LinearLayout layoutMsg;
    private TextView tvMsg;
    private TextView tvTime;
    private ArrayList<ModelStandardRateItem> rateDtos = new ArrayList<>();
    /**
     * Starts empty, so the first request carries no order. After the first header tap it only
     * alternates between "asc" and "desc".
     */
    private String sort = "";
    private ImageView standard_iv;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_standard, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        layoutMsg = (LinearLayout) view.findViewById(R.id.layout_msg);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        tvTime = (TextView) view.findViewById(R.id.tv_time_standard_fragment);
        mLinearRate = (LinearLayout) view.findViewById(R.id.ll_rate_standard);
        standard_iv = (ImageView) view.findViewById(R.id.iv_rate_standard);
        mLinearRate.setOnClickListener(this);
        ListViewForScrollView mListView = (ListViewForScrollView) view.findViewById(R.id.scroll_list);
        mListView.setDivider(null);
        mListView.setFocusable(true);
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocus();
        mListView.requestFocusFromTouch();
        // The adapter is given the rateDtos reference itself, so the clear/addAll in
        // requestSuccess plus notifyDataSetChanged is enough to redraw it.
        reportSurfaceAdapter = new ReportSurfaceAdapter(getActivity(), rateDtos);
        mListView.setAdapter(reportSurfaceAdapter);
        mListView.setEnabled(false);
        // Pairs with the unregister in onDestroy, and from this point getTime can be called.
        EventBus.getDefault().register(this);
        nameAdapter = new NameAdapter();
        ListView mListViewName = (ListView) view.findViewById(R.id.lv_city_activity);
        mListViewName.setAdapter(nameAdapter);
        mListViewName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_city, R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        // The spinner scales in and comes to rest 100 pixels from the top.
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reuses the current sort, so a refresh keeps the order the user last picked.
                tabOnePresenter.getStandardRate(sort);
            }
        });

        CHScrollView mHeaderScroll = (CHScrollView) view.findViewById(R.id.scroll_item_title_standard);
        CHScrollView mContentScroll = (CHScrollView) view.findViewById(R.id.scroll_content_standard_fragment);
        addHViews(mHeaderScroll);
        addHViews(mContentScroll);
        return view;
    }

    /**
     * There is no null check here, unlike ProjectFragment, so both scroll view ids must exist in
     * fragment_standard. The listener is built before the view is added to the list.
     */
    public void addHViews(final CHScrollView hScrollView) {
        hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView, mHScrollViews));
        mHScrollViews.add(hScrollView);
    }


    /**
     * Receives every String posted to the default bus, delivered on the main thread, so setting
     * tvTime directly is allowed. A null or empty string leaves the previous title. Otherwise the
     * time is formatted into standard_tab_title.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(getString(R.string.standard_tab_title,time));
        }
    }


    @Override
    protected void initPresenter() {
        tabOnePresenter = new TabOnePresenter(this);
        tabOnePresenter.getStandardRate(sort);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_rate_standard) {
            // Trace of the first tap: sort is "" and becomes "asc", then the "asc" branch switches
            // it to "desc", shows the reverse icon and requests descending data. The next tap goes
            // from "desc" to "asc" with the sequence icon. So the very first tap always asks for
            // "desc".
            if (TextUtils.isEmpty(sort)) {
                sort = "asc";
            }
            if ("asc".equals(sort)) {
                sort = "desc";
                standard_iv.setImageResource(R.mipmap.reverse);
                tabOnePresenter.getStandardRate(sort);
            } else if ("desc".equals(sort)) {
                sort = "asc";
                standard_iv.setImageResource(R.mipmap.sequence);
                tabOnePresenter.getStandardRate(sort);
            }
        }

    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
        // Stops the swipe spinner too, whether the load came from a swipe or from a header tap.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(Object tag) {

        if (tag != null && tag instanceof ModelStandardRateDto) {
            ModelStandardRateDto rateDto = (ModelStandardRateDto) tag;
            rateDtos.clear();
            // getItems() must be non-null, because addAll throws on null.
            rateDtos.addAll(rateDto.getItems());
            nameAdapter.notifyDataSetChanged();
            reportSurfaceAdapter.notifyDataSetChanged();
            String msg = rateDto.getMsg();
            // The message bar is shown only for a non-empty msg and hidden otherwise, so a stale
            // message never outlives the next successful response.
            if (!StringUtil.isEmpty(msg)) {
                layoutMsg.setVisibility(View.VISIBLE);
                tvMsg.setText(msg);
            } else {
                layoutMsg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestError(String msg) {
        dismissProgressDialog();
        // Rows from the last success remain on screen, and the error text is not shown.
        swipeRefreshLayout.setRefreshing(false);
    }


    class NameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rateDtos.size();
        }

        @Override
        public Object getItem(int position) {
            return rateDtos.get(position);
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
                convertView = LayoutInflater.from(mContext).inflate(R.layout.textview_name_scroll, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_scroll);
                holder.tvName.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Here the alternating shade is set on the TextView, because this row layout is used
            // without a wrapper the way ProjectFragment's is.
            if (position % 2 == 0) {
                holder.tvName.setBackgroundResource(R.color.bg_white);
            } else {
                holder.tvName.setBackgroundResource(R.color.bg_scroll_item);
            }
            holder.tvName.setText(rateDtos.get(position).getAreaName());
            return convertView;

        }

        class ViewHolder {
            TextView tvName;
        }
    }


    class ReportSurfaceAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<ModelStandardRateItem> rateDto;


        /**
         * Keeps its own Context and a reference to the list it is given. In this file that list is
         * always the fragment's rateDtos.
         */
        private ReportSurfaceAdapter(Context context, ArrayList<ModelStandardRateItem> citys) {
            mContext = context;
            rateDto = citys;
        }

        @Override
        public int getCount() {
            return rateDto.size();
        }
        @Override
        public Object getItem(int position) {
            return rateDto.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private void addHViews(final CHScrollView hScrollView) {
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView, mHScrollViews));
            mHScrollViews.add(hScrollView);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_standard_fragment, null);
                holder.mLinear = (LinearLayout) convertView.findViewById(R.id.ll_item_standard);
                holder.tv_rate = (TextView) convertView.findViewById(R.id.tv_rate_standard);
                holder.iv_rate= (ImageView) convertView.findViewById(R.id.iv_rate_standard);
                holder.tv_standard = (TextView) convertView.findViewById(R.id.tv_num_standard);
                holder.tv_check = (TextView) convertView.findViewById(R.id.tv_check_standard);
                // The triangle icon is hidden once at inflation and nothing in this adapter shows
                // it again, so recycled rows stay hidden as well.
                holder.iv_rate.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (position % 2 == 0) {
                holder.mLinear.setBackgroundResource(R.color.bg_white);
            } else {
                holder.mLinear.setBackgroundResource(R.color.bg_scroll_item);
            }
            // While the parent ListViewForScrollView reports isOnMeasure, the row is returned with
            // its background set but without data bound. Text is filled only in calls made outside
            // a measure pass.
            if (parent instanceof ListViewForScrollView) {
                ListViewForScrollView scrollView = (ListViewForScrollView) parent;
                if (scrollView.isOnMeasure) {
                    return convertView;
                }
            }
            setData(holder, position);
            return convertView;

        }


        /**
         * Each row shows three strings taken from the item at this position: rate, standard count
         * and examined count.
         */
        private void setData(final Holder holder, final int position) {
            holder.tv_rate.setText(rateDto.get(position).getStandardRate());
            holder.tv_standard.setText(rateDto.get(position).getStandardNum());
            holder.tv_check.setText(rateDto.get(position).getExamineNum());
        }

        class Holder {
            TextView tv_rate;
            TextView tv_standard;
            TextView tv_check;
            LinearLayout mLinear;
            ImageView iv_rate;//三角图标
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters first so no further String events reach getTime after teardown starts.
        // tabOnePresenter must have been set by initPresenter.
        EventBus.getDefault().unregister(this);
        tabOnePresenter.detachView();
        super.onDestroy();
    }
}
