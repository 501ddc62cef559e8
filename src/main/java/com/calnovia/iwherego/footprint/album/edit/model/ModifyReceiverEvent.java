/*
 * A receiving-side copy of a modify event that carries over the starter's page code and element
 * id.
 */
package com.calnovia.iwherego.footprint.album.edit.model;

/**
 * 由{@link ModifyStarterEvent}生成的接收事件
 */
public class ModifyReceiverEvent extends ModifyStarterEvent {
    public ModifyReceiverEvent(String pageCode, String elementId) {
        super(pageCode, elementId);
    }

    public ModifyReceiverEvent() {
    }

    /**
     * Only page code and element id are taken from the starter; the new event leaves its other
     * fields at their defaults.
     */
    public static ModifyReceiverEvent create(ModifyStarterEvent modifyStarterEvent) {
        return new ModifyReceiverEvent(modifyStarterEvent.getPageCode(), modifyStarterEvent.getElementId());
    }
}
