/*
 * Element view for a personal-show slot: a plain FrameLayout that takes the element-view and
 * click-listener callbacks and the EditEndEvent subscriber, with every body empty, so applying an
 * element or page data changes nothing on screen.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * 个人秀View
 */
public class ElementPersonalShowView extends FrameLayout implements BaseElementView, View.OnClickListener {

    /**
     * Adds no children, so the view draws only what an empty FrameLayout draws.
     */
    public ElementPersonalShowView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void applyElement(Element element) {

    }

    @Override
    public void applyPageData(PageData pageData) {

    }

    @Override
    public void setElementEditable(boolean edixtable) {

    }

    @Subscribe
    public void onEvent(EditEndEvent editEndEvent) {

    }

    @Override
    public void onClick(View v) {

    }
}
