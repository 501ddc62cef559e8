/*
 * Shows the diary text of a page's footprint overview in a template-positioned text box that can
 * be edited through EditTextActivity. applyElement must run before applyPageData, and both must
 * run before any click. A click on an editable view sends the current text with a fixed
 * 100-character limit and registers on the default EventBus. The matching EditEndEvent replaces
 * the text, saves it to ElementUtil and EditCacheUtil, and unregisters the view. Unlike the
 * commentary view, loading page data saves nothing.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.edit.template.EditCacheUtil;
import com.calnovia.iwherego.footprint.album.edit.template.EditTextActivity;
import com.calnovia.iwherego.footprint.album.edit.template.ElementUtil;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNodeOverview;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElementDiaryView extends AppCompatTextView implements BaseElementView, View.OnClickListener {

    private Element mElement;
    private PageData mPageData;
    private boolean editable;

    public ElementDiaryView(Context context) {
        super(context);
        setGravity(Gravity.TOP | Gravity.START);
        setOnClickListener(this);
    }

    @Override
    public void applyElement(Element element) {
        mElement = element;
        ViewHelper.adjustView(element, this);
        ViewHelper.adjustTextDimen(element, this);
    }

    @Override
    public void applyPageData(PageData pageData) {
        mPageData = pageData;
        // Empty-node-set pages show the template's default text when it has one and stop there.
        if (Objects.equals(pageData.getCls(), EmptyNodeSet.class)) {
            String commentary = mElement.getDefaultElementValue();
            if (!TextUtils.isEmpty(commentary)) {
                setText(commentary);
                return;
            }
        }

        FootprintNodeOverview footprintNodeOverview = pageData.getFootprintNodeOverview();
        // A null overview or an empty diary leaves whatever text the view already had.
        if (footprintNodeOverview != null) {
            String diary = footprintNodeOverview.getDiary();
            if (!TextUtils.isEmpty(diary)) {
                setText(diary);
            }
        }

    }

    @Override
    public void setElementEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void onClick(View v) {
        if (editable) {
            String mPageCode = mPageData.getPageCode();
            if (!TextUtils.isEmpty(mPageCode)) {
                EditStartEvent editStartEvent = new EditStartEvent();
                editStartEvent.setPageCode(mPageCode);
                editStartEvent.setElementId(mElement.getId());
                editStartEvent.setExtras1(getText().toString());
                // The limit is fixed at 100 characters rather than derived from template lines.
                editStartEvent.setTextLimit(100);
                editStartEvent.setStartType(1);
                EditTextActivity.start(getContext(), editStartEvent);
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EditEndEvent event) {
        // Filters out results meant for other elements or pages.
        if (ViewHelper.isDeliverResult(mElement, mPageData.getPageCode(), event)) {
            Object extras = event.getExtras1();
            if (extras != null && extras instanceof String) {
                String editedText = (String) extras;

                setText(editedText);
            }

            updateParamElement();
            EventBus.getDefault().unregister(this);
        }
        // 把已保存的元素内容记到tag上
        String elementContent = ElementUtil.getInstance().getElementContent(mPageData.getPageCode(), mElement.getId());
        // This runs for every EditEndEvent received, matched or not, and only tags non-empty
        // content.
        if (!TextUtils.isEmpty(elementContent)) {
            setTag(elementContent);
        }
    }

    /**
     * Called only after an edit result, so the diary text reaches the caches only through editing.
     */
    private void updateParamElement() {
        String text = getText().toString();
        ElementUtil.getInstance().put(mPageData.getPageCode(), mElement.getId(), text);
        EditCacheUtil.getInstance().putDiary(mPageData, text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any registration still pending from an unfinished edit when the view is
        // detached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
