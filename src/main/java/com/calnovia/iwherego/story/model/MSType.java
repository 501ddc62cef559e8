/*
 * Two content types, story and music, each carrying a column code, a banner drawable, a display
 * name and a measure word used when counting items.
 */
package com.calnovia.iwherego.story.model;

import android.support.annotation.DrawableRes;

import com.calnovia.iwherego.R;

/**
 * 持有类型信息
 */
public enum MSType {
    STORY("01",R.mipmap.banner_story , "故事" ,"个"),
    MUSIC("02",R.mipmap.banner_music ,"音乐" ,"首");
    private String columnCode ;
    @DrawableRes
    private int bgRes ;
    private String desc ;
    private String quantifier;

    MSType(String columnCode, int bgRes, String desc, String quantifier) {
        this.columnCode = columnCode;
        this.bgRes = bgRes;
        this.desc = desc;
        this.quantifier = quantifier;
    }

    public String getQuantifier() {
        return quantifier;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public @DrawableRes int getBgRes() {
        return bgRes;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Toggles between the two: STORY gives MUSIC, and any other value, which here can only be
     * MUSIC, gives STORY.
     */
    public MSType switchedType(){
        MSType curType = this ;
        MSType switched = null ;

        switch (curType){
            case STORY :
                switched = MUSIC ;
                break;
            default:
                switched = STORY ;
                break;
        }

        return switched ;
    }
}
