/*
 * Keeps the play list, the current entry with its index, and the entry that was current before the
 * last change. setPlayEntities swaps the list and, when the previously current entry is also in
 * the new list, keeps it current at its new index. findLast and findNext only look up the
 * neighbours of indexOfCurrent without moving it; the index changes only through
 * setCachedPlayEntity.
 */
package com.calnovia.iwherego.story.model;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.story.model.PlayEntityList.PlayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据Holder
 */
class EntityHolder {
    private List<PlayEntity> playEntities;
    private PlayEntity cachedPlayEntity;
    private PlayEntity lastPlayEntity ;
    private int indexOfCurrent;

    List<PlayEntity> getPlayEntities() {
        return playEntities;
    }

    void setPlayEntities(List<PlayEntity> playEntities) {
        setCachedPlayEntity(null);
        if (this.playEntities != null && this.playEntities != playEntities){
            // The old list is emptied in place, so anyone else holding it sees it cleared; passing
            // the same list again keeps it intact, and null becomes a new empty list.
            this.playEntities.clear();
        }
        this.playEntities = playEntities!=null?playEntities:new ArrayList<PlayEntity>();
        // Example: B current at index 1 in [A,B,C], new list [X,B]: the clear above sets last to B
        // and index to 0, then B is found and made current at index 1.
        tryFindLastCache(playEntities);
    }

    /**
     * 更新数据时,之前缓存的Entity 如果在新数据中,就让数据的当前Entity定位到这个
     */
    private void tryFindLastCache(List<PlayEntity> playEntities) {
        if (this.lastPlayEntity != null
                && !ParamChecker.isEmpty(playEntities)
                && playEntities.contains(lastPlayEntity)){
            setCachedPlayEntity(lastPlayEntity);
        }
    }

    @Override
    public String toString() {
        return "EntityHolder{" +
                "playEntities=" + playEntities +
                ", cachedPlayEntity=" + cachedPlayEntity +
                ", indexOfCurrent=" + indexOfCurrent +
                '}';
    }

    PlayEntity getCachedPlayEntity() {
        return cachedPlayEntity;
    }

    void setCachedPlayEntity(PlayEntity cachedPlayEntity) {
        this.lastPlayEntity = this.cachedPlayEntity;
        if (cachedPlayEntity == null){
            this.cachedPlayEntity = null ;
            this.indexOfCurrent = 0 ;
        }else if (playEntities != null){
            this.cachedPlayEntity = cachedPlayEntity;
            try {
                // An entry not in the list gives index -1, so findNext then returns the first
                // entry and findLast returns null.
                this.indexOfCurrent = playEntities.indexOf(cachedPlayEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    PlayEntity findLast() {
        resetCachedPlayEntityProgress();
        int last = indexOfCurrent - 1 ;
        return indexValid(last)? playEntities.get(last) : null;
    }

    PlayEntity findNext() {
        resetCachedPlayEntityProgress();
        int next = indexOfCurrent + 1 ;
        return indexValid(next)? playEntities.get(next) : null;
    }

    private void resetCachedPlayEntityProgress() {
        if (cachedPlayEntity != null){
            cachedPlayEntity.progress = 0 ;
        }
    }

    private boolean indexValid(int index) {
        return playEntities != null && index >=0 && index < playEntities.size();
    }

    int getIndexOfData(PlayEntity playEntity) {
        return playEntities != null ? playEntities.indexOf(playEntity) : -1;
    }
}
