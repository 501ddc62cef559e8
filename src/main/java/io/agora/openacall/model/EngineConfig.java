/*
 * The constructor is package-private; reset clears the channel but keeps the uid.
 */
package io.agora.openacall.model;

public class EngineConfig {

    public int mUid;
    public String mChannel;

    EngineConfig() {
    }

    public void reset() {
        mChannel = null;
    }

}
