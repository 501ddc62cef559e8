// Stand-in for RongCloud IM kit's audio playback listener.
package io.rong.imkit.manager;

import android.net.Uri;

public interface IAudioPlayListener {
    void onStart(Uri audioPlayUri);

    void onStop(Uri audioPlayUri);

    void onComplete(Uri audioPlayUri);
}
