/*
 * Shows one of two placeholder layouts in place of content, or hides itself entirely, according to
 * a state value. setState drives everything: it clears all children, lazily inflates the error or
 * empty layout on first use, re-adds it filling the view and makes the view visible, while NORMAL
 * just hides it. setError and the refresh click both feed into setState. The empty message is kept
 * in a field so it can be applied whether setNullMsg runs before or after the empty layout is
 * inflated.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;

/**
 * Hidden (GONE) from construction until a state other than NORMAL is set.
 */
public class CommonErrorView extends LinearLayout {
    /**
     * Three distinct values accepted by setState; a value outside them removes the children
     * without changing visibility.
     */
    public static final int ERROR = 0x11;
    public static final int NULL = 0x12;
    public static final int NORMAL = 0x13;
    @IntDef({ERROR,NULL,NORMAL})
    public @interface State{

    }
    /**
     * Only written by setError, so isError does not reflect a state reached through setState(NULL)
     * directly.
     */
    private boolean error;
    private String nullMsg;
    private OnRefreshListener mOnRefreshListener;
    private View errorView;
    private View nullView;
    private @State int state;
    /**
     * The message TextView from the empty layout; null until that layout is first inflated.
     */
    private TextView msgView;

    public CommonErrorView(Context context) {
        super(context);
        init();
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init(){
        setVisibility(GONE);
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
        if(error){
            setState(ERROR);
        }else{
            setState(NORMAL);
        }
    }

    public void setOnRefreshListener(OnRefreshListener value){
        mOnRefreshListener = value;
    }

    public void setNullMsg(String nullMsg){
        this.nullMsg = nullMsg;
        // If the empty layout is not inflated yet, the stored message is applied by
        // ensureNullViewValid later.
        if(msgView!=null){
            msgView.setText(nullMsg);
        }
    }

    private void show(View child){
        // Called from setState only after removeAllViews, so the child is missing there and is
        // re-added on each state change.
        if(indexOfChild(child)==-1){
            addView(child,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setVisibility(View.VISIBLE);
    }

    @State
    public int getState() {
        return state;
    }

    public void setState(@State int state) {
        this.state = state;
        // Clearing first ensures that only one placeholder is attached at a time, e.g. switching
        // from ERROR to NULL drops the error layout.
        removeAllViews();
        switch (state){
            case ERROR:
                ensureErrorViewValid();
                show(errorView);
                break;
            case NULL:
                ensureNullViewValid();
                show(nullView);
                break;
            case NORMAL:
                setVisibility(GONE);
                break;
        }
    }

    private void ensureNullViewValid(){
        if(nullView ==null){
            // Inflated against this parent for its layout params but not attached; show adds it.
            nullView = LayoutInflater.from(getContext()).inflate(R.layout.empty_incomedetail,this,false);
            msgView = (TextView) nullView.findViewById(R.id.msg);
            // An empty or null stored message leaves the layout's own text in place.
            if(!TextUtils.isEmpty(nullMsg)){
                msgView.setText(nullMsg);
            }
        }
    }

    private void ensureErrorViewValid(){
        if(errorView==null){
            errorView = LayoutInflater.from(getContext()).inflate(R.layout.error_page,this,false);
            // The shared click listener is a field initialised during construction, so it is
            // already set when this runs from setState.
            errorView.findViewById(R.id.refresh).setOnClickListener(mOnClickListener);
        }
    }

    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener the click does nothing and the error layout stays visible; with
            // one, the view is hidden first and then the refresh callback runs.
            if(mOnRefreshListener!=null){
                setError(false);
                mOnRefreshListener.onRefresh();
            }
        }
    };

    public interface OnRefreshListener {
        void onRefresh();
    }
}
