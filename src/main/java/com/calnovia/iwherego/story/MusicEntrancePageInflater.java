/*
 * Builds one horizontal row for a pager page, with one tile per PlayEntity. Each tile is a fifth
 * of the screen wide, shows a Glide-loaded icon and a shortened title, and carries its entity as a
 * tag. inflate makes a new row, and changeView clears and refills a row made earlier. Taps on
 * tiles go through onClick, which reads the tag and passes the entity on.
 */
package com.calnovia.iwherego.story;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.model.LocalStoryInfo;
import com.calnovia.iwherego.utils.comm.ScreenUtils;

import java.util.List;

class MusicEntrancePageInflater implements View.OnClickListener {
  private LayoutInflater inflater;
  private Context context;

  /**
   * Zero means the width is not yet known. It is computed on the first addView and then reused.
   */
  private int itemWidth = 0;

  private OnItemClickListener mOnItemClickListener;

  MusicEntrancePageInflater(Context context, OnItemClickListener mOnItemClickListener) {
    this.context = context;
    this.mOnItemClickListener = mOnItemClickListener;
    inflater = LayoutInflater.from(context);
  }

  public View inflate(List<LocalStoryInfo.PlayEntity> playEntities) {
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    if(playEntities != null) {
      for(int i=0;i<playEntities.size();i++) {
        addView(playEntities.get(i), linearLayout);
      }
    }
    return linearLayout;
  }

  View changeView(View view, List<LocalStoryInfo.PlayEntity> datas) {
    // Only LinearLayout rows are refilled; any other view returns null.
    if(view instanceof LinearLayout) {
      LinearLayout linearLayout = (LinearLayout)view;
      // Clears the old tiles first, so that a refilled row never mixes items from two pages.
      linearLayout.removeAllViews();

      if(datas != null) {
        for(int i=0;i<datas.size();i++) {
          addView(datas.get(i), linearLayout);
        }
      }
      return view;
    }
    return null;
  }
  
  private void addView(LocalStoryInfo.PlayEntity playEntity, LinearLayout layout) {
    // Five items share the screen width.
    if(itemWidth == 0) {
      int width = ScreenUtils.getScreenWidth();
      // For example, a 1080 px wide screen gives 216 px tiles, and integer division drops any
      // remainder.
      itemWidth = width / 5;
    }
    // There is no parent at inflate time, so the tile's layout params are set explicitly further
    // down.
    View view = inflater.inflate(R.layout.item_musicentrance, null, false);
    ImageView imageView = (ImageView) view.findViewById(R.id.icon);
    TextView title = (TextView) view.findViewById(R.id.title);
    Glide.with(imageView.getContext()).load(playEntity.iconUrl).into(imageView);
    String tile = playEntity.title;

    // Titles longer than 8 characters keep their first 7 and gain "...". For example, a
    // 10-character title is shown as 7 characters plus the dots.
    if(tile != null && tile.length() > 8) {
      tile = tile.substring(0,7) + "...";
    }
    title.setText(tile);
    // The tag is how onClick finds which entity was tapped.
    view.setTag(playEntity);
    view.setOnClickListener(this);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    view.setLayoutParams(layoutParams);
    layout.addView(view);
  }

  @Override
  public void onClick(View v) {
    Object tag = v.getTag();
    // Views whose tag is not a PlayEntity are ignored.
    if(tag != null && tag instanceof LocalStoryInfo.PlayEntity) {
      if(mOnItemClickListener != null) {
        mOnItemClickListener.onItemClick((LocalStoryInfo.PlayEntity) tag);
      }
    }
  }


  interface OnItemClickListener {
    void onItemClick(LocalStoryInfo.PlayEntity playEntity);
  }
}
