/*
 * Adds aspect-ratio sizing to BaseNetworkImageView. The two-argument and three-argument
 * constructors record whether layout_width and layout_height are wrap_content. onMeasure then
 * combines those flags with the drawable's intrinsic width and height to set the measured size.
 */
package com.melvonix.android.framework.volley;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Network image view that sizes itself from the drawable's aspect ratio, depending on which
 * of its dimensions are flagged as fixed.
 */
public class ResizeableNetworkImageView extends com.melvonix.android.framework.volley.BaseNetworkImageView {
    
    /**
     * True unless layout_width is wrap_content; the one-argument constructor never calls
     * setBounds, so there both flags stay false.
     */
    private boolean mWidthIsFixed;
    private boolean mHeightIsFixed;

    public ResizeableNetworkImageView(Context context) {
        super(context);
    }

    public ResizeableNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBounds(attrs);
    }

    public ResizeableNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBounds(attrs);
    }

    /**
     * Derives the measured size from the drawable's intrinsic aspect ratio, according to the
     * fixed-size flags. Without a drawable, or with both flags set, the superclass measures as
     * usual.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getDrawable();
        if (d != null) {
            if (!mHeightIsFixed && !mWidthIsFixed) {
                int height = (int) Math.ceil((float) MeasureSpec.getSize(heightMeasureSpec) * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
                int width = (int) Math.ceil((float) MeasureSpec.getSize(widthMeasureSpec) * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
                setMeasuredDimension(height, width);
            } 
            else if (mHeightIsFixed && !mWidthIsFixed) {
                // Height fixed: the spec height is kept, in the variable named width, and the
                // measured width scales by the aspect ratio. For example, height 100 with a
                // 200x100 drawable gives a measured width of 200.
                int width = MeasureSpec.getSize(heightMeasureSpec);
                int height = (int) Math.ceil((float) width * (float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight());
                setMeasuredDimension(height, width);
            } 
            else if (!mHeightIsFixed && mWidthIsFixed) {
                // Width fixed: width 300 with a 200x100 drawable gives height ceil(300 * 100 /
                // 200) = 150.
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());
                setMeasuredDimension(width, height);
            } 
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } 
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * Reads the raw layout_width and layout_height attributes of the AttributeSet.
     */
    private void setBounds(AttributeSet attrs) {
        String width = getAttributeByName(attrs, "layout_width");
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, the value a compiled layout reports for
        // wrap_content; a missing attribute yields null and counts as fixed.
        Integer wrapContent = -2;
        mWidthIsFixed = !String.valueOf(wrapContent).equals(width);

        String height = getAttributeByName(attrs, "layout_height");
        mHeightIsFixed = !String.valueOf(wrapContent).equals(height);
    }

    /**
     * Matches by attribute name only, ignoring namespace, and returns the first match's raw
     * string, or null when there is none.
     */
    private static String getAttributeByName(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

}
