/*
 * Shows the photo-editing layout and nothing else; it binds no views and handles no input.
 */
package com.calnovia.iwherego.beidou.activity;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

/**
 * 北斗编辑图片
 */
public class BeidouEditPhotosActivity extends AppBaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bd_edit_photos);
    }
}
