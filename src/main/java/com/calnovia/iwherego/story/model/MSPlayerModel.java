package com.calnovia.iwherego.story.model;

/**
 * 故事 音乐播放的Model
 */
public interface MSPlayerModel extends Model.Controller, Model.Player{

}
