package com.common.widget;

import android.content.Context;
import android.widget.Spinner;

/**
 * A spinner made in code and never laid out: performClick() shows its choices in a dialog,
 * and a pick that changes the selection goes to its OnItemSelectedListener at once
 * (a spinner reports selections while it is laid out, which a detached one never is).
 */
public class CustomSpinner extends Spinner {
    public CustomSpinner(Context context) {
        super(context, MODE_DIALOG);
    }

    @Override
    public void setSelection(int position) {
        boolean changed = position != getSelectedItemPosition();
        super.setSelection(position);
        OnItemSelectedListener listener = getOnItemSelectedListener();
        if (changed && listener != null) {
            listener.onItemSelected(this, null, position, getItemIdAtPosition(position));
        }
    }
}
