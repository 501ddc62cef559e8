package com.calnovia.iwherego.utils;

import android.support.v4.view.ViewPager;

/**
 * ViewPager.OnPageChangeListener with empty methods, so callers override only what they need.
 */
public class SimpleOnPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * All three methods do nothing; a subclass overriding one leaves the other events ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
