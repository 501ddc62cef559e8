/*
 * Publishes trips through PubTripActivity against the backend that TestSupport.startBackend
 * starts, then reads them back through TripListActivity and TripInfoActivity2. Screens that
 * PubTripActivity opens for a result are never run; the test takes the next started-for-result
 * Intent from the shadow activity and answers it with receiveResult and the extras the screen
 * reads. The publish test needs a signed-in leader on the home screen's team tab, while the two
 * check tests build PubTripActivity on its own without signing in. Submission and loading finish
 * off the main thread, so results are awaited with TestSupport.waitFor rather than asserted right
 * after a click.
 */
package com.calnovia.iwherego.home;

import static com.calnovia.iwherego.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.calnovia.iwherego.myinfo.activity.LocationChooseActivity;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TripScreensTest {

    /**
     * A trip published by the team's leader through the team tab's add-trip button, its stop's photo
     * picked from the album and uploaded and its text typed last, is the team's trip in
     * TripListActivity, and its row opens it in TripInfoActivity2.
     */
    @Test
    public void publishedTripIsListedAndOpensInItsDetail() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn("13800000001");
        HomeActivity home = TestSupport.leaderTeamTab(2);
        // Row 1 of the team tab's information list holds the add-trip button, and
        // TestSupport.started picks up the PubTripActivity that its click launches from the home
        // screen.
        row(home.findViewById(R.id.iwhereInformationView).findViewById(R.id.infoList), 1).findViewById(R.id.addLine).performClick();
        PubTripActivity pub = TestSupport.started(home, PubTripActivity.class);
        ((EditText) pub.findViewById(R.id.tripTitle)).setText("长城一日");
        ((EditText) pub.findViewById(R.id.description)).setText("两段长城");
        row(pub.findViewById(R.id.nodes), 0).findViewById(R.id.nodeName).performClick();
        // The first stop's name opens a place chooser; its answer carries the place as lat, lng,
        // name and address extras.
        Intent chooser = shadowOf(pub).getNextStartedActivityForResult().intent;
        shadowOf(pub).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("lat", 40.35)
                .putExtra("lng", 116.0).putExtra("name", "八达岭").putExtra("address", "延庆区"));
        row(pub.findViewById(R.id.nodesImg), 0).findViewById(R.id.iv_add_photo).performClick();
        // In this dialog sure_camera leads to the album picker, which the next line checks, while
        // the other test's sure button leads to a single-path result.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_camera).performClick();
        Intent album = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(PhotoSelectorActivity.class.getName(), album.getComponent().getClassName());
        // A real 8x8 JPEG is written so that the picked path points at a file that can be read and
        // uploaded.
        File photo = File.createTempFile("stop", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bundle picked = new Bundle();
        // The picker answers with an ArrayList of paths under "photos"; one element picks one
        // photo for the stop.
        picked.putSerializable("photos", new ArrayList<>(Arrays.asList(photo.getAbsolutePath())));
        shadowOf(pub).receiveResult(album, Activity.RESULT_OK, new Intent().putExtras(picked));
        ((EditText) pub.findViewById(R.id.nodeDescription)).setText("北门集合");
        pub.findViewById(R.id.submit).performClick();
        // Publishing is asynchronous, so the screen finishing is the sign that the backend
        // accepted the trip.
        TestSupport.waitFor(pub::isFinishing);

        TripListActivity list = Robolectric.buildActivity(TripListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Exactly one trip is expected, so a trip left over in the backend would make this wait
        // time out.
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View trip = row(rows, 0);
        assertEquals("长城一日", ((TextView) trip.findViewById(R.id.lineName)).getText().toString());
        trip.performClick();

        Intent open = shadowOf(list).getNextStartedActivity();
        // The row's Intent is replayed into TripInfoActivity2 so that it receives the trip's
        // extras just as the app would pass them.
        TripInfoActivity2 info = Robolectric.buildActivity(TripInfoActivity2.class, open).setup().get();
        TextView title = info.findViewById(R.id.tripTitle);
        // The detail loads asynchronously, so the other fields are checked only after the title
        // has arrived.
        TestSupport.waitFor(() -> "长城一日".equals(title.getText().toString()));
        assertEquals("两段长城", ((TextView) info.findViewById(R.id.description)).getText().toString());
        assertEquals("北门集合", ((TextView) info.findViewById(R.id.nodeDescription)).getText().toString());
        // The stop's image list holds the one photo that was uploaded.
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.nodesImg)).getAdapter().getItemCount());
    }

    /** Taps publish (its click listener takes one tap a frame) and answers the toast shown. */
    private static String submit(PubTripActivity pub) {
        // After the reset, a null result means the tap showed no toast.
        ShadowToast.reset();
        pub.findViewById(R.id.submit).performClick();
        // Running the looper lets the tap's handling finish and frees the listener for the next
        // tap.
        TestSupport.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** PubTripActivity sends nothing while the title or text is missing or a stop has no place, and keeps one stop. */
    @Test
    public void publishingAsksForTitleTextAndThePlaceOfEveryStop() {
        TestSupport.startBackend();
        PubTripActivity pub = Robolectric.buildActivity(PubTripActivity.class).setup().get();
        // Each prompt appears only once the field before it is filled, so the fields are filled in
        // this order.
        assertEquals("请填写标题", submit(pub));
        ((EditText) pub.findViewById(R.id.tripTitle)).setText("长城一日");
        assertEquals("请填写描述", submit(pub));
        ((EditText) pub.findViewById(R.id.description)).setText("两段长城");
        pub.findViewById(R.id.subNode).performClick();
        // This toast is read straight after the click, without idling.
        assertEquals("最少添加一个景点", ShadowToast.getTextOfLatestToast());

        RecyclerView stops = pub.findViewById(R.id.nodes);
        row(stops, 0).findViewById(R.id.nodeName).performClick();
        Intent chooser = shadowOf(pub).getNextStartedActivityForResult().intent;
        assertEquals(LocationChooseActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(pub).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("lat", 40.35)
                .putExtra("lng", 116.0).putExtra("name", "八达岭").putExtra("address", "延庆区"));
        // The chosen place's name replaces the text of the stop's row.
        assertEquals("八达岭", ((TextView) row(stops, 0).findViewById(R.id.nodeName)).getText().toString());
        pub.findViewById(R.id.addNode).performClick();
        // The stop added here has no place, so a place on the first stop alone is not enough to
        // publish.
        assertEquals("请选择景点", submit(pub));
    }

    /** A stop added after one with a photo starts with only the add cell, and the first stop keeps its photo. */
    @Test
    public void anAddedStopStartsWithNoPhotos() {
        TestSupport.startBackend();
        PubTripActivity pub = Robolectric.buildActivity(PubTripActivity.class).setup().get();
        // nodesImg shows the photos of the stop that is currently selected.
        RecyclerView photos = pub.findViewById(R.id.nodesImg);
        row(photos, 0).findViewById(R.id.iv_add_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        Intent camera = shadowOf(pub).getNextStartedActivityForResult().intent;
        // The camera-style result carries a single path under RESULT_IMG_SRC; nothing is uploaded
        // here, so the file does not have to exist.
        shadowOf(pub).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("RESULT_IMG_SRC", "/sdcard/stop.jpg"));
        assertEquals(View.VISIBLE, row(photos, 0).findViewById(R.id.iv_photo).getVisibility());

        pub.findViewById(R.id.addNode).performClick();
        assertEquals(View.VISIBLE, row(photos, 0).findViewById(R.id.iv_add_photo).getVisibility());
        // The list switches to the new stop and holds one child, the add cell, in row 0.
        assertEquals(1, photos.getChildCount());

        row(pub.findViewById(R.id.nodes), 0).performClick();
        // Selecting the first stop again shows its photo in row 0, with the add cell moved to row
        // 1.
        assertEquals(View.VISIBLE, row(photos, 0).findViewById(R.id.iv_photo).getVisibility());
        assertEquals(View.VISIBLE, row(photos, 1).findViewById(R.id.iv_add_photo).getVisibility());
    }
}
