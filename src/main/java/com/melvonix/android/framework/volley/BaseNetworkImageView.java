package com.melvonix.android.framework.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * Wrapper class for NetworkImageView to abstract class fields.
 */

public class BaseNetworkImageView extends NetworkImageView {

    /**
     * At most one of the three show flags is true at a time, and each setter clears the other two.
     * When all are false, onLayout leaves the network image alone.
     */
    private boolean mShowBitmap;
    private Bitmap mLocalBitmap;

    private boolean mShowDrawableResource;
    private int mDrawableId;

    private boolean mShowDrawable;
    private Drawable mLocalDrawable;

    public BaseNetworkImageView(Context context) {
        super(context);
    }

    public BaseNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The context is used only to look up the shared ImageLoader. resDrawable is shown until the
     * URL loads, and again if the load fails.
     */
    public void setImageUrlWithDefault(String urlString, Context context, int resDrawable) {
        // These flags are cleared first so the next onLayout does not swap a local image back in
        // over the network image.
        mShowBitmap = false;
        mShowDrawableResource = false;
        mShowDrawable = false;
        super.setDefaultImageResId(resDrawable);
        super.setImageUrl(urlString, Images.getImageLoader(context));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The local image is applied after the superclass layout, and on every layout pass, so
        // that it replaces whatever NetworkImageView loaded or reset during that pass.
        super.onLayout(changed, left, top, right, bottom);
        if (mShowBitmap) {
            setImageBitmap(mLocalBitmap);
        } else if (mShowDrawableResource) {
            setImageResource(mDrawableId);
        } else if (mShowDrawable) {
            setImageDrawable(mLocalDrawable);
        }
    }

    /**
     * Sets bitmap for NetworkImageView through the {@code setImageBitmap} method on the next layout.
     *
     * @param bitmap - the bitmap to be used in place of image from network
     */
    public void setLocalImageBitmap(Bitmap bitmap) {
        mShowBitmap = true;
        mShowDrawableResource = false;
        mShowDrawable = false;

        mLocalBitmap = bitmap;
        // The image is not set here. It is applied in onLayout, and requestLayout triggers that
        // pass.
        this.requestLayout();
    }

    /**
     * Sets resource drawable for NetworkImageView through the {@code setImageResource} method on the next layout.
     *
     * @param drawableResource - the drawable to be used in place of image from network
     */
    public void setLocalImageResource(int drawableResource) {
        mShowDrawableResource = true;
        mShowBitmap = false;
        mShowDrawable = false;

        mDrawableId = drawableResource;
        this.requestLayout();
    }

    public void setLocalDrawable(Drawable drawable) {
        mShowDrawable = true;
        mShowBitmap = false;
        mShowDrawableResource = false;

        mLocalDrawable = drawable;
        this.requestLayout();
    }
}
