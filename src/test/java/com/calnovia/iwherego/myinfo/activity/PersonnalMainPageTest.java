/*
 * Walks a post from publishing to the personal page and checks refused empty posts. The first test
 * starts from an empty page, opens the publish screen for a result, supplies a picture and a place
 * by feeding results back by hand, submits, returns the result to the page, then likes the post
 * and opens its detail and liker list. The helper started checks the target class and request code
 * of each for-result launch before building the activity.
 */
package com.calnovia.iwherego.myinfo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.StubPlaces;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static com.calnovia.iwherego.TestSupport.row;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonnalMainPageTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The activity that from started for a result last, created and shown. */
    private static <T extends Activity> T started(Activity from, Class<T> cls, int requestCode) {
        // Takes and removes the latest for-result record, so each launch can be consumed once
        // only.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(cls, next.intent).setup().get();
    }

    @Test
    public void aPublishedPostWithPictureAndPlaceShowsOnThePersonalPageAndItsLikerIsListed() throws Exception {
        TestSupport.startBackend();
        StubPlaces.clear();
        StubPlaces.add("天坛公园", "东城区天坛路甲1号", "北京", 39.8822, 116.4066);
        TestSupport.signIn("13800138000");
        Intent toPage = new Intent().putExtra("userName", "13800138000");
        PersonnalMainPage page = Robolectric.buildActivity(PersonnalMainPage.class, toPage).setup().get();
        // The page is expected to start empty, with its no-content view showing.
        waitFor(() -> page.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.iv_fabu).performClick();
        // Peeking leaves the record in place for started to consume; the intent is kept so the
        // page's result can be delivered against it later.
        Intent toPublish = shadowOf(page).peekNextStartedActivityForResult().intent;
        FaBuDongtaiActivity publish = started(page, FaBuDongtaiActivity.class, 102);
        ((EditText) publish.findViewById(R.id.et_content)).setText("天坛一日");

        publish.findViewById(R.id.iv_add_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_camera).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        // Writes a few bytes so the path handed back below names an existing, non-empty file.
        File picture = File.createTempFile("tiantan", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Bundle photos = new Bundle();
        // The picker's answer is the list of picked paths, carried as a Serializable ArrayList
        // under "photos".
        photos.putSerializable("photos", new ArrayList<>(Collections.singletonList(picture.getPath())));
        // Delivers the picker's answer to the publish screen as a result for the launch recorded
        // above.
        shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtras(photos));

        TestSupport.idle(); // ButterKnife takes clicks again once the main looper has run
        publish.findViewById(R.id.ll_choose_address).performClick();
        LocationChooseActivity choose = started(publish, LocationChooseActivity.class, 22);
        RecyclerView places = (RecyclerView) choose.findViewById(R.id.rlv_address);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        row(places, 0).performClick();
        choose.findViewById(R.id.tv_TitleRight).performClick();
        // Results are not routed between activities built separately, so the place screen's result
        // code and intent are handed to the publish screen by hand.
        shadowOf(publish).receiveResult(new Intent(publish, LocationChooseActivity.class), shadowOf(choose).getResultCode(),
                shadowOf(choose).getResultIntent());
        // The publish screen shows the chosen place's name.
        assertEquals("天坛公园", text(publish.findViewById(android.R.id.content), R.id.tv_address));

        TestSupport.idle();
        publish.findViewById(R.id.tv_submit).performClick();
        waitFor(publish::isFinishing);
        // Only the result code is passed back, with no data, and the page is expected to reload
        // its posts in response.
        shadowOf(page).receiveResult(toPublish, shadowOf(publish).getResultCode(), null);
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.rlv_content);
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        View post = row(posts, 0);
        assertEquals("天坛一日", text(post, R.id.description));
        // The post shows the place's street address rather than its name.
        assertEquals("东城区天坛路甲1号", text(post, R.id.location));

        post.findViewById(R.id.tv_dianzan).performClick();
        // Chooses the dialog's ll_no_money option, after which the like count is expected to
        // become 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_no_money).performClick();
        waitFor(() -> text(row(posts, 0), R.id.tv_dianzan_number).equals("1"));

        // Fetches row 0 again instead of reusing post, since the list may have rebound it after
        // the like.
        row(posts, 0).performClick();
        CircleDongtaiDetailActivity detail = started(page, CircleDongtaiDetailActivity.class, 101);
        waitFor(() -> text(detail.findViewById(android.R.id.content), R.id.tv_dz_number).equals("1人点赞"));
        assertEquals("天坛一日", text(detail.findViewById(android.R.id.content), R.id.tv_content));
        // Lays out the photo list so its first row exists; the count check then expects the one
        // published picture.
        row((RecyclerView) detail.findViewById(R.id.rlv_photos), 0);
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.rlv_photos)).getAdapter().getItemCount());
        detail.findViewById(R.id.ll_dianzan).performClick();
        Intent toLiked = shadowOf(detail).getNextStartedActivity();
        assertEquals(LikedPeopleActivity.class.getName(), toLiked.getComponent().getClassName());
        LikedPeopleActivity liked = Robolectric.buildActivity(LikedPeopleActivity.class, toLiked).setup().get();
        RecyclerView likers = (RecyclerView) liked.findViewById(R.id.rlv_liked);
        waitFor(() -> likers.getAdapter().getItemCount() == 1);
        // The only liker listed is the signed-in user, shown by phone number.
        assertEquals("13800138000", text(row(likers, 0), R.id.tv_name));
    }

    @Test
    public void aPostWithNeitherTextNorPictureIsRefused() {
        TestSupport.startBackend();
        TestSupport.signIn("13800138000");
        FaBuDongtaiActivity publish = Robolectric.buildActivity(FaBuDongtaiActivity.class).setup().get();
        publish.findViewById(R.id.tv_submit).performClick();
        TestSupport.idle(); // shows the toast; ButterKnife takes clicks again
        assertEquals("输入内容和图片不能同时为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
    }
}
