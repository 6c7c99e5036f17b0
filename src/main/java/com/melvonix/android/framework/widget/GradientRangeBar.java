/*
 * Draws a pill-shaped track in the background color and overlays one rounded segment filled from a
 * horizontal gradient. The gradient always spans the full width, so the segment shows only the
 * colors under its own position. The level bitmask selects the segment's start and width in units
 * of width divided by mLevelsCount, through getRangeStart and getRangeWidth. setGradientColors and
 * setLevelBitmask call invalidate so the next draw uses the new value.
 */
package com.melvonix.android.framework.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.melvonix.android.framework.R;

public class GradientRangeBar extends View {

    private int mBackgroundColor;

    private int mLevelBitmask;
    private int mLevelsCount = 3;

    private final Paint mBackgroundPaint;
    private final Paint mGradientPaint;
    private int[] mGradientColors = {
            Color.GREEN, Color.YELLOW, Color.RED
    };

    public GradientRangeBar(Context context) {
        super(context);
        mBackgroundPaint = new Paint();
        mGradientPaint = new Paint();
        mBackgroundColor = Color.LTGRAY;
        setup();
    }

    public GradientRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint = new Paint();
        mGradientPaint = new Paint();
        mBackgroundColor = Color.LTGRAY;

        final Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.GradientRangeBar,
                0, 0
        );

        try {
            // When the attribute is absent the color falls back to 0, replacing the light-gray
            // default set above.
            this.mBackgroundColor = a.getColor(R.styleable.GradientRangeBar_trackBackgroundColor, 0);
            this.mLevelsCount = a.getInteger(R.styleable.GradientRangeBar_count, 3);
        } finally {
            a.recycle();
        }

        setup();
    }

    public GradientRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackgroundPaint = new Paint();
        mGradientPaint = new Paint();
        mBackgroundColor = Color.LTGRAY;

        final Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.GradientRangeBar,
                0, 0
        );

        try {
            this.mBackgroundColor = a.getColor(R.styleable.GradientRangeBar_trackBackgroundColor, 0);
            this.mLevelsCount = a.getInteger(R.styleable.GradientRangeBar_count, 3);
        } finally {
            a.recycle();
        }

        setup();
    }

    public int getLevelsCount() {
        return mLevelsCount;
    }

    @Override
    public void setBackgroundColor(int color) {
        this.mBackgroundColor = color;
        setup();
    }

    /**
     * LinearGradient spreads these colors evenly across the width and needs at least two entries.
     */
    public void setGradientColors(int[] colors) {
        this.mGradientColors = colors;
        setup();
        invalidate();
    }

    public void setLevelBitmask(int bitmask) {
        this.mLevelBitmask = bitmask;
        invalidate();
    }

    private void setup() {
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mGradientPaint.setShadowLayer(3f, 0f, 0f, Color.BLACK);
        mGradientPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * With a 300-pixel canvas and 3 levels the slot is 100: masks 16 and 17 start at 100, mask 1
     * starts at (3-1)*100 = 200, and every other mask, including 0, starts at 0. mLevelsCount must
     * be nonzero because it divides the width.
     */
    protected int getRangeStart(Canvas canvas) {
        switch (mLevelBitmask) {
            case 16:
            case 17:
                return canvas.getWidth() / mLevelsCount;

            case 1:
                return (mLevelsCount - 1) * (canvas.getWidth() / mLevelsCount);

            default:
                return 0;
        }
    }

    /**
     * Paired with getRangeStart on a 300-pixel, 3-level canvas: mask 256 covers 0-100, 16 covers
     * 100-200, 1 covers 200-300, 272 covers 0-200, 17 covers 100-300, and any other mask fills the
     * whole width. Integer division drops remainders, so a 301-pixel canvas still uses 100-pixel
     * slots.
     */
    protected int getRangeWidth(Canvas canvas) {
        switch (mLevelBitmask) {
            case 1:
            case 16:
            case 256:
                return canvas.getWidth() / mLevelsCount;

            case 17:
            case 272:
                return (canvas.getWidth() / mLevelsCount) * 2;

            default:
                return canvas.getWidth();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        RectF oval = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(oval, canvas.getHeight()/2, canvas.getHeight()/2, mBackgroundPaint);

        // The shader is rebuilt on each draw so it always matches the current canvas width and
        // gradient colors.
        LinearGradient linearGradient = new LinearGradient(
                0, 0,
                canvas.getWidth(), 0,
                mGradientColors,
                null,
                Shader.TileMode.CLAMP
        );
        mGradientPaint.setShader(linearGradient);

        int startX = getRangeStart(canvas);
        oval = new RectF(
                startX, 0,
                startX + getRangeWidth(canvas), canvas.getHeight()
        );

        canvas.drawRoundRect(oval, canvas.getHeight()/2, canvas.getHeight()/2, mGradientPaint);

        // The View's own drawing runs last, on top of the track and segment.
        super.draw(canvas);
    }
}
