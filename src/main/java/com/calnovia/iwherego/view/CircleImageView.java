/*
 * A round image button that reads touches by where they fall. The inner circle, of radius half the
 * half-width, acts as a centre key on tap and as a talk key on a long press. The outer ring is
 * split into four 90-degree sectors for right, down, left and up. ACTION_DOWN records the start
 * points and posts a delayed message, and the Handler turns that message into a long press if the
 * finger has not moved. ACTION_UP then ends speaking, or reports a click only when the down and up
 * points fall in the same sector. A separate Animation moves the view's bounds from a small corner
 * box to a large box.
 */
package com.calnovia.iwherego.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.calnovia.iwherego.R;

/**
 * 圆形方向按钮：内圆长按说话、点击为中心键，外环按区域区分上下左右点击
 */
public class CircleImageView extends AppCompatImageView {
    public static final int BTN_ID_CENTER = 0x111;
    public static final int BTN_ID_UP = 0x112;
    public static final int BTN_ID_LEFT = 0x114;
    public static final int BTN_ID_RIGHT = 0x115;
    public static final int BTN_ID_DOWN = 0x113;
    /**
     * Used both as the long-press delay and as the minimum press time, in milliseconds, before
     * releasing a talk press reports onSpeak(false).
     */
    private static final int EVENT_DOWN_DELAY = 500;
   private static final int WHAT_EVENT_DOWN = 100;

    public interface OnBtnClickListener {
        void onClick(int btnId);
        void onSpeak(boolean startSpeak);
        void onTouchEvent(MotionEvent event);
    }


    ViewGroup.LayoutParams mDownparams;
    PointF mStartEventPoint;
    PointF mStartEventRealPoint;
    PointF mMoveEventPoint;
    Point firstLeftTop;
    Point firstRightButtom;
    OnBtnClickListener mOnBtnClickListener;
    /**
     * Fraction of the half-width that forms the inner circle: a 200 px wide view has an outer
     * radius of 100 and an inner radius of 50.
     */
    private double circlePercent = 0.5;


    Animation animation = new Animation() {

        Point mStartLTPoint;
        Point mStartBRPoint;
        Point mEndLTPoint;
        Point mEndBRPoint;


        // Takes a dimension resource id, not a dp count, and returns its pixel size with the
        // fraction cut off.
        public int getPx(int dp) {
            return (int) getContext().getResources().getDimension(dp);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            Log.e("ANIM", "动画开始initialize ===>"+"width="+width+"height="+height);
            Log.e("ANIM", "动画开始initialize ===>"+"parentWidth="+parentWidth+"parentHeight="+parentHeight);
            // Both rectangles are measured back from the parent's right and bottom edges, so the
            // start box sits near the bottom-right corner and the end box spans the width less the
            // margins.
            mStartLTPoint = new Point(parentWidth - getPx(R.dimen.w87dp), parentHeight - getPx(R.dimen.w211dp));
            mStartBRPoint = new Point(parentWidth - getPx(R.dimen.w10dp), parentHeight - getPx(R.dimen.w134dp));
            mEndLTPoint = new Point(getPx(R.dimen.w77dp), parentHeight - getPx(R.dimen.w606dp));
            mEndBRPoint = new Point(parentWidth - getPx(R.dimen.w77dp), parentHeight - getPx(R.dimen.w120dp));

            setDuration(1100);
           // Resolves to the view's setFocusable, so the button becomes focusable when the
           // animation starts.
           setFocusable(true);
        }

        protected void applyTransformation(float interpolatedTime, Transformation t) {

            // Linear interpolation of each edge. Example: a start left of 900 and an end left of
            // 100 give a left of 900 - 800 × 0.5 = 500 at time 0.5.
            int animThisL =  (int) (mStartLTPoint.x - (mStartLTPoint.x - mEndLTPoint.x) * interpolatedTime) ;
            int animThisR =  (int) (mStartBRPoint.x - (mStartBRPoint.x - mEndBRPoint.x) * interpolatedTime);
            int animThisT =  (int) (mStartLTPoint.y - (mStartLTPoint.y - mEndLTPoint.y) * interpolatedTime) ;
            int animThisB =  (int) (mStartBRPoint.y - (mStartBRPoint.y - mEndBRPoint.y) * interpolatedTime);

            //按插值逐帧改变控件的实际布局位置
            layout(animThisL, animThisT, animThisR, animThisB);
        }
    };


    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Plays the shared animation object, so every call restarts the same bounds movement.
     */
    public void  startAnimation(){
        startAnimation(animation);
        Log.e("ANIM.", "动画开始start");
    }



    Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(msg.what==WHAT_EVENT_DOWN){

                // A drag past the move threshold before the delay ends blocks the long press
                // entirely.
                if(!ismoveing){
                    isLongClick=true;
                    //获取中心
                    PointF center = new PointF(getWidth()/2, getHeight()/2);
                    //获取点到中心的距离
                    PointF eventPoint = mStartEventRealPoint;
                    double eventPointX = eventPoint.x - center.x;
                    double eventPointY = eventPoint.y - center.y;
                    double dDistance = Math.pow(eventPointX, 2) + Math.pow(eventPointY, 2);
                    //注意：用内切请采用内切对象的宽度或者高度
                    double circleRadius = Math.pow(getWidth()/2 * circlePercent, 2);

                    if(dDistance <= circleRadius) {
                        //长按在内圆中，开始说话
                        ispeak=true;
                        // onSpeak(true) is sent only if the press has not been marked as
                        // cancelled.
                        if(!isCanceled){
                            if(mOnBtnClickListener!=null) mOnBtnClickListener.onSpeak(true);
                        }
                    }else {
                        ispeak=false;
                     }

                }

            }


        }
    };

    /**
     * Holds the sector of the down point, found at release, which the up point must match.
     */
    int tempAction = 0;
    boolean ispeak = false;
    private boolean ismoveing = false;
    private boolean isLongClick = false;
    private boolean isCanceled = false;
    private long mDownTimeStamp = 0;
    /**
     * Compared with the squared movement, so a move of about 32 px (32² = 1024 > 1000) counts as a
     * drag.
     */
    private static final int DEFAULT_MOVE_DISTANCE = 1000;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The listener gets every raw event first, including presses that are later rejected.
        if(mOnBtnClickListener!=null){
            mOnBtnClickListener.onTouchEvent(event);
        }

        if(event.getAction() == MotionEvent.ACTION_DOWN){

            mDownparams=getLayoutParams();

            mStartEventPoint = new PointF(event.getRawX(), event.getRawY());
            // The raw point is used for drag distance; the view-local point is used for circle and
            // sector tests.
            mStartEventRealPoint= new PointF(event.getX(), event.getY());

            firstLeftTop = new Point(getLeft(), getTop());
            firstRightButtom = new Point(getRight(), getBottom());

            mMoveEventPoint=null;

            ismoveing = false;
            isLongClick = false;
            isCanceled= false;
            mDownTimeStamp = System.currentTimeMillis();
            //获取中心
            PointF center = new PointF(getWidth()/2, getHeight()/2);
            //获取点到中心的距离
            PointF eventPoint = mStartEventRealPoint;
            double eventPointX = eventPoint.x - center.x;
            double eventPointY = eventPoint.y - center.y;

            double dDistance = Math.pow(eventPointX, 2) + Math.pow(eventPointY, 2);
            //注意：用内切请采用内切对象的宽度或者高度
            double circleRadius = Math.pow(getWidth()/2 * circlePercent, 2);
            //外接圆距离
            double outCircleRadius = Math.pow((getWidth()/2), 2);

            // A press outside the outer circle returns false, so the framework sends no further
            // events of that gesture to this view.
            if(dDistance > outCircleRadius){
                //不处理
                return false;
            }

            // Any older pending long-press is dropped before the timer restarts for this press.
            mHandler.removeMessages(WHAT_EVENT_DOWN);
            mHandler.sendEmptyMessageDelayed(WHAT_EVENT_DOWN,EVENT_DOWN_DELAY);


        }else if(event.getAction() == MotionEvent.ACTION_MOVE){
            mMoveEventPoint= new PointF(event.getRawX(), event.getRawY());
             isMove();
            if(ismoveing&&!isLongClick) {
                int moveX = (int) (mMoveEventPoint.x - mStartEventPoint.x);
                int moveY = (int) (mMoveEventPoint.y - mStartEventPoint.y);
            }
        }else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
            // Removing the pending message means a release before the delay can never start
            // speaking.
            mHandler.removeMessages(WHAT_EVENT_DOWN);
            // A drag that was not a long press ends silently and is still consumed.
            if(ismoveing && !isLongClick) {
                return true;
            }




            if(ispeak){
                ispeak=false;
                // Speaking ends and is reported only for presses held longer than the delay; a
                // shorter one is marked cancelled instead.
                if(System.currentTimeMillis()-mDownTimeStamp>EVENT_DOWN_DELAY) {
                    isCanceled = false;
                    if(mOnBtnClickListener!=null)mOnBtnClickListener.onSpeak(false);
                }else {
                    isCanceled=true;
                }
                return true;
            }

            //获取中心
            PointF center = new PointF(getWidth()/2, getHeight()/2);

            //获取点到中心的距离
            PointF eventPoint = new PointF(event.getX(), event.getY());
            double eventPointX = eventPoint.x - center.x;
            double eventPointY = eventPoint.y - center.y;
            // The tap target is chosen from the release point, while the sector check below also
            // uses the down point.
            double dDistance = Math.pow(eventPointX, 2) + Math.pow(eventPointY, 2);
            //注意：用内切请采用内切对象的宽度或者高度
            double circleRadius = getWidth()/2 * circlePercent;
            //外接圆距离
            double outCircleRadius = (getWidth()/2);


            //内圆坐标
            if(dDistance <= Math.pow(circleRadius, 2)) {
                //中心点
                if(mOnBtnClickListener!= null) mOnBtnClickListener.onClick(BTN_ID_CENTER);
            }else if(dDistance > Math.pow(circleRadius, 2) && dDistance <= Math.pow(outCircleRadius, 2)){
                //外圆中哪一个区域

                //以中心为原点，以中心右边为x轴的一条射线为基准线，获取点在当前圆上的一个角度是多少
                //按下点和弹起点需落在同一区域才算点击

               double trangle1 = getPointTrangle(center, mStartEventRealPoint);

                // Screen y grows downward, so 45 to 135 degrees lies below the centre and counts
                // as down.
                if( (trangle1 >= 0 && trangle1 < 45 ) || (trangle1 >=315 && trangle1 < 360)){
                    //右按钮
                    tempAction = BTN_ID_RIGHT;
                }else if((trangle1 >= 45 && trangle1 < 135 )){
                    //下
                    tempAction = BTN_ID_DOWN;
                }else if((trangle1 >= 135 && trangle1 < 225 )){
                    //左
                    tempAction = BTN_ID_LEFT ;
                }else if ((trangle1 >= 225 && trangle1 < 315 )){
                    //上
                    tempAction = BTN_ID_UP;
                }

                double trangle = getPointTrangle(center, eventPoint);

                // If the release sector differs from the press sector, the event is consumed but
                // no click is sent.
                if( (trangle >= 0 && trangle < 45 ) || (trangle >=315 && trangle < 360)){
                    //右按钮
                    if(tempAction != BTN_ID_RIGHT) return true;
                    if(mOnBtnClickListener!= null) mOnBtnClickListener.onClick(BTN_ID_RIGHT);
                }else if((trangle >= 45 && trangle < 135 )){
                    //下
                    if(tempAction != BTN_ID_DOWN) return true;
                    if(mOnBtnClickListener!= null) mOnBtnClickListener.onClick(BTN_ID_DOWN);
                }else if((trangle >= 135 && trangle < 225 )){
                    //左
                    if(tempAction != BTN_ID_LEFT) return true;
                    if(mOnBtnClickListener!= null) mOnBtnClickListener.onClick(BTN_ID_LEFT);
                }else if ((trangle >= 225 && trangle < 315 )){
                    //上
                    if(tempAction != BTN_ID_UP) return true;
                    if(mOnBtnClickListener!= null) mOnBtnClickListener.onClick(BTN_ID_UP);
                }

            }else {
               // A release outside the outer circle returns false and sends no click.
               return false;
            }
        }
        return true;
    }




    /**
     * Returns the angle from the positive x-axis, clockwise on screen, in the range 0 to 360. If
     * either offset is exactly zero, no branch matches and 0 is returned.
     */
    private double getPointTrangle(PointF center, PointF eventPoint) {
        double eventPointX = eventPoint.x - center.x;
        double eventPointY = eventPoint.y - center.y;

        double tanA = eventPointY/eventPointX;
        //将这个值计算一下是多少度
        double trangle = Math.toDegrees(Math.atan(tanA));

        //在圆中的这个角度
        double rstangle = 0;
        //按象限换算成屏幕坐标系（y轴向下）中 0~360 的角度
        if(eventPointX > 0 && eventPointY > 0){
            rstangle = trangle;
        }else if(eventPointX < 0 && eventPointY > 0){
            rstangle = trangle + 180;
        }else if(eventPointX < 0 && eventPointY < 0){
            rstangle = trangle + 180;
        }else if(eventPointX >0 && eventPointY < 0){
            // Example: an offset of (10, -10) gives atan(-1) = -45, plus 360 = 315, which falls in
            // the right sector.
            rstangle = trangle + 360;
        }
        return rstangle;
    }

    public OnBtnClickListener getOnBtnClickListener() {
        return mOnBtnClickListener;
    }
    public void setOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    /**
     * Sets ismoveing once the squared drag distance passes the threshold; it stays set until the
     * next ACTION_DOWN.
     */
    private void isMove(){
        if(!ismoveing){
            int movex = (int) (mMoveEventPoint.x - mStartEventPoint.x);
            int movey = (int) (mMoveEventPoint.y - mStartEventPoint.y);
            if (Math.pow(movex, 2) + Math.pow(movey, 2) >DEFAULT_MOVE_DISTANCE) {
                ismoveing = true;
            }
        }
    }
    private double get2PointDoubleDistance(PointF start,PointF end){
        double eventPointX = start.x - end.x;
        double eventPointY = start.y - end.y;
        double dDistance = Math.pow(eventPointX, 2) + Math.pow(eventPointY, 2);
        return dDistance;
    }
}
