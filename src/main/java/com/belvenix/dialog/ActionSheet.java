/*
 * A title-less dialog of buttons stacked vertically, one per action string, anchored to the bottom
 * of the window. A tap dismisses the sheet, then calls the listener with the sheet and the
 * button's index in actions. The tag is free storage that a caller sets before showing and reads
 * back in the listener.
 */
package com.belvenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A list of actions at the foot of the screen; the chosen one is told to the listener by its
 * index. The sheet carries a tag for what it acts on.
 */
public class ActionSheet extends Dialog {

    public interface OnActionSelectedListener {
        void onActionSelected(ActionSheet actionSheet, int id);
    }

    private Object tag;

    public ActionSheet(Context context, String[] actions, final OnActionSelectedListener listener) {
        super(context);
        // Must come before setContentView, since Android only accepts window features before
        // content is set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < actions.length; i++) {
            // A final copy of i for the click listener; equal to the action's position in the
            // array.
            final int id = i;
            Button button = new Button(context);
            button.setText(actions[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onActionSelected(ActionSheet.this, id);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
