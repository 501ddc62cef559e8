/*
 * Holds one broadcast text that can be joined with a neighbouring text, separated by "。", for a
 * single read. Only content is serialized.
 */
package com.calnovia.iwherego.footprint.common.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class BroadContent {
    @JSONField(serialize = false)
    private transient String  decoratedContent;
    @JSONField(serialize = false)
    private transient boolean first = true;
    private String            content;

    public BroadContent() {
    }

    public BroadContent(String content) {
        this.content = content;
    }

    public String getContent() {
        // The first read that finds decorated text returns it and clears first. Every later read
        // gives the plain content.
        if (first && !TextUtils.isEmpty(decoratedContent)) {
            first = false;
            return decoratedContent;
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void addSuffix(BroadContent suffix) {
        decoratedContent = content + "。" + suffix.getContent();
    }

    public void addPrefix(BroadContent prefix) {
        decoratedContent = prefix.getContent() + "。" + content;
    }
}
