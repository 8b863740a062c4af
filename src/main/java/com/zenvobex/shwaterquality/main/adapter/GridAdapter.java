/*
 * Backs the photo grid with one cell per image path, decoded from disk at reduced size, plus a
 * final add cell that shows only a text label. Both kinds of cell share one layout, so getView
 * sets both the picture and the label on every bind instead of trusting what a recycled view still
 * shows.
 */
package com.zenvobex.shwaterquality.main.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

import java.util.ArrayList;

/**
 * 现场照片：每张图片一格，最后多一格“+”用来添加。与调用方共用路径列表。
 */
public class GridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> paths;

    public GridAdapter(Context context, ArrayList<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // The extra cell is the add cell, so an empty list still shows one cell.
        return paths.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path behind it, so it yields null.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_picture, parent, false);
            holder = new ViewHolder();
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_grid_picture);
            holder.add = (TextView) convertView.findViewById(R.id.tv_grid_add);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == paths.size()) {
            // Clears a photo left over from a recycled cell, because any cell can be reused in
            // either role.
            holder.picture.setImageDrawable(null);
            holder.add.setVisibility(View.VISIBLE);
        } else {
            // 缩小到约 1/4 再显示，免得大图占满内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 4 keeps one pixel in four along each side, so a 4000 by 3000 photo
            // decodes to about 1000 by 750.
            options.inSampleSize = 4;
            holder.picture.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
            holder.add.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView picture;
        TextView add;
    }
}
