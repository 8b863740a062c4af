/*
 * Shows a list of per-area entries as a two-part table: a fixed name column (NameAdapter) and a
 * wider data table (ReportSurfaceAdapter) whose header and body scroll horizontally together. A
 * swipe-down asks MainPresenter for data, and the presenter reports back through the loadding,
 * requestSuccess, requestError and loaddingFinish callbacks. A CityTest result goes to
 * setCitydatas, which replaces the shared cityTestDtoArr, wraps the header labels and refreshes
 * both adapters. Both adapters and the click handler read cityTestDtoArr by position, so row i in
 * each column is the same entry. Tapping a name opens CitySectioinActivity for that row's area.
 */
package com.zenvobex.shwaterquality.section.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.base.BaseFragment;
import com.zenvobex.shwaterquality.city.view.CitySectioinActivity;
import com.zenvobex.shwaterquality.common.widget.ListViewForScrollView;
import com.zenvobex.shwaterquality.main.model.CityTest;
import com.zenvobex.shwaterquality.main.model.CityTestDto;
import com.zenvobex.shwaterquality.main.presenter.CityTestDataInterface;
import com.zenvobex.shwaterquality.main.presenter.MainPresenter;
import com.zenvobex.shwaterquality.section.adapter.CHScrollView;
import com.zenvobex.shwaterquality.util.OnScrollChangedListenerImp;

import java.util.ArrayList;

public class CitySectionListFragment extends BaseFragment implements CityTestDataInterface {
	private NameAdapter nameAdapter;
	/**
	 * Filled by addHViews during initComponent and emptied in onDestroyView, so a recreated view
	 * starts from an empty list.
	 */
	protected ArrayList<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();

	private TextView tvBefore , tvLast, currentNoG, currentNumG, currentYesG;
	
	private ListViewForScrollView mListView;
	private ReportSurfaceAdapter reportSurfaceAdapter;
    /**
     * Stays true until the first setCitydatas call, which creates and attaches the table adapter;
     * every later call only notifies it.
     */
    private boolean isFirst = true;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout city_notes;
    /**
     * Starts empty, so both lists show zero rows until data arrives; setCitydatas swaps in a new
     * list rather than editing this one.
     */
    private ArrayList<CityTestDto> cityTestDtoArr = new ArrayList<CityTestDto>();
    /**
     * Passes this fragment as the callback for the presenter's loading and result notifications.
     */
    private MainPresenter mainPresenter = new MainPresenter(this);
	@Override
	protected View initComponent(LayoutInflater inflater, Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.fragment_city_list, null);
		 swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		 tvBefore = (TextView) view.findViewById(R.id.before);
		 tvLast = (TextView) view.findViewById(R.id.last);
		 currentNoG = (TextView) view.findViewById(R.id.currentNoG);
		 currentNumG = (TextView) view.findViewById(R.id.currentNumG);
		 currentYesG = (TextView) view.findViewById(R.id.currentYesG);
		 city_notes = (LinearLayout) view.findViewById(R.id.city_notes);
		 
		 // Its adapter is attached only on the first data result, so the table stays blank until
		 // then.
		 mListView = (ListViewForScrollView) view.findViewById(R.id.cit_scroll_list);
		 mListView.setDivider(null);
		 nameAdapter = new NameAdapter();
		 // Gets its adapter at once; with the empty list it shows no rows and takes no clicks yet.
		 ListView mscroll = (ListView) view.findViewById(R.id.lv_renovation);
		 mscroll.setAdapter(nameAdapter);
		 
		 mscroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent cityintent = new Intent(getActivity(), CitySectioinActivity.class);
				// The position indexes cityTestDtoArr directly, which matches the rows because
				// NameAdapter counts and binds from that same list.
				cityintent.putExtra("areaDto", cityTestDtoArr.get(position).getAreaDto());
				startActivity(cityintent);
			}
		});
		 swipeRefreshLayout.setColorSchemeResources(R.color.blue_city, R.color.green, R.color.orange, R.color.red);
		 swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.bg_white);
		 swipeRefreshLayout.setProgressViewOffset(true, 0, 0);
		 // Sets the spinner's final pull-down position to 100 pixels below the top.
		 swipeRefreshLayout.setProgressViewEndTarget(true, 100);
		 swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Starts a reload; the spinner is stopped again in loaddingFinish or requestError.
				mainPresenter.getCityTestData();
			}
		});
		 CHScrollView headScrollView = (CHScrollView) view.findViewById(R.id.scroll_content_head_city);
		 CHScrollView contentScrollView = (CHScrollView) view.findViewById(R.id.scroll_content_city);
		 // Both the header scroller and the body scroller must be registered so that a horizontal
		 // scroll in either one moves the other.
		 addHViews(headScrollView);
		 addHViews(contentScrollView);
		return view;
	}
	
	// Keeps all registered horizontal scroll views scrolling in sync
	public void addHViews(final CHScrollView hScrollView) {  
        mHScrollViews.add(hScrollView);  
        hScrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(hScrollView,mHScrollViews));  
    } 
	
	/**
	 * Nothing to set up here because the presenter is already created when the field is
	 * initialized.
	 */
	@Override
	protected void initPresenter() {
	}

	@Override
	public void onClick(View v) {
	}
	class NameAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return cityTestDtoArr.size();
		}

		@Override
		public Object getItem(int position) {
			return cityTestDtoArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			 ViewHolder holder = null; 
		        if(view == null){  
		        	holder = new ViewHolder();  
		            view = LayoutInflater.from(mContext).inflate(R.layout.textview_name_scroll, null);  
		            holder.tvName = (TextView) view.findViewById(R.id.tv_name_scroll);
		            view.setTag(holder);
		        }else{  
		        	holder = (ViewHolder)view.getTag();
		        }
		        // Recycled rows keep their old background, so it is set on every bind: even
		        // positions get bg_white and odd ones bg_scroll_item (for example, position 3 is
		        // odd and gets bg_scroll_item).
		        if (position % 2 == 0) {
		        	holder.tvName.setBackgroundResource(R.color.bg_white);
				}else {
					holder.tvName.setBackgroundResource(R.color.bg_scroll_item);
				}
		        holder.tvName.setText(cityTestDtoArr.get(position).getAreaDto().getName());
				return view;
		}
		/**
		 * Caches the looked-up name view in the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder{
			TextView tvName;
		}
		
		
	}
	   /**
	    * Binds one row of six value cells per entry in cityTestDtoArr, with the same striping as
	    * the name column so the two sides line up.
	    */
	   class ReportSurfaceAdapter extends BaseAdapter {
		   public ReportSurfaceAdapter() {
		   }

			@Override
			public int getCount() {
				return cityTestDtoArr.size();
			}

			@Override
			public Object getItem(int position) {
				return cityTestDtoArr.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				Holder holder = null; 
				if (view == null) {
					holder = new Holder();
					view = LayoutInflater.from(mContext).inflate(R.layout.fragment_city_list_item, null);
					holder.mLinear = (LinearLayout) view.findViewById(R.id.ll_city);
					holder.tv_area = (TextView) view.findViewById(R.id.tv_factor_city);
					holder.tv_factor_1 = (TextView) view.findViewById(R.id.tv_factor_1_city);
					holder.tv_factor_2 = (TextView) view.findViewById(R.id.tv_factor_2_city);
					holder.tv_factor_3 = (TextView) view.findViewById(R.id.tv_factor_3_city);
					holder.tv_factor_4 = (TextView) view.findViewById(R.id.tv_factor_4_city);
					holder.tv_factor_5 = (TextView) view.findViewById(R.id.tv_factor_5_city);
					
					view.setTag(holder);
				} else {
					holder = (Holder) view.getTag();
				}
				if (position % 2 == 0) {
					holder.mLinear.setBackgroundResource(R.color.bg_white);
				}else {
					holder.mLinear.setBackgroundResource(R.color.bg_scroll_item);
				}
				// Skip binding data while the list is only being measured
				if (parent instanceof ListViewForScrollView) {
					if (((ListViewForScrollView) parent).isOnMeasure) {
						return view;
					}
				}
				setData(holder,position);
				return view;
			}
			private void setData(Holder holder, int position) {
				CityTestDto cityTestDto = cityTestDtoArr.get(position);
				
				// A non-zero accessG switches every cell to a "G+S" pair, for example accessG 2
				// and accessS 5 give "2+5"; otherwise each cell shows only its S value, such as
				// "5".
				if (cityTestDto.getAccessG() != 0) {
					holder.tv_area.setText(cityTestDto.getAccessG()+"+"+cityTestDto.getAccessS());
					holder.tv_factor_1.setText(cityTestDto.getBeforeG()+"+"+cityTestDto.getBeforeS());
					holder.tv_factor_2.setText(cityTestDto.getLastG()+"+"+cityTestDto.getLastS());
					holder.tv_factor_3.setText(cityTestDto.getCurrentNoG()+"+"+cityTestDto.getCurrentNoS());
					holder.tv_factor_4.setText(cityTestDto.getCurrentYesG()+"+"+cityTestDto.getCurrentYesS());
					holder.tv_factor_5.setText(cityTestDto.getCurrentNumG()+"+"+cityTestDto.getCurrentNumS());
				}else {
					holder.tv_area.setText(String.valueOf(cityTestDto.getAccessS()));
					holder.tv_factor_1.setText(String.valueOf(cityTestDto.getBeforeS()));
					holder.tv_factor_2.setText(String.valueOf(cityTestDto.getLastS()));
					holder.tv_factor_3.setText(String.valueOf(cityTestDto.getCurrentNoS()));
					holder.tv_factor_4.setText(String.valueOf(cityTestDto.getCurrentYesS()));
					holder.tv_factor_5.setText(String.valueOf(cityTestDto.getCurrentNumS()));
				}
			}
			class Holder {
				private TextView tv_area, tv_factor_1, tv_factor_2, tv_factor_3, tv_factor_4, tv_factor_5;
				private LinearLayout mLinear;
			}
	   }
	   public void setCitydatas(CityTest cityTest){
		   // The adapters read the field on every call, so after they are notified below they see
		   // this new list.
		   cityTestDtoArr = cityTest.getCityTestDtoArr();
		   String strBefore = cityTest.getBeforeYear();
		   // A label longer than five characters is split after the fifth: "ABCDEFG" becomes
		   // "ABCDE\nFG". A label of exactly five characters, or null, is passed through
		   // unchanged.
		   if (strBefore != null && strBefore.length() > 5) {
				strBefore = strBefore.substring(0, 5) + "\n" + strBefore.substring(5, strBefore.length());
				tvBefore.setText(strBefore);
			}else {
				tvBefore.setText(cityTest.getBeforeYear());
			}
		   String strLast = cityTest.getLastYear();
		   if (strLast != null && strLast.length() > 5) {
			   strLast = strLast.substring(0, 5) + "\n" + strLast.substring(5, strLast.length());
			   tvLast.setText(strLast);
			}else {
				tvLast.setText(strLast);
			}
		   String strCurrentNo = cityTest.getCurrentYearNo();
		   // The current-year labels split after nine characters, so a ten-character value puts
		   // its last character on a second line.
		   if (strCurrentNo != null && strCurrentNo.length() > 9) {
			   strCurrentNo = strCurrentNo.substring(0, 9) + "\n" + strCurrentNo.substring(9, strCurrentNo.length());
			   currentNoG.setText(strCurrentNo);
			}else {
				currentNoG.setText(strCurrentNo);
			}
		   String strCurrentYes = cityTest.getCurrentYearYes();
		   if (strCurrentYes != null && strCurrentYes.length() > 9) {
			   strCurrentYes = strCurrentYes.substring(0, 9) + "\n" + strCurrentYes.substring(9, strCurrentYes.length());
				currentYesG.setText(strCurrentYes);
			}else {
				currentYesG.setText(strCurrentYes);
			}
		   String strCurrentNum = cityTest.getCurrentYearNum();
		   // This label splits after six characters.
		   if (strCurrentNum != null && strCurrentNum.length() > 6) {
			   strCurrentNum = strCurrentNum.substring(0, 6) + "\n" + strCurrentNum.substring(6, strCurrentNum.length());
			   currentNumG.setText(strCurrentNum);
			}else {
				currentNumG.setText(strCurrentNum);
			}
		   
		   nameAdapter.notifyDataSetChanged();
		   // The first result makes the table focusable, shows the notes panel and attaches the
		   // table adapter. It also disables the table, so taps on rows are handled only by the
		   // name column.
		   if (isFirst) {
			   mListView.setFocusable(true);
			   mListView.setFocusableInTouchMode(true);
			   mListView.requestFocus();
			   mListView.requestFocusFromTouch();
			   city_notes.setVisibility(View.VISIBLE);
			   reportSurfaceAdapter = new ReportSurfaceAdapter();
			   mListView.setAdapter(reportSurfaceAdapter);
			   mListView.setEnabled(false);
			   isFirst = false;
		   }else {
				// The adapter already exists from the first call, so only a refresh is needed.
				reportSurfaceAdapter.notifyDataSetChanged();
			}
	   }
	
		@Override
		public void loadding() {
			showProgressDialog("");
		}
		
		@Override
		public void loaddingFinish() {
			dismissProgressDialog();
			// Ends the swipe spinner as well as the dialog, so both a swipe reload and a
			// dialog-driven load finish cleanly.
			swipeRefreshLayout.setRefreshing(false);
		}
		
		@Override
		public void requestSuccess(Object objData) {
			// Null or non-CityTest results are ignored and leave the current rows on screen.
			if(objData != null){
				if (objData instanceof CityTest) {
					setCitydatas((CityTest)objData);
				}
			}
		}
		
		@Override
		public void requestError(String error) {
			// Does the same cleanup as loaddingFinish, so the dialog and spinner also stop when
			// the load fails.
			dismissProgressDialog();
			swipeRefreshLayout.setRefreshing(false);
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// A new view registers its own scrollers again.
			mHScrollViews.clear();
			// Pairs with the presenter that was created when the field was initialized, ending its
			// link to this fragment's view.
			mainPresenter.detachView();
		}
}
