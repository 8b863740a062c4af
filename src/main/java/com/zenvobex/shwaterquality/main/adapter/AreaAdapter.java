/*
 * Lists district names one per row with the platform's single-text row layout, reading straight
 * from the list the caller passes in.
 */
package com.zenvobex.shwaterquality.main.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 区名列表，每行一个区名。持有调用方的列表，列表就地刷新后 notify 即可。
 */
public class AreaAdapter extends ArrayAdapter<String> {

    public AreaAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
