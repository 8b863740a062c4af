/*
 * Binds a list of CommonValue entries to RecyclerView rows, each showing a key, a value text and a
 * HorizontalProgress bar scaled against the sum of all values. The sum is worked out on the first
 * bind and cached in mMaxProgress. notifyChange clears it, so the next bind recomputes it once the
 * list has changed.
 */
package com.zenvobex.shwaterquality.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.common.utils.CommonValue;
import com.zenvobex.shwaterquality.main.view.HorizontalProgress;

import java.util.ArrayList;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    private ArrayList<CommonValue> dataList = new ArrayList<>();
    private Context context;

    /**
     * Sum of every item's value, used as the bar maximum; 0 means not yet computed. For values 2,
     * 3 and 5 it is 10, so the middle bar fills 3 of 10.
     */
    private int mMaxProgress;

    private TextView tvValue;

    public CountryAdapter(Context context, ArrayList<CommonValue> mList) {
        this.context = context;
        // Keeps the caller's list, so callers change the data in place and then call notifyChange.
        dataList = mList;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_progress_main, null);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        if(mMaxProgress == 0){
            for(CommonValue item : dataList){
                mMaxProgress += item.getValue();
            }
        }
        if(position==0){
            tvValue = holder.mDataTv;
        }
        holder.meffectTv.setText(dataList.get(position).getKey());
        holder.mDataTv.setText(dataList.get(position).getValueStr());
        holder.mProgress.setProgress(dataList.get(position).getValue(), mMaxProgress, dataList.get(position).getColor());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void notifyChange(){
        mMaxProgress=0;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the value TextView of whichever holder was last bound at position 0, or null before
     * any such bind.
     */
    public TextView getFirstView(){
        return tvValue;
    }

    public static class CountryViewHolder extends RecyclerView.ViewHolder {

        public TextView meffectTv;
        public TextView mDataTv;
        public HorizontalProgress mProgress;

        public CountryViewHolder(View itemView) {
            super(itemView);
            meffectTv = (TextView) itemView.findViewById(R.id.effect_tv);
            mDataTv = (TextView) itemView.findViewById(R.id.data_tv);
            mProgress = (HorizontalProgress) itemView.findViewById(R.id.progress_main);
        }
    }
}
