/*
 * Shows one shop. onCreate wires the views and starts ShopDetailTask with the "tid" string and the
 * "type" int, which is 1 when the extra is missing. A successful reply is stored in `shop` and
 * fills the picture, name and address. onClick uses `shop` to open the picture screen or the map.
 */
package com.belvenix.shakeshake;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.response.ShopDetailResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.ImageLoadUtil;

/**
 * The shop of an item (extras "tid", "type"): its picture opens full screen, its address on the
 * map.
 */
public class ShopDetailActivity_V1 extends BaseSwipeBackActivity implements View.OnClickListener {

    ImageView imageView;
    TextView nameText, addressText;
    /**
     * Null until a load succeeds.
     */
    ShopDetailResponse.ShopDetailData shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        initTitleBar(getText(R.string.title_activity_shop_detail), this);
        imageView = (ImageView) findViewById(R.id.imageViewShop);
        imageView.setOnClickListener(this);
        nameText = (TextView) findViewById(R.id.textViewShopName);
        addressText = (TextView) findViewById(R.id.textViewAddress);
        addressText.setOnClickListener(this);
        // Both values go into params as Objects; doInBackground passes them on as they are.
        new ShopDetailTask().execute(getIntent().getStringExtra("tid"), getIntent().getIntExtra("type", 1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (shop != null) {
            Intent intent;
            if (v.getId() == R.id.imageViewShop) {
                // The picture screen gets the picture URL with type "shop".
                intent = new Intent(this, ShopDetailPicActivity.class).putExtra("type", "shop").putExtra("pic", shop.pic);
            } else {
                // Longitude goes in as "x" and latitude as "y".
                intent = new Intent(this, MapActivity.class).putExtra("addr", shop.address)
                        .putExtra("x", shop.longitude).putExtra("y", shop.latitude);
            }
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    }

    /** Loads the shop of item params[0] of type params[1]. */
    class ShopDetailTask extends AsyncTask<Object, Void, ShopDetailResponse> {

        @Override
        protected ShopDetailResponse doInBackground(Object... params) {
            return ApiClient.get(ShopDetailResponse.class, "get_shop_detail", "tid", params[0], "type", params[1]);
        }

        @Override
        protected void onPostExecute(ShopDetailResponse response) {
            // On failure the views stay empty and shop stays null, so taps keep doing nothing.
            if (succeeded(response)) {
                shop = response.data;
                ImageLoadUtil.displayImage(shop.pic, imageView);
                nameText.setText(shop.name);
                addressText.setText(shop.address);
            }
        }
    }
}
