/*
 * Builds and sizes a page's child views from style elements, and holds the text, color and
 * result-matching helpers those views use. parseElementViews and parseCatalogView create one view
 * per element, let it read the element, and add it to the parent FrameLayout. Every size and
 * margin comes from reference-page values scaled through SizeUtil, so the page width must be
 * initialised first. sPhotoIndex is shared static state that numbers node elements within one
 * page; each parseElementViews call resets it.
 */
package com.calnovia.iwherego.footprint.album.edit.template.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnovia.iwherego.footprint.album.bean.style.Element;
import com.calnovia.iwherego.footprint.album.bean.style.PhotoTitleElement;
import com.calnovia.iwherego.footprint.album.edit.template.event.EditStartEvent;

import java.util.ArrayList;
import java.util.List;

class ViewHelper {

    private ViewHelper() { throw new UnsupportedOperationException(); }

    private static int sPhotoIndex = 0;

    @Nullable
    private static BaseElementView parseElement(FrameLayout parent, Element element) {
        BaseElementView result = null;
        Context context = parent.getContext();
        // Type codes map to view classes; an unlisted code yields null, and nothing is added to
        // the parent.
        switch (element.getType()) {
            case "001":
            case "002":
            case "003":
            case "004":
            case "009":
            case "010":
                result = new ElementTextView(context);
                break;
            case "005": //评语
                result = new ElementCommentaryView(context);
                break;
            case "011":
                result = new ElementDiaryView(context);
                break;
            case "007": //地图路径
                result = new ElementMapView(context);
                break;
            case "006": //节点
                // Node elements get consecutive indexes 0, 1, 2 and so on, in the order they
                // appear in the page's element list.
                element.setPhotoIndexInPage(sPhotoIndex);
                result = new ElementNodeView(context);
                sPhotoIndex++;
                break;
            case "008": //个性展示
                result = new ElementPersonalShowView(context);
                break;
            default:
                break;
        }
        if (result != null) {
            result.applyElement(element);
            // Only the size is set here; margins are set only by adjustView.
            parent.addView((View) result, resizedLayoutParams(element, (View)result, true));
        }
        return result;
    }

    static List<BaseElementView> parseElementViews(FrameLayout parent, List<Element> elements) {
        sPhotoIndex = 0;
        List<BaseElementView> result = new ArrayList<>();
        if (elements != null) {
            for (Element element : elements) {
                BaseElementView baseElementView = parseElement(parent, element);
                // A null result is added too, so the list keeps one entry per element and may
                // contain nulls.
                result.add(baseElementView);
            }
        }
        return result;
    }

    static List<ElementCatalogView> parseCatalogView(FrameLayout parent, List<Element> elements) {
        List<ElementCatalogView> result = new ArrayList<>();
        // Here the element list must not be null. Each view is added with the parent's default
        // layout params.
        for (Element element : elements) {
            ElementCatalogView view = new ElementCatalogView(parent.getContext());
            view.applyElement(element);
            parent.addView(view);
            result.add(view);
        }
        return result;
    }

    static void adjustView(Element e, View v) {
        // Sets the size and the left and top margins from the element, with no offset subtracted.
        adjustSizeAndPosition(e, v, 0, 0, true);
    }

    private static void adjustSizeAndPosition(Element e, View v, int lOffset, int tOffset, boolean resize) {
        FrameLayout.LayoutParams lp = resizedLayoutParams(e, v, resize);
        lp.leftMargin = left(e) - lOffset;
        lp.topMargin = top(e) - tOffset;
        v.setLayoutParams(lp);
    }

    @NonNull
    private static FrameLayout.LayoutParams resizedLayoutParams(Element e, View v, boolean resize) {
        // A view without layout params gets WRAP_CONTENT ones. Existing params must be
        // FrameLayout.LayoutParams for the cast below.
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            v.setLayoutParams(lp);
        }
        FrameLayout.LayoutParams lpTyped = (FrameLayout.LayoutParams) lp;
        int width = lpTyped.width;
        int height = lpTyped.height;
        if (resize) {
            // Non-text views take the scaled element size directly. fix turns a zero or negative
            // size into -2, the WRAP_CONTENT value.
            if (!(v instanceof ElementTextView)) {
                width = fix(e.getWidth());
                height = fix(e.getHeight());
            } else {
                // A text view is resized only when both element dimensions are non-zero, and its
                // height is at least one font line. An element height of 20 at ratio 1.44 gives
                // 28, but a 40 px line raises it to 40.
                if (e.getWidth() != 0 && e.getHeight() != 0) {
                    width = fix(e.getWidth());
                    TextPaint paint = ((ElementTextView) v).getPaint();
                    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                    float realHeight = fontMetrics.descent - fontMetrics.ascent;
                    height = (int) Math.max(fix(e.getHeight()), realHeight);
                }
            }
            // A catalog view's height is overridden to reach from its own top down to the bottom
            // of its photo title background. With tops of 500 and 600 and a background height of
            // 50 at ratio 1.44, that is 864 + 72 - 720 = 216.
            if (v instanceof ElementCatalogView) {
                int catalogHeight = fix(e.getPhotoTitle().getBgHeight());
                height = top(e.getPhotoTitle()) + catalogHeight - top(e);
            }
        }
        // When resize is false, the params come back unchanged apart from any defaults created
        // above.
        if (resize) {
            lpTyped.width = width;
            lpTyped.height = height;
        }
        return lpTyped;
    }

    private static int left(Element element) {
        return (int) SizeUtil.getFixedValue(element.getLeft());
    }

    private static int top(Element element) {
        return (int) SizeUtil.getFixedValue(element.getTop());
    }

    private static int fix(int origin) {
        return origin <= 0 ? -2 : (int) SizeUtil.getFixedValue(origin);
    }

    static void adjustTextDimen(Element element, TextView view) {
        if (element != null) {
            //字号
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getFixedValue(element.getFontSize()));
            //字色
            String fontColor = element.getFontColor();
            // Color.parseColor throws on a string it cannot parse; a null or empty color falls
            // back to #333333.
            if (!TextUtils.isEmpty(fontColor)) {
                view.setTextColor(Color.parseColor(fontColor));
            } else {
                view.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    public static void fixEllipsis(ElementTextView view, Element element) {
        int viewWidth = fix(element.getWidth());
        // Without a positive element width there is nothing to measure against, so the text is
        // left as it is.
        if (viewWidth <= 0) {
            return;
        }
        TextPaint paint = view.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float realHeight = fontMetrics.descent - fontMetrics.ascent;
        // The one-line height floor matches the one used when the view was sized, so both agree on
        // how many lines fit.
        int viewHeight = (int) Math.max(fix(element.getHeight()), realHeight);
        fixEllipsis(view, viewWidth, viewHeight);
    }

    private static void fixEllipsis(ElementTextView view, int viewWidth, int viewHeight) {
        TextPaint paint = view.getPaint();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float realHeight = fontMetrics.descent - fontMetrics.ascent;
        String originText = view.getText().toString();
        float textWidthPx = paint.measureText(originText);
        // originLine estimates the lines needed by dividing the text's single-line width by the
        // view width. realLine counts the font lines that fit in the height and is never below 1.
        int originLine = (int)Math.ceil(textWidthPx/viewWidth);
        int realLine = (int)Math.floor(viewHeight/realHeight);
        realLine = Math.max(1, realLine);
        // Text 900 px wide in a 400 px view needs 3 lines. A 100 px height with 40 px lines fits
        // only 2, so the text is cut to under 800 px.
        if (realLine < originLine) {
            int validArea = realLine * viewWidth;
            String afterText = originText;
            int start = originText.length();
            // The scan shortens the text one character at a time and stops at the first prefix
            // narrower than the area; the empty prefix measures 0, so the scan always stops.
            for (int index=start; index>=0; --index) {
                afterText = originText.substring(0, index);
                textWidthPx = paint.measureText(afterText);
                if (textWidthPx < validArea) {
                    break;
                } else {
                    continue;
                }
            }
            // The prefix's last three characters are replaced by "...", so its length is kept;
            // prefixes of three characters or fewer get no ellipsis.
            int suffixLen = 3;
            if (afterText.length() > suffixLen) {
                afterText = afterText.substring(0, afterText.length() - suffixLen) + "...";
            }
            view.setText(afterText);
        } else {
            // When the text fits, max lines becomes the estimate; empty text gives an estimate of
            // 0.
            view.setMaxLines(originLine);
        }
    }

    static boolean isDeliverResult(Element element, String pageCode, EditStartEvent event) {
        if (event == null || element == null) {
            return false;
        }
        // Both the element id and the page code must match; a null event or element never matches.
        boolean isSameElement = TextUtils.equals(element.getId(), event.getElementId());
        boolean isSamePageCode = TextUtils.equals(pageCode, event.getPageCode());
        return isSameElement && isSamePageCode;
    }

    static int getPhotoTitleBgColor(PhotoTitleElement photoTitleElement) {
        int result = Color.BLACK;
        if (photoTitleElement != null) {
            int color = Color.parseColor(photoTitleElement.getBgColor());
            // Transparency is scaled to 255 and truncated, so 0.5 gives alpha 127; without a title
            // element the color is opaque black.
            int alpha = (int) (photoTitleElement.getBgTransparency() * 255);
            result = ColorUtils.setAlphaComponent(color, alpha);
        }
        return result;
    }

}
