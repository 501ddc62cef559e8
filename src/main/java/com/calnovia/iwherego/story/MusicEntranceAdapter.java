/*
 * Pages through story or music entries for one column code, with five entries on each ViewPager
 * page, and builds each page with MusicEntrancePageInflater. Loaded entries pile up in
 * playEntities, which controls both the page count and which slice each page shows. When the user
 * reaches the last page, more entries are requested, and each result is merged in, passed on to
 * infoListener and followed by a full page rebuild.
 */
package com.calnovia.iwherego.story;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.story.model.LocalStoryInfo;
import com.calnovia.iwherego.story.model.MusicOrStoryDataProvider;

import java.util.ArrayList;
import java.util.List;

class MusicEntranceAdapter extends PagerAdapter implements MusicOrStoryDataProvider.OnMusicProvideListener, ViewPager.OnPageChangeListener {
  /**
   * Entries per pager page. Follow-up requests also use it as their batch size.
   */
  private static final int PAGE_SIZE = 5;
  /**
   * Created on the first request and reused after that, with only its column code updated.
   */
  private MusicOrStoryDataProvider musicOrStoryDataProvider;
  private String columnCode;
  /**
   * Page views cached by position, so instantiateItem can refill an old view instead of inflating
   * a new one.
   */
  private List<View> views = new ArrayList<>();
  private List<LocalStoryInfo.PlayEntity> playEntities = new ArrayList<>();
  private MusicOrStoryDataProvider.OnMusicProvideListener infoListener;
  private MusicEntrancePageInflater pageInflater;

  /**
   * Listens to the pager's page changes, so that onPageSelected can load more entries.
   */
  MusicEntranceAdapter(Context context, ViewPager viewPager, MusicEntrancePageInflater.OnItemClickListener onItemClickListener) {
    pageInflater = new MusicEntrancePageInflater(context, onItemClickListener);
    viewPager.addOnPageChangeListener(this);
  }

  void requestUpdate(String columnCode) {
    this.columnCode = columnCode;
    // The first load asks for 10 entries from index 0, which is enough for two full pages.
    requestData(columnCode,0, 10, this);
  }

  private void requestData(String columnCode, int pageIndex, int size,
                           MusicOrStoryDataProvider.OnMusicProvideListener onStoryProvideListener) {
    if(musicOrStoryDataProvider == null) {
      musicOrStoryDataProvider = new MusicOrStoryDataProvider(columnCode);
    }else {
      musicOrStoryDataProvider.setColumnCode(columnCode);
    }
    musicOrStoryDataProvider.provideDataList(pageIndex, size, onStoryProvideListener);
  }

  @Override
  public int getCount() {
    // Rounds up so a partly filled last page still counts. For example, 12 entries give ceil(2.4)
    // = 3 pages, and 0 entries give 0 pages.
    return (int) Math.ceil(playEntities.size()/ (double)PAGE_SIZE);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View targetView = null;

    if(position < views.size()) {
      targetView  = views.get(position);
      // A cached view has its old items cleared and refilled with this position's slice.
      targetView = pageInflater.changeView(targetView,getDatas(position));
      container.addView(targetView);
    }else {
      List<LocalStoryInfo.PlayEntity> list = getDatas(position);
      targetView = pageInflater.inflate(list);
      views.add(targetView);
      container.addView(targetView);
    }
    return targetView;
  }

  private List<LocalStoryInfo.PlayEntity> getDatas(int position) {
    List<LocalStoryInfo.PlayEntity> orignList = playEntities;
    if(orignList == null) {
      return null;
    }
    int fromIndex = position * PAGE_SIZE;
    // Only the last page runs to the end of the list. With 12 entries, page 2 covers 10 to 12 and
    // pages 0 and 1 cover five each. subList returns a view backed by playEntities.
    int toIndex = position == getCount() -1 ? orignList.size(): fromIndex + PAGE_SIZE;
    return orignList.subList(fromIndex, toIndex);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Removes the view cached for this position; the object argument is not used.
    container.removeView(views.get(position));
  }

  @Override
  public void onLoadState(int loadState, int pageIndex, @Nullable String msg) {
    if(infoListener != null) {
      infoListener.onLoadState(loadState, pageIndex, msg);
    }
  }

  @Override
  public void onLocalStoryInfoLoaded(String columnCode, int pageIndex, LocalStoryInfo localStoryInfo) {
    List<LocalStoryInfo.PlayEntity> data = localStoryInfo.data;
    // A null or empty result becomes an empty list, so the code below never reads a null list.
    if(ParamChecker.isEmpty(data)) {
      data = new ArrayList<>();
    }
    if(pageIndex == 0) {
      // Page 0 replaces everything loaded so far. Later pages append, and an empty later page
      // returns at once, with no listener call and no refresh.
      playEntities = data;
    }else {
      if (ParamChecker.isEmpty(data)) {
        return;
      }
      playEntities.addAll(data);
    }
    // The listener gets the whole list loaded so far, not just this batch.
    localStoryInfo.data = playEntities;

    if(infoListener != null) {
      infoListener.onLocalStoryInfoLoaded(columnCode,pageIndex, localStoryInfo);
    }

    // Together with POSITION_NONE, this rebuilds every page against the new list.
    notifyDataSetChanged();
  }

  void setOnMusicProvideListener(MusicOrStoryDataProvider.OnMusicProvideListener value) {
    infoListener = value;
  }

  // Forces every page to be rebuilt on notifyDataSetChanged.
  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }


  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  // Loads more entries once the last page is shown.
  @Override
  public void onPageSelected(int position) {
    if(position == getCount() - 1) {
      // The page index sent is the current page count. For example, with 12 entries that is 3
      // pages, so it requests index 3 with size 5.
      requestData(columnCode, getCount(), PAGE_SIZE, this);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
