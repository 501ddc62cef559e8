/*
 * Full-screen loading dialog with a dimmed backdrop and a text label that is set on each show
 * call. Its content is inflated in field initializers, which run after Dialog's constructor has
 * made the window. So the views exist before the constructor body calls setContentView. Used as a
 * click listener, it dismisses itself.
 */
package com.calnovia.baseres.views;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnovia.baseres.R;

public class HLoadingDialog extends Dialog implements View.OnClickListener {

    private boolean holdonFlg = false;

    /**
     * Field order matters: tvLoading and progress look up children of vgContent, so vgContent must
     * be initialised first.
     */
    private ViewGroup vgContent = (ViewGroup) getLayoutInflater().inflate(R.layout.loading_dialog, null);
    private TextView tvLoading = vgContent.findViewById(R.id.tvLoading);
    private ProgressBar progress = vgContent.findViewById(R.id.progressBar);

    public HLoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(vgContent);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Stretches the window over the whole screen and sets the dim behind it to 0.3 each time
        // the dialog starts.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().dimAmount = 0.3f;
    }

    /**
     * The text is set before super.show() so the first frame already shows the new label.
     */
    public void show(CharSequence loadingText) {
        tvLoading.setText(loadingText);
        super.show();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        return holdonFlg || super.dispatchKeyEvent(event);
    }

}
