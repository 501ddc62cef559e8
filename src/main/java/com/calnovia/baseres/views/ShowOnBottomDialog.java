/*
 * Full-width dialog whose vertical LinearLayout fills the screen height below the status bar and
 * places one caller-supplied view at the bottom or centre. The container catches taps outside that
 * view and dismisses while outside cancelling is on. The shown view consumes its own taps so they
 * stop there. Callers construct the dialog, call a setShowView variant before showing it, and can
 * read the view back with getShowView.
 */
package com.calnovia.baseres.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.calnovia.baseres.R;

public class ShowOnBottomDialog extends Dialog {
    boolean outSideCancleAble = true;
    private LinearLayout vgContent;
    private View showView;
    private Context mContext;

    /**
     * The context must be an Activity because it is cast to read the window's visible frame. The
     * frame's top is taken as the status-bar height: a 1920-pixel screen with a 72-pixel bar gives
     * a 1848-pixel container.
     */
    public ShowOnBottomDialog(Context context) {
        super(context, R.style.AppDialogStyle);
        mContext = context;
        vgContent = new LinearLayout(mContext);
        // A view not yet added to a parent has no layout params, so the null branch normally
        // builds new ones.
        ViewGroup.LayoutParams params = vgContent.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        Window window = ((Activity) context).getWindow();
        Rect rectangle = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = rectangle.top;
        Log.v("yk", statusBarHeight + "!!!statusBarHeight");
        height = height - statusBarHeight;
        if (params == null) {
            params = new ViewGroup.LayoutParams(dm.widthPixels, height);
        } else {
            params.width = dm.widthPixels;
            params.height = height;
        }
        vgContent.setGravity(Gravity.BOTTOM);
        vgContent.setOrientation(LinearLayout.VERTICAL);
        setContentView(vgContent, params);

        // Taps on the container itself, outside the shown view, dismiss only while
        // outSideCancleAble is true.
        vgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (outSideCancleAble)
                    dismiss();
            }
        });
    }

    /**
     * The caller passes the status-bar height in pixels. Unlike the one-argument constructor, no
     * outside-tap listener is attached, so setOutSideCancleAble changes nothing for dialogs built
     * this way.
     */
    public ShowOnBottomDialog(Context context, int statusBarHeight) {
        super(context, R.style.AppDialogStyle);
        mContext = context;
        vgContent = new LinearLayout(mContext);
        ViewGroup.LayoutParams params = vgContent.getLayoutParams();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        height = height - statusBarHeight;
        if (params == null) {
            params = new ViewGroup.LayoutParams(dm.widthPixels, height);
        } else {
            params.width = dm.widthPixels;
            params.height = height;
        }
        vgContent.setGravity(Gravity.BOTTOM);
        vgContent.setOrientation(LinearLayout.VERTICAL);
        setContentView(vgContent, params);


    }

    public void setOutSideCancleAble(boolean cancleAble) {
        outSideCancleAble = cancleAble;
    }


    /**
     * Removing all views first means only one shown view exists at a time, and a later call
     * replaces the earlier one.
     */
    public void setShowView(View v) {
        showView = v;
        vgContent.removeAllViews();
        vgContent.addView(showView);
        // consume clicks so they do not reach the outside-dismiss listener
        showView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void setShowView(int res) {

        // Inflating against the container without attaching keeps the layout's own size and
        // margins as LinearLayout params.
        showView = LayoutInflater.from(getContext()).inflate(res, vgContent, false);
        setShowView(showView);
    }

    public void setShowViewCenter(int res) {

        // Inflating with no parent drops the root's layout attributes. The centre gravity set here
        // stays for any later setShowView call on this dialog.
        showView = View.inflate(mContext, res, null);
        vgContent.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        setShowView(showView);
    }
    /**
     * Overrides the bottom gravity set in the constructor, or the centring from setShowViewCenter,
     * whichever came last.
     */
    public void setGravity(int gravity)
    {
        vgContent.setGravity(gravity);

    }

    public View getShowView() {
        return showView;
    }


}
