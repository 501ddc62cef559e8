/*
 * Runs the app's home screen: it sets up a white toolbar, a hidden four-tab bar, the child
 * IwhereFragment inside `container`, and a round button panel. The panel drives push-to-talk
 * through the host HomeActivity, changes volume, and opens the story and music screens. The root
 * view is inflated once and reused across onCreateView calls until onDestroyView unbinds it and
 * clears `rootView`. The selected tab position (0 to 3) decides which information view is shown or
 * refreshed. During recording, touch events are tested against a cached rectangle of the voice
 * overlay to set `sendVoice` and the tip text.
 */
package com.calnovia.iwherego.home.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseFragment;
import com.calnovia.iwherego.footprint.album.AlbumEntranceActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.home.HomeShareActivity;
import com.calnovia.iwherego.home.QrcodeScanActivity;
import com.calnovia.iwherego.home.ui.ChildInformationView;
import com.calnovia.iwherego.home.ui.IwhereInformationView2;
import com.calnovia.iwherego.home.ui.SelfInformationView;
import com.calnovia.iwherego.story.MSEntranceActivity;
import com.calnovia.iwherego.story.model.MSType;
import com.calnovia.iwherego.team.activity.AddTeamSelectActivity;
import com.calnovia.iwherego.utils.AudioVolumeUtils;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.view.CircleImageView;
import com.calnovia.iwherego.view.MarqueeTextView;
import com.calnovia.libumengbase.UmengTJUtils;

public class HomeFragment2 extends AppBaseFragment {
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.backImg)
    TextView backImg;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRightImg)
    TextView tvTitleRightImg;
    @BindView(R.id.footBook)
    ImageView footBook;

    @BindView(R.id.main)
    View main;
    @BindView(R.id.top)
    View top;

    @BindView(R.id.infosLayout)
    View infosLayout;
    @BindView(R.id.iwhereInformationView)
    IwhereInformationView2 iwhereInformationView;
    @BindView(R.id.childInformationView)
    ChildInformationView childInformationView;
    @BindView(R.id.selfInformationView)
    SelfInformationView selfInformationView;
    @BindView(R.id.marqueeTextView)
    MarqueeTextView marqueeTextView;
    @BindView(R.id.civCropBtns)
    CircleImageView civCropBtns;
    Unbinder unbinder;

    /**
     * Window-space bounds of voiceView, filled on the first panel touch and then reused; if
     * voiceView later moves or changes size, this rectangle keeps the old bounds.
     */
    public  Rect           cancleRect;
    final   int            toZhiluLogin = 10001;
    /**
     * Created in initView, shown inside `container` and registered as the POI listener of
     * iwhereInformationView; refreshData forwards to it.
     */
    public  IwhereFragment iwhereFragment;
            TabLayout.Tab  currentTab;
            /**
             * Cached inflated layout; non-null means onCreateView reuses it instead of inflating
             * again, and onDestroyView resets it to null.
             */
            View           rootView;

    private ImageView voiceAnim;      //语音动画
    private TextView  voiceTip;          //语音提示
    private View      voiceView;

    /**
     * Starts true; inCancleRect clears it and outCancleRect sets it again, so callers can tell
     * whether the finger was released over the cancel area.
     */
    public boolean sendVoice = true;


    /**
     * Built from `top`, `infosLayout` and `main` right after binding, so it needs those fields
     * already set.
     */
    HomeFragmentDragHelper mHomeFragmentDragHelper;


    /**
     * Precondition: rootView must be inflated and bound, because every step dereferences bound
     * fields or looks views up in rootView; onCreateView calls it once per inflation.
     */
    protected void initView() {
        // Clearing first guarantees exactly four tabs at positions 0 to 3, which
        // refreshInformations and changeInformationByCurrentTab map to the self, iwhere and child
        // views.
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.GONE);
        infosLayout.setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_self));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_iwhere));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_children_iwhere));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_zhilubu));
        // The child fragment has to exist before it can be registered as the information view's
        // listener and placed into the container.
        iwhereFragment = new IwhereFragment();
        iwhereInformationView.setOnPoiInformationShow(iwhereFragment);
        iwhereInformationView.setAutoShow(true);

        toolbar.setBackgroundResource(R.color.white);
        llBack.setVisibility(View.VISIBLE);
        ivUserHeadImg.setVisibility(View.GONE);
        tvTitleRightImg.setVisibility(View.VISIBLE);
        tvTitle.getLayoutParams().width = (int) getResources().getDimension(R.dimen.w250dp);
        tvTitle.getLayoutParams().height = (int) getResources().getDimension(R.dimen.w35dp);
        tvTitle.setTextColor(getResources().getColor(R.color.color_333));
        tvTitle.setText(getResources().getString(R.string.app_name));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitleRightImg.setVisibility(View.VISIBLE);
        switchChildFragment(iwhereFragment, R.id.container);

        // Makes position 1 current at start. The tab bar is GONE, so later changes come only from
        // the back*Frament methods.
        tabLayout.getTabAt(1).select();

        // These overlay views are looked up by hand rather than bound, so they are found only
        // through rootView after inflation.
        voiceView = rootView.findViewById(R.id.voiceView);
        voiceTip = (TextView) rootView.findViewById(R.id.voiceTip);
        voiceAnim = (ImageView) rootView.findViewById(R.id.voiceAnim);
        initCircleImageView(civCropBtns);

    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, binding and initView run only when there is no cached view; the drag helper
        // is created after bind because it takes bound fields.
        if (rootView == null) {
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied when the view is created.
            rootView = inflater.inflate(R.layout.fragment_home, null);
            unbinder = ButterKnife.bind(this, rootView);
            mHomeFragmentDragHelper = new HomeFragmentDragHelper(top, infosLayout, main);

            marqueeTextView.setVisibility(View.INVISIBLE);
            initView();
            Log.e("yk", "onCreateView 11");
        } else {
            // A reused view may still be attached to the previous container. Detaching it avoids
            // the IllegalStateException the framework throws when a view that already has a parent
            // is added.
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }

        // Runs for both fresh and reused views, unlike onDestroyView, which passes true.
        iwhereInformationView.destroy(false);
        getMarQueeData();
        // Clears the flag set by onSaveInstanceState once the view has been recreated.
        if (saveInstance) {
            saveInstance = false;
        }
        return rootView;
    }
    /**
     * Safe to call from any thread because the work is posted to the UI thread, but getActivity()
     * must be non-null when this is called.
     */
    public void refreshData() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iwhereFragment != null) {
                    iwhereFragment.refreshData();
                }
                changeInformationByCurrentTab();
            }
        });
    }
    public void showCivCropBtns(boolean show) {
        if (show) {
            civCropBtns.setVisibility(View.VISIBLE);
        } else {
            civCropBtns.setVisibility(View.GONE);
        }
    }
    /**
     * Returns isShown(), which also requires every ancestor to be visible, so it can return false
     * right after setting VISIBLE if the fragment itself is hidden.
     */
    public boolean toggleCivCropBtns() {
        if (civCropBtns.isShown()) {
            civCropBtns.setVisibility(View.GONE);
        } else {
            civCropBtns.setVisibility(View.VISIBLE);
        }
        return civCropBtns.isShown();
    }
    /**
     * Maps the button codes reported by the panel to actions; any other code falls into default
     * and is ignored. Each branch casts or passes getActivity(), so the host must be a
     * HomeActivity.
     */
    public void initCircleImageView(final CircleImageView civCropBtn) {
        civCropBtn.setOnBtnClickListener(new CircleImageView.OnBtnClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    // Stops talking; the same unSpeak call is made when a press ends in onSpeak.
                    case 273:
                        Log.e("MOVINGS", "当前圆盘被点击按钮为:对讲");
                        ((HomeActivity) getActivity()).unSpeak();
                        break;
                    // Raises the volume through AudioVolumeUtils; the next case lowers it.
                    case 274:
                        AudioVolumeUtils.getInstance(getActivity()).addAllVolume();
                        break;
                    case 275:
                        AudioVolumeUtils.getInstance(getActivity()).subAllVolume();
                        break;
                    // Opens the entrance screen in MUSIC mode; the next case uses STORY mode.
                    case 276:
                        Log.e("MOVINGS", "当前圆盘被点击按钮为:名胜特产");
                        MSEntranceActivity.start(getActivity(), MSType.MUSIC);
                        break;
                    case 277:
                        MSEntranceActivity.start(getActivity(), MSType.STORY);
                        Log.e("MOVINGS", "当前圆盘被点击按钮为:旅行宝典");
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onSpeak(boolean isspeak) {
                Log.e("MOVINGS", "是否按下===>" + isspeak);
                if (isspeak) {
                    if (!TextUtils.isEmpty(IApplication.getInstance().getTeamNum())) {
                        ((HomeActivity) getActivity()).doSpeak();
                        civCropBtn.setBackgroundResource(R.mipmap.home_pan_bg_end);
                    }
                } else {
                    ((HomeActivity) getActivity()).unSpeak();
                    civCropBtn.setBackgroundResource(R.mipmap.home_pan_bg);
                }
            }
            @Override
            public void onTouchEvent(MotionEvent event) {

                // Computed lazily from getLocationInWindow. Example: voiceView at (100,400) with
                // size 300x200 gives left 100, top 400, right 400, bottom 600.
                if (cancleRect == null) {
                    cancleRect = new Rect();
                    int[] location = new int[2];
                    voiceView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                    Log.e("yk", ""+location[0]+"!!"+location[1]);
                    cancleRect.left = location[0];
                    cancleRect.top = location[1];
                    cancleRect.right = location[0] + voiceView.getWidth();
                    cancleRect.bottom = location[1] + voiceView.getHeight();
                    Log.e("yk", ""+cancleRect.right+"!!%%"+cancleRect.bottom);
                }
                // Rect.contains excludes the right and bottom edges. With the example rectangle, a
                // touch at (250,500) calls inCancleRect, while one at (400,500) calls
                // outCancleRect.
                boolean contains = cancleRect.contains((int) event.getRawX(), (int) event.getRawY());
                if (contains) {
                    inCancleRect();
                } else {
                    outCancleRect();
                }
            }
        });
    }
    /**
     * Acts only while the tip is visible, which is the mode set by showVoiceRecordView; showAgView
     * hides the tip, so touches are ignored in that mode.
     */
    public void inCancleRect() {
        if(voiceTip.isShown()){
        sendVoice = false;
        voiceAnim.setImageResource(R.mipmap.ic_send_cancle);
        voiceTip.setText("松开手指，取消发送");
        }
    }
    /**
     * Calls showVoiceRecordView so the cancel icon set by inCancleRect is replaced by the
     * recording animation again.
     */
    public void outCancleRect() {
        if(voiceTip.isShown()){
        sendVoice = true;
        showVoiceRecordView();
        voiceTip.setText("手指上划，取消发送");
        }
    }
    /**
     * setImageResource loads the voice_bg drawable again. The animation is started only if that
     * drawable is an AnimationDrawable that is not already running.
     */
    public void showVoiceRecordView() {
        voiceView.setVisibility(View.VISIBLE);
        voiceTip.setVisibility(View.VISIBLE);
        voiceAnim.setImageResource(R.drawable.voice_bg);
        if (voiceAnim.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) voiceAnim.getDrawable();
            if (!ad.isRunning()) {
                ad.start();
            }
        }
    }
    /**
     * Only hides the overlay; the tip's own visibility is left unchanged.
     */
    public void hideVoiceRecordView() {
        hideAgView();
    }
    /**
     * Same animation as showVoiceRecordView but with the tip hidden, which turns off the
     * cancel-area handling in inCancleRect and outCancleRect.
     */
    public void showAgView() {
        voiceView.setVisibility(View.VISIBLE);
        voiceTip.setVisibility(View.GONE);
        voiceAnim.setImageResource(R.drawable.voice_bg);
        if (voiceAnim.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) voiceAnim.getDrawable();
            if (!ad.isRunning()) {
            ad.start();
            }
        }
    }
    /**
     * INVISIBLE rather than GONE keeps voiceView's laid-out size, so the bounds read for
     * cancleRect are not zero-sized.
     */
    public void hideAgView() {
        voiceView.setVisibility(View.INVISIBLE);
        if (voiceAnim.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) voiceAnim.getDrawable();
            if (ad.isRunning()) {
            ad.stop();
        }
        }
    }
    /**
     * Reached through the binding's click listeners. The footBook branch treats an alpha above 0.5
     * as enabled and opens the album only when checkLogin2 returns true.
     */
    @OnClick({R.id.llBack, R.id.tv_TitleRightImg, R.id.footBook})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBack:
                startScanQrcode();
                // The analytics event is logged after the scan screen has been requested.
                UmengTJUtils.mobclickAgentOnEvent(getActivity(), "page_click_SM");
                break;
            case R.id.tv_TitleRightImg:
                share();
                UmengTJUtils.mobclickAgentOnEvent(getActivity(), "page_click_YYY");
                break;
            case R.id.footBook:
                if (footBook.getAlpha() > 0.5f) {
                    Intent intent = new Intent(getContext(),AlbumEntranceActivity.class);
                    if (HomeActivity.checkLogin2(getContext(),intent,4)) {
                        AlbumEntranceActivity.start(getContext());
                    }
                }
                break;
        }
    }
    /**
     * Refreshes only the view that matches the selected tab; position 3, or -1 when no tab is
     * selected, does nothing.
     */
    public void refreshInformations() {
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                selfInformationView.refreshInformations();
                break;
            case 1:
                iwhereInformationView.refreshInformations();
                break;
            case 2:
                // Refreshes the child view only when a family team number is stored; an empty or
                // missing value skips it.
                if (!TextUtils.isEmpty(SPUtils.getString(IApplication.getInstance(), "lastFamilyTeamNum"))) {
                    childInformationView.setTeamNum(SPUtils.getString(IApplication.getInstance(), "lastFamilyTeamNum"));
                    childInformationView.refreshInformations();
                }

                break;
            default:
                break;
        }
    }
    public void AddTeamSelect() {
        Intent intentTeam = new Intent(getActivity(), AddTeamSelectActivity.class);
        // The extra is the string "0", not an int.
        intentTeam.putExtra("type", "0");
        startActivity(intentTeam);
    }
    /**
     * Posted to the UI thread. Any exception, including an NPE from a null tab or an unbound
     * tabLayout, is caught and the call then has no effect.
     */
    public void backIwhereFrament() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(1).select();
                } catch (Exception e) {

                }
            }
        });
    }
    public void backSelfFrament() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(0).select();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Example: index 5 makes getTabAt return null, the select() call throws an NPE, the catch
     * swallows it and the selection stays as it was.
     */
    public void backFramentIndex(final int index) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(index).select();
                } catch (Exception e) {

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The information view is stopped before unbind, because unbind sets iwhereInformationView
        // to null.
        super.onDestroyView();
        if (iwhereInformationView != null) {
            iwhereInformationView.setAutoShow(false);
            iwhereInformationView.destroy(true);
        }
        unbinder.unbind();
        // Forces the next onCreateView to inflate and bind a new view.
        rootView = null;
    }

    /**
     * Set in onSaveInstanceState and cleared in the next onCreateView.
     */
    boolean saveInstance = false;
    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveInstance = true;
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getMarQueeData() {
    }

    /**
     * Hides all three views, then shows only the one for the selected position; infosLayout ends
     * up GONE in every branch.
     */
    private void changeInformationByCurrentTab() {
        iwhereInformationView.setVisibility(View.INVISIBLE);
        childInformationView.setVisibility(View.INVISIBLE);
        selfInformationView.setVisibility(View.INVISIBLE);
        infosLayout.setVisibility(View.GONE);
        if (tabLayout.getSelectedTabPosition() == 0) {

            selfInformationView.setVisibility(View.VISIBLE);
        }
        else if (tabLayout.getSelectedTabPosition() == 1) {
            iwhereInformationView.setVisibility(View.VISIBLE);
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            childInformationView.setVisibility(View.VISIBLE);
        } else if (tabLayout.getSelectedTabPosition() == 3) {
            infosLayout.setVisibility(View.GONE);
        }
    }

    private void startScanQrcode() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QrcodeScanActivity.class);
        startActivity(intent);
    }

    private void share() {
        Intent intent = new Intent(getActivity(), HomeShareActivity.class);
        // Passes the application's current team number as it is, which may be empty.
        intent.putExtra("teamNum", IApplication.getInstance().getTeamNum());
        startActivity(intent);
    }
}
