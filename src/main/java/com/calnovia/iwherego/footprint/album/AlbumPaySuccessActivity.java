/*
 * Shows the payment-success page, whose back icon closes it the same way the system Back key does.
 * AlbumPayActivity opens it through start() after a successful payment.
 */
package com.calnovia.iwherego.footprint.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;

public class AlbumPaySuccessActivity extends AppBaseActivity implements View.OnClickListener {
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_album_pay_success);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Starts a plain activity with no extras and no result expected.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AlbumPaySuccessActivity.class);
        context.startActivity(starter);
    }
}
