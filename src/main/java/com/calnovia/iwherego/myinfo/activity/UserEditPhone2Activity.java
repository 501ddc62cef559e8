/*
 * Activity that only sets the activity_user_edit_phone2 layout and adds no behaviour of its own.
 */
package com.calnovia.iwherego.myinfo.activity;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

public class UserEditPhone2Activity extends AppBaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_user_edit_phone2);
    }
}
