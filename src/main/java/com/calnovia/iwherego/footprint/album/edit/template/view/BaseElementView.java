package com.calnovia.iwherego.footprint.album.edit.template.view;

import com.calnovia.iwherego.footprint.album.bean.local.PageData;
import com.calnovia.iwherego.footprint.album.bean.style.Element;

/**
 * Contract for a view that renders one template element: applyElement sets layout and style,
 * applyPageData fills in content, setElementEditable turns click-to-edit on or off.
 */
public interface BaseElementView {

    /**
     * The data information applied to the element
     *
     * @param element
     */
    void applyElement(Element element);

    /**
     * The page data that the element applies
     * for example:
     * if the element is a text box, you can get the latest data from pageData to show to users
     * <p>
     * if the element is a picture, the same as above
     *
     * @param pageData
     */
    void applyPageData(PageData pageData);

    /**
     * Implementations that keep no edit state may ignore this call.
     */
    void setElementEditable(boolean editable);
}
