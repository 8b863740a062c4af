/*
 * Feeds the environmental notes into the sticky-header list. The constructor flattens several
 * string-array resources into one list of notes and records the topic each note came from. That
 * topic index serves both as the header id and as the key into the topic titles, so all notes of
 * one topic share one header.
 */
package com.zenvobex.shwaterquality.common.view.stickylistheaders;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvobex.shwaterquality.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境科普：每个主题一个头，其下每行一条说明。内容取自 res/values/enviro.xml。
 */
public class EnviroBaseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * 与 enviro_topics 一一对应
     */
    private static final int[] NOTE_ARRAYS = {R.array.enviro_notes_class, R.array.enviro_notes_oxygen,
            R.array.enviro_notes_permanganate, R.array.enviro_notes_ammonia,
            R.array.enviro_notes_phosphorus, R.array.enviro_notes_black_odor};

    private Context mContext;
    /**
     * Topic titles by index; the array must hold at least as many entries as NOTE_ARRAYS, because
     * getHeaderView indexes it with each note's topic.
     */
    private String[] topics;
    private List<String> notes = new ArrayList<>();
    // 每条说明所属主题的下标
    private List<Integer> noteTopics = new ArrayList<>();

    public EnviroBaseAdapter(Context context) {
        this.mContext = context;
        Resources resources = context.getResources();
        topics = resources.getStringArray(R.array.enviro_topics);
        for (int i = 0; i < NOTE_ARRAYS.length; i++) {
            // Example: three class notes and two oxygen notes give positions 0 to 2 with topic 0
            // and positions 3 and 4 with topic 1.
            for (String note : resources.getStringArray(NOTE_ARRAYS[i])) {
                notes.add(note);
                noteTopics.add(i);
            }
        }
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only one row layout exists, so any recycled view can be rebound as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enviro_note, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_enviro_note)).setText(notes.get(position));
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enviro_header, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_enviro_header)).setText(topics[noteTopics.get(position)]);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The constructor's loop places the notes of one topic next to each other, so equal ids
        // form one unbroken group.
        return noteTopics.get(position);
    }
}
