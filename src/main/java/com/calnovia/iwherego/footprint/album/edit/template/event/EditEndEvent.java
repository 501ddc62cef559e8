/*
 * Marks the end of editing one element. create copies only the page code and element id from a
 * start event, leaving the type, extras and text limit at their defaults.
 */
package com.calnovia.iwherego.footprint.album.edit.template.event;

public class EditEndEvent extends EditStartEvent {

    public EditEndEvent(String pageCode, String elementId) {
        super(pageCode, elementId);
    }

    public EditEndEvent(){}

    public static EditEndEvent create(EditStartEvent editStartEvent){
        return new EditEndEvent(editStartEvent.getPageCode(),editStartEvent.getElementId());
    }

}
