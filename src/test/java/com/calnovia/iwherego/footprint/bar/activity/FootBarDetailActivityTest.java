package com.calnovia.iwherego.footprint.bar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.TextureMapView;
import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.FootprintTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import backend.FootprintRoutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootBarDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        BackendServer.reset();
        StubPlaces.clear();
        StubPlaces.add("西湖", "龙井路1号", "杭州市", 30.2431, 120.1500);
        FootprintTests.signIn("13800000001");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        FootprintTests.addTrack(today + " 10:00:00", 30.2431, 120.1500);
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void theShareIdOfASharedFootprintOpensIt() throws Exception {
        final FootBarTodayActivity today = Robolectric.buildActivity(FootBarTodayActivity.class).setup().get();
        final TextureMapView map = (TextureMapView) today.findViewById(R.id.map);
        FootprintTests.waitFor(() -> map.getMap().getMapScreenMarkers().size() == 1);

        today.findViewById(R.id.tv_TitleRight).performClick();
        final Dialog panel = ShadowDialog.getLatestDialog();
        FootprintTests.waitFor(() -> panel.findViewById(R.id.et_headFootprintName) != null);
        ((EditText) panel.findViewById(R.id.et_headFootprintName)).setText("西湖一日");
        button(panel.getWindow().getDecorView(), "分享").performClick();
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.shareTitle)).setText("西湖一日");
        title.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_weichat).performClick();
        FootprintTests.waitFor(() -> FootprintRoutes.lastShareId() != null);

        FootBarDetailActivity.start(today, FootprintRoutes.lastShareId());
        Intent started = shadowOf(today).getNextStartedActivity();
        final FootBarDetailActivity detail = Robolectric.buildActivity(FootBarDetailActivity.class, started).setup().get();
        final TextureMapView detailMap = (TextureMapView) detail.findViewById(R.id.map);
        FootprintTests.waitFor(() -> detailMap.getMap().getMapScreenMarkers().size() == 1);
        assertEquals("西湖一日", ((TextView) detail.findViewById(R.id.tv_footBarTitleLine1)).getText().toString());
    }
}
