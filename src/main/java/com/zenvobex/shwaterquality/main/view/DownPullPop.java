/*
 * A full-screen popup with a half-transparent dark backdrop that shows a vertical list of strings.
 * The list is narrowed to one `wid`-th of the screen width and pushed against the right edge, and
 * the row at index `current` shows its selection icon. Tapping the backdrop dismisses the popup.
 * `showAsDropDown` resizes the popup so it fills the space below the anchor. Callers attach row
 * clicks through `setOnItemClick` after construction.
 */
package com.zenvobex.shwaterquality.main.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;
import com.zenvobex.shwaterquality.main.adapter.AbsRecycleAdapter;
import com.zenvobex.shwaterquality.main.adapter.AbsRecycleViewHolder;

import java.util.List;

public class DownPullPop extends PopupWindow {

    public AbsRecycleAdapter<String> adapterDic;
    /**
     * Index of the row whose icon is shown; it is read each time a row is bound, so a change shows
     * only on rows bound afterwards.
     */
    public int current;
    private int itemWidth = 0;
    public DownPullPop(final Activity context, List<String> list, int wid, int cur){
        super(context);
        current = cur;
        // Integer division: a 1080 px wide screen with wid 3 gives rows 360 px wide; wid 0 throws
        // ArithmeticException.
        itemWidth = getWindowWidth(context) / wid;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_pop_filter, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(Color.argb(0x7f,0x00,0x00,0x00)));
        // Clicks on the root view outside the list close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Leaves a 1 px gap above every row, including the first, through which the
                // backdrop shows.
                outRect.top =1;
            }
        });
        adapterDic = new AbsRecycleAdapter<String>(context, list, R.layout.item_down_pop) {
            @Override
            public void bindViewHolder(AbsRecycleViewHolder absRecycleViewHolder, String s, int position) {
                ViewGroup.LayoutParams layoutParams = absRecycleViewHolder.itemView.getLayoutParams();
                // Forces each row to itemWidth whatever width its layout declares.
                layoutParams.width = itemWidth;
                absRecycleViewHolder.itemView.setLayoutParams(layoutParams);

                TextView tvDic = (TextView) absRecycleViewHolder.getView(R.id.tv_dic);
                tvDic.setText(s);
                View ivDic = absRecycleViewHolder.getView(R.id.iv_selected);
                if(position == current) {
                    ivDic.setVisibility(View.VISIBLE);
                }else {
                    ivDic.setVisibility(View.INVISIBLE);
                }
            }
        };
        recyclerView.setAdapter(adapterDic);
        // Moves the list right by the screen width minus the row width; with 1080 and 360 it moves
        // 720 px, so its right edge meets the screen edge.
        recyclerView.setTranslationX(getWindowWidth(context) - itemWidth);
        // 设置弹出窗体的View
        this.setContentView(contentView);
    }

    public int getWindowWidth(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;  // 屏幕宽度（像素）
    }



    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        Rect visibleFrame = new Rect();
        anchor.getGlobalVisibleRect(visibleFrame);
        // Height runs from the anchor's visible bottom to the screen bottom, e.g. 1920 - 300 =
        // 1620 px, so the popup covers only the area under the anchor.
        int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
        setHeight(height);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    public void setOnItemClick(AbsRecycleViewHolder.ItemClickListener listener){
        // A null listener, or a missing adapter, leaves the current listener unchanged.
        if(listener != null && adapterDic != null) {
            adapterDic.setOnItemClickListener(listener);
        }
    }

}
