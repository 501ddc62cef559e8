/*
 * Hosts the story player screen: a two-page pager with an indicator, a DetailPlayerView control
 * strip, a share button and a bottom-sheet track list. Playback state lives in the MSPlayUtil
 * singleton. The activity registers for its data-control callbacks in initViews and unregisters in
 * onDestroy, and in between it shows toasts at either end of the list and retitles itself on
 * entity or type changes. Picking an item in the sheet, or double-pressing the headset button,
 * sends a command back to that singleton, whose changes then return through the callbacks. The
 * starting entity arrives as a parcelable extra put there by start.
 */
package com.calnovia.iwherego.story;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pridetra.libumengshare.ShareContent;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.story.model.DetailPlayerView;
import com.calnovia.iwherego.story.model.MSPlayUtil;
import com.calnovia.iwherego.story.model.MSType;
import com.calnovia.iwherego.story.model.Model;
import com.calnovia.iwherego.story.model.PlayEntityList;
import com.calnovia.iwherego.view.IndicatorView;

public class MSPlayActivity extends AppBaseActivity implements DetailPlayerView.UICallback, AppBottomSheetDialog.OnItemSelectListener<PlayEntityList.PlayEntity>, Model.Controller.OnDataControlListener {

    private static final String KEY_DATA = "data";

    /**
     * Largest gap in milliseconds between two headset-hook presses for them to count as a double
     * press.
     */
    private static final int DOUBLE_CLICK_INTERVAL = 500;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.pageIndicator)
    IndicatorView indicatorView;
    @BindView(R.id.mediaPlayerView2)
    DetailPlayerView detailPlayerView;
    private AppBottomSheetDialog<PlayEntityList.PlayEntity> onClickMoreDialog;

    private ShareDialog shareDialog;

    private MusicPlayPagerAdapter playPagerAdapter;

    /**
     * Time of the previous headset-hook press in epoch milliseconds; it starts at 0, so the first
     * press never counts as a double press.
     */
    private long lastClick;

    @Override
    protected void initVariables() {
        setContentView(R.layout.activity_music_play);
    }

    @Override
    protected void initViews() {
        setAppTitleBack();
        setAppTitleRightImg(R.mipmap.ic_music_share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
        // Clears the padding around the right-hand share icon; the view is looked up by id and may
        // be absent from the layout.
        View tvRight = findViewById(R.id.tv_TitleRightImg);
        if (tvRight != null) {
            tvRight.setPadding(0, 0, 0, 0);
        }
        // Binding has to come before the indicator and pager setup below, because that setup uses
        // the bound fields.
        ButterKnife.bind(this);

        indicatorView.setNormalColor(Color.parseColor("#cccccc"));
        indicatorView.setSelectColor(getResources().getColor(R.color.colorPrimary));
        indicatorView.setScaleSelect(1.0f);
        indicatorView.setScaleUnSelect(1.0f);
        indicatorView.bindToViewPager(pager);

        playPagerAdapter = new MusicPlayPagerAdapter(this);

        pager.setAdapter(playPagerAdapter);
        // With only two pages, a limit of 2 keeps both the cover page and the lyrics page
        // instantiated while the user swipes.
        pager.setOffscreenPageLimit(2);

        // The listener is never removed, so the first flag limits it to setting the title from the
        // launch extra once; later titles come from onPlayEntityChanged.
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean first = true;

            @Override
            public void onGlobalLayout() {
                if (first) {
                    // start only launches with a non-null entity, so the extra is present when the
                    // screen is opened that way.
                    PlayEntityList.PlayEntity playEntity = getIntent().getParcelableExtra(KEY_DATA);
                    setAppTitle(playEntity.title);
                    first = false;
                }
            }
        });

        detailPlayerView.setUICallback(this);

        // Registers for list-boundary, entity and type-switch callbacks; it must be matched by the
        // removal in onDestroy because the singleton outlives this activity.
        MSPlayUtil.getInstance().addOnDataControlListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the singleton from calling back into a destroyed screen; the adapter
        // drops its own play-info listener the same way.
        MSPlayUtil.getInstance().removeOnDataControlListener(this);
        if (playPagerAdapter != null) {
            playPagerAdapter.onDestroy();
        }
        detailPlayerView.onDestroy();
    }

    @Override
    public void onClickMore() {
        // The sheet is built once and reused; its title is computed from the current type each
        // time the transformer is asked.
        if (onClickMoreDialog == null) {
            AppBottomSheetDialog.DataTransformer<PlayEntityList.PlayEntity> entityDataTransformer = new AppBottomSheetDialog.DataTransformer<PlayEntityList.PlayEntity>() {
                @Override
                public String transform(PlayEntityList.PlayEntity object) {
                    return object.title;
                }

                @Override
                public String title() {
                    return MSPlayUtil.getInstance().getType().getDesc() + "列表";
                }

                @Override
                public int selectColor() {
                    return MSPlayActivity.this.getResources().getColor(R.color.colorPrimary);
                }
            };
            onClickMoreDialog = new AppBottomSheetDialog<>(this, entityDataTransformer);
            onClickMoreDialog.setOnItemSelectListener(this);
        }
        // The current list is handed over on every opening, and only then is the playing entity
        // highlighted in it.
        onClickMoreDialog.show(MSPlayUtil.getInstance().getDatas());
        onClickMoreDialog.setSelect(MSPlayUtil.getInstance().getCurrentEntity());
    }

    @Override
    public void onPlayEntityChanged(PlayEntityList.PlayEntity playEntity) {
        setAppTitle(playEntity.title);
    }

    @Override
    public void onItemSelected(PlayEntityList.PlayEntity entity) {
        MSPlayUtil.getInstance().playTarget(entity);
    }

    @Override
    public void onPlayIsLastMusic() {
        showToast("没有下一首了~");
    }

    @Override
    public void onPlayIsFirstMusic() {
        showToast("没有上一首了~");
    }

    @Override
    public void onTypeSwitch(MSType type) {
        // Only a sheet that already exists needs retitling; a sheet built later reads the new type
        // through title().
        if (onClickMoreDialog != null) {
            onClickMoreDialog.resetTitle(MSPlayUtil.getInstance().getType().getDesc() + "列表");
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press of the headset hook is consumed; its release and every other key go to
        // the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_HEADSETHOOK == event.getKeyCode()) { //耳机按键
                return handleHeadSetHook();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void share() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
        }
        // Null means nothing is playing; generateShareContent has already shown a toast, so the
        // dialog stays closed.
        ShareContent content = Util.generateShareContent(this);
        if (content != null) {
            shareDialog.setShareContent(content);
            shareDialog.show();
        }
    }

    /**
     * Every press is consumed. Example: presses at 1000 and 1400 ms give a gap of 400, which is
     * within 500, so the type switches; a third press at 1800 also has a gap of 400 and switches
     * again.
     */
    private boolean handleHeadSetHook() {
        long now = System.currentTimeMillis();
        long dif = now - lastClick;
        lastClick = now;
        if (dif <= DOUBLE_CLICK_INTERVAL) {
            MSPlayUtil instance = MSPlayUtil.getInstance();
            MSType switchedType = instance.getType().switchedType();
            instance.switchType(switchedType);
        }
        return true;
    }

    public static void start(Context activity, PlayEntityList.PlayEntity entity) {
        // A null entity launches nothing.
        if (entity != null) {
            Intent intent = new Intent(activity, MSPlayActivity.class);
            intent.putExtra(KEY_DATA, entity);
            activity.startActivity(intent);
        }
    }

}
