/*
 * Fills each bucket cell with the first picture in its image list, and a label made of its name
 * and picture count, as "name (count)".
 */
package com.belvenix.wheel.adapter;

import java.util.List;

import android.app.Activity;
import android.widget.ImageView;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.ImageBucket;
import com.belvenix.shakeshake.GalleryActivity;
import com.belvenix.shakeshakestglt.R;

/**
 * One cell per album: its newest picture, its name and how many pictures it holds.
 */
public class ImageBucketAdapter extends CommonListAdapter<ImageBucket> {

    public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
        super(buckets, activity, R.layout.item_image_bucket);
    }

    @Override
    public void convert(ViewHolder holder, ImageBucket bucket) {
        ((ImageView) holder.getView(R.id.image)).setImageBitmap(GalleryActivity.placeholderBitmap);
        holder.setImage(R.id.image, "file://" + bucket.imageList.get(0).imagePath)
                .setText(R.id.name, bucket.bucketName + " (" + bucket.imageList.size() + ")");
    }
}
