/*
 * Shows a footprint node's commentary in a text box whose padding, width and line spacing come
 * from the template's line geometry. The order of calls is applyElement, then applyPageData, then
 * clicks, because onClick and onEvent read both stored fields. When editable, a click opens
 * EditTextActivity and registers the view on the default EventBus. The matching EditEndEvent then
 * replaces the text, saves it to ElementUtil and EditCacheUtil, and unregisters the view.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.calnovia.baseres.utils.ParamChecker;
import com.calnovia.iwherego.footprint.album.bean.EmptyNodeSet;
import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.Element.Line;
import com.calnovia.iwherego.footprint.album.edit.template.EditCacheUtil;
import com.calnovia.iwherego.footprint.album.edit.template.EditTextActivity;
import com.calnovia.iwherego.footprint.album.edit.template.ElementUtil;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditEndEvent;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;
import com.calnovia.iwherego.footprint.common.bean.local.FootprintNode;
import com.calnovia.iwherego.utils.StringUtils;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ElementCommentaryView extends AppCompatTextView implements BaseElementView, View.OnClickListener {

    private Element mElement;
    private PageData mPageData;
    private boolean editable;

    /**
     * Set to line count × characters per line by adjustLineDimension; it stays 0 when the template
     * has fewer than two lines.
     */
    private int textLimits;

    public ElementCommentaryView(Context context) {
        super(context);
        // Text is anchored top-start so that the padding from adjustLineDimension places the first
        // line where the template expects.
        setGravity(Gravity.TOP | Gravity.START);
        setOnClickListener(this);
    }

    @Override
    public void applyElement(Element element) {
        mElement = element;
        ViewHelper.adjustView(element, this);
        ViewHelper.adjustTextDimen(element, this);

        adjustLineDimension(element);
    }

    @Override
    public void applyPageData(PageData pageData) {
        mPageData = pageData;
        // Empty-node-set pages show the template's default text and return without saving it; an
        // empty default falls through to the node's commentary.
        if (Objects.equals(pageData.getCls(), EmptyNodeSet.class)) {
            String commentary = mElement.getDefaultElementValue();
            if (!TextUtils.isEmpty(commentary)) {
                setText(commentary);
                return;
            }
        }

        FootprintNode footprintNode = pageData.getFootprintNode();
        String commentary = StringUtils.fix(footprintNode.getDataCommentary());
        setText(commentary);

        // Saves the text now shown, so the caches match the screen even without an edit.
        updateParamElement();
    }

    @Override
    public void setElementEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void onClick(View v) {
        if (editable) {
            String mPageCode = mPageData.getPageCode();
            // The page code routes the result back, so a click with an empty code does nothing.
            if (!TextUtils.isEmpty(mPageCode)) {
                EditStartEvent editStartEvent = new EditStartEvent();
                editStartEvent.setPageCode(mPageCode);
                editStartEvent.setElementId(mElement.getId());
                editStartEvent.setExtras1(getText().toString());
                editStartEvent.setTextLimit(textLimits);
                editStartEvent.setStartType(1);
                EditTextActivity.start(getContext(), editStartEvent);
                // EventBus throws if an object is registered twice, hence the check before a
                // repeat click registers again.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EditEndEvent event) {
        // Every registered view receives each EditEndEvent, so ViewHelper.isDeliverResult picks
        // out only results for this element and page.
        if (ViewHelper.isDeliverResult(mElement, mPageData.getPageCode(), event)) {
            Object extras = event.getExtras1();
            // Extras that are not a String keep the old text, but the current text is still saved
            // and the view unregistered.
            if (extras != null && extras instanceof String) {
                String editedText = (String) extras;

                setText(editedText);
            }

            updateParamElement();
            EventBus.getDefault().unregister(this);
        }
    }

    private void updateParamElement() {
        String text = getText().toString();
        ElementUtil.getInstance().put(mPageData.getPageCode(), mElement.getId(), text);
        EditCacheUtil.getInstance().putCommentary(mPageData, text);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the registration when the view leaves the window, so the bus no longer holds the
        // detached view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Example: line0 y=50, line1 x=30 y=80 count=12, element left=10 top=20, 5 lines, identity
     * scaling and charHeight 20. This gives maxEms 12, textLimits 60, left padding 20, top padding
     * 30−20=10 and line spacing 10.
     */
    private void adjustLineDimension(Element element) {
        List<Line> lines = element.getLines();
        if (!ParamChecker.isEmpty(lines) && lines.size() > 1) { // 至少要有2行，方便计算（相邻行的差值）
            Line line0 = lines.get(0);
            Line line1 = lines.get(1);

            // The second line's character count is used as the width of every line.
            int ems = line1.getCount();
            setMaxEms(ems);
            textLimits = lines.size() * ems;

            int x = line1.getX();
            int y = line0.getY();

            int left = element.getLeft();
            int top = element.getTop();

            Paint p = getPaint();
            Paint.FontMetrics fontMetrics = p.getFontMetrics();
            // Uses the current paint, so the text size set by adjustTextDimen in applyElement must
            // already be in place.
            int charHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
            int paddingLeft = (int) SizeUtil.getFixedValue(x - left);
            // 补偿字符高度，text是从顶排到底的
            int paddingTop = (int) SizeUtil.getFixedValue(y - top) - charHeight;
            setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

            int lineSpacing = (int) (SizeUtil.getFixedValue(line1.getY() - line0.getY()) - charHeight);
            // The extra spacing makes successive lines sit the template's line gap apart.
            setLineSpacing(lineSpacing, 1f);
        }
    }

}
