/*
 * Bottom-anchored, full-width dialog that shows one team member's profile when their avatar is
 * tapped and turns taps into calls on a host-supplied UICallback. A show overload stores the
 * member and works out the logged-in user's role from the member list. It fills the header, the
 * address-and-distance or privacy text and the function grid through initViews. It also fetches
 * the member's last location time from the network and colours it into positionRefreshTime. The
 * grid's entries come from Function.getDataFromUser, which stores per-member state on the enum
 * constants that onItemClick later reads back.
 */
package com.calnovia.iwherego.view.avatarclick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.team.bean.TeamMemberListBean;
import com.calnovia.iwherego.team.bean.TeamUserInfoBean;
import com.calnovia.iwherego.utils.map.IAmapUtils;
import com.calnovia.iwherego.view.BaseDialog;

import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AvatarClickDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    /**
     * Single space between the text and its coloured tail in both spannable strings; its length
     * enters the span offsets.
     */
    public static final String BLANK_DEFAULT = " ";
    /**
     * Blue used for the distance span, read from resources in each constructor because the final
     * field must be assigned there.
     */
    private final int COLOR_SPAN;

    /**
     * Request code that onActivityResult checks for the remark editor's result.
     */
    public static final int REQUEST_EDIT = 17;

    /**
     * Implemented by the host; every handler here dereferences it without a null check, so
     * setUICallback must run before the dialog handles a tap.
     */
    public interface UICallback {
        void onPhone(String phone, String phoneZone);

        void onGuide(LatLng location, String userId);

        void cancleGuide();

        void onLike(String userId);

        void onSetDriver(String userId);

        void onUnsetDriver(String userId);

        void onSetGuide(String userId);

        void onEditGuide(String userId);

        void onUnsetGuide(String userId);

        void onGradeTeamGuideScore(String userId);
    }

    private UICallback mUICallback;
    /**
     * Which of activity and fragment is set depends on the constructor used; the adapter and the
     * edit click use whichever is present.
     */
    private Activity activity;
    private Fragment fragment;

    @BindView(R.id.nickName)
    TextView nickName;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.positionRefreshTime)
    TextView positionRefreshTime;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.guideIcon)
    View guideIcon;
    @BindView(R.id.accuracy)
    TextView accuracy;
    @BindView(R.id.unSetGuide)
    TextView unSetGuide;

    @BindView(R.id.gridView)
    GridView functionGrid;

    private Adapter adapter;

    private TeamMemberListBean.DataBean user;

    private String loginUserRole;

    /**
     * Passed through to Function.getDataFromUser; false until setGuid is called.
     */
    private Boolean isGuid = false;
    /**
     * Starts at 0 and is replaced only by the three-argument show, so a later two-argument show
     * reuses the last rate.
     */
    private int rate = 0;

    public void setGuid(Boolean guid) {
        isGuid = guid;
    }

    public AvatarClickDialog(@NonNull Activity context) {
        super(context);
        activity = context;
        setContentView(R.layout.dialog_avatarclick);
        COLOR_SPAN = getContext().getResources().getColor(R.color.color_008aff);
        setAtBottom();
        setFullScreenWidth();
    }

    public AvatarClickDialog(@NonNull Fragment context) {
        super(context.getActivity());
        fragment = context;
        setContentView(R.layout.dialog_avatarclick);
        COLOR_SPAN = getContext().getResources().getColor(R.color.color_008aff);
        setAtBottom();
        setFullScreenWidth();
    }

    public void show(TeamMemberListBean teamMemberListBean, TeamMemberListBean.DataBean user, int rate) {
        this.rate = rate;
        show(teamMemberListBean, user);
    }

    public void show(TeamMemberListBean teamMemberListBean, TeamMemberListBean.DataBean user) {
        this.user = user;
        this.loginUserRole = getUserRole(teamMemberListBean);
        // A non-zero locProtect hides the navigate button with INVISIBLE, which keeps its layout
        // space.
        if (user != null && user.getLocProtect() != 0) {
            findViewById(R.id.daohang).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.daohang).setVisibility(View.VISIBLE);
        }
        // initViews needs the bound views; while nickName is still null, the header and grid are
        // left untouched for this call.
        if (nickName != null) initViews();

            // Runs on every show; positionRefreshTime is filled only when parsing succeeds with
            // server_status 200, otherwise it keeps its previous text and visibility.
            Net.getInstance().getTeamUserInfo(IApplication.getInstance().getTeamNum(), IApplication.getInstance().getUserId_2(),
                    user.getUserId(), new Net.CallBackString() {
                        @Override
                        public void back(String result) {

                            TeamUserInfoBean teamUserInfoBean = JSON.parseObject(result, TeamUserInfoBean.class);
                            if (teamUserInfoBean != null && teamUserInfoBean.getServer_status() == 200) {
                                SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
                                String d = "位置更新时间：";
                                String t = teamUserInfoBean.getLocTime();
                                ssBuilder.append(d);
                                ssBuilder.append(BLANK_DEFAULT);
                                ssBuilder.append(t);
                                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff3c00"));
                                // Colours only the time: the prefix is 7 characters and the blank
                                // 1, so a 5-character time gets the span 8 to 13.
                                ssBuilder.setSpan(foregroundColorSpan, d.length()+BLANK_DEFAULT.length(), d.length()+BLANK_DEFAULT.length()+ t.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                positionRefreshTime.setText(ssBuilder);
                                positionRefreshTime.setVisibility(View.VISIBLE);
                            }
                        }
                    });



        show();
    }

    private boolean isOffLine(int online) {
        return 0 == online;
    }


    /**
     * Returns the role of the first entry whose userId matches the logged-in user. It returns an
     * empty string when the list is null or has no such entry, and then getDataFromUser adds no
     * role-based buttons.
     */
    private String getUserRole(TeamMemberListBean teamMemberListBean) {
        String role = "";
        if (teamMemberListBean != null && teamMemberListBean.getList() != null) {

            for (TeamMemberListBean.DataBean dataBean : teamMemberListBean.getList()) {

                if (TextUtils.equals(dataBean.getUserId(), IApplication.getInstance().getUserId_2())) {
                    role = dataBean.getRole();
                    break;
                }
            }
        }
        return role;
    }

    @Override
    protected void initVariable() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Besides returning the answer, it toggles accuracy and position so that only one of them is
     * visible.
     */
    private boolean shouldShowAccuracy() {
        boolean shouldShowAccuracy = user.getLocProtect() != 0;
        accuracy.setVisibility(shouldShowAccuracy ? View.VISIBLE : View.GONE);
        position.setVisibility(shouldShowAccuracy ? View.GONE : View.VISIBLE);
        return shouldShowAccuracy;
    }

    private void setFunctionButtons() {
        // The adapter and the item listener are created once and reused; later calls only replace
        // the list.
        if (adapter == null) {
            adapter = new Adapter(fragment != null ? fragment.getActivity() : activity);
            functionGrid.setAdapter(adapter);
            functionGrid.setOnItemClickListener(this);
        }
        List<Function> dataFromUser = Function.getDataFromUser(user, loginUserRole, isGuid, rate);
        // An empty list, e.g. when the member is the logged-in user, hides the grid.
        functionGrid.setVisibility(dataFromUser.size() > 0 ? View.VISIBLE : View.GONE);
        adapter.resetData(dataFromUser);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_avatarclick;
    }

    @Override
    protected void initViews() {
        // Without a member there is nothing to show, so the views are left as they are.
        if (user == null) return;
        baseUiSetting();

        // Members with a non-zero locProtect get a privacy hint instead of an address and
        // distance.
        if (shouldShowAccuracy()) {
            setAccuracyOfUser();
        } else {
            setDistanceDisplay();
        }

        setFunctionButtons();
    }

    @OnClick({R.id.unSetGuide, R.id.edit, R.id.msg, R.id.daohang})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.daohang:
                this.mUICallback.onGuide(user.getLatLng(), user.getUserId());
                break;

            case R.id.unSetGuide:
                this.mUICallback.onUnsetGuide(user.getUserId());
                break;

            case R.id.msg:
                Uri uri = Uri.parse("rong://" + getContext().getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").
                                appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", user.getUserId()).build();

                Intent intentConversation = new Intent();
                intentConversation.setData(uri);
                getContext().startActivity(intentConversation);

                break;

            case R.id.edit:
                // Opens the remark editor from the fragment when the dialog was built with one,
                // otherwise from the activity.
                if (fragment != null) {
                    RemarkEditActivity.start(fragment, user);
                } else {
                    RemarkEditActivity.start(activity, user);
                }
                break;
        }
    }

    /**
     * The host must forward its results here. Only an OK result for REQUEST_EDIT replaces the
     * shown name, using the newRemark extra, and initViews is not re-run.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_EDIT && resultCode == Activity.RESULT_OK) {
            String newRemark = data.getStringExtra("newRemark");
            nickName.setText(newRemark);
        }
    }

    private void baseUiSetting() {
        // Role "1" counts as guide and "0" as leader; any other or empty role hides the badge.
        boolean userIsGuide = user != null && !TextUtils.isEmpty(user.getRole()) && TextUtils.equals(user.getRole(), "1");
        boolean userIsLeader = user != null && !TextUtils.isEmpty(user.getRole()) && TextUtils.equals(user.getRole(), "0");

        guideIcon.setBackgroundResource(userIsGuide ? R.mipmap.iw_icon_role_guider : R.mipmap.iw_icon_role_leader);
        guideIcon.setVisibility((userIsGuide || userIsLeader) ? View.VISIBLE : View.GONE);

        // The unset-guide button is offered only when the member is a guide and the logged-in user
        // has role "0".
        if (userIsGuide && TextUtils.equals(loginUserRole, "0")) {
            unSetGuide.setVisibility(View.VISIBLE);
        } else {
            unSetGuide.setVisibility(View.GONE);
        }

        // A non-empty remark takes precedence over the nickname.
        nickName.setText(!TextUtils.isEmpty(user.getRemark()) ? user.getRemark() : user.getNickName());

        // Glide shows the default head image while loading and on failure.
        Glide.with(context)
                .load(user.getAvatar())
                .placeholder(R.mipmap.user_head_default)
                .centerCrop()
                .error(R.mipmap.user_head_default)
                .into(avatar);
    }

    private void setAccuracyOfUser() {
        int locProtect = user.getLocProtect();
        // Maps each locProtect level to a hint; a value without a case leaves accuracy's text
        // unchanged.
        switch (locProtect) {
            case 0:
                accuracy.setText(R.string.hint_avatarclick_8);
                break;
            case 1:
                accuracy.setText(R.string.hint_avatarclick_9);
                break;
            case 2:
                accuracy.setText(R.string.hint_avatarclick_10);
                break;
            case 3:
                accuracy.setText(R.string.hint_avatarclick_11);
                break;
            case 999:
                accuracy.setText(R.string.hint_avatarclick_12);
                break;
        }
    }

    private LatLng getLocationOfMine() {
        return new LatLng(
                IApplication.getInstance().getLocation().getLatitude(),
                IApplication.getInstance().getLocation().getLongitude());
    }

    private void setDistanceDisplay() {
        LatLng userLatLng = user.getLatLng();
        // My location is captured now, before the asynchronous address lookup, and the distance is
        // computed once the lookup returns.
        LatLng mineLatLng = getLocationOfMine();
        IAmapUtils.searchAddress(userLatLng, new IAmapUtils.SearchAddressResult() {
            @Override
            public void onAddressSearch(String dstr) {
                long distance = IAmapUtils.getDistance(userLatLng, mineLatLng);
                // Distance is shown in metres, e.g. 350 becomes "350米".
                String distanceStr = String.format(Locale.CHINA, "%d米", distance);
                SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
                ssBuilder.append(dstr);
                ssBuilder.append(BLANK_DEFAULT);
                ssBuilder.append(distanceStr);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(COLOR_SPAN);
                // Colours only the distance: for a 10-character address the span starts at 11 and
                // runs for the length of the distance text.
                ssBuilder.setSpan(foregroundColorSpan, dstr.length()+BLANK_DEFAULT.length(), dstr.length()+BLANK_DEFAULT.length()+distanceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                position.setText(ssBuilder);
            }
        });
    }

    public void setUICallback(UICallback value) {
        this.mUICallback = value;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads extras set by the last getDataFromUser call. For Guide, GuideSet and DriverSet, a
        // missing or non-Boolean extra returns early and leaves the dialog open.
        Function item = adapter.getItem(position);
        if (item != null) {
            Object extras;
            Boolean isGuid;
            Object targetIsGuide;
            Object targetIsDriver;
            switch (item) {
                case Phone:
                    this.mUICallback.onPhone(user.getPhone(), user.getPhoneZone());
                    break;
                case Guide:
                    extras = Function.Guide.getExtras();
                    if (extras != null && extras instanceof Boolean) {
                        isGuid = (Boolean) extras;
                        if (isGuid) {
                            this.mUICallback.cancleGuide();
                        } else {
                            this.mUICallback.onGuide(user.getLatLng(), user.getUserId());
                        }
                    } else {
                        return;
                    }
                    break;
                case Like:
                    this.mUICallback.onLike(user.getUserId());
                    break;
                case GuideSet:
                    // True means the member already has role "1", so the tap edits the guide
                    // instead of setting one.
                    targetIsGuide = Function.GuideSet.getExtras();
                    if (targetIsGuide != null && targetIsGuide instanceof Boolean) {
                        if ((Boolean) targetIsGuide) {
                            this.mUICallback.onEditGuide(user.getUserId());
                        } else {
                            this.mUICallback.onSetGuide(user.getUserId());
                        }
                    } else {
                        return;
                    }
                    break;
                case DriverSet:
                    // True means the member already has role "2", so the tap removes the driver
                    // role.
                    targetIsDriver = Function.DriverSet.getExtras();
                    if (targetIsDriver != null && targetIsDriver instanceof Boolean) {
                        if ((Boolean) targetIsDriver) {
                            this.mUICallback.onUnsetDriver(user.getUserId());
                        } else {
                            this.mUICallback.onSetDriver(user.getUserId());
                        }
                    } else {
                        return;
                    }
                    break;
                case GuideRate:
                    mUICallback.onGradeTeamGuideScore(user.getUserId());
                    break;

            }
            // Every handled item closes the dialog after the callback.
            dismiss();
        }
    }
}
