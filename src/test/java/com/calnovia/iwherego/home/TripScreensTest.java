package com.calnovia.iwherego.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.bean.Photo;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.calnovia.iwherego.net.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TripScreensTest {

    /** A stop as PubTripActivity holds it once its photo is uploaded. */
    private static PubTripActivity.TripNode stop(String name, String description, String photoUrl) {
        PubTripActivity.TripNode node = new PubTripActivity.TripNode();
        node.name = name;
        node.address = name;
        node.lat = 40.35;
        node.lng = 116.0;
        node.description = description;
        Photo photo = new Photo();
        photo.url = photoUrl;
        node.photos = new ArrayList<>(Arrays.asList(photo));
        return node;
    }

    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A trip published as PubTripActivity sends it (its photo upload cannot run under Robolectric)
     * is the team's trip in TripListActivity, and its row opens it in TripInfoActivity2.
     */
    @Test
    public void publishedTripIsListedAndOpensInItsDetail() {
        TestSupport.startBackend();
        String userId = TestSupport.signIn("13800000001");
        IApplication.getInstance().setTeamNum("123456");
        AtomicReference<String> published = new AtomicReference<>();
        Net.getInstance().pubTrip("123456", userId, "长城一日", "两段长城", new Date(0), new Date(86400000L),
                Arrays.asList(stop("八达岭", "北门集合", "http://img.example/1.jpg"), stop("慕田峪", "坐缆车", "http://img.example/2.jpg")),
                published::set);
        TestSupport.waitFor(() -> published.get() != null);

        TripListActivity list = Robolectric.buildActivity(TripListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View trip = row(rows, 0);
        assertEquals("长城一日", ((TextView) trip.findViewById(R.id.lineName)).getText().toString());
        assertEquals("1970-01-01--1970-01-02", ((TextView) trip.findViewById(R.id.lineDate)).getText().toString());
        trip.performClick();

        Intent open = shadowOf(list).getNextStartedActivity();
        TripInfoActivity2 info = Robolectric.buildActivity(TripInfoActivity2.class, open).setup().get();
        TextView title = info.findViewById(R.id.tripTitle);
        TestSupport.waitFor(() -> "长城一日".equals(title.getText().toString()));
        assertEquals("两段长城", ((TextView) info.findViewById(R.id.description)).getText().toString());
        TextView stopText = info.findViewById(R.id.nodeDescription);
        assertEquals("北门集合", stopText.getText().toString());
        row(info.findViewById(R.id.nodes), 1).performClick();
        assertEquals("坐缆车", stopText.getText().toString());
    }

    /** Taps publish (its click listener takes one tap a frame) and answers the toast shown. */
    private static String submit(PubTripActivity pub) {
        ShadowToast.reset();
        pub.findViewById(R.id.submit).performClick();
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** PubTripActivity sends nothing while the title or text is missing or a stop has no place, and keeps one stop. */
    @Test
    public void publishingAsksForTitleTextAndThePlaceOfEveryStop() {
        TestSupport.startBackend();
        PubTripActivity pub = Robolectric.buildActivity(PubTripActivity.class).setup().get();
        assertEquals("请填写标题", submit(pub));
        ((EditText) pub.findViewById(R.id.tripTitle)).setText("长城一日");
        assertEquals("请填写描述", submit(pub));
        ((EditText) pub.findViewById(R.id.description)).setText("两段长城");
        pub.findViewById(R.id.subNode).performClick();
        assertEquals("最少添加一个景点", ShadowToast.getTextOfLatestToast());

        RecyclerView stops = pub.findViewById(R.id.nodes);
        row(stops, 0).findViewById(R.id.nodeName).performClick();
        Intent chooser = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(LocationChooseActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(pub).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("lat", 40.35)
                .putExtra("lng", 116.0).putExtra("name", "八达岭").putExtra("address", "延庆区"));
        assertEquals("八达岭", ((TextView) row(stops, 0).findViewById(R.id.nodeName)).getText().toString());
        pub.findViewById(R.id.addNode).performClick();
        assertEquals("请选择景点", submit(pub));
    }
}
