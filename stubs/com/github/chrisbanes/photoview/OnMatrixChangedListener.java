// Stand-in for PhotoView's OnMatrixChangedListener: told the drawable's on-screen rectangle after each change.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
