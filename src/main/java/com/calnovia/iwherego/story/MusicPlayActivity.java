/*
 * Shows the player screen for a local music or story entry: a blurred cover as the background, a
 * ViewPager with dot indicators, and a MediaPlayerView2 whose callbacks open a playlist bottom
 * sheet and report the ends of the list. Playback state lives in the MSPlayUtil singleton. The
 * activity registers with it in initViews, unregisters in onDestroy, and redraws the title and
 * background whenever it reports a new entry. The share button and a double press of the headset
 * button read the current entry or switch the playback type through that same singleton.
 */
package com.calnovia.iwherego.story;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pridetra.libumengshare.ShareContent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calnovia.baseres.activity.BaseActivity;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.story.model.LocalStoryInfo;
import com.calnovia.iwherego.story.model.MSPlayUtil;
import com.calnovia.iwherego.story.model.MediaPlayerView2;
import com.calnovia.iwherego.story.model.Model;
import com.calnovia.iwherego.story.model.MusicOrStoryDataProvider;
import com.calnovia.iwherego.view.ListViewLinearLayout;
import com.calnovia.iwherego.view.baseadapter.AbsBaseAdapter;
import com.calnovia.iwherego.view.baseadapter.ListDefaultHolder;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * One instance serves four roles at once: the player view's UI callback, the bottom sheet's
 * selection listener, the sheet's label and colour source, and the player's data-control listener.
 */
public class MusicPlayActivity extends BaseActivity implements MediaPlayerView2.UICallback, AppBottomSheetDialog.OnItemSelectListener<LocalStoryInfo.PlayEntity>,
        AppBottomSheetDialog.DataTransformer<LocalStoryInfo.PlayEntity>, Model.Controller.OnDataControlListener {
    @BindView(R.id.bgRoot)
    ImageView bgRoot;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.listViewLinearLayout)
    ListViewLinearLayout indicators;
    @BindView(R.id.mediaPlayerView2)
    MediaPlayerView2 mediaPlayerView2;
    @BindView(R.id.tv_TitleRightImg)
    ImageView titleRightImg;
    @BindView(R.id.tvTitle)
    TextView title;

    /**
     * Intent extra key under which start() stores the entry and the first layout pass reads it
     * back.
     */
    private static final String KEY_DATA = "data";

    private MusicPlayPagerAdapter playPagerAdapter;

    private ShareDialog shareDialog;
    private AppBottomSheetDialog<LocalStoryInfo.PlayEntity> onClickMoreDialog;

    /**
     * Does nothing when data is null, so an activity launched through this method always carries
     * an entry under KEY_DATA.
     */
    public static void start(Context context, LocalStoryInfo.PlayEntity data) {
        if (data != null) {
            Intent intent = new Intent(context, MusicPlayActivity.class);
            intent.putExtra(KEY_DATA, data);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initVariables() {
        setContentView(R.layout.activity_music_play);
    }

    @OnClick({R.id.llBack, R.id.tv_TitleRightImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.tv_TitleRightImg:
                share();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        // The indicator adapter must be bound to the pager so that page changes move the enlarged
        // dot.
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(this);
        indicators.setAdapter(indicatorAdapter);
        indicatorAdapter.bindToPage(pager);

        playPagerAdapter = new MusicPlayPagerAdapter(this);
        pager.setAdapter(playPagerAdapter);
        mediaPlayerView2.setUICallback(this);
        titleRightImg.setImageResource(R.mipmap.ic_media_share);
        // Makes the title bar's right image wrap its icon with no padding, so the share icon shows
        // at its natural size.
        ViewGroup.LayoutParams layoutParams = titleRightImg.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        titleRightImg.setLayoutParams(layoutParams);
        titleRightImg.setPadding(0, 0, 0, 0);
        titleRightImg.setVisibility(View.VISIBLE);
        // Keeps up to two pages on either side of the current one alive instead of rebuilding them
        // on swipe.
        pager.setOffscreenPageLimit(2);

        // The title and background are filled on the first global layout pass, not here. The first
        // flag makes later layout passes skip setupUi, while the listener itself stays registered.
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean first = true;
            @Override
            public void onGlobalLayout() {
                if (first) {
                    setupUi(getIntent().<LocalStoryInfo.PlayEntity>getParcelableExtra(KEY_DATA));
                    first = false;
                }
            }
        });

        // Registers with the shared player so that entry and type changes reach this screen;
        // onDestroy removes it again.
        MSPlayUtil.getInstance().addOnDataControlListener(this);
    }

    /**
     * Sets the title, then has Glide load the cover, blurred, into the background, with a
     * white-to-grey gradient shown while loading and on error. The load is skipped when
     * ParamChecker reports the activity destroyed, but the title is still set; data must not be
     * null.
     */
    private void setupUi(LocalStoryInfo.PlayEntity data) {
        title.setText(data.title);
        if (!ParamChecker.isActivityDestroyed(this)) {
            GradientDrawable placeHolderDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.parseColor("#AAAAAA")});
            Glide.with(this).load(data.picUrl).error(placeHolderDrawable).placeholder(placeHolderDrawable).bitmapTransform(new BlurTransformation(this)).crossFade().into(bgRoot);
        }
    }


    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reuses one ShareDialog. When no entry is current, generateShareContent shows a toast and
     * returns null, and no dialog is shown.
     */
    private void share() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        ShareContent shareContent = generateShareContent(this);
        if (shareContent != null) {
            shareDialog.setShareContent(shareContent);
            shareDialog.show();
        }
    }

    /**
     * Builds the bottom sheet on first use, with this activity as both data transformer and
     * selection listener. On every call it shows the player's current list and then highlights the
     * current entry; show is called before setSelect.
     */
    @Override
    public void onClickMore() {
        if (onClickMoreDialog == null) {
            onClickMoreDialog = new AppBottomSheetDialog<>(this, this);
            onClickMoreDialog.setOnItemSelectListener(this);
        }
        onClickMoreDialog.show(MSPlayUtil.getInstance().getDatas());
        onClickMoreDialog.setSelect(MSPlayUtil.getInstance().getCurrentEntity());
    }

    /**
     * Called by the player when it moves to another entry, so that the title and the blurred
     * background follow playback.
     */
    @Override
    public void onPlayEntityChanged(LocalStoryInfo.PlayEntity entity) {
        setupUi(entity);
    }

    /**
     * Picking a row asks the shared player to play that entry.
     */
    @Override
    public void onItemSelected(LocalStoryInfo.PlayEntity entity) {
        MSPlayUtil.getInstance().playTarget(entity);
    }

    @Override
    public String transform(LocalStoryInfo.PlayEntity data) {
        return data.title;
    }

    @Override
    public String title() {
        return getClickMoreDialogTitle();
    }

    /**
     * Uses the music wording when MusicOrStoryDataProvider.columnCode equals "02" and the story
     * wording otherwise. It is recomputed on every call and again in onTypeSwitch.
     */
    @NonNull
    private String getClickMoreDialogTitle() {
        return "当地特色" + (TextUtils.equals(MusicOrStoryDataProvider.columnCode, "02") ? "音乐" : "故事");
    }

    @Override
    public int selectColor() {
        return Color.parseColor("#008aff");
    }

    @Override
    public void onPlayIsLastMusic() {
        showToast("没有下一首了~");
    }

    @Override
    public void onPlayIsFirstMusic() {
        showToast("没有上一首了~");
    }

    /**
     * A type switch can change the sheet's wording, so a dialog that has already been built gets a
     * fresh title. A dialog not yet built computes its title when it is created.
     */
    @Override
    public void onTypeSwitch(@Model.Type int type) {
        if (onClickMoreDialog != null) {
            onClickMoreDialog.resetTitle(getClickMoreDialogTitle());
        }
    }

    /**
     * Draws one dot per entry in its list. The list holds two placeholder strings whose content is
     * never read; only their count and positions matter.
     */
    static class IndicatorAdapter extends AbsBaseAdapter<Object, ListDefaultHolder> {
        /**
         * Index of the selected page; 0 matches the pager's initial page.
         */
        private int checkPos = 0;
        private List<Object> datas = new ArrayList<>();

        IndicatorAdapter(Activity mActivity) {
            super(mActivity);
            datas.add("");
            datas.add("");
            resetData(datas);
        }

        void bindToPage(ViewPager viewPager) {
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stores the new page, then resets the adapter with a copy of the same two
                    // items so every dot is displayed again against the new checkPos.
                    checkPos = position;
                    resetData(new ArrayList<>(datas));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        @NonNull
        @Override
        protected ListDefaultHolder getHolder(View v) {
            return new ListDefaultHolder(v);
        }

        @Override
        protected void displayData(int position, int itemType, @NonNull ListDefaultHolder holder, @NonNull Object element, boolean isLastOne) {
            // The dot at checkPos is drawn at 1.5 times its size and every other dot at normal
            // size. Scale is set in both branches so a dot that was selected returns to normal.
            View indicator = holder.get(R.id.indicator);
            if (indicator != null) {
                if (checkPos == position) {
                    indicator.setScaleX(1.5f);
                    indicator.setScaleY(1.5f);
                } else {
                    indicator.setScaleX(1f);
                    indicator.setScaleY(1f);
                }
            }
        }

        @Override
        protected View getViewByType(LayoutInflater inflater, ViewGroup parent, int itemType) {
            return inflater.inflate(R.layout.item_indicatior, parent, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the singleton player, which outlives this screen, then releases the
        // pager adapter and the player view.
        super.onDestroy();
        MSPlayUtil.getInstance().removeOnDataControlListener(this);
        if (playPagerAdapter != null) {
            playPagerAdapter.onDestroy();
        }
        mediaPlayerView2.onDestroy();
    }

    /**
     * Time in milliseconds of the previous headset-button press, or 0 before the first press.
     */
    private long lastClick;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            // Only the press (ACTION_DOWN) of the headset hook is consumed here. Its release and
            // all other keys go to the default handling.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (action == KeyEvent.ACTION_DOWN) {
                    return handleHeadSetHook();
                }
                break;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * A press within 500 ms of the previous one flips the player type between 0 and 1. For
     * example, presses at 10000 and 10400 ms give an offset of 400, so the type switches. A third
     * press at 10700 gives 300 and switches it back, because lastClick is updated on every press.
     * The first press after launch compares against 0 and never switches.
     */
    private boolean handleHeadSetHook() {
        long currentClick = System.currentTimeMillis();
        long offset = currentClick - lastClick;
        lastClick = currentClick;
        if (offset <= 500) {
            //第二下点击事件
            if (MSPlayUtil.getInstance().getType() == 0) {
                MSPlayUtil.getInstance().switchType(1);
            } else {
                MSPlayUtil.getInstance().switchType(0);
            }
        }
        return true;
    }

    /**
     * Returns null after a toast asking the user to choose an entry when nothing is current.
     * Otherwise it fills the title, text and link from the current entry and starts an
     * asynchronous Glide load of the logo. The bitmap is set on the returned object only when that
     * load completes.
     */
    static ShareContent generateShareContent(BaseActivity activity) {
        LocalStoryInfo.PlayEntity entity = MSPlayUtil.getInstance().getCurrentEntity();
        // A columnCode of "02" selects the music wording and the matching counter word; any other
        // value selects the story wording.
        boolean isMusic = MusicOrStoryDataProvider.columnCode.equals("02");
        String suffixStr = isMusic ? "音乐" : "故事";
        if (entity == null) {
            String suffixTmp = (isMusic ? "首" : "个") + suffixStr;
            activity.showToast("请选择一" + suffixTmp);
            return null;
        }

        ShareContent shareContent = new ShareContent();
        shareContent.setTitle("北斗指路");
        shareContent.setContent("分享" + suffixStr + ":" + entity.title);
        shareContent.setActionurl("http://www.share-host.example:8800/share/gr/player/" + entity.id);
        final ShareContent content = shareContent;
        // draw the logo onto a white background before attaching it to the share content
        Glide.with(activity).load(R.mipmap.logo_user).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The logo is painted over an opaque white bitmap of the same size, so its
                // transparent areas come out white in the shared image.
                Bitmap bitmap = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(activity.getResources().getColor(android.R.color.white));
                Paint paint = new Paint();
                canvas.drawBitmap(resource, 0, 0, paint);
                content.setBitmap(bitmap);
            }
        });
        return shareContent;
    }
}
