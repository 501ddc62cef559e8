/*
 * Text element of a template page: the album title (type "001"), the author ("002"), or fixed text
 * of any other type. applyElement sizes the text and, for the two editable types, sets a length
 * limit and listens for clicks. applyPageData reads mElement, so applyElement must run first. When
 * editable, a click opens the text editor with the current text and limit. The returned
 * EditEndEvent is shown, saved to EditCacheUtil by type, recorded in ElementUtil, and then the
 * view unregisters from the bus.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;

import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.edit.template.EditCacheUtil;
import com.calnovia.iwherego.footprint.album.edit.template.EditTextActivity;
import com.calnovia.iwherego.footprint.album.edit.template.ElementUtil;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文字样式控件
 */
public class ElementTextView extends AppCompatTextView implements BaseElementView, View.OnClickListener {

    private Element mElement;
    private PageData mPageData;

    private boolean editable;
    /**
     * Maximum length sent to the editor: 9 for the title and 6 for the author. Other types leave
     * it at 0, but they never reach the editor.
     */
    private int textLimit;

    public ElementTextView(Context context) {
        super(context);
        setIncludeFontPadding(false);
    }

    @Override
    public void applyElement(Element element){
        mElement = element;
        ViewHelper.adjustTextDimen(element,this);
        ViewHelper.adjustView(mElement,this);
        switch (mElement.getType()){
            case "001":
                //标题
                textLimit = 9;
                setOnClickListener(this);
                break;
            case "002":
                //作者
                textLimit = 6;
                setOnClickListener(this);
                break;
            default:
                // Other types drop the click listener, so fixed text cannot be tapped.
                setOnClickListener(null);
                break;
        }
    }

    @Override
    public void applyPageData(PageData pageData){
        this.mPageData = pageData;
        // An empty node with a default value shows that value and returns early, skipping
        // updateParamElement, so ElementUtil is not updated.
        if(Objects.equals(pageData.getCls(), EmptyNodeSet.class)){
            String defaultElementValue = mElement.getDefaultElementValue();
            if(!TextUtils.isEmpty(defaultElementValue)){
                setText(defaultElementValue);
                ViewHelper.fixEllipsis(this,mElement);
                return;
            }
        }
        // Every other case, including an empty node with no default, takes its text from
        // ElementUtil.getTextElementContent.
        setText(ElementUtil.getTextElementContent(mElement,pageData));
        ViewHelper.fixEllipsis(this,mElement);

        updateParamElement();
    }

    @Override
    public void setElementEditable(boolean edixtable) {
        editable = edixtable;
    }

    @Override
    public void onClick(View v) {
        if(editable){
            switch (mElement.getType()){
                // The title case falls through into the author case, so both open the same editor
                // with their own limit.
                case "001":
                    //标题
                case "002":
                    //作者
                    String pageCode = mPageData.getPageCode();
                    // Without a page code no editor is opened, since the result could not be
                    // matched back to this page.
                    if(!TextUtils.isEmpty(pageCode)){
                        EditStartEvent event = new EditStartEvent(pageCode,mElement.getId(), 1);
                        event.setExtras1(getText().toString());
                        event.setTextLimit(textLimit);
                        EditTextActivity.start(getContext(),event);
                        // The registration guard avoids greenrobot's exception when a subscriber
                        // registers twice, for example after repeated taps.
                        if(!EventBus.getDefault().isRegistered(this)){
                            EventBus.getDefault().register(this);
                        }
                    }
                    break;
                default:break;
            }
        }
    }

    @Subscribe
    public void onEvent(EditEndEvent event){
        // isDeliverResult decides from this element and page code whether the result belongs here.
        if(ViewHelper.isDeliverResult(mElement,mPageData.getPageCode(),event)){
            final Object extras1 = event.getExtras1();
            // Only a String result is accepted. The bus registration stays until one arrives or the view is detached.
            if(extras1 != null && extras1 instanceof String){
                String msg = (String) extras1;
                setText(msg);
                // Only the title and author have their own cache entries; other types are shown
                // and recorded in ElementUtil only.
                switch (mElement.getType()){
                    case "001":
                        EditCacheUtil.getInstance().putTotalName(mPageData,msg);
                        break;
                    case "002":
                        EditCacheUtil.getInstance().putPresenter(mPageData,msg);
                        break;
                    default:break;
                }
                updateParamElement();

                EventBus.getDefault().unregister(this);
            }
        }
    }

    private void updateParamElement(){
        // Records the displayed text under the page code and element id.
        ElementUtil.getInstance().put(mPageData.getPageCode(),mElement.getId(),getText().toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a registration left by an edit that never returned a String.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
