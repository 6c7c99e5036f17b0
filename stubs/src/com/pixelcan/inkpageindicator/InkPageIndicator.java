// Stand-in for com.pixelcan:inkpageindicator (not served by any registry reached here): a plain View that draws
// one dot per page of its ViewPager, the current page's dot filled; no ink animation.
package com.pixelcan.inkpageindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private ViewPager viewPager;
    private int pageCount;
    private int currentPage;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };

    private final ViewPager.OnAdapterChangeListener adapterChangeListener = (pager, oldAdapter, newAdapter) -> {
        if (oldAdapter != null) {
            oldAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        if (newAdapter != null) {
            newAdapter.registerDataSetObserver(dataSetObserver);
        }
        update();
    };

    public InkPageIndicator(Context context) {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs set in XML are never read here, so dot size, gap and both colours are fixed, while
     * the library takes them from its own styleable attributes.
     */
    public InkPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        dotRadius = 4 * density;
        dotGap = 8 * density;
        selectedPaint.setColor(0xFF1428A0);
        unselectedPaint.setColor(0xFF1428A0);
        unselectedPaint.setStyle(Paint.Style.STROKE);
        unselectedPaint.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
            this.viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            if (this.viewPager.getAdapter() != null) {
                this.viewPager.getAdapter().unregisterDataSetObserver(dataSetObserver);
            }
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(dataSetObserver);
        }
        update();
    }

    private void update() {
        PagerAdapter adapter = viewPager.getAdapter();
        pageCount = adapter == null ? 0 : adapter.getCount();
        currentPage = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = pageCount * 2 * dotRadius + Math.max(0, pageCount - 1) * dotGap;
        float x = (getWidth() - total) / 2f + dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawCircle(x, y, i == currentPage ? dotRadius : dotRadius - unselectedPaint.getStrokeWidth() / 2,
                    i == currentPage ? selectedPaint : unselectedPaint);
            x += 2 * dotRadius + dotGap;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
