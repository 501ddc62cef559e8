/*
 * Renders one album page as a FrameLayout whose children are built from a page style and then
 * filled from page data. In showPageData, adjustByStyle rebuilds the child views only when the
 * style differs, and updateUIForData then pushes the data into each view. On page type "003" with
 * a node element and editing on, a button opens EditNodeActivity and subscribes the view to
 * EventBus. A matching EditEndEvent then swaps the node through PageDataHolder, posts BusEvent(4)
 * and unsubscribes. The editable flag must be set before the style is applied for that button to
 * appear.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.calnovia.iwherego.R;
import com.calnovia.iwherego.footprint.album.bean.local.BusEvent;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.Style;
import com.calnovia.iwherego.footprint.album.edit.template.EditNodeActivity;
import com.calnovia.iwherego.footprint.album.edit.template.PageDataHolder;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StyleView extends FrameLayout implements View.OnClickListener{
    private boolean editable;
    private Style mStyle;
    private PageData mPageData;
    private List<BaseElementView> mNormalElementViews = new ArrayList<>();
    private List<ElementCatalogView> mCatalogElementViews = new ArrayList<>();

    private String mCurrNodeId;

    public StyleView(@NonNull Context context) {
        super(context);
    }

    //外部方法
    public void showPageData(PageData data) {
        // The data is stored first because onClick and onEvent read its page code and node later.
        mPageData = data;
        adjustByStyle(data.getStyle());
        updateUIForData(data);
    }

    public void adjustByStyle(Style style) {
        // A null style only forgets the current style; views already added stay until clearUI runs
        // or a different style arrives.
        if (style == null) {
            mStyle = null;
        } else {
            // Rebuilding starts with clearUI, so the lists and the hierarchy never hold children
            // of two styles at once; passing an equal style keeps the existing views.
            if (mStyle == null || !mStyle.equals(style)) {
                clearUI();
                mStyle = style;
                String pageType = style.getPageType();
                // Every listed page type builds element views, and only "002" also builds catalog
                // views. An unlisted type builds none but still runs the two steps below.
                switch (pageType) {
                    case "001":
                        mNormalElementViews.addAll(ViewHelper.parseElementViews(StyleView.this, style.getElements()));
                        break;
                    case "002":
                        mNormalElementViews.addAll(ViewHelper.parseElementViews(StyleView.this, style.getElements()));
                        mCatalogElementViews.addAll(ViewHelper.parseCatalogView(StyleView.this, style.getCatalog()));
                        break;
                    case "003":
                    case "004":
                    case "005":
                        mNormalElementViews.addAll(ViewHelper.parseElementViews(StyleView.this, style.getElements()));
                        break;
                    default:
                        break;
                }
                // Both steps read the current editable flag, so a later setEditable updates the
                // element views but never adds or removes the change-node button.
                adjustEditable();
                addChangeNodeButton();
            }
        }
    }

    public void clearUI() {
        mCatalogElementViews.clear();
        mNormalElementViews.clear();
        removeAllViews();
    }

    //按钮响应
    @Override
    public void onClick(View v) {
        // Nothing happens without a page code and a footprint node, so the editor opens only when
        // its result can be matched and applied.
        String pageCode = mPageData.getPageCode();
        if (!TextUtils.isEmpty(pageCode)) {
            // The view's hashCode travels as the element id so that onEvent can recognise the
            // result meant for this instance.
            EditStartEvent event = new EditStartEvent(pageCode, String.valueOf(StyleView.this.hashCode()),
                    5);
            FootprintNode currFootprint = mPageData.getFootprintNode();
            if (currFootprint != null) {
                mCurrNodeId = currFootprint.getDataId();
                event.setExtras1(mCurrNodeId);
                EditNodeActivity.start(getContext(), event, mPageData.getKeyOfData(), mPageData.getCls());
                // The check avoids registering twice when the button is tapped again before a
                // result arrives.
                if (!EventBus.getDefault().isRegistered(StyleView.this)) {
                    EventBus.getDefault().register(StyleView.this);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EditEndEvent event) {
        String pageCode = mPageData.getPageCode();
        // A result counts only if it carries this view's hashCode and the current page code; any
        // other event leaves the subscription in place.
        boolean isDelivier = TextUtils.equals(event.getElementId(), String.valueOf(StyleView.this.hashCode()))
                && TextUtils.equals(event.getPageCode(), pageCode);
        if (isDelivier) {
            Object extrasObj = event.getExtras1();
            Object extrasObj2 = event.getExtras2();
            // Both extras must be strings, and the first is taken as the selected node id. An
            // event failing this check also keeps the view subscribed.
            if (extrasObj != null && extrasObj instanceof String
                    && extrasObj2 != null && extrasObj2 instanceof String) {
                String selectNodeId = (String) extrasObj;
                PageDataHolder.getInstance().changeNode(mCurrNodeId, selectNodeId);
                EventBus.getDefault().post(new BusEvent(4));
                // The view unregisters after a result has been applied, or when it is detached.
                EventBus.getDefault().unregister(StyleView.this);
            }
        }
    }



    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here covers an editor that never delivered a matching result.
        if (EventBus.getDefault().isRegistered(StyleView.this)) {
            EventBus.getDefault().unregister(StyleView.this);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        adjustEditable();
    }

    private void adjustEditable() {
        if (mNormalElementViews != null) {
            for (BaseElementView baseElementView : mNormalElementViews) {
                baseElementView.setElementEditable(editable);
            }
        }
    }

    private void addChangeNodeButton() {
        boolean isNodePage = TextUtils.equals(mStyle.getPageType(), "003");
        boolean hasNodeElement = hasNodeElement();
        // The button needs all three conditions: page type "003", an element of type "004" in the
        // style, and editing enabled when the style is applied.
        if (isNodePage && hasNodeElement && editable) {
            ImageView replaceView = new ImageView(getContext());
            replaceView.setImageResource(R.mipmap.icon_replace_node);
            // Width is the w100dp dimension scaled by SizeUtil, and height is 1.28 times that.
            // With a 300 px dimension and ratio 1.44 the button is 432 by 552 px, and on a 1080 px
            // page its left margin of 648 puts it flush with the right edge.
            int leftDrawableSize = (int) SizeUtil.getFixedValue(getDimen(R.dimen.w100dp));
            int height = (int) (leftDrawableSize * 1.28f);
            LayoutParams lp = new LayoutParams(leftDrawableSize, height);
            lp.leftMargin = SizeUtil.sPageWidth - leftDrawableSize;
            addView(replaceView, lp);
            replaceView.setOnClickListener(this);
        }
    }

    private boolean hasNodeElement() {
        if (mStyle.getElements() != null) {
            for (Element element : mStyle.getElements()) {
                if (TextUtils.equals(element.getType(), "004")) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getDimen(@DimenRes int id) {
        return getResources().getDimensionPixelOffset(id);
    }

    private void updateUIForData(PageData pageData) {
        // Normal views are updated before catalog views, each in the order the style listed them.
        for (BaseElementView elementView : mNormalElementViews) {
            elementView.applyPageData(pageData);
        }
        for (ElementCatalogView elementView : mCatalogElementViews) {
            elementView.applyPageData(pageData);
        }
    }

}
