/*
 * Overlay for loading results that stays hidden until a state is set. ERROR shows an error page
 * with a refresh button, NULL shows an empty page with an optional message, and NORMAL hides the
 * view. Each page is inflated once, on first use, and re-added as the only child on each state
 * change. When a listener is set, tapping refresh first clears the error state and then asks the
 * listener to reload.
 */
package com.calnovia.iwherego.myinfo.views;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnovia.iwherego.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonErrorView extends LinearLayout {
    private OnRefreshListener mOnRefreshListener;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ERROR, NULL, NORMAL})
    public @interface State{}
    /**
     * The codes accepted by setState; the State annotation lets lint flag any other int passed in.
     */
    public static final int ERROR=17;
    public static final int NULL=18;
    public static final int NORMAL=19;

    private String nullMsg;
    private View errorView;
    private View nullView;
    private TextView msgView;
    private int state;


    public CommonErrorView(Context context) {
        super(context);
        init();
    }

    public CommonErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // Starts hidden, so nothing shows until setState or setError is called.
        setVisibility(GONE);
    }


    /**
     * Changed only by setError; setState(NULL) or a direct setState(NORMAL) leaves it as it was.
     */
    private boolean error;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
        if(error)
            setState(ERROR);
        else setState(NORMAL);
    }

    public void setOnRefreshListener(OnRefreshListener value){
        mOnRefreshListener=value;
    }

    public void setNullMsg(String nullMsg) {
        this.nullMsg = nullMsg;
        // The message view exists only after the empty page is first inflated; before that, the
        // text is kept in nullMsg and applied on inflation.
        if(msgView!=null){
            msgView.setText(nullMsg);
        }
    }

    @State
    public int getState() {
        return state;
    }

    private void show(View child){
        // Adds the page with width and height -1 (match parent), unless it is already a child.
        if(indexOfChild(child)==-1)addView(child,-1,-1);
        setVisibility(VISIBLE);
    }

    public void setState(@State  int state) {
        this.state = state;
        // Removes the other page first, so at most one page is a child at a time.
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

    private OnClickListener mOnClickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mOnRefreshListener!=null){
                // Hides the error page before the reload starts; with no listener, a tap does
                // nothing and the error page stays up.
                setError(false);
                mOnRefreshListener.onRefresh();
            }
        }
    };

    private void ensureNullViewValid(){
        if(nullView==null){
            nullView= LayoutInflater.from(getContext()).inflate(R.layout.empty_incomedetail,this,false);
            msgView=(TextView) nullView.findViewById(R.id.msg);
            // A null or empty message keeps the layout's own default text.
            if(!TextUtils.isEmpty(nullMsg)){
                msgView.setText(nullMsg);
            }
        }
    }
    private void ensureErrorViewValid(){
        if(errorView==null){
            errorView=LayoutInflater.from(getContext()).inflate(R.layout.error_page,this,false);
            errorView.findViewById(R.id.refresh).setOnClickListener(mOnClickListener);
        }
    }


    public interface OnRefreshListener{
        void onRefresh();
    }
}
