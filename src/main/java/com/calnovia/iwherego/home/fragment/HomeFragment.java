/*
 * Hosts the home screen: a four-tab bar picks which child fragment fills the container, which
 * summary panel is shown, and whether the footBook, share button and button disc appear. Tab
 * changes reach onTabSelected, which shows the child and then refreshes every child and the
 * summary panels through refreshData. The fourth tab needs a login; if the login check fails, the
 * tab bar falls back to the tab of the child already shown, and onResume and onActivityResult
 * repeat this check after a login screen returns. The disc's buttons and push-to-talk touches
 * drive a voice overlay whose cancel area is hit-tested on every touch. A scrolling message banner
 * is filled from a network call each time the view is created.
 */
package com.calnovia.iwherego.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Log;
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

import com.calnovia.authorize.AuthroizeTool;
import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.base.AppBaseFragment;
import com.calnovia.iwherego.familyteam.activity.FamilyShareActivity;
import com.calnovia.iwherego.footprint.album.AlbumEntranceActivity;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.home.HomeShareActivity;
import com.calnovia.iwherego.home.QrcodeScanActivity;
import com.calnovia.iwherego.home.ui.ChildInformationView;
import com.calnovia.iwherego.home.ui.IwhereInformationView2;
import com.calnovia.iwherego.home.ui.SelfInformationView;
import com.calnovia.iwherego.login.LoginActivity2;
import com.calnovia.iwherego.net.Net;
import com.calnovia.iwherego.story.MSEntranceActivity;
import com.calnovia.iwherego.story.model.MSType;
import com.calnovia.iwherego.team.activity.AddTeamSelectActivity;
import com.calnovia.iwherego.utils.AudioVolumeUtils;
import com.calnovia.iwherego.utils.SPUtils;
import com.calnovia.iwherego.view.CircleImageView;
import com.calnovia.iwherego.view.MarqueeTextView;
import com.calnovia.libumengbase.UmengTJUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view and its child fragments live only between onCreateView and onDestroyView; onDestroyView
 * clears rootView, so the next onCreateView inflates again and builds new child fragments.
 */
public class HomeFragment extends AppBaseFragment {


   @BindView(R.id.iwhereInformationView)
    IwhereInformationView2 iwhereInformationView;
    @BindView(R.id.selfInformationView)
    SelfInformationView selfInformationView;
    @BindView(R.id.childInformationView)
    ChildInformationView childInformationView;
    @BindView(R.id.backImg)
    TextView backImg;
    @BindView(R.id.civCropBtns)
    CircleImageView civCropBtns;
    /**
     * Public so other code can reach it; its showCivCropBtns flag decides whether the disc is
     * shown when tab 1 is picked.
     */
    public IwhereFragment iwhereFragment;
     SelfIwhereFragment selfIwhereFragment;
     ZhiluBuFragment zhiluBuFragment;
  ChildrenIwhereFragment   childrenIwhereFragment;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.infosLayout)
    View infosLayout;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tv_TitleRightImg)
    TextView tvTitleRightImg;
    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.ivUserHeadImg)
    ImageView ivUserHeadImg;
    @BindView(R.id.marqueeTextView)
    MarqueeTextView marqueeTextView;
    @BindView(R.id.tab)
    TabLayout tabLayout;

    /**
     * Set on every tab selection, including tab 3 when its login check then sends the tab bar back
     * to an earlier tab.
     */
    TabLayout.Tab currentTab;

    /**
     * Built in onCreateView from the bound top, infosLayout and main views; initView needs it to
     * be built first.
     */
    HomeFragmentDragHelper mHomeFragmentDragHelper;
    @BindView(R.id.top)
    View top;
     @BindView(R.id.main)
     View main;
    @BindView(R.id.footBook)
    ImageView footBook;
    Unbinder unbinder;
    /**
     * Request code for the login screen opened from onResume; onActivityResult matches on it.
     */
    final int toZhiluLogin=10001;

    public HomeFragment() {
    }

    /**
     * Kept across calls so a second onCreateView without onDestroyView reuses the same view tree.
     */
    View rootView;

    protected void initView() {
        // Clears tabs from an earlier build so the positions are always 0 to 3 in the order added
        // below.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(R.string
                .home_self));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_iwhere));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_children_iwhere));

        tabLayout.addTab(tabLayout.newTab().setText(R.string.home_zhilubu));
        // Registered after the tabs are added: TabLayout selects the first added tab at once, and
        // as no listener exists yet, that selection does not reach switchChildFragment while the
        // child fragments are still null.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("yk",""+tab.getText());
                currentTab=tab;
                switch (tab.getPosition()) {
                    case 0:
                        switchChildFragment(selfIwhereFragment, R.id.container);
                        footBook.setVisibility(View.VISIBLE);
                        tvTitleRightImg.setVisibility(View.VISIBLE);
                        showCivCropBtns(false);
                        UmengTJUtils.mobclickAgentOnEvent(getActivity(),
                                "page_click_ZY");
                        break;
                    case 1:
                        switchChildFragment(iwhereFragment, R.id.container);
                        footBook.setVisibility(View.VISIBLE);
                        tvTitleRightImg.setVisibility(View.VISIBLE);
                        // The disc follows the state kept by iwhereFragment, so leaving tab 1 and
                        // coming back restores what that fragment last asked for.
                        if(iwhereFragment.showCivCropBtns){
                            showCivCropBtns(true);
                        }else{
                            showCivCropBtns(false);
                        }
                        UmengTJUtils.mobclickAgentOnEvent(getActivity(),"page_click_TY");
                        break;
                    case 2:
                        switchChildFragment(childrenIwhereFragment, R.id.container);
                        // Tab 2 leaves the share button's visibility unchanged, so it keeps
                        // whatever the previous tab set.
                        footBook.setVisibility(View.INVISIBLE);

                        showCivCropBtns(false);
                        UmengTJUtils.mobclickAgentOnEvent(getActivity(),"page_click_QQ");
                        break;
                    case 3:
                        // On failure no child is switched; the branch below selects again the tab
                        // of the child still shown. That nested select calls this listener
                        // synchronously for that tab, so refreshData runs for both selections.
                        if (HomeActivity.checkLogin2(getActivity(), null, 11)) {
                            switchChildFragment(zhiluBuFragment, R.id.container);
                            footBook.setVisibility(View.INVISIBLE);
                            showCivCropBtns(false);
                        }else{
                            if(currentChildFragment==selfIwhereFragment){
                                tabLayout.getTabAt(0).select();
                            }else if(currentChildFragment==iwhereFragment){
                                tabLayout.getTabAt(1).select();
                            }else if(currentChildFragment==childrenIwhereFragment){
                                tabLayout.getTabAt(2).select();
                            }else{
                                // Reached when no child matches, such as when the shown child is
                                // zhiluBuFragment.
                                tabLayout.getTabAt(0).select();
                            }
                        }
                        // Reported whether the login check passed or not.
                        UmengTJUtils.mobclickAgentOnEvent(getActivity(),"page_click_ZLB");

                        break;
                    default:
                        break;
                }
                refreshData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // Created here, after the listener, and attached only through switchChildFragment; the
        // listener and refreshData depend on these references.
        selfIwhereFragment = new SelfIwhereFragment();
        iwhereFragment = new IwhereFragment();
        zhiluBuFragment = new ZhiluBuFragment();
        childrenIwhereFragment = new ChildrenIwhereFragment();
        // Gives the children fragment the panel it fills, and tells the information view which
        // fragment answers its POI display.
        childrenIwhereFragment.setChildrenIwhereFragment(childInformationView);

        iwhereInformationView.setOnPoiInformationShow(iwhereFragment);
        iwhereInformationView.setAutoShow(true);

		toolbar.setBackgroundResource(R.color.white);
        llBack.setVisibility(View.VISIBLE);

        ivUserHeadImg.setVisibility(View.GONE);
        tvTitleRightImg.setVisibility(View.VISIBLE);

        tvTitle.getLayoutParams().width= (int) getResources().getDimension(R.dimen.w74dp);
        tvTitle.getLayoutParams().height= (int) getResources().getDimension(R.dimen.w35dp);
        tvTitle.setText("");
		tvTitleRightImg.setVisibility(View.VISIBLE);

		// y, oldY and height come from the drag helper. Each move shifts the three map children
		// and fades footBook and the panels. With height 1000 and oldY 800, the first branch holds
		// for y ≤ 300 and gives percent = 1 − |y − 300|/300 (y 150 → 0.5). Otherwise percent = 1 −
		// |y − 400|/400 (y 360 → 0.9). footBook snaps to full alpha above 0.8.
		mHomeFragmentDragHelper.setOnDragListener(new HomeFragmentDragHelper.OnDragListener() {
            int startScrollY=0;
            @Override
            public void onDragMove(float y, float oldY, float height) {
                selfIwhereFragment.translateY(y,oldY,height);
                iwhereFragment.translateY(y,oldY,height);
                childrenIwhereFragment.translateY(y,oldY,height);
                if(height-oldY+y <= height/2.0f){
                    float percent= 1f- (Math.abs(y-(height/2.0f-(height-oldY)))/(height/2.0f-(height-oldY)));
                    footBook.setAlpha(percent>0.8f?1:percent);
                    iwhereInformationView.setViewAlpha(percent);
                    selfInformationView.setViewAlpha(percent);
                }else{
                    float percent= 1f- (Math.abs(y-(oldY/2.0f))/(oldY/2.0f));
                    footBook.setAlpha(percent>0.8f?1:percent);
                }

            }

            @Override
            public void onDragStart() {
                Log.e("yk", "onDragStart "+startScrollY);
            }

            @Override
            public void onDragEnd() {
            }


        });

        // Shows tab 0's child directly, because the first tab was selected before the listener was
        // registered.
        switchChildFragment(selfIwhereFragment, R.id.container);
        // Looked up by id instead of bound, and used by the voice overlay methods below.
        voiceView = rootView.findViewById(R.id.voiceView);
        voiceTip=rootView.findViewById(R.id.voiceTip);
        voiceAnim= rootView.findViewById(R.id.voiceAnim);
        initCircleImageView(civCropBtns);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A view can have only one parent, so a reused rootView is removed from its old container
        // before it is returned.
        if(rootView==null){
            rootView=inflater.inflate(R.layout.fragment_home, null);
            // Binding comes first: the drag helper built next and initView both read the bound
            // fields.
            unbinder=ButterKnife.bind(this, rootView);
            mHomeFragmentDragHelper=new HomeFragmentDragHelper(top, infosLayout,main);
            // Stays hidden until getMarQueeData receives at least one message.
            marqueeTextView.setVisibility(View.INVISIBLE);
            initView();
            Log.e("yk","onCreateView 11");
        }else{
            if (rootView.getParent() != null && rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        // Called with false on every view creation, while onDestroyView calls it with true after
        // turning auto-show off.
        iwhereInformationView.destroy(false);
        getMarQueeData();
        // The flag is raised in onSaveInstanceState and lowered here once the view exists again.
        if(saveInstance){
            saveInstance=false;
        }
        return rootView;
    }

    /**
     * Posts to the UI thread so that callers off that thread may call it. Each non-null child
     * refreshes, and then only the panel for the selected tab stays visible.
     */
    public  void refreshData(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(iwhereFragment!=null){
                    iwhereFragment.refreshData();
                }
                if(childrenIwhereFragment!=null){
                    childrenIwhereFragment.refreshData();
                }
                if(selfIwhereFragment!=null){
                    selfIwhereFragment.refreshData();
                }
                changeInformationByCurrentTab();
            }
        });

    }

    public void showCivCropBtns(boolean show){
        if(show){
            civCropBtns.setVisibility(View.VISIBLE);
        }else{
            civCropBtns.setVisibility(View.GONE);
        }
    }

    /**
     * The result is isShown(), which also needs every ancestor to be visible and the view
     * attached, so it can be false even just after VISIBLE is set.
     */
    public  boolean toggleCivCropBtns(){
        if(civCropBtns.isShown()){
            civCropBtns.setVisibility(View.GONE);
        }else{
            civCropBtns.setVisibility(View.VISIBLE);
        }
        return civCropBtns.isShown();
    }

    /**
     * Case values are the button ids the disc passes to onClick; unknown ids are ignored.
     */
    public void initCircleImageView(final CircleImageView civCropBtns) {
        civCropBtns.setOnBtnClickListener(new CircleImageView.OnBtnClickListener() {
            @Override
            public void onClick(int type) {
                // button ids reported by CircleImageView
                switch (type) {
                    // Calls the activity's unSpeak, the same call as releasing a push-to-talk
                    // press.
                    case 273:
                        Log.e("MOVINGS", "当前圆盘被点击按钮为:对讲");
                        ((HomeActivity) getActivity()).unSpeak();
                        break;

                    case 276:
                        Log.e("MOVINGS", "当前圆盘被点击按钮为:名胜特产");
                        MSEntranceActivity.start(getActivity(), MSType.MUSIC);
                        break;
                    case 277:
                        MSEntranceActivity.start(getActivity(), MSType.STORY);
                        Log.e("MOVINGS", "当前圆盘被点击按钮为:旅行宝典");

                        break;
                    // Volume changes go through the shared AudioVolumeUtils instance, one step up
                    // (274) or down (275).
                    case 274:
                        //音量加
                        AudioVolumeUtils.getInstance(getActivity()).addAllVolume();

                        break;
                    case 275:
                        //音量减
                        AudioVolumeUtils.getInstance(getActivity()).subAllVolume();

                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSpeak(boolean isspeak) {
                Log.e("MOVINGS", "是否按下===>" + isspeak);
                // A press starts talking and swaps the background only when a team number is set;
                // a release always calls unSpeak and restores the plain background, even if
                // talking never started.
                if (isspeak) {
                    if (!TextUtils.isEmpty(IApplication.getInstance().getTeamNum())) {//有链接队伍
                        ((HomeActivity) getActivity()).doSpeak();
                        civCropBtns.setBackgroundResource(R.mipmap.home_pan_bg_end);
                    }
                } else {
                    ((HomeActivity) getActivity()).unSpeak();
                    civCropBtns.setBackgroundResource(R.mipmap.home_pan_bg);
                }
            }

            @Override
            public void onTouchEvent(MotionEvent event) {
                // The cancel area is measured once from voiceView's window position and size at
                // the first touch, and that same Rect is reused for the fragment's lifetime.
                if (null == cancleRect) {
                    cancleRect = new Rect();
                    int[] location = new int[2];
                    voiceView.getLocationInWindow(location);

                    Log.e("yk", location[0] + "!!" + location[1]);
                    cancleRect.left = location[0];
                    cancleRect.top = location[1];
                    cancleRect.right = location[0] + voiceView.getWidth();
                    cancleRect.bottom = location[1] + voiceView.getHeight();
                    Log.e("yk", cancleRect.right + "!!%%" + cancleRect.bottom);
                }
                // Uses the touch's raw screen coordinates; every move event re-runs the check, so
                // sliding in and out flips sendVoice each time.
                boolean inside= cancleRect.contains((int) event.getRawX(), (int) event.getRawY());
                if(inside){
                    inCancleRect();
                }else{
                    outCancleRect();
                }
            }
        });
    }

    /**
     * Filled in lazily by the disc's first touch event; null until then.
     */
    public Rect cancleRect;
    /**
     * True means the recording is to be sent; inCancleRect and outCancleRect change it only while
     * the tip text is showing.
     */
    public boolean sendVoice = true;

    /**
     * Acts only while voiceTip is shown, so while showAgView's tipless overlay is up, touches
     * leave sendVoice and the image unchanged.
     */
    public void inCancleRect() {
        if (voiceTip.isShown()) {
            sendVoice = false;
            voiceAnim.setImageResource(R.mipmap.ic_send_cancle);
            voiceTip.setText("松开手指，取消发送");
        }

    }

    /**
     * Moving back out restores the animated recording image through showVoiceRecordView and the
     * slide-up hint text.
     */
    public void outCancleRect() {
        if (voiceTip.isShown()) {
            sendVoice = true;
            showVoiceRecordView();
            voiceTip.setText("手指上划，取消发送");
        }
    }

    private ImageView voiceAnim;
    private TextView voiceTip;
    private View voiceView;

    /**
     * The drawable is set again before starting, and the isRunning guard keeps repeated calls from
     * restarting an animation that is playing.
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
     * Only voiceView is hidden and the animation stopped; voiceTip keeps its visibility.
     */
    public void hideVoiceRecordView() {
        hideAgView();
    }

    /**
     * Same animation as showVoiceRecordView but with the tip text hidden, which also keeps the
     * cancel-area handlers idle.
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
     * INVISIBLE keeps voiceView's layout space, so the cancel Rect measured earlier still matches
     * where it sits.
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

    @OnClick({R.id.llBack, R.id.tv_TitleRightImg, R.id.footBook})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.footBook:
                // The book counts as tappable only while the drag fade keeps its alpha above 0.5.
                if(footBook.getAlpha()>0.5f){
                    Intent intent=new Intent(getContext(), AlbumEntranceActivity.class);
                    // Passes the album Intent and code 4 to checkLogin2; the album is opened here
                    // only when it returns true.
                    if(HomeActivity.checkLogin2(getContext(),intent, 4)){
                        AlbumEntranceActivity.start(getContext());

                    }
                }
                break;
            case R.id.llBack://扫码
                //打开扫码界面
                startScanQrcode();
                UmengTJUtils.mobclickAgentOnEvent(getActivity(),
                        "page_click_SM");
                break;
            case R.id.tv_TitleRightImg://分享
                share();
                UmengTJUtils.mobclickAgentOnEvent(getActivity(),
                        "page_click_YYY");
                break;
        }
    }

    /**
     * Refreshes only the panel for the selected tab; tab 3 and no selection (-1) do nothing.
     */
    public void refreshInformations(){

        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                selfInformationView.refreshInformations();
                break;
            case 1:
                iwhereInformationView.refreshInformations();
                break;
            case 2:
                // Tab 2 refreshes only when a family team number was saved under
                // "lastFamilyTeamNum", and gives that number to the panel first.
                if(!TextUtils.isEmpty(SPUtils.getString(IApplication.getInstance(),"lastFamilyTeamNum"))){
                    childInformationView.setTeamNum(SPUtils.getString(IApplication.getInstance(),"lastFamilyTeamNum"));
                    childInformationView.refreshInformations();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The "type" extra is "0" for tabs 0 and 1 and "1" for tab 2; tab 3 opens nothing.
     */
    public void AddTeamSelect() {
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
            case 1:
                Intent intentTeam = new Intent(getActivity(),AddTeamSelectActivity.class);
                intentTeam.putExtra("type","0");
                startActivity(intentTeam);
                break;
            case 2:
                Intent intentTeamFamily = new Intent(getActivity(),AddTeamSelectActivity.class);
                intentTeamFamily.putExtra("type","1");
                startActivity(intentTeamFamily);
                break;
            case 3:
                break;
            default:
                break;
        }
    }
	
	/**
	 * Selecting a tab fires onTabSelected, so this performs the full tab switch, posted to the UI
	 * thread.
	 */
	public void backIwhereFrament(){
		getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getTabAt gives null for an index out of range, so select() would throw; the
                // empty catch turns that into a no-op.
                try {
                    tabLayout.getTabAt(1).select();
                }catch (Exception e){

                }
            }
        });
	}

    public void backSelfFrament(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(0).select();
                }catch (Exception e){

                }
            }
        });
    }
    /**
     * Same as the two methods above for any index; indices outside 0 to 3 are ignored by the
     * catch.
     */
    public void backFramentIndex(final int index){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    tabLayout.getTabAt(index).select();
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Auto-show is turned off before destroy(true) is called on the information view.
        if(iwhereInformationView!=null){
            iwhereInformationView.setAutoShow(false);
            iwhereInformationView.destroy(true);
        }
        // Unbinding sets the bound fields to null, which is why the marquee callback checks its
        // view for null.
        unbinder.unbind();
        // Forces the next onCreateView to inflate, bind and run initView again.
        rootView=null;
    }

    /**
     * Lowered again in onCreateView; no other shown code reads it.
     */
    boolean saveInstance=false;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        saveInstance=true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When tab 3 is selected with no user id, selecting tab 0 fires the tab listener, which
        // does the switching and refresh itself.
        if(tabLayout.getSelectedTabPosition() == 3 &&TextUtils.isEmpty(IApplication.getInstance().getUserId_2())){
            tabLayout.getTabAt(0).select();
        }else{
            // Repeats the per-tab view state from the tab listener, because returning to this
            // fragment does not fire onTabSelected.
            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    switchChildFragment(selfIwhereFragment, R.id.container);
                    footBook.setVisibility(View.VISIBLE);
                    tvTitleRightImg.setVisibility(View.VISIBLE);
                    showCivCropBtns(false);
                    break;
                case 1:
                    switchChildFragment(iwhereFragment, R.id.container);
                    footBook.setVisibility(View.VISIBLE);
                    tvTitleRightImg.setVisibility(View.VISIBLE);
                    if(iwhereFragment.showCivCropBtns){
                        showCivCropBtns(true);
                    }else{
                        showCivCropBtns(false);
                    }

                    break;
                case 2:
                    switchChildFragment(childrenIwhereFragment, R.id.container);
                    footBook.setVisibility(View.INVISIBLE);
                    showCivCropBtns(false);
                    break;
                case 3://检查登陆，要跳转到登陆Activity当中，跳转回来的时候看时候登陆，如果没有登陆就显示上一个页面
                    // Unlike the tab listener, this check uses AuthroizeTool; when it fails, the
                    // login screen opens and onActivityResult handles its outcome.
                    if (AuthroizeTool.getInstance().checkUserLogin()) {
                        switchChildFragment(zhiluBuFragment, R.id.container);
                        footBook.setVisibility(View.INVISIBLE);
                        showCivCropBtns(false);
                    }else{
                        startActivityForResult(new Intent(getActivity(), LoginActivity2.class),toZhiluLogin);
                    }
                    break;

            }
            refreshData();
        }


    }

    /**
     * Only the toZhiluLogin request is handled; other request codes do nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK){
            if(requestCode==toZhiluLogin){
                // Selecting tab 3 fires the listener, which runs its own login check; the direct
                // switch below then shows the fragment either way.
                tabLayout.getTabAt(3).select();
                switchChildFragment(zhiluBuFragment, R.id.container);
                footBook.setVisibility(View.INVISIBLE);
                showCivCropBtns(false);
            }
        }else{
            // If the login screen was left without an OK result and there is still no user id, the
            // tab bar returns to the tab of the child shown before.
            if(requestCode==toZhiluLogin&&TextUtils.isEmpty(IApplication.getInstance().getUserId_2()) ){
                if(currentChildFragment==selfIwhereFragment){
                    tabLayout.getTabAt(0).select();
                }else if(currentChildFragment==iwhereFragment){
                    tabLayout.getTabAt(1).select();
                }else if(currentChildFragment==childrenIwhereFragment){
                    tabLayout.getTabAt(2).select();
                }else{
                    tabLayout.getTabAt(0).select();
                }
            }
        }
    }

    /**
     * The callback may arrive after the view is gone, so it checks for that before touching any
     * view.
     */
    private void getMarQueeData() {

        Net.getInstance().getIndexScrollMsgList(new Net.CallBackString() {

            @Override
            public void back(String result) {
                if (marqueeTextView == null) {
                    return;
                }
                JSONObject json = JsonTools
                        .getJSONObject(result);
                // Only a "server_status" of 200 with a non-empty "list" shows the banner; any
                // other reply leaves it as it was.
                if (200 == JsonTools.getInt(json,
                        "server_status")) {
                    JSONArray list = JsonTools.getJSONArray(json, "list");
                    if (list.length() > 0) {
                        marqueeTextView.setVisibility(View.VISIBLE);
                        String str = "";
                        // Joins the entries with no separator, so ["ab", "cd"] shows as "abcd".
                        for (int i = 0; i < list.length(); i++) {
                            str += JsonTools.getString(list, i);
                        }
                        marqueeTextView.setText(str);
                    }

                }
            }
        });
    }

    /**
     * All three panels are hidden first, so at most one is visible; with no tab selected, none of
     * them shows even though infosLayout is visible.
     */
    private void changeInformationByCurrentTab() {
        iwhereInformationView.setVisibility(View.INVISIBLE);
        childInformationView.setVisibility(View.INVISIBLE);
        selfInformationView.setVisibility(View.INVISIBLE);
        infosLayout.setVisibility(View.VISIBLE);
        if (tabLayout.getSelectedTabPosition() == 0) {
            selfInformationView.setVisibility(View.VISIBLE);
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            iwhereInformationView.setVisibility(View.VISIBLE);
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            childInformationView.setVisibility(View.VISIBLE);
        } else if (tabLayout.getSelectedTabPosition() == 3) {
            // Tab 3 hides the whole panel area instead of one panel.
            infosLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void startScanQrcode(){
        Intent intent = new Intent();
        intent.setClass(getActivity(),QrcodeScanActivity.class);
        startActivity(intent);
    }

    /**
     * Only tab 1 adds the current team number; tab 2 opens family sharing when it has a current
     * child team and a user id, and otherwise falls back to the plain share screen.
     */
    private void share(){
       
        if (tabLayout.getSelectedTabPosition() == 0) {
            Intent intent=new Intent(getActivity(), HomeShareActivity.class);
            startActivity(intent);
        } else if (tabLayout.getSelectedTabPosition() == 1) {
            Intent intent=new Intent(getActivity(), HomeShareActivity.class);
            intent.putExtra("teamNum", IApplication.getInstance().getTeamNum());
            startActivity(intent);
        } else if (tabLayout.getSelectedTabPosition() == 2) {
            if(childrenIwhereFragment!=null &&childrenIwhereFragment.currentChildTeam!=null &&!TextUtils.isEmpty(IApplication.getInstance().getUserId_2())){
                Intent intent=new Intent(getActivity(), FamilyShareActivity.class);
                intent.putExtra("teamNum",childrenIwhereFragment.currentChildTeam.getTeamNum());
                startActivity(intent);
            }else{
                Intent intent=new Intent(getActivity(), HomeShareActivity.class);
                startActivity(intent);
            }


        } else if(tabLayout.getSelectedTabPosition() == 3) {
            Intent intent=new Intent(getActivity(), HomeShareActivity.class);
            startActivity(intent);
        }
    }
}
