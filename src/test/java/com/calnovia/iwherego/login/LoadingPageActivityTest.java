package com.calnovia.iwherego.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calnovia.baseres.views.ShowOnBottomDialog;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingPageActivityTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** First start, up to date and signed out: after the count-down the launcher opens the home screen. */
    @Test
    public void firstStartReachesHome() {
        ActivityController<LoadingPageActivity> controller = Robolectric.buildActivity(LoadingPageActivity.class).setup();
        LoadingPageActivity loading = controller.get();

        TestSupport.waitFor(loading::isFinishing);

        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals("首页", ((TextView) home.findViewById(R.id.rb_home)).getText().toString());
    }

    /** A forced update (status 3) keeps the user on a dialog that cannot be dismissed and offers no "later". */
    @Test
    public void forcedUpdateShowsUndismissableDialog() {
        backend.Store.setAppVersion(LoadingPageActivity.getVersionCode(RuntimeEnvironment.getApplication()) + 1,
                true, "修复问题", "http://www.host.example/app/iwherego.apk");
        LoadingPageActivity loading = Robolectric.buildActivity(LoadingPageActivity.class).setup().get();

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShowOnBottomDialog
                && ShadowDialog.getLatestDialog().isShowing());

        ShowOnBottomDialog dialog = (ShowOnBottomDialog) ShadowDialog.getLatestDialog();
        View later = dialog.getShowView().findViewById(R.id.tv_after_say);
        assertEquals(View.INVISIBLE, later.getVisibility());
        assertNotNull(dialog.getShowView().findViewById(R.id.tv_go_update));
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        for (int i = 0; i < 100; i++) TestSupport.idle();
        assertTrue(!loading.isFinishing());
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }
}
