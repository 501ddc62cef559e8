/*
 * Holds the current channel name; reset, run by the constructor, does nothing.
 */
package io.agora.openacall.model;

public class CurrentUserSettings {

    public String mChannelName;


    public CurrentUserSettings() {
        reset();
    }

    public void reset() {
    }
}
