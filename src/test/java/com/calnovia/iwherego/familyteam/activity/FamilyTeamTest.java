/*
 * Drives the family-team screens against the in-process backend: creating a team with children and
 * relatives, joining by number or scanned code, adding members, renaming, sharing, and the
 * children tab on the home screen. Most tests first create a team straight through Net with
 * makeTeam, then open the screen under test on that team number. Forms are filled with fill,
 * results are passed back to the opening screen with giveBack, and member names are read off the
 * manage screen with tiles. Whoever is signed in last acts in the test. setUp binds a device only
 * to CHILD, so any other child number is refused as unbound.
 */
package com.calnovia.iwherego.familyteam.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.StubPlaces;
import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.TestSupport;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Marker;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.home.fragment.ChildrenIwhereFragment;
import com.calnovia.iwherego.home.grid.GridPosMembers;
import com.calnovia.iwherego.home.QrcodeScanActivity;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.activity.AddTeamSelectActivity;
import com.google.zxing.BinaryBitmap;
import com.jalsazo.smartglasses.zxing.CaptureActivity;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zzti.fengyongge.imagepicker.PhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import static com.calnovia.iwherego.TestSupport.signIn;
import static com.calnovia.iwherego.TestSupport.started;
import static com.calnovia.iwherego.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Family teams: made with children and relatives, joined by number, children added, shared. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTeamTest {

    /**
     * Account phone numbers for the tests. GRANDMA is signed in once before PARENT wherever she
     * must already exist as a user when added or joining.
     */
    private static final String PARENT = "13800000001";
    private static final String GRANDMA = "13800000003";
    /**
     * The only child number with a device, bound in setUp; CHILD2 is bound only by the map test.
     */
    private static final String CHILD = "13900000009";
    private static final String CHILD2 = "13900000008";
    /**
     * The avatar the album picker gives back: a web picture, so no local file is uploaded.
     */
    private static final String PICTURE = "http://www.host.example/img/baby.png";

    @Before
    public void setUp() {
        // A fresh backend per test, so teams and users never carry over between tests.
        TestSupport.startBackend();
        backend.FamilyRoutes.bindDevice(CHILD);
    }

    /**
     * Fills a member form (AddBabyActivity, AddFamilyMemberActivity) and saves it, after the looper
     * has let ButterKnife take clicks again.
     */
    private static void fill(Activity form, String name, String phone) {
        // Runs pending main-looper work first; without this a click right after the form opened
        // would be dropped.
        TestSupport.idle();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_number)).setText(phone);
        // The title bar's right action submits the form.
        form.findViewById(R.id.tv_TitleRight).performClick();
    }

    /** Picks the avatar on the child form from the album. */
    private static void pickAvatar(AddBabyActivity form) {
        form.findViewById(R.id.iv_head).performClick();
        // The head image opens a source dialog; its album choice starts the picker for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PhotoSelectorActivity.class.getName(), album.intent.getComponent().getClassName());
        Bundle picked = new Bundle();
        // Delivers one picked path under "photos" as an ArrayList, so the form gets PICTURE back
        // as if the user chose it.
        picked.putSerializable("photos", new ArrayList<>(Collections.singletonList(PICTURE)));
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtras(picked));
    }

    /** Hands the finished form's result back to the screen that opened it. */
    private static void giveBack(Activity from, Activity form) {
        // The form finishes only after the backend accepts it, so this waits for that answer.
        waitFor(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // Passes the form's own starting intent as the request, which lets Robolectric match it to
        // the opener's pending startActivityForResult.
        shadowOf(from).receiveResult(form.getIntent(), Activity.RESULT_OK, shadowOf(form).getResultIntent());
    }

    /** Waits for the notice dialog to show the message. */
    private static Dialog notice(String message) {
        // The latest dialog may not contain a tv_message view, so a null message view just keeps
        // the wait going.
        waitFor(() -> {
            TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
            return text != null && message.contentEquals(text.getText());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The names on the member tiles of the team's manage screen, once loaded. */
    private static List<String> tiles(String teamNum) {
        // Opens a new manage screen each call, so the names come from the backend's current team
        // state.
        FamilyTeamManageActivity manage = Robolectric.buildActivity(FamilyTeamManageActivity.class,
                new Intent().putExtra("teamNum", teamNum)).setup().get();
        GridLayout grid = manage.findViewById(R.id.memberGrid);
        // The grid's last two cells are not members, so more than two children means at least one
        // member tile has loaded.
        waitFor(() -> grid.getChildCount() > 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount() - 2; i++) {
            View tile = grid.getChildAt(i);
            boolean badge = tile.findViewById(R.id.role).getVisibility() == View.VISIBLE;
            // A visible role badge adds "*", so the creator appears as "爸爸*" and a relative
            // without the badge as "奶奶".
            names.add(((TextView) tile.findViewById(R.id.name)).getText() + (badge ? "*" : ""));
        }
        return names;
    }

    /** The signed-in user makes a family team as CreateFamilyTeamActivity sends it. */
    private static String makeTeam(String name, List<CreateFamilyTeamActivity.Member> children) {
        String userId = IApplication.getInstance().getUserId_2();
        AtomicReference<String> answer = new AtomicReference<>();
        // First request: the server hands out a fresh team number inside a JSON answer under
        // "teamNum".
        Net.getInstance().getTeamNum(userId, answer::set);
        waitFor(() -> answer.get() != null);
        String num = JsonTools.getString(JsonTools.getJSONObject(answer.get()), "teamNum");
        // Cleared so the next wait sees only the second request's answer.
        answer.set(null);
        // Second request: creates the team with the creator's relation "爸爸", the given children
        // and no relatives. That relation is why every team's first tile reads "爸爸*".
        Net.getInstance().createTeamFamily(userId, num, name, "爸爸", children,
                new ArrayList<CreateFamilyTeamActivity.Member>(), answer::set);
        waitFor(() -> answer.get() != null);
        // A server_status other than 200 fails the test here, before any screen is opened.
        assertEquals(200, JsonTools.getInt(JsonTools.getJSONObject(answer.get()), "server_status"));
        return num;
    }

    private static CreateFamilyTeamActivity.Member child(String name, String phone) {
        CreateFamilyTeamActivity.Member m = new CreateFamilyTeamActivity.Member();
        m.nameInTeam = name;
        m.phone = phone;
        // Every child made this way gets the web avatar, so no local file is involved.
        m.avatar = PICTURE;
        return m;
    }

    @Test
    public void aNewTeamWithAChildAndARelativeShowsThemOnItsManageScreen() {
        // GRANDMA is registered as a user first, then PARENT becomes the signed-in creator.
        signIn(GRANDMA);
        signIn(PARENT);
        AddTeamSelectActivity select = Robolectric.buildActivity(AddTeamSelectActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        select.findViewById(R.id.createTeam).performClick();
        CreateFamilyTeamActivity create = started(select, CreateFamilyTeamActivity.class);
        TextView number = create.findViewById(R.id.teanNum);
        // Waits for the six-character team number the screen fetches when it opens.
        waitFor(() -> number.getText().length() == 6);
        ((EditText) create.findViewById(R.id.teanName)).setText("Home");
        ((EditText) create.findViewById(R.id.nameInTeam)).setText("爸爸");

        ((GridLayout) create.findViewById(R.id.childrenGrid)).getChildAt(0).performClick();
        AddBabyActivity baby = started(create, AddBabyActivity.class);
        pickAvatar(baby);
        fill(baby, "Dou Dou", CHILD);
        // The child form's result must reach the create screen before the relative is added.
        giveBack(create, baby);

        ((GridLayout) create.findViewById(R.id.familyGrid)).getChildAt(0).performClick();
        AddFamilyMemberActivity relative = started(create, AddFamilyMemberActivity.class);
        fill(relative, "奶奶", GRANDMA);
        giveBack(create, relative);
        // After one relative is added, the relatives grid holds three cells.
        assertEquals(3, ((GridLayout) create.findViewById(R.id.familyGrid)).getChildCount());

        create.findViewById(R.id.commit).performClick();
        waitFor(create::isFinishing);
        // Expected order: creator, then child, then relative. The creator and child carry the
        // badge; the relative does not.
        assertEquals(Arrays.asList("爸爸*", "Dou Dou*", "奶奶"), tiles(number.getText().toString()));
    }

    @Test
    public void anotherUserJoinsByTheNumberUnderTheirRelation() {
        signIn(PARENT);
        // The team is made by PARENT before switching users, so GRANDMA joins a team she does not
        // own.
        String num = makeTeam("Home", new ArrayList<CreateFamilyTeamActivity.Member>());
        signIn(GRANDMA);
        AddTeamSelectActivity select = Robolectric.buildActivity(AddTeamSelectActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        select.findViewById(R.id.joinTeam).performClick();
        AddFamilyTeamActivity join = started(select, AddFamilyTeamActivity.class);
        ((EditText) join.findViewById(R.id.etAddTeam)).setText(num);
        TextView teamName = join.findViewById(R.id.teamName);
        // Entering the number triggers a lookup, and the team name appears once it is found.
        waitFor(() -> "Home".contentEquals(teamName.getText()));
        ((EditText) join.findViewById(R.id.relation)).setText("奶奶");
        join.findViewById(R.id.addSubmit).performClick();
        // The application's stored team number changes only once the join succeeds.
        waitFor(() -> num.equals(IApplication.getInstance().getTeamNum()));
        assertEquals(Arrays.asList("爸爸*", "奶奶"), tiles(num));
    }

    /** From the manage screen: a child already in the team is refused with the code's message. */
    @Test
    public void aChildAlreadyInTheTeamIsToldSo() {
        signIn(PARENT);
        // The team is created already holding CHILD, so adding CHILD again must be refused.
        String num = makeTeam("Home", Collections.singletonList(child("Dou Dou", CHILD)));
        FamilyTeamManageActivity manage = Robolectric.buildActivity(FamilyTeamManageActivity.class,
                new Intent().putExtra("teamNum", num)).setup().get();
        GridLayout grid = manage.findViewById(R.id.memberGrid);
        // Four cells are two member tiles (creator and child) plus the two extra cells that
        // tiles() skips.
        waitFor(() -> grid.getChildCount() == 4);
        // The first cell after the members opens a dialog whose sure_camera choice starts the
        // child form.
        grid.getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_camera).performClick();
        AddBabyActivity baby = started(manage, AddBabyActivity.class);
        // The form opened from the manage screen carries the team number, so it adds to that team.
        assertEquals(num, baby.getIntent().getStringExtra("teamNum"));
        pickAvatar(baby);
        fill(baby, "Dou Dou", CHILD);
        notice("该宝贝【" + CHILD + "】已经被添加，请确认宝贝号码。");
        // A refused child leaves the form open so the number can be corrected.
        assertFalse(baby.isFinishing());
    }

    /**
     * Adding to a team as the manage screen opens the forms: a phone with no device gets the
     * device notice, a relative who is no user the invitation (which opens the share screen), and
     * a user is added.
     */
    @Test
    public void addingToATeamTellsUnboundAndUnknownPhonesApart() {
        signIn(GRANDMA);
        signIn(PARENT);
        String num = makeTeam("Home", new ArrayList<CreateFamilyTeamActivity.Member>());
        Intent toTeam = new Intent().putExtra("teamNum", num);
        AddBabyActivity baby = Robolectric.buildActivity(AddBabyActivity.class, toTeam).setup().get();
        pickAvatar(baby);
        // CHILD2's number has no bound device in this test, so the backend answers with the device
        // notice.
        fill(baby, "Mi Mi", "13900000008");
        notice("13900000008   该号码还未关联听宝贝设备，请先购买听宝贝设备。");

        AddFamilyMemberActivity relative = Robolectric.buildActivity(AddFamilyMemberActivity.class, toTeam).setup().get();
        // This number never signed in, so it is no user and gets the invitation notice.
        fill(relative, "外公", "13800000004");
        // Confirming the invitation opens the share screen for the same team.
        notice("13800000004   该号码还未下载北斗指路APP，是不是邀请他（她）一起来关爱宝贝。")
                .findViewById(R.id.tv_sure_add).performClick();
        assertEquals(num, started(relative, FamilyShareActivity.class).getIntent().getStringExtra("teamNum"));
        // The same form is reused. GRANDMA signed in earlier, so she is added and the form
        // finishes.
        fill(relative, "奶奶", GRANDMA);
        waitFor(relative::isFinishing);
        // Only the accepted relative joins; the refused child and the invited number leave no
        // tile.
        assertEquals(Arrays.asList("爸爸*", "奶奶"), tiles(num));
    }

    /** A family team's code read on the scan screen opens the family join screen, which finds the team. */
    @Test
    public void aScannedFamilyTeamCodeOpensTheFamilyJoinScreen() {
        signIn(PARENT);
        String num = makeTeam("Home", new ArrayList<CreateFamilyTeamActivity.Member>());
        signIn(GRANDMA);
        // Without the camera permission the scan screen would not go on to start its capture.
        shadowOf(IApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        QrcodeScanActivity scan = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        // On setup the scan screen starts the capture screen for a result; the test answers it
        // with the team number under "name".
        ShadowActivity.IntentForResult capture = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("name", num));
        waitFor(scan::isFinishing);
        AddFamilyTeamActivity join = started(scan, AddFamilyTeamActivity.class);
        // The join screen gets the number as the last path segment of its data URI.
        assertTrue(join.getIntent().getData().toString().endsWith("/" + num));
        TextView teamName = join.findViewById(R.id.teamName);
        waitFor(() -> "Home".contentEquals(teamName.getText()));
        // With a six-character number, substring(5) is its last character. For "123456" the sixth
        // box must show "6".
        assertEquals(num.substring(5), ((TextView) join.findViewById(R.id.etAddTeam6)).getText().toString());
    }

    /** Opened to scan at once (from "HF2"), a scanned team code keeps the join screen open, and the user joins. */
    @Test
    public void aTeamCodeScannedAtOnceKeepsTheJoinScreenOpenForTheJoin() {
        signIn(PARENT);
        String num = makeTeam("Home", new ArrayList<CreateFamilyTeamActivity.Member>());
        signIn(GRANDMA);
        // The "from" value "HF2" makes the join screen start the capture screen as soon as it
        // opens.
        AddFamilyTeamActivity join = Robolectric.buildActivity(AddFamilyTeamActivity.class,
                new Intent().putExtra("from", "HF2")).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(join).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        shadowOf(join).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("name", num));
        TextView teamName = join.findViewById(R.id.teamName);
        waitFor(() -> "Home".contentEquals(teamName.getText()));
        // After a scan from this entry the screen stays open, so the join can still be submitted.
        assertFalse(join.isFinishing());
        ((EditText) join.findViewById(R.id.relation)).setText("奶奶");
        join.findViewById(R.id.addSubmit).performClick();
        waitFor(() -> num.equals(IApplication.getInstance().getTeamNum()));
        assertEquals(Arrays.asList("爸爸*", "奶奶"), tiles(num));
    }

    /** The creator renames the child on the member screen; the manage screen shows the new name. */
    @Test
    public void theCreatorRenamesAMember() {
        signIn(PARENT);
        String num = makeTeam("Home", Collections.singletonList(child("Dou Dou", CHILD)));
        FamilyTeamMemberManageActivity members = Robolectric.buildActivity(FamilyTeamMemberManageActivity.class,
                new Intent().putExtra("teamNum", num)).setup().get();
        RecyclerView rows = members.findViewById(R.id.memberList);
        // The list shows the one child; the creator gets no row here.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(CHILD, ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        EditText name = row.findViewById(R.id.etUserNewName);
        // The new name is taken when the field loses focus, so focus is given before the edit and
        // taken away after it.
        name.requestFocus();
        name.setText("Bao Bao");
        name.clearFocus();
        // The holder is looked up on every poll because the row may be rebound once the rename
        // answer comes back.
        waitFor(() -> "Bao Bao".contentEquals(((TextView) rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText()));
        assertEquals(Arrays.asList("爸爸*", "Bao Bao*"), tiles(num));
    }

    /** The home screen's children tab lists, from its first page, the places nearest the child. */
    @Test
    public void theChildrenTabListsThePlacesNearestTheChild() {
        // Replaces the stub places with one near the child, so the tab's nearest-place list is
        // known exactly.
        StubPlaces.clear();
        StubPlaces.add("天安门广场", "东城区东长安街", "北京", 39.9055, 116.3976);
        signIn(PARENT);
        makeTeam("Home", Collections.singletonList(child("Dou Dou", CHILD)));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(2).select();
        RecyclerView list = home.findViewById(R.id.childInformationView).findViewById(R.id.infoList);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is not a place, so the single stub place appears in row 1.
        assertEquals("天安门广场", ((TextView) TestSupport.row(list, 1).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theShareScreenShowsTheUsersLoginLinkAsAQrCode() throws Exception {
        // signIn returns the user id, which the QR code's link must end with.
        String userId = signIn(PARENT);
        String num = makeTeam("Home", new ArrayList<CreateFamilyTeamActivity.Member>());
        FamilyShareActivity share = Robolectric.buildActivity(FamilyShareActivity.class,
                new Intent().putExtra("teamNum", num)).setup().get();
        TextView description = share.findViewById(R.id.description);
        waitFor(() -> description.getText().toString().contains("Home"));

        // Copies the QR bitmap into an ARGB pixel array, which zxing binarizes and decodes back
        // into its text.
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // The double slash is part of the expected text as the screen builds it.
        assertEquals("http://www.app-share.example//share/gr/login/" + userId, text);
    }

    /** The user leaves the share screen before their info arrives; the late answer is dropped without a crash. */
    @Test
    public void leavingTheShareScreenBeforeTheUserInfoArrivesDoesNotCrash() {
        signIn(PARENT);
        String num = makeTeam("Home", new ArrayList<CreateFamilyTeamActivity.Member>());
        // Only create, start and resume are run, so the screen's user-info request is still
        // unanswered when back is pressed.
        ActivityController<FamilyShareActivity> share = Robolectric.buildActivity(FamilyShareActivity.class,
                new Intent().putExtra("teamNum", num)).create().start().resume();
        share.get().onBackPressed();
        assertTrue(share.get().isFinishing());
        // Runs the rest of the lifecycle so the screen is destroyed before the late answer can
        // arrive.
        share.pause().stop().destroy();
        // Answered after the screen's own request, so that answer has been handled by then.
        AtomicReference<String> later = new AtomicReference<>();
        AuthroizeTool.getInstance().getUserInfo(later::set);
        waitFor(() -> later.get() != null);
        // Reaching this line means handling the dropped answer did not throw.
        assertTrue(share.get().isDestroyed());
    }

    /** The children tab: once the children's devices report, its whole-view button shows each child on the map. */
    @Test
    public void theChildrenTabShowsEachChildOnItsMap() {
        // The second child also needs a bound device to report a position.
        backend.FamilyRoutes.bindDevice(CHILD2);
        signIn(PARENT);
        makeTeam("Home", Arrays.asList(child("Dou Dou", CHILD), child("Mi Mi", CHILD2)));
        // Two different positions, so the map must place two separate markers.
        backend.FamilyRoutes.deviceAt(CHILD, 39.91, 116.40);
        backend.FamilyRoutes.deviceAt(CHILD2, 39.95, 116.35);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((TabLayout) home.findViewById(R.id.tab)).getTabAt(2).select();
        // Lets the tab switch finish, so the children fragment exists before its view is looked
        // up.
        TestSupport.idle();
        View tab = null;
        // Finds the children tab among the home fragment's child fragments by type; if none is
        // found, tab stays null and the next line fails.
        for (Fragment f : home.homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ChildrenIwhereFragment) tab = f.getView();
        }
        TextView team = tab.findViewById(R.id.tvTeamName);
        // The team name shows once the tab has loaded the team, and only then is the whole-view
        // button used.
        waitFor(() -> "Home".contentEquals(team.getText()));
        tab.findViewById(R.id.showAll).performClick();
        TextureMapView map = tab.findViewById(R.id.mapView);
        Set<String> shown = new HashSet<>();
        waitFor(() -> {
            // Cleared on every poll, so names from an earlier pass cannot satisfy the check.
            shown.clear();
            // Each marker carries its member as its object, and the set of their names must match
            // both children.
            for (Marker m : map.getMap().getMapScreenMarkers()) shown.add(((GridPosMembers) m.getObject()).getNameInTeam());
            return shown.equals(new HashSet<>(Arrays.asList("Dou Dou", "Mi Mi")));
        });
    }
}
