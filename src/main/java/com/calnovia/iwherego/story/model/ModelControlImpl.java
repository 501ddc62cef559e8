/*
 * Keeps one playlist per MSType and decides which entry the shared player should play on next,
 * previous, start and type switch. Lists live in a SparseArray keyed by the type's ordinal. Each
 * holder also caches the entity the player last reported as started through
 * onStopPrepareAndStartPlay. Most queries and moves act on currentType, which both setDataSource
 * and switchType overwrite. Boundary and type-switch events fan out to registered
 * OnDataControlListener objects, and playRelease detaches the player until getInstance attaches it
 * again.
 */
package com.calnovia.iwherego.story.model;

import android.util.SparseArray;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.story.model.Model.Controller;
import com.calnovia.iwherego.story.model.Model.Controller.OnDataControlListener;
import com.calnovia.iwherego.story.model.Model.Player;
import com.calnovia.iwherego.story.model.Model.Player.OnPlayInfoUpdateListener;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;

import java.util.ArrayList;
import java.util.List;

class ModelControlImpl implements Controller, OnPlayInfoUpdateListener, OnDataControlListener {

    /**
     * Kept in registration order; addOnDataControlListener refuses duplicates and playRelease
     * empties the list.
     */
    private List<OnDataControlListener> listeners = new ArrayList<>();
    private Player player;
    /**
     * Keyed by MSType ordinal, so each type has at most one holder; setDataSource creates holders
     * when first needed.
     */
    private SparseArray<EntityHolder> datas = new SparseArray<>();
    private MSType currentType = MSType.MUSIC;

    private ModelControlImpl() {
        init();
    }

    private void init() {
        player = ModelPlayerImpl.getInstance();
        player.addPlayInfoUpdateListener(this);
    }

    @Override
    public int getIndexInData(PlayEntityList.PlayEntity playEntity) {
        // Looks only in the current type's holder, so it returns -1 when no list was ever set for
        // that type.
        EntityHolder holder = datas.get(currentType.ordinal());
        int index = -1;
        if (holder != null) {
            index = holder.getIndexOfData(playEntity);
        }
        return index;
    }

    public static ModelControlImpl getInstance() {
        if (sInstance == null) {
            synchronized (ModelControlImpl.class) {
                if (sInstance == null) {
                    sInstance = new ModelControlImpl();
                }
            }
        }
        // the player was dropped by playRelease(), attach again
        if (sInstance.player == null) {
            // Fetches the player singleton again and re-registers this object for its play info
            // callbacks.
            sInstance.init();
        }
        return sInstance;
    }

    private static ModelControlImpl sInstance;

    @Override
    public void playNext() {
        EntityHolder holder = datas.get(currentType.ordinal());
        if (holder != null) {
            PlayEntity playEntity = holder.findNext();
            if (playEntity != null) {
                // Zeroing progress makes the player start the entry from the beginning, because
                // ModelPlayerImpl.onPrepared seeks to any non-zero saved progress.
                playEntity.progress = 0;
                player.playTarget(playEntity);
            } else {
                // A null from findNext means there is no next entry, so listeners hear of it and
                // nothing plays; with no holder at all, nothing happens.
                onPlayIsLastMusic();
            }
        }
    }

    @Override
    public void playLast() {
        EntityHolder holder = datas.get(currentType.ordinal());
        if (holder != null) {
            PlayEntity playEntity = holder.findLast();
            if (playEntity != null) {
                playEntity.progress = 0;
                player.playTarget(playEntity);
            } else {
                onPlayIsFirstMusic();
            }
        }
    }

    @Override
    public void playRelease() {
        listeners.clear();
        player = null;
    }

    @Override
    public void playStart() {
        // Re-running switchType on the current type plays its cached entity if any, otherwise its
        // first entry.
        switchType(currentType);
    }

    @Override
    public MSType getType() {
        return currentType;
    }

    @Override
    public void setDataSource(MSType type, List<PlayEntity> url) {
        currentType = type;
        // An equal list, by List.equals, leaves the holder untouched and its cached entity in
        // place; currentType changes either way.
        if (!dataSourcesDontChange(type, url)) {
            EntityHolder holder = datas.get(type.ordinal());
            if (holder == null) {
                holder = new EntityHolder();
            }
            holder.setPlayEntities(url);
            datas.put(type.ordinal(), holder);
        }
    }

    @Override
    public void addOnDataControlListener(OnDataControlListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeOnDataControlListener(OnDataControlListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<PlayEntity> getDatas() {
        EntityHolder holder = datas.get(currentType.ordinal());
        return holder != null ? holder.getPlayEntities() : null;
    }

    @Override
    public PlayEntity getCurrentEntity() {
        EntityHolder holder = datas.get(currentType.ordinal());
        return holder != null ? holder.getCachedPlayEntity() : null;
    }

    @Override
    public void switchType(MSType type) {
        EntityHolder holder = datas.get(type.ordinal());
        if (holder != null) {
            // The cached entity wins over the first entry; a null or empty list plays nothing, but
            // the type still switches and listeners are still told.
            if (holder.getCachedPlayEntity() != null) {
                player.playTarget(holder.getCachedPlayEntity());
            } else if (!ParamChecker.isEmpty(holder.getPlayEntities())) {
                player.playTarget(holder.getPlayEntities().get(0));
            }
        }
        currentType = type;
        onTypeSwitch(type);
    }

    /**
     * True only when both lists are non-null and equal, so a null list on either side counts as
     * changed.
     */
    private boolean dataSourcesDontChange(MSType type, List<PlayEntity> entities) {
        EntityHolder holder = datas.get(type.ordinal());
        boolean isSame = false;
        if (holder != null) {
            List<PlayEntity> holderEntities = holder.getPlayEntities();
            if (holderEntities != null && entities != null) {
                if (holderEntities.equals(entities)) {
                    isSame = true;
                }
            }
        }
        return isSame;
    }

    @Override
    public void onPlayInfoUpdated(int maxProgress, int progress, PlayEntity entity) {

    }

    @Override
    public void onStopPrepareAndStartPlay(PlayEntity entity) {
        // Stored under whichever type is current when playback starts, not the type the entity
        // came from.
        EntityHolder holder = datas.get(currentType.ordinal());
        if (holder != null) {
            holder.setCachedPlayEntity(entity);
        }
    }

    @Override
    public void onPreparing(PlayEntity entity) {

    }

    @Override
    public void onPlayCompletion() {
        PlayEntity current = getCurrentEntity();
        if (current != null) {
            // ModelPlayerImpl.onCompletion sets progress to progressMax before this runs, so a
            // natural end advances: progressMax 180000 and progress 180000 give playNext. Progress
            // is then zeroed so a replay starts from the top.
            if (current.progress >= current.progressMax) {
                playNext();
            }
            current.progress = 0;
        }
    }

    @Override
    public void onPlayIsLastMusic() {
        for (OnDataControlListener listener : listeners) {
            listener.onPlayIsLastMusic();
        }
    }

    @Override
    public void onPlayIsFirstMusic() {
        for (OnDataControlListener listener : listeners) {
            listener.onPlayIsFirstMusic();
        }
    }

    @Override
    public void onTypeSwitch(MSType type) {
        for (OnDataControlListener listener : listeners) {
            listener.onTypeSwitch(type);
        }
    }
}
