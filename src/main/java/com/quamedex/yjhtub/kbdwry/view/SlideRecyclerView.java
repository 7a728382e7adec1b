/*
 * Lets each row slide left to bring its last child, such as a delete button, into view.
 * onInterceptTouchEvent notes where a gesture starts and closes a row left open when a new touch
 * lands elsewhere. Once the finger moves mostly sideways past the touch slop, it takes the
 * gesture. onTouchEvent then scrolls the touched row and snaps it open or shut on release.
 */
package com.quamedex.yjhtub.kbdwry.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 左滑露出删除按钮的列表：每项的根布局是横向的，最后一个子View（删除按钮）在右边屏幕外，
 * 向左滑动该项把它拉出来，松手时过半则展开，否则收回。
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    private View touchedItem;
    private View openItem;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static int menuWidth(View item) {
        // Rows that are not ViewGroups, or that have fewer than two children, give 0, so they
        // never slide.
        if (!(item instanceof ViewGroup) || ((ViewGroup) item).getChildCount() < 2) {
            return 0;
        }
        ViewGroup group = (ViewGroup) item;
        return group.getChildAt(group.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedItem = findChildViewUnder(e.getX(), e.getY());
                // Touching the open row keeps it open so its button can be tapped. A touch
                // anywhere else, even on empty space, closes it first.
                if (openItem != null && openItem != touchedItem) {
                    openItem.scrollTo(0, 0);
                    openItem = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldSlide(e)) {
                    sliding = true;
                    // Returning true takes over the gesture: the children get a cancel, and later
                    // moves go to onTouchEvent.
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onChildDetachedFromWindow(@NonNull View child) {
        super.onChildDetachedFromWindow(child);
        // Recycled views keep their scroll position, so without this a reused row could appear
        // slid open.
        child.scrollTo(0, 0);
        if (child == openItem) {
            openItem = null;
        }
    }

    private boolean shouldSlide(MotionEvent e) {
        float dx = Math.abs(e.getX() - downX), dy = Math.abs(e.getY() - downY);
        // With a slop of 16 px, dx 20 and dy 5 start a slide, while dx 20 and dy 25 leave the
        // gesture to vertical scrolling.
        return touchedItem != null && menuWidth(touchedItem) > 0 && dx > touchSlop && dx > dy;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding && e.getAction() == MotionEvent.ACTION_MOVE && shouldSlide(e)) {
            sliding = true;
        }
        if (!sliding) {
            return super.onTouchEvent(e);
        }
        int width = menuWidth(touchedItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving 30 px left from scroll 0 gives 30. With width 200, a result of
                // 250 is clamped to 200 and -10 to 0.
                int scroll = (int) (touchedItem.getScrollX() + lastX - e.getX());
                touchedItem.scrollTo(Math.max(0, Math.min(width, scroll)), 0);
                lastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // width / 2 is integer division, so with width 200 a scrollX of 101 opens the row
                // and 100 snaps it shut.
                boolean open = touchedItem.getScrollX() > width / 2;
                touchedItem.scrollTo(open ? width : 0, 0);
                openItem = open ? touchedItem : null;
                sliding = false;
                break;
        }
        return true;
    }
}
