/*
 * Public entry point to the story and music player: a lazily created singleton that implements
 * MSPlayerModel by forwarding every call to the instance from ModelImpl.getInstance. Playback and
 * data-control calls are logged under the MSPlay tag before forwarding, while state queries and
 * listener registration pass straight through. Views obtain the player through getInstance, so
 * they all share the same underlying model.
 */
package com.calnovia.iwherego.story.model;

import com.calnovia.baseres.utils.L;

import java.util.List;

/**
 * 向外提供的播放器
 */
public class MSPlayUtil implements MSPlayerModel {

    private static final String LOG_TAG = "MSPlay";
    private static MSPlayUtil sInstance;
    /**
     * Set once in the constructor; all behaviour lives in this delegate.
     */
    private MSPlayerModel modelImpl ;

    private MSPlayUtil(){
        modelImpl = ModelImpl.getInstance();
    }

    @Override
    public void seekToProgress(int progress) {
        modelImpl.seekToProgress(progress);
    }

    @Override
    public int getIndexInData(PlayEntityList.PlayEntity mediaPlayEntity) {
        // Views pass this index on to their host as the list position of an entry.
        return modelImpl.getIndexInData(mediaPlayEntity);
    }

    @Override
    public void playNext() {
        L.d(LOG_TAG,"playNext") ;
        modelImpl.playNext();
    }

    @Override
    public void playPause() {
        L.d(LOG_TAG,"playPause");
        modelImpl.playPause();
    }

    @Override
    public void playLast() {
        L.d(LOG_TAG,"playLast");
        modelImpl.playLast();
    }

    @Override
    public void playResume() {
        L.d(LOG_TAG,"playResume");
        modelImpl.playResume();
    }

    @Override
    public void playStart() {
        L.d(LOG_TAG,"playStart");
        modelImpl.playStart();
    }

    @Override
    public MSType getType() {
        return modelImpl.getType();
    }

    @Override
    public void playRelease() {
        L.d(LOG_TAG,"playRelease");
        modelImpl.playRelease();
    }

    @Override
    public void playTarget(PlayEntityList.PlayEntity playEntity) {
        // Logs the entry's title, or null when none is given, then forwards the entry unchanged,
        // null included.
        L.d(LOG_TAG,"playTarget:"+(playEntity!=null?playEntity.title:"null"));
        modelImpl.playTarget(playEntity);
    }

    @Override
    public void setDataSource(MSType type, List<PlayEntityList.PlayEntity> url) {
        // Logs only the list size, not its entries.
        L.d(LOG_TAG,"setDataSource:"+(url!=null?("size--"+url.size()):"null"));
        modelImpl.setDataSource(type , url);
    }

    @Override
    public void addOnDataControlListener(Model.Controller.OnDataControlListener listener) {
        modelImpl.addOnDataControlListener(listener);
    }

    @Override
    public void removeOnDataControlListener(Model.Controller.OnDataControlListener listener) {
        modelImpl.removeOnDataControlListener(listener);
    }

    @Override
    public boolean isPlaying() {
        return modelImpl.isPlaying();
    }

    @Override
    public boolean isIdle() {
        return modelImpl.isIdle();
    }

    @Override
    public boolean isPause() {
        return modelImpl.isPause();
    }

    @Override
    public void addPlayInfoUpdateListener(Model.Player.OnPlayInfoUpdateListener listener) {
        modelImpl.addPlayInfoUpdateListener(listener);
    }

    @Override
    public void removePlayInfoUpdateListener(Model.Player.OnPlayInfoUpdateListener listener) {
        modelImpl.removePlayInfoUpdateListener(listener);
    }

    @Override
    public void addOnPlayStateListener(Model.Player.OnPlayStateListener onPlayStateListener) {
        modelImpl.addOnPlayStateListener(onPlayStateListener);
    }

    @Override
    public void removeOnPlayStateListener(Model.Player.OnPlayStateListener onPlayStateListener) {
        modelImpl.removeOnPlayStateListener(onPlayStateListener);
    }

    @Override
    public PlayEntityList.PlayEntity getCurrentEntity() {
        return modelImpl.getCurrentEntity();
    }

    @Override
    public void switchType(MSType type) {
        L.d(LOG_TAG,"switchType:"+type);
        modelImpl.switchType(type);
    }

    @Override
    public List<PlayEntityList.PlayEntity> getDatas() {
        return modelImpl.getDatas();
    }

    public static MSPlayUtil getInstance(){

        // Checked once without the lock so later calls skip locking, and again inside it so two
        // threads that both saw null build only one instance.
        if (sInstance == null){
            synchronized (MSPlayUtil.class){
                if (sInstance == null){
                    sInstance = new MSPlayUtil();
                }
            }
        }

        return sInstance ;
    }

    /**
     * Creates the singleton, and with it the delegate, before the first view asks for it.
     */
    public static void init(){
        getInstance();
    }

}
