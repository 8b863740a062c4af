/*
 * getView finds a child the first time its id is asked for and returns the same view afterwards,
 * so bind code can call it on every bind.
 */
package com.zenvobex.shwaterquality.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用 ViewHolder：按 id 缓存子 view。
 */
public class AbsRecycleViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public AbsRecycleViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // A failed lookup is not cached, since null counts as a miss, so a missing id is searched
        // again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /**
     * 条目点击，position 为 adapter 中的位置
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
