/*
 * Fills the avatar dialog's function grid. Each Function becomes one item inflated from
 * item_avatarclick, and that item's text view tv shows the constant's current description.
 */
package com.calnovia.iwherego.view.avatarclick;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.adapter.AbstractAdapter;
import com.calnovia.baseres.adapter.DefaultListHolder;
import com.calnovia.iwherego.R;

class Adapter extends AbstractAdapter<Function, DefaultListHolder> {
    public Adapter(Activity mActivity) {
        super(mActivity);
    }

    @NonNull
    @Override
    protected DefaultListHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_avatarclick, parent, false);
        return new DefaultListHolder(inflate);
    }

    @Override
    protected void bindView(int position, int viewType, @NonNull DefaultListHolder holder, @NonNull Function function, boolean isLast) {
        // The description is read at bind time, so labels that Function.getDataFromUser rewrites
        // appear after resetData.
        holder.setText(R.id.tv, function.getDesc());
    }
}
