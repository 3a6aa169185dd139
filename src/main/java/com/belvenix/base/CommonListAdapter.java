/*
 * Adapter over a caller's list with one row layout; getView reuses rows through ViewHolder and
 * leaves filling them to convert.
 */
package com.belvenix.base;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list of items shown with one row layout; a subclass fills each row.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    protected final List<T> data;
    protected final Context context;
    private final int layoutId;

    public CommonListAdapter(List<T> data, Context context, int layoutId) {
        // Kept, not copied: a caller that changes the list must call notifyDataSetChanged to
        // redraw.
        this.data = data;
        this.context = context;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row handed back by the list is reused with its holder, so every row of one adapter
        // must come from layoutId.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
