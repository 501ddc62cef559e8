/*
 * Shows the play entries of one MSType and keeps the shared MSPlayUtil player fed with them.
 * start() puts the type into the intent, and initViews reads it. initViews then sets up
 * ListAdapter, registers this activity as the player's data control listener and requests the
 * type's column. Every loaded page is collected in loadedEntities and given to the player as its
 * data source, which can start or resume playback. A type switch from the player view, or a fast
 * double headset press, reloads the list for the new column. The list, error and no-data views are
 * toggled by setState from the adapter's load callbacks.
 */
package com.calnovia.iwherego.story;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import com.calnovia.baseres.adapter.AbstractRecyclerViewAdapter;
import com.calnovia.baseres.adapter.IPtr;
import com.calnovia.baseres.utils.L;
import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.base.AppBaseActivity;
import com.calnovia.iwherego.story.model.EntrancePlayerView;
import com.calnovia.iwherego.story.model.MSPlayUtil;
import com.calnovia.iwherego.story.model.MSType;
import com.calnovia.iwherego.story.model.Model;
import com.calnovia.iwherego.story.model.PlayEntityList;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;

public class MSEntranceActivity extends AppBaseActivity
        implements ListAdapter.OnDataLoadListener, EntrancePlayerView.UICallback, Model.Controller.OnDataControlListener {

    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.districtNameSimple)
    TextView districtNameSimple;
    @BindView(R.id.ptr)
    IPtr.PullToRefresh mPtr;
    @BindView(R.id.pager)
    RecyclerView mRv;
    @BindView(R.id.mediaPlayView)
    EntrancePlayerView mediaPlayView;
    @BindView(R.id.onError)
    View onError;
    @BindView(R.id.onNoData)
    View onNoData;

    private ListAdapter adapter;
    private MSType type;
    private static final String KEY_TYPE = "type";
    /**
     * Every entry loaded so far for loadedColumnCode, across pages; it is what the player gets as
     * its data source.
     */
    private final ArrayList<PlayEntity> loadedEntities = new ArrayList<>();
    private String loadedColumnCode;

    /**
     * MSType goes in as a Serializable extra and is read back in initViews under the same
     * KEY_TYPE.
     */
    public static void start(Context from, MSType type) {
        Intent starter = new Intent(from, MSEntranceActivity.class);
        starter.putExtra(KEY_TYPE, type);
        from.startActivity(starter);
    }

    @Override
    protected void initVariables() {
        MSPlayUtil.init();
        setContentView(R.layout.activity_music);
        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        setAppTitleBack();
    }

    @Override
    protected void initViews() {
        // The activity needs the type extra that start() supplies; without it, type is null and
        // the next line fails.
        type = (MSType) getIntent().getSerializableExtra(KEY_TYPE);
        setAppTitle(type.getDesc());
        bg.setImageResource(type.getBgRes());
        adapter = new ListAdapter(this);
        adapter.setOnMusicProvideListener(this);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new AbstractRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                PlayEntity item = adapter.getItem(position);
                if (item != null) {
                    MSPlayActivity.start(MSEntranceActivity.this, item);
                    MSPlayUtil util = MSPlayUtil.getInstance();
                    PlayEntity currentEntity = util.getCurrentEntity();

                    // A tap opens the play screen every time, but playTarget is skipped only when
                    // the tapped item is the current entity and paused. Tapping a playing current
                    // item restarts it via playTarget.
                    if (currentEntity == null
                            || !currentEntity.equals(item)
                            || !util.isPause()) {
                        util.playTarget(item);
                    }
                }
            }
        });
        adapter.setOnDataLoadListener(new IPtr.OnDataLoadListener() {
            @Override
            public void onLoadSuccess(IPtr.LoadType loadType, int pageNum) {
                // A finished load that leaves the adapter empty shows the no-data view in place of
                // the list.
                if (adapter.getItemCount() == 0) {
                    setState(STATE_NO_DATA);
                } else {
                    setState(STATE_NORMAL);
                }
            }

            @Override
            public void onLoadFailed(IPtr.LoadType loadType, int errorCode, @Nullable String errorType) {
                setState(STATE_ERROR);
                showToast(errorType);
            }

            @Override
            public void onLoadStart(IPtr.LoadType type) {
                // Each new load shows the list again, hiding any earlier error or no-data view.
                setState(STATE_NORMAL);
            }
        });
        mediaPlayView.setUICallback(this);
        // Registered for the life of the activity; onDestroy removes it again.
        MSPlayUtil.getInstance().addOnDataControlListener(this);
        adapter.requestUpdate(type.getColumnCode());
        adapter.bindPtrLayout(mPtr, IPtr.PtrMode.Both);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaPlayView.update();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MSPlayUtil.getInstance().removeOnDataControlListener(this);
        mediaPlayView.onDestroy();
    }

    @OnClick({R.id.onError, R.id.onNoData})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.onError:
            case R.id.onNoData:
                // Fetches the current column again.
                adapter.reload();
                break;
        }
    }

    @Override
    public void onLocalStoryInfoLoaded(String columnCode, int loadPageNum, PlayEntityList playList) {
        // Later pages of the same column are appended; a new column or a reload starts over, and
        // the player's data source gets all items loaded so far.
        if (playList != null) {
            // For example, page 2 of the same column is appended to pages 0 and 1, while page 0 or
            // a changed column first empties the list.
            if (!TextUtils.equals(columnCode, loadedColumnCode) || loadPageNum == 0) {
                loadedEntities.clear();
            }
            loadedColumnCode = columnCode;
            if (playList.data != null) {
                loadedEntities.addAll(playList.data);
            }
            // Runs for every page, but it changes the player only when that page brought items.
            setPlayUtilDataSources(playList);
            districtNameSimple.setText(playList.districtNameSimple);
        }
    }

    @Override
    public void onClickCover(PlayEntity entity) {
        MSPlayActivity.start(this, entity);
    }

    @Override
    public void onDataPositionChanged(int position) {
        // Keeps the list scrolled to the item the player has moved to.
        mRv.smoothScrollToPosition(position);
    }

    @Override
    public void onPlayIsLastMusic() {
        // Shows a fixed toast when the player has no next item.
        showToast("没有下一首了~");
    }

    @Override
    public void onPlayIsFirstMusic() {
        // Shows a fixed toast when the player has no previous item.
        showToast("没有上一首了~");
    }

    @Override
    public void onTypeSwitch(MSType switchType) {
        // The same type is ignored. A new type reloads the adapter with its column code, and the
        // first page of that column then clears loadedEntities through onLocalStoryInfoLoaded.
        if (type != switchType) {
            type = switchType;
            L.d("Dev","switchType:"+switchType);
            if (adapter != null) {
                adapter.requestUpdate(type.getColumnCode());
            }
            setAppTitle(type.getDesc());
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press of the headset button is consumed here, and it always returns true. Its
        // release and every other key go to the normal dispatch.
        return event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_HEADSETHOOK == event.getKeyCode()
                ? handleHeadSetHook() : super.dispatchKeyEvent(event);
    }

    private void setPlayUtilDataSources(PlayEntityList playEntityList) {
        MSPlayUtil playUtil = MSPlayUtil.getInstance();
        if (!ParamChecker.isEmpty(playEntityList.data)) {
            // The player gets a copy, so later clear and addAll calls on loadedEntities don't
            // change the list it holds.
            playUtil.setDataSource(type, new ArrayList<PlayEntity>(loadedEntities));
            playUtil.switchType(type);
            // Playback is only touched when not playing: an idle player starts and a paused one
            // resumes, while any other state is left alone.
            if (!playUtil.isPlaying()) {
                if (playUtil.isIdle()) {
                    playUtil.playStart();
                } else if (playUtil.isPause()) {
                    playUtil.playResume();
                }
            }
        }
    }

    /**
     * View states for setState; each one leaves exactly one of the list, error and no-data views
     * visible.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_ERROR = 1;
    public static final int STATE_NO_DATA = 2;

    private void setState(int state) {
        switch (state) {
            case STATE_NORMAL:
                mRv.setVisibility(View.VISIBLE);
                onError.setVisibility(View.GONE);
                onNoData.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                onError.setVisibility(View.VISIBLE);
                onNoData.setVisibility(View.GONE);
                mRv.setVisibility(View.GONE);
                break;
            case STATE_NO_DATA:
                onNoData.setVisibility(View.VISIBLE);
                mRv.setVisibility(View.GONE);
                onError.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Starts at 0, so the first press gives a huge diff and can never count as a double press.
     */
    private long lastClick;

    // two headset presses within 500 ms switch the play type
    private boolean handleHeadSetHook() {
        long thisClick = System.currentTimeMillis();
        long diff = thisClick - lastClick;
        lastClick = thisClick;
        // Presses at 1000 and 1400 ms give a diff of 400 and switch the type; a next press at 2000
        // ms gives 600 and does not.
        if (diff <= 500) {
            L.d("Dev", "switchType");
            MSPlayUtil util = MSPlayUtil.getInstance();
            // The switch goes to the player, which works out the switched type from its own
            // current type, not from this activity's type field.
            util.switchType(util.getType().switchedType());
        }
        return true;
    }
}
