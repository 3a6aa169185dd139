/*
 * Binds each program's title and time into a groupon_order_item row. getView then decides from the
 * context's type whether the row's action button becomes an intro button or is hidden.
 */
package com.belvenix.shakeshake;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvenix.base.CommonListAdapter;
import com.belvenix.base.ViewHolder;
import com.belvenix.response.ProgramResponse.ProgramData;
import com.belvenix.shakeshakestglt.R;

/**
 * Rows of programs, columns or suggestions: title and time. In ProgramActivity a row's intro
 * button has the row's position as its id; elsewhere it is hidden.
 */
class ProgramAdapter extends CommonListAdapter<ProgramData> {

    ProgramAdapter(Context context, List<ProgramData> data) {
        // Reuses the groupon_order_item layout: name, info and an action button.
        super(data, context, R.layout.groupon_order_item);
    }

    @Override
    public void convert(ViewHolder holder, ProgramData program) {
        holder.setText(R.id.textViewName, program.title).setText(R.id.textViewInfo, program.time);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        Button intro = ((ViewHolder) row.getTag()).getView(R.id.buttonAction);
        // ProgramSuggestionActivity and its subclass pass other contexts, so their rows show no
        // button.
        if (context instanceof ProgramActivity) {
            intro.setText(R.string.program_intro);
            // The id is replaced with the row position, which is how ProgramClickListener can tell
            // rows apart.
            intro.setId(position);
            intro.setOnClickListener(new ProgramClickListener((ProgramActivity) context));
        } else {
            intro.setVisibility(View.GONE);
        }
        return row;
    }
}
