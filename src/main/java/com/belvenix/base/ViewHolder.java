/*
 * Ties a row view to a holder stored in its tag, so a recycled row yields the same holder and its
 * child views are found only once. The setters return the holder so calls chain inside an
 * adapter's convert.
 */
package com.belvenix.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.util.ImageLoader;

/**
 * The views of one list row, found once and kept with the row.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<View>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get() reads back when this row is recycled.
        convertView.setTag(this);
    }

    /**
     * A null convertView inflates a new row; any other view must have been made here, or the cast
     * of its tag fails.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        // Found views are cached by id; an id that finds no view is searched again each time,
        // since a null entry reads as missing.
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked: asking for the wrong view type fails with ClassCastException where the caller
        // assigns the result.
        return (V) view;
    }

    public ViewHolder setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolder setImage(int id, String url) {
        // Goes through com.belvenix.util.ImageLoader, the app's own class.
        ImageLoader.displayImage(url, (ImageView) getView(id));
        return this;
    }

    public ViewHolder setImage(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
        return this;
    }

    public ViewHolder setImageUrl(int id, String url) {
        return setImage(id, url);
    }

    public ViewHolder setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
        return this;
    }

    public ViewHolder setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
        return this;
    }
}
