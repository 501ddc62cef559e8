/*
 * Lets the user drag a panel (infosLayout) up and down by touching a handle view (top), keeping
 * its Y translation between 0 and main's height minus bottomHeight. After release it snaps the
 * panel to one of three rest positions: 0, half of main's height, or main's height minus
 * bottomHeight. The touch listener moves the panel while the finger is down. On release,
 * performDragEnd records the direction, doAutoScroll picks a target and a step size, and the
 * Handler callback moves the panel one step every 30 ms until it lands. The fields direction,
 * delta and endYneed carry state from doAutoScroll to that callback.
 */
package com.calnovia.iwherego.home.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.calnovia.iwherego.R;
import com.calnovia.libumengbase.UmengTJUtils;

public class HomeFragmentDragHelper {
    /**
     * top receives the touches, infosLayout is the panel being translated, and main's height sets
     * every bound and target.
     */
    View top;
    View infosLayout;
    View main;
    Handler handler;

    OnDragListener mOnDragListener;

    public void setOnDragListener(OnDragListener onDragListener) {
        mOnDragListener = onDragListener;
    }

    public interface OnDragListener {
        /**
         * 拖拽移动回调
         *
         * @param number
         *            当前infosLayout还剩多少可移动
         * @param bottom
         *            当infosLayout处于最低端时的bottom
         * @param all
         *            高度
         */
        void onDragMove(float number, float bottom, float all);

        void onDragEnd();

        /**
         * Called on each touch-down on top. Only when a listener is set is infosLayout also
         * stretched to main's full height.
         */
        void onDragStart();
    }

    public HomeFragmentDragHelper(View top, View infosLayout,
            View main) {
        this.top = top;
        this.infosLayout = infosLayout;
        this.main = main;

        infosLayout.setVisibility(View.VISIBLE);
        main.setVisibility(View.VISIBLE);

        // Replaces the field's default of 200 with the w120dp dimension in pixels, truncated to
        // int.
        bottomHeight = (int) top.getContext().getResources()
                .getDimension(R.dimen.w120dp);
        initDrag();
        handler = new Handler(callback);
    }

    int direction = 0;// 按下与抬起时 rawY 之差，大于 0 为上滑

    private void initDrag() {
        // This value is never read: doAutoScroll overwrites delta before it sends the first
        // message.
        delta = top.getContext().getResources().getDimension(R.dimen.w5dp);
        top.setOnTouchListener(new View.OnTouchListener() {
            float downY, moveY;
            float downRawY, upRawY;
            boolean isDrag = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    isDrag = false;
                    Log.e("kid", "ACTION_DOWN");
                    downY = event.getY();
                    downRawY = event.getRawY();
                    if (mOnDragListener != null) {
                        mOnDragListener.onDragStart();

                        ViewGroup.LayoutParams layoutParams = infosLayout
                                .getLayoutParams();
                        layoutParams.height = main.getHeight();
                        infosLayout.requestLayout();
                    }

                    // Returning true claims the gesture, so the MOVE and UP events reach this
                    // listener.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    moveY = event.getY();
                    float distance = moveY - downY;
                    Log.e("kid", "ACTION_MOVE " + distance);
                    // Moves are ignored until the finger is more than 10 px from its down point.
                    // Once isDrag is set, every later move drags, however small.
                    if (Math.abs(distance) > 10 || isDrag) {
                        Log.e("kid", "Drag");
                        isDrag = true;
                        // The finger offset is added to the current translation, and
                        // setInfosLayoutMove clamps the sum. For example, translation 300 plus
                        // distance 40 asks for 340.
                        float temp = infosLayout.getTranslationY() + distance;

                        setInfosLayoutMove((int) temp);
                        
                        Log.e("kid", "" + (infosLayout.getHeight()));
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    upRawY = event.getRawY();
                    // A gesture that never passed the threshold counts as a tap, and performClick
                    // runs the click listener set below.
                    if (!isDrag) {
                        v.performClick();
                    } else {
                        performDragEnd(downRawY, upRawY);
                    }
                    isDrag = false;
                    v.setPressed(false);
                    return true;
                }
                return true;
            }
        });
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap only acts when the panel is at 0. It then lowers the panel to (main height
                // - top height) / 2, for example (1000 - 100) / 2 = 450.
                if (infosLayout.getTranslationY() == 0) {
                    setInfosLayoutMove((int) ((main.getHeight() - v.getHeight())/2));
                }
            }
        });

        main.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // The listener removes itself at the first pre-draw, when main has a
                        // measured height, and places the panel at half that height. Returning
                        // false skips this frame so the next one draws the new position.
                        main.getViewTreeObserver().removeOnPreDrawListener(
                                this);
                        setInfosLayoutMove(main.getHeight() / 2);
                        changeInfoParams(main.getHeight() / 2);
                        return false;
                    }
                });
    }

    int bottomHeight = 200;

    /**
     * Clamps to 0..(main height - bottomHeight). With main 1000 and bottomHeight 240, 900 becomes
     * 760 and -5 becomes 0. The listener is then given the remaining travel (760 - translation),
     * 760, and 1000.
     */
    private void setInfosLayoutMove(int distance) {
        if (distance > main.getHeight() - bottomHeight) {
            infosLayout.setTranslationY(main.getHeight() - bottomHeight);
        } else if (distance < 0) {
            infosLayout.setTranslationY(0);
        } else {
            infosLayout.setTranslationY(distance);
        }
        if (mOnDragListener != null) {
            mOnDragListener.onDragMove(main.getHeight() - bottomHeight
                    - infosLayout.getTranslationY(), main.getHeight()
                    - bottomHeight, main.getHeight());
        }
    }

    private void performDragEnd(float start, float end) {
        Log.e("yk", "" + start + " " + end);
        // Start minus end is positive when the finger ended higher on screen. For example, 800 -
        // 500 = 300 is an upward swipe. Zero falls into the downward branch.
        direction = (int) (start - end);
        doAutoScroll();
    }

    private void changeInfoParams(int height) {
        ViewGroup.LayoutParams layoutParams = infosLayout.getLayoutParams();
        layoutParams.height = height;
        infosLayout.setLayoutParams(layoutParams);
    }

    /**
     * The target depends on the direction and on which half the panel is in, and delta becomes one
     * sixth of the gap. With main 1000 and bottomHeight 240: up from 700 goes to 500 (delta
     * -33.3), up from 300 goes to 0 (delta -50), down from 700 goes to 760 (delta 10), and down
     * from 300 goes to 500 (delta 33.3). A panel exactly at 500 counts as the upper half.
     */
    private void doAutoScroll() {
        float y = infosLayout.getTranslationY();
        if (direction > 0) {// 上滑
            if (y > (main.getHeight() / 2)) {
                delta = ((main.getHeight() / 2) - y);
                endYneed = (main.getHeight() / 2);
                changeInfoParams((int) endYneed);
            } else {
                delta = -y;
                endYneed = 0;
                changeInfoParams(main.getHeight());
            }
        } else {// 下滑
            if (y > (main.getHeight() / 2)) {
                delta = (main.getHeight() - bottomHeight) - y;
                endYneed = (main.getHeight() - bottomHeight);
                changeInfoParams((int) (main.getHeight() / 2));
            } else {
                delta = (main.getHeight() / 2) - y;
                endYneed = (main.getHeight() / 2);
                changeInfoParams((int) (main.getHeight() / 2));
            }
        }

        delta /= 6;
        handler.sendEmptyMessage(0);
    }

    float endYneed = 0;
    float delta = 0;
    Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Each step adds delta and is clamped so it cannot pass endYneed. endYneed always
            // holds one of the three rest values, so the final clamp makes endy equal a stop value
            // and ends the 30 ms loop.
            float y = infosLayout.getTranslationY();
            float endy = y + delta;
            if (direction > 0) {
                if (endy < endYneed) {
                    endy = endYneed;
                }
            } else {
                if (endy > endYneed) {
                    endy = endYneed;
                }
            }
            setInfosLayoutMove((int) endy);
            if (endy != 0 && endy != main.getHeight() / 2
                    && endy != main.getHeight() - bottomHeight) {
                Log.e("yk", "handleMessage");
                handler.sendEmptyMessageDelayed(0, 30);
            } else {
                if (mOnDragListener != null) {
                    mOnDragListener.onDragEnd();
                }

                // The analytics event is chosen by direction: page_slide_XS for upward,
                // page_slide_XX otherwise.
                if (direction > 0) {
                    // 上滑
                    UmengTJUtils.mobclickAgentOnEvent(main
                            .getContext(), "page_slide_XS");
                } else {
                    // 下滑
                    UmengTJUtils.mobclickAgentOnEvent(main
                            .getContext(), "page_slide_XX");
                }

            }
            return true;
        }
    };
}
