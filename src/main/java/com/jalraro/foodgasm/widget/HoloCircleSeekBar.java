/*
 * Draws and edits a value on a ring. The constructor reads size, colour and range attributes,
 * falling back to defaults, and onSizeChanged fits the ring rectangle inside the square the view
 * measures to. onDraw turns value into an arc length and pointer position through sweepTotal.
 * onTouchEvent does the reverse: it maps a touch angle to a value and passes it through setValue,
 * which clamps it and redraws.
 */
package com.jalraro.foodgasm.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.example.jesus.lib.R;

/**
 * A circular seek bar: a ring (the wheel) whose active arc runs from start_angle in proportion to
 * value / max, a pointer at the end of that arc and the value as text in the middle. Angles are in
 * degrees, clockwise from three o'clock; equal start and end angles make a full circle. While
 * enabled, touching the ring moves the value.
 */
public class HoloCircleSeekBar extends View {

    /**
     * Upper end of the range; at 0 or below, no active arc is drawn.
     */
    private int max;
    private float value;
    /**
     * Canvas angles grow clockwise with y pointing down, so the default 270 puts the start at
     * twelve o'clock.
     */
    private int startAngle;
    private int endAngle;
    private boolean showText;
    private boolean enabled = true;

    private final Paint wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerHaloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheelRect = new RectF();
    private float wheelSize;
    private float pointerSize;

    public HoloCircleSeekBar(Context context) {
        this(context, null);
    }

    public HoloCircleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HoloCircleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HoloCircleSeekBar, defStyleAttr, 0);
        max = a.getInteger(R.styleable.HoloCircleSeekBar_max, 100);
        value = a.getInteger(R.styleable.HoloCircleSeekBar_init_position, 0);
        startAngle = a.getInteger(R.styleable.HoloCircleSeekBar_start_angle, 270);
        endAngle = a.getInteger(R.styleable.HoloCircleSeekBar_end_angle, 270);
        showText = a.getBoolean(R.styleable.HoloCircleSeekBar_show_text, true);
        wheelSize = a.getDimension(R.styleable.HoloCircleSeekBar_wheel_size, dp(16));
        pointerSize = a.getDimension(R.styleable.HoloCircleSeekBar_pointer_size, dp(8));
        float textSize = a.getDimension(R.styleable.HoloCircleSeekBar_text_size, dp(48));
        // Colours are read as text and parsed by color(); an unset attribute keeps the given ARGB
        // default.
        int wheelActive = color(a.getString(R.styleable.HoloCircleSeekBar_wheel_active_color), 0xff00aaff);
        int wheelUnactive = color(a.getString(R.styleable.HoloCircleSeekBar_wheel_unactive_color), 0xffcccccc);
        int pointerColor = color(a.getString(R.styleable.HoloCircleSeekBar_pointer_color), 0xff0080ff);
        int pointerHaloColor = color(a.getString(R.styleable.HoloCircleSeekBar_pointer_halo_color), 0x500080ff);
        int textColor = color(a.getString(R.styleable.HoloCircleSeekBar_text_color), 0xff009900);
        a.recycle();

        wheelPaint.setStyle(Paint.Style.STROKE);
        wheelPaint.setStrokeWidth(wheelSize);
        wheelPaint.setColor(wheelUnactive);
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(wheelSize);
        activePaint.setColor(wheelActive);
        pointerPaint.setColor(pointerColor);
        pointerHaloPaint.setColor(pointerHaloColor);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * False stops touches from changing the value.
     */
    public void setEnable(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Clamped to 0..max.
     */
    public void setValue(float newValue) {
        // Example with max 100: 150 becomes 100 and -5 becomes 0.
        value = Math.max(0, Math.min(max, newValue));
        invalidate();
    }

    private float sweepTotal() {
        // Normalises the span into 0..359 even when end is below start: start 135 and end 45 give
        // (-90 % 360 + 360) % 360 = 270 degrees. A result of 0 means equal angles and becomes a
        // full circle.
        int sweep = ((endAngle - startAngle) % 360 + 360) % 360;
        return sweep == 0 ? 360 : sweep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The smaller side wins, so the view is square and the ring round.
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring stays inside the view with room for the pointer's halo.
        float inset = Math.max(wheelSize / 2, pointerSize * 1.5f);
        wheelRect.set(inset, inset, w - inset, h - inset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = sweepTotal();
        // Example: a full circle with value 25 and max 100 gives a 90-degree active arc.
        float sweep = max > 0 ? total * value / max : 0;
        canvas.drawArc(wheelRect, startAngle, total, false, wheelPaint);
        canvas.drawArc(wheelRect, startAngle, sweep, false, activePaint);

        // The rectangle is square, so half its width is the ring's radius at the pointer.
        double angle = Math.toRadians(startAngle + sweep);
        float radius = wheelRect.width() / 2;
        float px = (float) (wheelRect.centerX() + radius * Math.cos(angle));
        float py = (float) (wheelRect.centerY() + radius * Math.sin(angle));
        canvas.drawCircle(px, py, pointerSize * 1.5f, pointerHaloPaint);
        canvas.drawCircle(px, py, pointerSize, pointerPaint);

        if (showText) {
            // Ascent is negative, so this baseline puts the text's vertical middle on the centre.
            float baseline = wheelRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.valueOf((int) value), wheelRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // atan2 on canvas coordinates returns -180..180 degrees, in the same clockwise
                // convention as drawArc. Only the angle counts, not the distance from the centre.
                double degrees = Math.toDegrees(Math.atan2(event.getY() - wheelRect.centerY(),
                        event.getX() - wheelRect.centerX()));
                // The angle is measured from startAngle into 0..360: with start 270, a touch at
                // three o'clock gives 90, so on a full circle with max 100 the value becomes 25.
                float fromStart = (float) (((degrees - startAngle) % 360 + 360) % 360);
                // Touches in the gap of a partial ring change nothing but are still consumed.
                if (fromStart <= sweepTotal()) {
                    setValue(max * fromStart / sweepTotal());
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static int color(String text, int defColor) {
        if (text == null) {
            return defColor;
        }
        // Color.parseColor throws IllegalArgumentException for text it cannot read.
        return Color.parseColor(text);
    }
}
