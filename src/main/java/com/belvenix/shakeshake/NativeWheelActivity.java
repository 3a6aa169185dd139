/*
 * Draws a prize wheel and turns it to a prize. A Start tap is ignored while `spinning` is set.
 * Otherwise a signed-in user (login status above 0) gets a prize drawn by DrawTask, and anyone
 * else gets a random index. Both paths end in spin, which works out the stop angle and runs a
 * 4-second slowing rotation with the lights animation. `currentAngle` carries the wheel's absolute
 * angle from one spin to the next, and getPrizeName maps an angle back to a prize.
 */
package com.belvenix.shakeshake;

import java.util.Arrays;
import java.util.Random;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.belvenix.response.MyPrizeResponse;
import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.ApiClient;
import com.belvenix.util.CommonUtils;
import com.belvenix.util.UserUtils;

/**
 * The big wheel drawn by the app, its prizes in equal sectors clockwise from the pointer on top.
 * Start turns it to a random angle: inside the prize that the server draws for a signed-in user,
 * anywhere for others.
 */
public class NativeWheelActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    View wheelView;
    AnimationDrawable wheelAnimation;
    String[] prizes;
    /**
     * Set by a Start tap; in this class it is cleared again only when the draw fails.
     */
    boolean spinning;
    /**
     * Absolute angle where the last rotation stopped; each spin adds at least five full turns to
     * it.
     */
    int currentAngle;
    final Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_wheel);
        initTitleBar(getString(R.string.title_activity_wheel), this);
        prizes = getResources().getStringArray(R.array.wheel_prizes);
        wheelView = findViewById(R.id.imageViewWheel);
        // The lights are the background of wheelLights, which must be an AnimationDrawable or this
        // cast throws.
        wheelAnimation = (AnimationDrawable) findViewById(R.id.wheelLights).getBackground();
        findViewById(R.id.buttonStart).setOnClickListener(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonleft) {
            back();
        } else if (!spinning) {
            spinning = true;
            if (UserUtils.getLoginStatus(this) > 0) {
                new DrawTask().execute();
            } else {
                spin(random.nextInt(prizes.length));
            }
        }
    }

    /** Turns the wheel five times and on, to stop inside the sector of prizes[index]. */
    void spin(int index) {
        // Integer degrees per prize. nextInt below needs sector - 1 to be positive, so there can
        // be at most 180 prizes.
        int sector = 360 / prizes.length;
        int from = currentAngle;
        // Drops the partial turn from `from`, adds six turns, then goes back by a random point
        // strictly inside the sector. With 8 prizes sector is 45; from = 400 gives 360 + 2160 =
        // 2520. For index 2 it subtracts 91 to 134, so the wheel ends at 2386 to 2429, which is
        // 226 to 269 modulo 360. The +1 and sector - 1 keep it off both sector edges.
        currentAngle = from - from % 360 + 5 * 360 + 360 - (index * sector + 1 + random.nextInt(sector - 1));
        RotateAnimation rotate = new RotateAnimation(from, currentAngle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(4000);
        // Keeps the wheel at its end angle after the animation, so the next spin starts where
        // `currentAngle` says it is.
        rotate.setFillAfter(true);
        rotate.setInterpolator(new DecelerateInterpolator());
        rotate.setAnimationListener(new WheelAnimationEndListener(this));
        wheelAnimation.start();
        wheelView.startAnimation(rotate);
    }

    /** The prize under the pointer once the wheel has turned clockwise by angle (0 to 359). */
    String getPrizeName(int angle) {
        // Turning clockwise by angle brings the sector at 360 - angle under the pointer. For angle
        // 226 with 8 prizes: 134 * 8 / 360 = 2. Angle 0 gives 360 % 360 = 0, which is prize 0.
        return prizes[(360 - angle) % 360 * prizes.length / 360];
    }

    /** Asks the server to draw the user's prize, then turns the wheel to it. */
    class DrawTask extends AsyncTask<Object, Void, MyPrizeResponse> {

        @Override
        protected MyPrizeResponse doInBackground(Object... params) {
            return ApiClient.post(MyPrizeResponse.class, "draw_wheel", "userkey", UserUtils.getUserKey(NativeWheelActivity.this));
        }

        @Override
        protected void onPostExecute(MyPrizeResponse response) {
            // A null reply is a network failure; any status other than "1" shows the server's
            // message. In both cases spinning is cleared so Start works again.
            if (response == null || !"1".equals(response.status)) {
                spinning = false;
                CommonUtils.showToast(NativeWheelActivity.this, response == null ? getString(R.string.network_error) : response.message);
                return;
            }
            // Finds the drawn prize by its name in the local prize array.
            spin(Arrays.asList(prizes).indexOf(response.data[0].name));
        }
    }
}
