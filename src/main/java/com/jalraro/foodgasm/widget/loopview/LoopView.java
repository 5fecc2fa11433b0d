/*
 * Holds the scroll position as a float number of items and draws the rows around it. onTouchEvent
 * moves that position with the finger; on release, smoothScrollTo animates it to a whole index,
 * after which the listener hears the index now in the middle. indexAt maps any position to a list
 * index, wrapping or clamping by the loop flag, and clampPosition bounds positions only when not
 * looping.
 */
package com.jalraro.foodgasm.widget.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * Wheel picker: a vertical list of texts with the selected one in the middle between two lines.
 * Dragging scrolls it, a fling keeps it turning for a while, and it always settles on an item.
 * By default the list wraps around; setNotLoop() stops at the first and last item.
 */
public class LoopView extends View {

    private static final int VISIBLE_ITEMS = 7;
    private static final float DEFAULT_TEXT_SIZE_SP = 16f;
    private static final int COLOR_CENTER = 0xff313131;
    private static final int COLOR_OUTER = 0xffafafaf;
    private static final int COLOR_DIVIDER = 0xffc5c5c5;

    /**
     * Raw list; each entry is drawn with String.valueOf, so any object type works.
     */
    private ArrayList items = new ArrayList();
    private boolean loop = true;
    private LoopListener listener;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Row height in pixels, twice the text size; it divides drag distances into items.
     */
    private float itemHeight;

    /**
     * Scroll position in items: 2.0 puts item 2 in the middle; 2.5 is halfway to item 3.
     */
    private float position;
    /**
     * Y of the previous touch event, so each move adds only the step since then.
     */
    private float lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private final int minFlingVelocity;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerPaint.setColor(COLOR_CENTER);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(COLOR_OUTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(COLOR_DIVIDER);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        setTextSize(DEFAULT_TEXT_SIZE_SP);
    }

    public void setNotLoop() {
        loop = false;
        // Looping positions are unbounded, for example -3 after dragging back past item 0, so
        // turning the loop off must pull the position into 0..size-1.
        position = clampPosition(position);
        invalidate();
    }

    /**
     * Text size in sp; each row is twice as tall.
     */
    public void setTextSize(float size) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px);
        itemHeight = px * 2;
        requestLayout();
        invalidate();
    }

    /**
     * Replaces the items; the selection keeps its index when the new list is long enough.
     */
    public void setArrayList(ArrayList list) {
        // With no items, getSelectedItem would give 0, so the rounded raw position is used; a
        // position set before the list arrived therefore survives.
        int selected = items.isEmpty() ? Math.round(position) : getSelectedItem();
        items = list != null ? list : new ArrayList();
        position = clampPosition(selected);
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        stopAnimation();
        position = clampPosition(initPosition);
        invalidate();
    }

    public void setListener(LoopListener listener) {
        this.listener = listener;
    }

    /**
     * Index of the item in the middle, 0 for an empty list.
     */
    public int getSelectedItem() {
        return indexAt(Math.round(position));
    }

    private int indexAt(int pos) {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        if (loop) {
            // Wraps both ways: with 5 items, 7 gives 2 and -1 gives 4.
            return ((pos % size) + size) % size;
        }
        return Math.max(0, Math.min(size - 1, pos));
    }

    private float clampPosition(float pos) {
        if (loop) {
            // In loop mode positions are never reduced; indexAt does the wrapping.
            return pos;
        }
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, pos));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // A wrap-content height shows 7 rows: 16 sp at density 2 is 32 px text and 64 px rows, so
        // 448 px.
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float halfItem = itemHeight / 2f;

        canvas.drawLine(0, centerY - halfItem, getWidth(), centerY - halfItem, dividerPaint);
        canvas.drawLine(0, centerY + halfItem, getWidth(), centerY + halfItem, dividerPaint);

        int size = items.size();
        if (size == 0) {
            return;
        }
        // One row beyond the three above and below the middle is drawn, so rows entering at the
        // edges appear while scrolling. At position 2.4, rows -2 to 7 are visited, and in loop
        // mode -2 shows item size-2.
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        // The highlight switches to the next row once the position passes the halfway mark.
        int selected = Math.round(position);
        for (int pos = first; pos <= last; pos++) {
            if (!loop && (pos < 0 || pos >= size)) {
                continue;
            }
            float rowCenter = centerY + (pos - position) * itemHeight;
            Paint paint = pos == selected ? centerPaint : outerPaint;
            // The text's vertical centre sits on the row's centre.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(items.get(indexAt(pos))), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This check also guards the division by itemHeight during a drag.
        if (items.isEmpty() || itemHeight == 0) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                lastY = event.getY();
                // Dragging down lowers the position, bringing earlier items into the middle.
                position = clampPosition(position - dy / itemHeight);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second; the tracker is recycled and reset so the next
                // gesture obtains a fresh one.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float target = position;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // A fling travels about a third of a second's worth of its speed.
                    target = position - velocity * 0.3f / itemHeight;
                }
                // Example: an upward fling of -2000 px/s with 64 px rows moves the target 9.375
                // items on; it is clamped when not looping, then rounded to a whole item.
                smoothScrollTo(Math.round(clampPosition(target)));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void smoothScrollTo(int target) {
        stopAnimation();
        // Duration grows 60 ms per item from 120 ms and is capped at 800 ms: 0.4 items takes 144
        // ms, and 20 items takes 800 ms.
        long duration = (long) Math.min(800, 120 + Math.abs(target - position) * 60);
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel, so this flag stops a
            // cancelled scroll from snapping or notifying.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Snaps to the exact whole index. Only a scroll that ends this way, after a touch
                // is released, reaches the listener; setInitPosition and setArrayList do not
                // notify it.
                position = target;
                invalidate();
                if (listener != null) {
                    listener.onItemSelect(getSelectedItem());
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
