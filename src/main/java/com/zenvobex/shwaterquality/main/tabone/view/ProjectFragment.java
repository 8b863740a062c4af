/*
 * Shows a project-progress table as two side-by-side lists: a fixed left column of item names and
 * a right grid of counts that scrolls sideways, both indexed by position into the one shared
 * modelProjectArr. In initPresenter the fragment asks TabOnePresenter for build or manage data,
 * chosen by the "type" argument, and the presenter answers through the StandardInterface
 * callbacks. A ModelProjectDto passed to requestSuccess sets the two title texts, refills the
 * shared list in place and notifies both adapters. Both adapters read the same list, so row n on
 * the left and row n on the right always show the same item. The header and content horizontal
 * scroll views are registered through addHViews, each with an OnScrollChangedListenerImp built
 * from the view and the shared mHScrollViews list.
 */
package com.zenvobex.shwaterquality.main.tabone.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.common.view.WrapListView;
import com.zenvobex.shwaterquality.main.model.ModelProjectDto;
import com.zenvobex.shwaterquality.main.model.ModelProjectItem;
import com.zenvobex.shwaterquality.main.tabone.presenter.StandardInterface;
import com.zenvobex.shwaterquality.main.tabone.presenter.TabOnePresenter;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.util.MsgView;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目进度
 */
public class ProjectFragment extends BaseFragment implements StandardInterface {

    private WrapListView mListView;
    private NameAdapter nameAdapter;//左边固定的名字
    private ProjectAdapter projectAdapter;//右边可以滚动的内容
    /**
     * Holds each non-null view passed to addHViews, in call order; this same list object is handed
     * to every listener created there.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<>();//水平方向的ScrollView列表

    private TextView tv_finish_time, tv_last_time;
    /**
     * Backing data for both adapters. It is cleared and refilled in place rather than reassigned,
     * because the adapters read this field on every getCount and getView.
     */
    private ArrayList<ModelProjectItem> modelProjectArr = new ArrayList<>();
    private TabOnePresenter tabOnePresenter;

    @Override
    protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {

        // Inflated without a parent, so the layout's root LayoutParams are not applied here.
        View view = inflater.inflate(R.layout.fragment_project, null);
        tv_last_time = (TextView) view.findViewById(R.id.tv_finish_last_progress);
        tv_finish_time = (TextView) view.findViewById(R.id.tv_finish_now_progress);
        mListView = (WrapListView) view.findViewById(R.id.scroll_list_project);
        mListView.setDivider(null);
        mListView.setFocusableInTouchMode(true);
        mListView.requestFocusFromTouch();

        //右边可滚动内容
        projectAdapter = new ProjectAdapter();
        mListView.setAdapter(projectAdapter);
        // The content list is disabled, so its rows take no item clicks or selection.
        mListView.setEnabled(false);

        //左边静态名字
        nameAdapter = new NameAdapter();
        WrapListView nameList = (WrapListView) view.findViewById(R.id.lv_name_project);
        nameList.setAdapter(nameAdapter);

        CHScrollView mHeaderScroll = (CHScrollView) view.findViewById(R.id.item_scroll_title_project);
        CHScrollView mContentScroll = (CHScrollView) view.findViewById(R.id.scroll_content_project);
        addHViews(mHeaderScroll);
        addHViews(mContentScroll);
        return view;
    }

    /**
     * Null views are skipped, so a layout without one of the scroll ids leaves the list shorter
     * but does not fail. The view is added to the list before its listener is attached, so the
     * list the listener receives already contains that view.
     */
    public void addHViews(final CHScrollView hScrollView) {
        if (hScrollView != null) {
            mHScrollViews.add(hScrollView);
            hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView, mHScrollViews));
        }
    }


    @Override
    protected void initPresenter() {
        tabOnePresenter = new TabOnePresenter(this);
        // getArguments() must be non-null here. "工程" requests build data and "管理" requests manage
        // data. Any other value, or a missing key, makes no request, and the table stays empty.
        String type = getArguments().getString("type");
        if ("工程".equals(type)) {
            tabOnePresenter.getBuildProjectData();
        } else if ("管理".equals(type)) {
            tabOnePresenter.getManageProjectData();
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
    public void requestError(String msg) {
        // Only hides the dialog. The message is not shown, and the rows from the last success stay
        // as they were.
        dismissProgressDialog();
    }

    @Override
    public void requestSuccess(Object tag) {
        // A null tag or any other type fails the instanceof check and is ignored.
        if (tag instanceof ModelProjectDto) {
            setProjectDatas((ModelProjectDto) tag);
        }
    }

    /**
     * getItems() must return a non-null list, because addAll throws on null. An empty list clears
     * both columns to zero rows.
     */
    private void setProjectDatas(ModelProjectDto modelProjectDto) {
        tv_last_time.setText(modelProjectDto.getLastTitle());
        tv_finish_time.setText(modelProjectDto.getCurrTitle());
        List<ModelProjectItem> items = modelProjectDto.getItems();
        modelProjectArr.clear();
        modelProjectArr.addAll(items);
        // Both adapters are notified together so the two columns redraw with the same row count
        // and stay aligned.
        nameAdapter.notifyDataSetChanged();
        projectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        // tabOnePresenter is assigned only in initPresenter, so this relies on initPresenter
        // having run before the fragment is destroyed.
        tabOnePresenter.detachView();
        super.onDestroy();
    }


    /**
     * 左边名字
     */
    class NameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return modelProjectArr.size();
        }

        @Override
        public Object getItem(int position) {
            return modelProjectArr.get(position);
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
                // Rows are inflated once and then reused through the ViewHolder tag. Every visual
                // property set below is therefore reassigned on each call, so a recycled row keeps
                // no state from its last position.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.textview_name_scroll_wrap_height_progress, null);
                holder.mViewLine = convertView.findViewById(R.id.view_line_progress);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name_scroll);
                holder.tvName.setGravity(Gravity.CENTER);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row 0 never shows the line. Any other row shows it when its type differs from the
            // row above. For types A, A, B the line appears only above the B row.
            if (position == 0 || modelProjectArr.get(position).getDataType().equals(modelProjectArr.get(position - 1).getDataType())) {
                holder.mViewLine.setVisibility(View.GONE);
            } else {
                holder.mViewLine.setVisibility(View.VISIBLE);
            }

            // Even rows get bg_white and odd rows get bg_scroll_item. The content column uses
            // bg_scroll_item_normal for its even rows instead, so the two columns share only the
            // odd-row shade.
            if (position % 2 == 0) {
                convertView.setBackgroundResource(R.color.bg_white);
            } else {
                convertView.setBackgroundResource(R.color.bg_scroll_item);
            }
            holder.tvName.setText(modelProjectArr.get(position).getName());
            return convertView;

        }

        class ViewHolder {
            TextView tvName;
            View mViewLine;
        }
    }

    /**
     * 右边可滚动内容
     */
    class ProjectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return modelProjectArr.size();
        }

        @Override
        public Object getItem(int position) {
            return modelProjectArr.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder comes either from a fresh inflation or from the recycled view's tag;
            // setData then rewrites every field.
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_fragment, null);
                holder.mLinear = (LinearLayout) convertView.findViewById(R.id.ll_item_project);
                holder.tv_num_per = (TextView) convertView.findViewById(R.id.tv_finish_last_progress_item);
                holder.tv_num_all = (TextView) convertView.findViewById(R.id.tv_all_progress_item);
                holder.tv_finish = (MsgView) convertView.findViewById(R.id.tv_finish_progress_item);//完成
                holder.tv_leading = (MsgView) convertView.findViewById(R.id.tv_leadding_progress_item);//超前
                holder.tv_normal = (MsgView) convertView.findViewById(R.id.tv_normal_progress_item);//正常
                holder.tv_lagging = (MsgView) convertView.findViewById(R.id.tv_lagging_progress_item);//滞后
                holder.tv_unsubmit = (MsgView) convertView.findViewById(R.id.tv_unsubmit_progress_item);//未提交
                holder.mLine = convertView.findViewById(R.id.view_line_progress);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            setData(holder, position);
            return convertView;
        }

        private void setData(final Holder holder, int position) {
            if (position % 2 == 0) {
                // The background goes on the inner LinearLayout, not on the row view itself as in
                // the name column.
                holder.mLinear.setBackgroundResource(R.color.bg_scroll_item_normal);
            } else {
                holder.mLinear.setBackgroundResource(R.color.bg_scroll_item);
            }
            ModelProjectItem item = modelProjectArr.get(position);

            // Same grouping rule as the name column.
            if (position == 0 || item.getDataType().equals(modelProjectArr.get(position - 1).getDataType())) {
                holder.mLine.setVisibility(View.GONE);
            } else {
                holder.mLine.setVisibility(View.VISIBLE);
            }
            // The text shows last year's number. The item name is set as the hint, which a
            // TextView displays only when the text is empty.
            holder.tv_num_per.setText(item.getNumLastYear());
            holder.tv_num_per.setHint(item.getName());
            holder.tv_num_all.setText(item.getNumTotal());
            holder.tv_finish.setText(item.getNumCcmplete());
            // Counts are compared as strings, so only the exact string "0" counts as zero. Any
            // other value, null included, gets the coloured fill and white text.
            if (!"0".equals(item.getNumAhead())) {
                holder.tv_leading.setBackgroundColor(Color.parseColor("#42CC6F"));
                holder.tv_leading.setTextColor(getResources().getColor(R.color.text_color_white));
            } else {
                // The else branch resets the fill to fully transparent and the text to gray.
                // Without it, a recycled row would keep a highlight from the previous item.
                holder.tv_leading.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                holder.tv_leading.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
            holder.tv_leading.setText(item.getNumAhead());
            holder.tv_normal.setText(item.getNumNormal());
            // Unlike the ahead and unreported cells, only the background changes here, and the
            // text colour is never touched by this adapter.
            if (!"0".equals(item.getNumBehind())) {
                holder.tv_lagging.setBackgroundColor(Color.parseColor("#FFC60A"));
            } else {
                holder.tv_lagging.setBackgroundColor(Color.parseColor("#00FFFFFF"));
            }
            holder.tv_lagging.setText(item.getNumBehind());
            if (!"0".equals(item.getNumUnReport())) {
                holder.tv_unsubmit.setBackgroundColor(Color.parseColor("#F44455"));
                holder.tv_unsubmit.setTextColor(getResources().getColor(R.color.text_color_white));
            } else {
                holder.tv_unsubmit.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                holder.tv_unsubmit.setTextColor(getResources().getColor(R.color.text_color_gray));
            }
            holder.tv_unsubmit.setText(item.getNumUnReport());
        }

        /**
         * Caches the cell views found once at inflation so getView does not repeat findViewById on
         * recycled rows.
         */
        class Holder {
            private LinearLayout mLinear;
            private TextView tv_num_per;
            private TextView tv_num_all;
            private MsgView tv_finish;
            private MsgView tv_leading;
            private MsgView tv_normal;
            private MsgView tv_lagging;
            private MsgView tv_unsubmit;
            private View mLine;
        }

    }


}
