/*
 * Stacks a ListView and a pinned-header overlay in one FrameLayout. setAdapter runs buildRows,
 * which turns the wrapped adapter's items into list rows with a header row before each new header
 * id; HeaderRowAdapter then serves those rows to the inner list. Every scroll runs
 * updatePinnedHeader, which binds the overlay to the first visible row's group and pushes it up as
 * the next header nears. mObserver rebuilds the rows whenever the data changes.
 */
package com.zenvobex.shwaterquality.common.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 分组列表：每组的头显示在该组各行之上，滚动时当前组的头固定在顶部，
 * 下一组的头到达时把它顶上去。
 * 内部是一个 ListView，其 adapter 在每组第一行前插入头行；顶部另有一个固定头容器。
 */
public class ExpandableStickyListHeadersListView extends FrameLayout {

    /**
     * 展开或收起某一行时的动画，animType：0 展开，1 收起
     */
    public interface IAnimationExecutor {
        void executeAnim(View target, int animType);
    }

    private ListView mList;
    private FrameLayout mHeaderContainer;
    private StickyListHeadersAdapter mAdapter;
    private HeaderRowAdapter mRowAdapter;

    // 每个列表行对应的数据位置；头行对应其组第一项
    private int[] mRowToData = new int[0];
    /**
     * The row tables start empty, so the onScroll call that comes before any adapter is set ends
     * at the early return in updatePinnedHeader and never touches mAdapter.
     */
    private boolean[] mRowIsHeader = new boolean[0];
    // 每个数据位置所在的列表行
    private int[] mDataToRow = new int[0];

    private View mPinnedHeader;
    private long mPinnedHeaderId;
    /**
     * Set by data changes, so the overlay is rebound even when the first visible group keeps its
     * id.
     */
    private boolean mPinnedHeaderDirty = true;

    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The tables are rebuilt before notifying, because the list reads getCount and the
            // tables as soon as it is told.
            buildRows();
            mPinnedHeaderDirty = true;
            mRowAdapter.notifyDataSetChanged();
        }
    };

    public ExpandableStickyListHeadersListView(Context context) {
        this(context, null);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 固定头容器先建好：设置滚动监听时 ListView 会立即回调一次 onScroll
        mHeaderContainer = new FrameLayout(context);
        mHeaderContainer.setVisibility(View.GONE);
        mList = new ListView(context);
        mList.setDivider(null);
        mList.setDividerHeight(0);
        mList.setCacheColorHint(Color.TRANSPARENT);
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updatePinnedHeader(firstVisibleItem);
            }
        });
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the list, so it draws on top of it.
        addView(mHeaderContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        buildRows();
        mRowAdapter = new HeaderRowAdapter();
        mList.setAdapter(mRowAdapter);
    }

    /**
     * 本列表不折叠分组，用不到展开/收起动画
     */
    public void setAnimExecutor(IAnimationExecutor animExecutor) {
    }

    /**
     * 滚动到数据位置 position；若它是组的第一项，连同组头一起显示在顶部。
     */
    public void setSelection(int position) {
        // Example: with header ids 5, 5, 7, data position 2 is row 4, below the header in row 3,
        // so row 3 is selected and the header shows. Position 1 is row 2 and is placed just below
        // the pinned header. Positions outside 0 to count-1 throw ArrayIndexOutOfBoundsException.
        int row = mDataToRow[position];
        if (row > 0 && mRowIsHeader[row - 1]) {
            mList.setSelection(row - 1);
        } else {
            mList.setSelectionFromTop(row, mHeaderContainer.getHeight());
        }
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
        // mList is null until the constructor creates it, and calls made before that are ignored.
        if (mList != null) {
            mList.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        }
    }

    /**
     * 按 getHeaderId 分组：与前一项 id 不同的数据项前插入一个头行
     */
    private void buildRows() {
        // The first pass counts the groups so the arrays can be sized exactly.
        int count = mAdapter.getCount();
        int headers = 0;
        long[] ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = mAdapter.getHeaderId(i);
            if (i == 0 || ids[i] != ids[i - 1]) {
                headers++;
            }
        }
        // Example: ids 5, 5, 7 give two headers and five rows: mRowToData [0,0,1,2,2],
        // mRowIsHeader [true,false,false,true,false] and mDataToRow [1,2,4]. An empty adapter
        // gives empty arrays.
        mRowToData = new int[count + headers];
        mRowIsHeader = new boolean[count + headers];
        mDataToRow = new int[count];
        int row = 0;
        for (int i = 0; i < count; i++) {
            if (i == 0 || ids[i] != ids[i - 1]) {
                mRowToData[row] = i;
                mRowIsHeader[row] = true;
                row++;
            }
            mRowToData[row] = i;
            mDataToRow[i] = row;
            row++;
        }
    }

    private void updatePinnedHeader(int firstVisibleRow) {
        if (firstVisibleRow >= mRowToData.length) {
            mHeaderContainer.setVisibility(View.GONE);
            return;
        }
        int dataPosition = mRowToData[firstVisibleRow];
        long headerId = mAdapter.getHeaderId(dataPosition);
        // Rebinding only on a group change or after a data change keeps steady scrolling within a
        // group cheap.
        if (mPinnedHeaderDirty || headerId != mPinnedHeaderId) {
            // 组头总是用该组第一项来取
            int headerRow = firstVisibleRow;
            // Always stops, since row 0 is a header whenever any rows exist.
            while (!mRowIsHeader[headerRow]) {
                headerRow--;
            }
            // The current overlay view goes in as convertView; if the adapter returns that same
            // view, only its content changes.
            View header = mAdapter.getHeaderView(mRowToData[headerRow], mPinnedHeader, mHeaderContainer);
            if (header != mPinnedHeader) {
                mHeaderContainer.removeAllViews();
                ViewGroup.LayoutParams lp = header.getLayoutParams();
                // A MATCH_PARENT height would stretch the overlay over the whole list, so it
                // becomes WRAP_CONTENT.
                int height = lp == null || lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
                mHeaderContainer.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, height));
                mPinnedHeader = header;
            }
            mPinnedHeaderId = headerId;
            mPinnedHeaderDirty = false;
        }
        mHeaderContainer.setVisibility(View.VISIBLE);

        // 下一组的头进入固定头的范围时，把固定头往上推
        int offset = 0;
        int headerHeight = mHeaderContainer.getHeight();
        // Child 0 is the row the overlay stands for, so the search starts at child 1 and stops at
        // the first header.
        for (int i = 1; i < mList.getChildCount(); i++) {
            int row = firstVisibleRow + i;
            if (row >= mRowIsHeader.length) {
                break;
            }
            if (mRowIsHeader[row]) {
                int top = mList.getChildAt(i).getTop();
                if (top < headerHeight) {
                    // Example: a header height of 40 and a next-header top of 25 give offset -15,
                    // lifting the overlay 15 pixels.
                    offset = top - headerHeight;
                }
                break;
            }
        }
        // The offset stays 0 when no header is within reach, so the overlay drops back into place.
        mHeaderContainer.setTranslationY(offset);
    }

    /**
     * 列表实际使用的 adapter：头行由 getHeaderView 提供，其余行转给原 adapter
     */
    private class HeaderRowAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRowToData.length;
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(mRowToData[position]);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // One extra view type for headers keeps header views and item views from being
            // recycled into each other.
            return mAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (mRowIsHeader[position]) {
                return mAdapter.getViewTypeCount();
            }
            return mAdapter.getItemViewType(mRowToData[position]);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returning false makes the list ask isEnabled for each row, so header rows can't be
            // clicked or selected.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return !mRowIsHeader[position] && mAdapter.isEnabled(mRowToData[position]);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (mRowIsHeader[position]) {
                return mAdapter.getHeaderView(mRowToData[position], convertView, parent);
            }
            return mAdapter.getView(mRowToData[position], convertView, parent);
        }
    }
}
