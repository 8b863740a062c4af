/*
 * Shows the national surface-water report as a two-part table: a vertical list of site names
 * beside a horizontally scrollable grid of river, area and water-level columns. MainPresenter
 * delivers a NationalTest to requestSuccess, and setCountrydatas copies its site list into the one
 * ArrayList that both adapters read, then refreshes both. Clicking one of the three level headers
 * sets orderCol and orderType and asks the presenter again, and pull-to-refresh sends the same
 * values, so the chosen sort survives a refresh. Tapping a name opens WaterDetailActivity for that
 * site. mainPresenter is only assigned in initPresenter, so that must run before any header click
 * or refresh.
 */
package com.zenvobex.shwaterquality.section.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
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
import com.zenvobex.shwaterquality.detail.view.WaterDetailActivity;
import com.zenvobex.shwaterquality.main.presenter.CountryTestDataInterface;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.section.modle.NationalSiteDto;
import com.zenvobex.shwaterquality.section.modle.NationalTest;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全国地表水报表
 *
 */

public class CountrySectionFrgment extends BaseFragment implements CountryTestDataInterface {
    /**
     * Every CHScrollView passed to addHViews ends up here, and each one's listener is built with
     * this same list.
     */
    protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<>();

    private LinearLayout layoutMsg;
    private TextView tvMsg;
    /**
     * stopTime of the latest NationalTest; it is null until the first response and is sent to the
     * detail screen as "date".
     */
    private String date;
    private NameAdapter nameAdapter;
    /**
     * Shared backing list: ReportSurfaceAdapter keeps this same reference and NameAdapter reads
     * the field, so the name row and the table row at one position are the same site. It must be
     * refilled in place, never reassigned.
     */
    private ArrayList<NationalSiteDto> nationalSiteDtoArr = new ArrayList<>();
    private TextView country_text;
    private ReportSurfaceAdapter reportSurfaceAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView tv_unit4, tv_current_month, tv_target, tv_categorylevel;
    private Drawable drawDesc, drawAsc, drawNormal;
    /**
     * One toggle per sortable column: false means the next click on that header sorts descending,
     * true means ascending. Clicking one column leaves the other two flags unchanged.
     */
    private boolean isMonth, isTarget, isCategory;
    private MainPresenter mainPresenter;
    /**
     * The three sortable headers; changeOrder walks this list to give the clicked one an arrow and
     * reset the others.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Sort column and direction sent with every data request. Both stay empty until a header is
     * clicked, and swipe refresh reuses whatever they last held.
     */
    String orderCol = "";
    String orderType = "";


    @Override
    protected View initComponent(LayoutInflater mInflater, Bundle savedInstanceState) {
        View view = mInflater.inflate(R.layout.fragment_water_surface_report, null);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        layoutMsg = (LinearLayout) view.findViewById(R.id.layout_msg);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);

        tv_current_month = (TextView) view.findViewById(R.id.tv_currentmonth_country_section);
        tv_target = (TextView) view.findViewById(R.id.tv_target_cuntry_section);
        tv_categorylevel = (TextView) view.findViewById(R.id.tv_categorylevel_country_section);
        tv_current_month.setOnClickListener(this);
        tv_target.setOnClickListener(this);
        tv_categorylevel.setOnClickListener(this);

        textViews.add(tv_current_month);
        textViews.add(tv_target);
        textViews.add(tv_categorylevel);

        tv_unit4 = (TextView) view.findViewById(R.id.tv_unit4);

        drawDesc = ContextCompat.getDrawable(mContext, R.mipmap.reverse);
        drawAsc = ContextCompat.getDrawable(mContext, R.mipmap.sequence);
        drawNormal = ContextCompat.getDrawable(mContext, R.mipmap.sort);

        // setCompoundDrawables draws a drawable only inside bounds that are already set, so each
        // icon is first sized to its own minimum width and height.
        drawDesc.setBounds(0, 0, drawDesc.getMinimumWidth(), drawDesc.getMinimumHeight());
        drawAsc.setBounds(0, 0, drawAsc.getMinimumWidth(), drawAsc.getMinimumHeight());
        drawNormal.setBounds(0, 0, drawNormal.getMinimumWidth(), drawNormal.getMinimumHeight());

        tv_current_month.setCompoundDrawables(null, null, drawNormal, null);
        tv_categorylevel.setCompoundDrawables(null, null, drawNormal, null);
        tv_target.setCompoundDrawables(null, null, drawNormal, null);

        country_text = (TextView) view.findViewById(R.id.country_text);

        ListViewForScrollView scrollList = (ListViewForScrollView) view.findViewById(R.id.scroll_list);
        scrollList.setDivider(null);
        scrollList.setFocusable(true);
        scrollList.setFocusableInTouchMode(true);
        scrollList.requestFocus();
        scrollList.requestFocusFromTouch();
        // The adapter gets nationalSiteDtoArr by reference. putCategoryLevel must fill the level
        // map before the list asks for any row, because setData reads that map.
        reportSurfaceAdapter = new ReportSurfaceAdapter(getActivity(), nationalSiteDtoArr);
        reportSurfaceAdapter.putCategoryLevel();
        scrollList.setAdapter(reportSurfaceAdapter);
        // The table body is disabled, and site taps are handled by the name list's click listener
        // below.
        scrollList.setEnabled(false);

        nameAdapter = new NameAdapter();
        ListView lv_renovation = (ListView) view.findViewById(R.id.lv_renovation);
        lv_renovation.setAdapter(nameAdapter);
        // position indexes nationalSiteDtoArr directly, the same list NameAdapter renders, so the
        // extras belong to the tapped name. "date" is the last stopTime, and category is always
        // "country" here.
        lv_renovation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WaterDetailActivity.class);
                intent.putExtra("itemId", nationalSiteDtoArr.get(position).getItemDto().getItemId());
                intent.putExtra("name", nationalSiteDtoArr.get(position).getItemDto().getName());
                intent.putExtra("riveName", nationalSiteDtoArr.get(position).getRiverName());
                intent.putExtra("date", date);
                intent.putExtra("category", "country");
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.blue_city, R.color.green, R.color.orange, R.color.red);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_white);
        swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
        // 设置向下拉多少出现刷新
        swipeRefreshLayout.setProgressViewEndTarget(true, 100);
        // A pull reuses the current orderCol and orderType, so the sort is kept. loaddingFinish or
        // requestError turns the spinner off afterwards.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mainPresenter.getCounyryTestData(orderCol, orderType);
            }
        });

        // The title row and the content grid both go through addHViews, so both are registered in
        // mHScrollViews.
        CHScrollView header = (CHScrollView) view
                .findViewById(R.id.item_scroll_title_country);
        CHScrollView chScrollView = (CHScrollView) view.findViewById(R.id.scroll_content_country);
        addHViews(header);
        addHViews(chScrollView);
        return view;
    }

    /**
     * Attaches a listener built from this view and the shared mHScrollViews list, then adds the
     * view to that list.
     */
    public void addHViews(final CHScrollView hScrollView) {
        hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView, mHScrollViews));
        mHScrollViews.add(hScrollView);
    }

    @Override
    protected void initPresenter() {
        mainPresenter = new MainPresenter(this);
    }

    /**
     * Trace: a first click on the month header sets isMonth and requests currentLevel desc. A
     * click on target then requests targetLevel desc. Another click on month requests currentLevel
     * asc, because isMonth is still true.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_currentmonth_country_section:
                orderCol = "currentLevel";
                if (!isMonth) {
                    orderType = "desc";
                    changeOrder(tv_current_month);
                    isMonth = true;
                } else {
                    orderType = "asc";
                    changeOrder(tv_current_month);
                    isMonth = false;
                }
                break;
            case R.id.tv_target_cuntry_section:
                orderCol = "targetLevel";
                if (!isTarget) {
                    orderType = "desc";
                    changeOrder(tv_target);
                    isTarget = true;
                } else {
                    orderType = "asc";
                    changeOrder(tv_target);
                    isTarget = false;
                }
                break;
            case R.id.tv_categorylevel_country_section:
                orderCol = "categoryLevel";
                if (!isCategory) {
                    orderType = "desc";
                    changeOrder(tv_categorylevel);
                    isCategory = true;
                } else {
                    orderType = "asc";
                    changeOrder(tv_categorylevel);
                    isCategory = false;
                }
                break;
        }

    }

    /**
     * Sets the desc or asc arrow on the clicked header and the neutral icon on the other two, then
     * requests data with the new order. An orderType other than "desc" or "asc" leaves the clicked
     * header's icon as it was.
     */
    private void changeOrder(TextView textView) {
        for (TextView view : textViews) {
            if (textView == view) {
                if ("desc".equals(orderType)) {
                    view.setCompoundDrawables(null, null, drawDesc, null);
                } else if ("asc".equals(orderType)) {
                    view.setCompoundDrawables(null, null, drawAsc, null);
                }
            } else {
                view.setCompoundDrawables(null, null, drawNormal, null);
            }
        }
        mainPresenter.getCounyryTestData(orderCol, orderType);
    }

    public void setCountrydatas(NationalTest natioanlTest) {
        String msg = natioanlTest.getMsg();
        // The message bar shows only for a non-empty msg and is hidden otherwise.
        if (!StringUtil.isEmpty(msg)) {
            layoutMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg);
        } else {
            layoutMsg.setVisibility(View.GONE);
        }
        date = natioanlTest.getStopTime();
        // The month labels come from the last two characters of stopTime, and these must be digits
        // for parseInt. A value ending in "07" gives "7月" and "1~7月", while one ending in "01"
        // gives "1月" for both. An empty stopTime leaves both labels unchanged.
        if (!TextUtils.isEmpty(date)) {
            int month = Integer.parseInt(date.substring(date.length() - 2, date.length()));
            tv_current_month.setText(month + "月");
            if (month > 1) {
                tv_categorylevel.setText("1~" + month + "月");
            } else {
                tv_categorylevel.setText(month + "月");
            }
        }
        tv_unit4.setText(natioanlTest.getWaterLevelStr());
        // The list is cleared and refilled rather than replaced, because ReportSurfaceAdapter
        // holds this same object. Both adapters are then notified.
        nationalSiteDtoArr.clear();
        nationalSiteDtoArr.addAll(natioanlTest.getNationalSiteDtoArr());
        nameAdapter.notifyDataSetChanged();

        country_text.setVisibility(View.VISIBLE);
        reportSurfaceAdapter.notifyDataSetChanged();
    }

    /**
     * Renders the scrollable table rows from the list passed at construction, showing level codes
     * through the categoryLevels labels.
     */
    class ReportSurfaceAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<NationalSiteDto> nationalSiteDtoArr;
        private HashMap<Integer, String> categoryLevels;

        private ReportSurfaceAdapter(Context context,
                                     ArrayList<NationalSiteDto> nationalSiteDtoArr) {
            this.mContext = context;
            this.nationalSiteDtoArr = nationalSiteDtoArr;
        }

        @Override
        public int getCount() {
            return nationalSiteDtoArr.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_water_surface_report_item, null);
                holder.mLinear = (LinearLayout) convertView.findViewById(R.id.linear_country_view);
                holder.tv_river = (TextView) convertView.findViewById(R.id.tv_river_country_list_item);
                holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area_country_list_item);
                holder.tv_currentmonth = (TextView) convertView.findViewById(R.id.tv_currentmonth_country_list_item);
                holder.tv_factor_1 = (TextView) convertView.findViewById(R.id.tv_factor_1_surface_report_item);
                holder.tv_factor_2 = (TextView) convertView.findViewById(R.id.tv_factor_2_surface_report_item);
                holder.tv_factor_3 = (TextView) convertView.findViewById(R.id.tv_factor_3_surface_report_item);
                holder.tv_factor_4 = (TextView) convertView.findViewById(R.id.tv_factor_4_surface_report_item);
                holder.tv_factor_5 = (TextView) convertView.findViewById(R.id.tv_factor_5_surface_report_item);
                holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type_surface_report_item);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // While the ListViewForScrollView parent reports isOnMeasure, the row is returned
            // without binding, so measuring passes skip setData.
            if (parent instanceof ListViewForScrollView) {
                ListViewForScrollView that = (ListViewForScrollView) parent;
                if (that.isOnMeasure) return convertView;
            }
            setData(holder, position);
            return convertView;
        }

        /**
         * Level codes become labels through categoryLevels. A code with no entry yields null,
         * which String.valueOf shows as "null".
         */
        private void setData(Holder holder, final int i) {

            NationalSiteDto siteDto = nationalSiteDtoArr.get(i);
            holder.tv_river.setText(siteDto.getRiverName());
            holder.tv_area.setText(siteDto.getAreaName());
            int tlevel = siteDto.getTargetLevel();
            int clevel = siteDto.getCategoryLevel();
            holder.tv_currentmonth.setText(String.valueOf(categoryLevels.get(siteDto.getCurrentLevel())));
            holder.tv_factor_1.setText(String.valueOf(categoryLevels.get(tlevel)));
            holder.tv_factor_2.setText(String.valueOf(categoryLevels.get(clevel)));
            // isStandard chooses the row look. 0 gives the unstandard background and false_stand.
            // 1 gives white with super_true_stand when isUpLevel is true, or true_stand otherwise.
            // Any other value gives white with listnodata.
            if (siteDto.getIsStandard() == 0) {
                holder.mLinear.setBackgroundResource(R.color.bg_unstandard);
                holder.iv_type.setImageResource(R.mipmap.false_stand);
            } else if (siteDto.getIsStandard() == 1) {
                holder.mLinear.setBackgroundResource(R.color.bg_white);
                if (siteDto.isUpLevel()) {
                    holder.iv_type.setImageResource(R.mipmap.super_true_stand);
                } else {
                    holder.iv_type.setImageResource(R.mipmap.true_stand);
                }

            } else {
                holder.mLinear.setBackgroundResource(R.color.bg_white);
                holder.iv_type.setImageResource(R.mipmap.listnodata);
            }
            holder.tv_factor_3.setText(siteDto.getOverIndex());
            holder.tv_factor_4.setText(String.valueOf(categoryLevels.get(siteDto.getWaterLevel())));
            holder.tv_factor_5.setText(siteDto.getStandardRequest());
        }


        @Override
        public Object getItem(int position) {
            return nationalSiteDtoArr.get(position);
        }

        /**
         * Codes 0 to 6: 0 shows "--" and 6 shows 劣Ⅴ. Each call replaces the whole map.
         */
        private void putCategoryLevel() {
            categoryLevels = new HashMap<>();
            categoryLevels.put(0, "--");
            categoryLevels.put(1, "Ⅰ");    // 第一类水
            categoryLevels.put(2, "Ⅱ");     //第二类水
            categoryLevels.put(3, "Ⅲ");     //第三类水
            categoryLevels.put(4, "Ⅳ");     //第四类水
            categoryLevels.put(5, "Ⅴ");     //第五类水
            categoryLevels.put(6, "劣Ⅴ");   //劣五类水
        }

        class Holder {
            private LinearLayout mLinear;
            private TextView tv_river;//流域名称
            private TextView tv_area;  //区域名称
            private TextView tv_currentmonth;//当月
            private TextView tv_factor_1; //考核目标
            private TextView tv_factor_2;
            private TextView tv_factor_3;// 超标因子
            private TextView tv_factor_4; // 水质评级
            private TextView tv_factor_5; // 标准要求
            private ImageView iv_type;//是否达标
        }
    }

    /**
     * Fixed left column of site names, read straight from the fragment's nationalSiteDtoArr and
     * inflated with the fragment's mContext.
     */
    class NameAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nationalSiteDtoArr.size();
        }

        @Override
        public Object getItem(int i) {
            return nationalSiteDtoArr.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.textview_name_country, null);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_name_scroll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Only isStandard 0 gets the unstandard color, matching the table row background.
            // Every other value, including the no-data case, stays white.
            if (nationalSiteDtoArr.get(i).getIsStandard() == 0) {
                holder.tvName.setBackgroundColor(getResources().getColor(R.color.bg_unstandard));
            } else {
                holder.tvName.setBackgroundColor(getResources().getColor(R.color.bg_white));
            }
            holder.tvName.setText(nationalSiteDtoArr.get(i).getItemDto().getName());
            return convertView;
        }

        class ViewHolder {
            //站点名称
            TextView tvName;
        }
    }

    @Override
    public void loadding() {
        showProgressDialog("");
    }

    /**
     * On success and on error alike, the progress dialog closes and the refresh spinner stops.
     */
    @Override
    public void loaddingFinish() {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * errorStatus is not displayed, and the list keeps its previous rows.
     */
    @Override
    public void requestError(String errorStatus) {
        dismissProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void requestSuccess(Object object) {
        // Only a non-null NationalTest is applied. Any other object is ignored.
        if (object != null) {
            if (object instanceof NationalTest) {
                NationalTest natioanlTest = (NationalTest) object;
                date = natioanlTest.getStopTime();
                setCountrydatas(natioanlTest);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view registers its own scrollers and headers again.
        mHScrollViews.clear();
        textViews.clear();
        // The presenter is detached after the view is gone.
        mainPresenter.detachView();
    }
}
