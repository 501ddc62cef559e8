/*
 * Binds CountrySortModel rows to item_country_sort views and reuses recycled views. The list is
 * held by reference and replaced through updateListView. A row's header shows only when its letter
 * differs from the row above, so the list must already be sorted by section letter, as
 * CountryComparator orders it; otherwise one letter could head several runs.
 */
package com.calnovia.iwherego.login.country;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnovia.iwherego.R;

import java.util.List;

/**
 * Rows of the country list: name and dial code, with the section letter above the first country of
 * each letter when the type is 1.
 */
public class CountrySortAdapter extends BaseAdapter {

    private final Context mContext;
    private List<CountrySortModel> mList;
    /**
     * Any value other than 1 hides every section header.
     */
    private int type = 1;

    public CountrySortAdapter(Context context, List<CountrySortModel> list) {
        mContext = context;
        mList = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the given list reference rather than a copy, then redraws. getCount reads its size, so
     * the list must not be null.
     */
    public void updateListView(List<CountrySortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CountrySortModel getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_country_sort, parent, false);
        }
        CountrySortModel model = mList.get(position);
        TextView tvLetter = convertView.findViewById(R.id.tv_country_letter);
        String letter = model.sortLetters;
        // A row starts a section when it is the first row or its letter differs from the row
        // above. TextUtils.equals treats two nulls as equal, so consecutive letterless rows share
        // one "#" header.
        boolean first = position == 0 || !TextUtils.equals(letter, mList.get(position - 1).sortLetters);
        tvLetter.setVisibility(type == 1 && first ? View.VISIBLE : View.GONE);
        // The text is set even when the header is hidden, because a recycled view still holds the
        // previous row's letter.
        tvLetter.setText(letter == null ? "#" : letter);
        ((TextView) convertView.findViewById(R.id.tv_country_name)).setText(model.countryName);
        ((TextView) convertView.findViewById(R.id.tv_country_number)).setText(model.countryNumber);
        return convertView;
    }
}
