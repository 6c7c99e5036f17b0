/*
 * Clips its children to a rounded rectangle of mCornerRadius and, when a border width is set,
 * strokes a rounded border inside that clip before the children draw. Corner radius, border width
 * and color, and an optional software layer are read from XML attributes; the single-argument
 * constructor leaves them all at zero or false. setCornerRadius is the only runtime setter and
 * redraws with the new radius.
 */
package com.melvonix.android.framework.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.melvonix.android.framework.R;

public class RoundedFrameLayout extends FrameLayout {
    private float mCornerRadius;
    private float mBorderWidth;
    private int mBorderColor;
    private Paint mBorderPaint;
    private boolean mDisableHardwareAcceleration = false;

    public RoundedFrameLayout(Context context) {
        super(context);
        setClipChildren(true);
        setup();
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(true);

        final Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.RoundedFrameLayout,
                0, 0
        );

        try {
            mCornerRadius = a.getDimensionPixelSize(R.styleable.RoundedFrameLayout_cornerRadius, 0);
            mBorderWidth = a.getDimensionPixelSize(R.styleable.RoundedFrameLayout_borderWidth, 0);
            mBorderColor = a.getColor(R.styleable.RoundedFrameLayout_borderColor, Color.TRANSPARENT);
            mDisableHardwareAcceleration = a.getBoolean(R.styleable.RoundedFrameLayout_useSoftwareLayerType, false);
        } finally {
            a.recycle();
        }
        setup();
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        this.invalidate();
        this.requestLayout();
    }

    private void setup() {
        // Software rendering is switched on only here, so it takes effect only when the XML flag
        // was read before setup runs.
        if (mDisableHardwareAcceleration) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mBorderPaint = new Paint();
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        // Saving before clipPath and restoring to this count at the end keeps the rounded clip
        // from carrying over into drawing that follows this view.
        int saveCount = canvas.save();
        RectF rectFull = new RectF(0, 0, getWidth(), getHeight());
        path.addRoundRect(rectFull, mCornerRadius, mCornerRadius, Path.Direction.CW);

        canvas.clipPath(path);

        // The border is drawn before super.dispatchDraw, so children paint over it. The stroke is
        // centered on a path inset by the full width, so a 4-pixel border covers 2 to 6 pixels
        // from each edge.
        if (mBorderWidth > 0) {
            Path borderPath = new Path();
            RectF borderRect = new RectF(
                    mBorderWidth, mBorderWidth,
                    getWidth() - mBorderWidth, getHeight() - mBorderWidth);
            borderPath.addRoundRect(borderRect, mCornerRadius, mCornerRadius, Path.Direction.CW);

            canvas.drawPath(borderPath, mBorderPaint);
        }

        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
