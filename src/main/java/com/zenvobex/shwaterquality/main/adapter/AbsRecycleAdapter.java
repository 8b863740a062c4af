/*
 * Base RecyclerView adapter over a caller-owned list. onCreateViewHolder inflates the single item
 * layout and wires a click handler. onBindViewHolder passes each item to the subclass's
 * bindViewHolder, and clicks reach the listener set through setOnItemClickListener.
 */
package com.zenvobex.shwaterquality.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用 RecyclerView adapter：每项用同一个布局，子类在 bindViewHolder 中填充。
 */
public abstract class AbsRecycleAdapter<T> extends RecyclerView.Adapter<AbsRecycleViewHolder> {
    private Context mContext;
    /**
     * Kept by reference, not copied; after changing it, the caller must call the adapter's notify
     * methods so the counts stay in step.
     */
    private List<T> mDatas;
    private int mItemLayoutId;
    private AbsRecycleViewHolder.ItemClickListener mItemClickListener;

    public AbsRecycleAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    public void setOnItemClickListener(AbsRecycleViewHolder.ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public AbsRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 带上 parent 才有 LayoutParams，子类可直接改宽高
        View view = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        final AbsRecycleViewHolder holder = new AbsRecycleViewHolder(view);
        // One handler per holder, set at creation; because the listener field is read at click
        // time, setting the listener later still works.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the click happens, so the position is current after inserts and
                // removals; a holder being removed reports NO_POSITION and the click is dropped.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsRecycleViewHolder holder, int position) {
        bindViewHolder(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void bindViewHolder(AbsRecycleViewHolder holder, T item, int position);
}
