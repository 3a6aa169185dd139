/*
 * Binds each picture cell with its file image, with a check mark when its path is in selectedMap,
 * and with this adapter as the click listener. A click toggles the path in selectedMap, tells the
 * listener the new count, and redraws every cell so the check marks follow.
 */
package com.belvenix.wheel.adapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.ImageItem;
import com.belvenix.shakeshakestglt.R;

/**
 * The pictures of an album; a tap on one selects or deselects it and reports how many are selected.
 */
public class ImageGridAdapter extends CommonListAdapter<ImageItem> implements View.OnClickListener {

    public interface SelectCountListener {
        void onSelectCountChanged(int count);
    }

    /** The selected pictures by path, in the order chosen. */
    public Map<String, ImageItem> selectedMap = new LinkedHashMap<String, ImageItem>();
    SelectCountListener selectCountListener;

    public ImageGridAdapter(Activity activity, List<ImageItem> images, Handler handler) {
        super(images, activity, R.layout.item_image_grid);
    }

    public void setSelectCountListener(SelectCountListener listener) {
        selectCountListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, ImageItem item) {
        holder.setImage(R.id.image, "file://" + item.imagePath).setOnClickListener(R.id.image, this)
                .setVisibility(R.id.isselected, selectedMap.containsKey(item.imagePath) ? View.VISIBLE : View.GONE);
        // The tag carries the item to onClick, which receives only the view.
        holder.getView(R.id.image).setTag(item);
    }

    @Override
    public void onClick(View v) {
        ImageItem item = (ImageItem) v.getTag();
        // remove returns null only when the path was absent, so one lookup both deselects and
        // decides to select; since paths are the keys, the same path is never counted twice.
        if (selectedMap.remove(item.imagePath) == null) {
            selectedMap.put(item.imagePath, item);
        }
        if (selectCountListener != null) {
            selectCountListener.onSelectCountChanged(selectedMap.size());
        }
        // Rebinds all cells so the tapped cell's check mark matches selectedMap.
        notifyDataSetChanged();
    }
}
