/*
 * Arranges child views into a grid by stacking horizontal row layouts inside a vertical
 * LinearLayout. The overridden addView puts each child into the row given by the item count so far
 * divided by the column count, creating that row when needed, and gives each child weight 1 so a
 * row's items share its width. setItemViews rebuilds the grid and pads the last row; getGridItemAt
 * maps a flat position back to row and column.
 */
package com.melvonix.android.framework.widget;

import android.content.Context;
import android.content.res.Resources.Theme;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvonix.android.framework.R;

import java.util.List;

public class GridLayout extends LinearLayout {
    private int mColumnCount;

    public GridLayout(Context context) {
        super(context);
        mColumnCount = 1;
        setup();
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColumnCount = 1;
        final Theme theme = context.getTheme();
        TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.GridLayout,
                0, 0
        );

        try {
            this.mColumnCount = a.getInteger(R.styleable.GridLayout_columnCount, 1);
        } finally {
            a.recycle();
        }
        setup();
    }

    private void setup() {
        setOrientation(VERTICAL);
    }

    private LinearLayout addRowLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ));
        layout.setOrientation(HORIZONTAL);

        // super.addView is needed here because the overridden addView would treat the row itself
        // as a grid item.
        super.addView(layout);

        return layout;
    }

    private LinearLayout getRowLayout(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == index) {
                return (LinearLayout) getChildAt(i);
            }
        }
        return null;
    }

    public void setItemViews(List<View> rowItemViews) {
        removeAllViews();
        for (View view : rowItemViews) {
            addView(view);
        }
        // With 7 items and 3 columns, 7 % 3 = 1, so 2 invisible views fill the last row; INVISIBLE
        // keeps their space, so visible items stay one-third wide.
        if (rowItemViews.size() % mColumnCount != 0) {
            // Pad the last row with invisible views so items keep equal widths
            int emptyViewsCount = mColumnCount - rowItemViews.size() % mColumnCount;
            for (int i = 0; i < emptyViewsCount; i++) {
                View view = new View(getContext());

                addView(view);
                view.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void addView(View child) {
        child.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                1
        ));

        int viewCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every direct child being a row created by addRowLayout.
            viewCount += ((LinearLayout)getChildAt(i)).getChildCount();
        }

        LinearLayout rowLayout = getRowLayout(viewCount/mColumnCount);
        if (rowLayout == null) {
            rowLayout = addRowLayout();
        }
        rowLayout.addView(child);
    }

    public View getGridItemAt(int position) {
        // Position 5 with 3 columns gives row 1, column 2; a row past the last one returns null,
        // as does a column beyond the row's children.
        int rowPosition = position/mColumnCount;
        int columnPosition = position%mColumnCount;
        LinearLayout rowLayout = getRowLayout(rowPosition);
        if (rowLayout == null) {
            return null;
        }
        return rowLayout.getChildAt(columnPosition);
    }
}
