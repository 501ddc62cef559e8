/*
 * Supplies category names to a spinner, using one layout for both the closed field and the
 * drop-down list. The closed view always shows the name on a gray bordered background with the
 * divider hidden. Each drop-down row is tinted blue with a check icon when its defaultMusic flag
 * is set, and is plain white otherwise. Views are recycled through a holder stored in each view's
 * tag.
 */
package com.calnovia.iwherego.beidou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.beidou.been.BigDipperCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class SuoShuTypeSpinnerAdapter extends BaseAdapter{
    private Context mContext;
    private List<BigDipperCategoryBean.CategoryBigDipper> datas = new ArrayList<>();

    public SuoShuTypeSpinnerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<BigDipperCategoryBean.CategoryBigDipper> datas) {
        // Replaces the list reference and asks the spinner to redraw; a null list gives an empty
        // spinner.
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the category object itself, and getItemId uses the position as the id.
        return datas == null ? null : datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHodler viewHodler;
        // A null view means no recycled row is available. The new holder caches the child lookups
        // and is stored as the tag, so later calls skip findViewById.
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(mContext).inflate(R.layout.beidou_spinner_item, null);
            viewHodler.mTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHodler.imageView = (ImageView) view.findViewById(R.id.iv_choose);
            viewHodler.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
            viewHodler.line = (View)view.findViewById(R.id.line);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        BigDipperCategoryBean.CategoryBigDipper categoryBigDipper = datas.get(i);
        viewHodler.mTextView.setText(categoryBigDipper.getCategoryname());
        // Background and divider are set on every call because a recycled view may come from any
        // position.
        viewHodler.relativeLayout.setBackgroundResource(R.drawable.border_rect_gray);
        viewHodler.line.setVisibility(View.GONE);

        return view;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        ViewHodler viewHodler;
        if (view == null) {
            viewHodler = new ViewHodler();
            view = LayoutInflater.from(mContext).inflate(R.layout.beidou_spinner_item, null);
            viewHodler.mTextView = (TextView) view.findViewById(R.id.tv_name);
            viewHodler.imageView = (ImageView) view.findViewById(R.id.iv_choose);
            viewHodler.relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
            view.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) view.getTag();
        }
        BigDipperCategoryBean.CategoryBigDipper categoryBigDipper = datas.get(position);
        viewHodler.mTextView.setText(categoryBigDipper.getCategoryname());

        // defaultMusic marks the highlighted category. Both branches set the background, text
        // colour and icon, so a recycled row never keeps the previous row's highlight.
        if (categoryBigDipper.defaultMusic) {
            viewHodler.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_f2f9ff));
            viewHodler.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_0089ff));
            viewHodler.imageView.setVisibility(View.VISIBLE);
        } else {
            viewHodler.relativeLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHodler.mTextView.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            viewHodler.imageView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches a row's child views; line is looked up only in getView.
     */
    private static class ViewHodler {
        TextView mTextView;
        ImageView imageView;
        RelativeLayout relativeLayout;
        View line;
    }
}
