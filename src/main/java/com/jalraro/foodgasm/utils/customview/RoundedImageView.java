/*
 * Clips everything the image view draws to a rounded rectangle covering its bounds. The path is
 * rebuilt only when the size changes, and each draw applies it as a canvas clip around the normal
 * image drawing.
 */
package com.jalraro.foodgasm.utils.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * An ImageView whose content is clipped to a rectangle with rounded corners (8 dp).
 */
public class RoundedImageView extends AppCompatImageView {

    private static final float CORNER_RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converted once to pixels; at a density of 2 the 8 dp corner is 16 px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rect.set(0, 0, w, h);
        clipPath.reset();
        // Kept in a field so onDraw reuses the path instead of building one per frame.
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip, so nothing drawn after the image content is cut.
        canvas.restoreToCount(save);
    }
}
