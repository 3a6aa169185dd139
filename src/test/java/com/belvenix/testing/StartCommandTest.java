/*
 * A single Robolectric test that launches one activity and then each activity the previous one
 * starts, until one starts nothing. It waits for pictures to load, saves the last screen as a PNG
 * and prints its visible texts.
 */
package com.belvenix.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the app on the stand-in from its launcher, or from -Dscreen with
 * -Dextras=name=value,..., through the screens it opens; saves target/screen.png (drawn with
 * -Drobolectric.graphicsMode=NATIVE where Robolectric has its native runtime), prints the texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommandTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        // The component's package is fixed; only the class name comes from -Dscreen, with
        // SplashActivity as the default.
        Intent intent = new Intent().setClassName("com.belvenix.shakeshakestglt",
                System.getProperty("screen", "com.belvenix.shakeshake.SplashActivity"));
        // An empty -Dextras gives one empty item, which is skipped. -Dextras=a=1,b=x=y gives a="1"
        // and b="x=y", since each item is split at its first "=" only. An item with no "=" is
        // skipped, and every extra is a String.
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        Activity activity = null;
        // getNextStartedActivity takes the intent off the last activity's queue. The loop ends
        // when an activity starts nothing, leaving activity as the last one shown. Each activity
        // is created, started and resumed, and then the main looper is drained so its posted
        // results arrive before the next intent is read.
        for (; intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            BackendRule.idle();
        }
        // Ten rounds of 200 ms, about two seconds in all; each round delivers to the screen what
        // those threads have posted to the main thread.
        for (int i = 0; i < 10; i++) { // the pictures that Universal Image Loader fetches on its own threads
            Thread.sleep(200);
            BackendRule.idle();
        }
        View root = activity.getWindow().getDecorView();
        // The decor view's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target folder does not exist.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        System.out.println(activity.getClass().getName() + " (target/screen.png) shows:");
        print(root);
    }

    /**
     * Depth-first: prints a non-empty TextView's text (buttons and edit fields too, being
     * TextViews), then recurses only into VISIBLE children, so invisible and gone subtrees print
     * nothing. The root itself is printed whatever its visibility.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The instanceof test makes the loop run zero times for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
