/*
 * An activity whose initViews is empty, so it sets no layout and binds no views.
 */
package com.calnovia.iwherego.myinfo.activity;

import com.calnovia.baseres.activity.BaseActivity;

/**
 * 我的动态详情
 */
public class MyDongtaiDetailActivity extends BaseActivity {
    @Override
    protected void initViews() {

    }
}
