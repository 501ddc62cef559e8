package com.calnovia.iwherego.story.model;

import java.util.List;

/**
 * 包含所有model接口
 */
public interface Model {
    /**
     * 控制接口 : 切换 下一首 上一首 切换数据 切换类型等
     * 用途 : 持有数据 管理当前播放哪条数据等
     */
    interface Controller{

        /**
         * Callbacks for changes on the data side rather than playback.
         */
        interface OnDataControlListener{
            //外部切换了类型
            void onTypeSwitch(MSType type);
            //播放到了数据的第一条
            void onPlayIsFirstMusic();
            //播放到了数据的最后一条
            void onPlayIsLastMusic();
        }

        //设置类型和播放列表
        void setDataSource(MSType type, List<PlayEntityList.PlayEntity> url);
        //播放类型切换
        void switchType(MSType to);
        //通知切换type 监听
        void addOnDataControlListener(OnDataControlListener l);
        void removeOnDataControlListener(OnDataControlListener l);
        //释放播放器
        void playRelease();
        //根据index , 播放下一条
        void playNext();
        //根据index , 播放上一条
        void playLast();
        //获取数据 , 要注意为空
        List<PlayEntityList.PlayEntity> getDatas();
        //播放当前条
        void playStart();
        //获取条目在数据中的下标
        int getIndexInData(PlayEntityList.PlayEntity playEntity);
        //获取当前播放条目
        PlayEntityList.PlayEntity getCurrentEntity();
        //获取当前类型
        MSType getType();
    }

    /**
     *  播放器播放相关接口
     */
    interface Player{
        /**
         * onPlayInfoUpdated may repeat the same values; the views compare them against cached
         * fields before redrawing.
         */
        interface OnPlayInfoUpdateListener{
            //回调播放信息
            void onPlayInfoUpdated(int max, int progress, PlayEntityList.PlayEntity mediaPlayEntity);
            //回调 准备结束 开始播放
            void onStopPrepareAndStartPlay(PlayEntityList.PlayEntity mediaPlayEntity);
            //回调 预准备播放
            void onPreparing(PlayEntityList.PlayEntity mediaPlayEntity);
            //回调 播放完成了
            void onPlayCompletion();
        }

        //释放播放器
        void playRelease();

        //监听播放信息更新
        void addPlayInfoUpdateListener(OnPlayInfoUpdateListener l);
        void removePlayInfoUpdateListener(OnPlayInfoUpdateListener l);

        //播放指定条目
        void playTarget(PlayEntityList.PlayEntity entity);
        //暂停播放
        void playPause();
        //继续播放
        void playResume();
        //监听 播放状态
        void addOnPlayStateListener(OnPlayStateListener onPlayStateListener);
        void removeOnPlayStateListener(OnPlayStateListener onPlayStateListener);
        /**
         * Receives only a boolean; the views read isPlaying again themselves.
         */
        interface OnPlayStateListener{
            void onPlayState(boolean isPlaying);
        }

        //跳转到播放位置
        void seekToProgress(int progress);

        //播放器 播放状态
        boolean isPlaying() ;
        /**
         * Idle and pause are separate states: the views call playStart when idle and playResume
         * when paused.
         */
        boolean isIdle();
        boolean isPause();
    }

}
