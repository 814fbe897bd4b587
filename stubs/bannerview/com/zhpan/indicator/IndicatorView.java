// A stand-in for com.zhpan.indicator.IndicatorView used by this app: a row of dots, the checked one
// drawn wider; BannerViewPager sets its colours, sizes, page count and position.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF666666;
    private int normalWidth = 8;
    private int checkedWidth = 8;
    private int pageSize;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        invalidate();
    }

    /** widths of a plain and of the checked dot, in px; the height is the plain width */
    public void setSliderWidth(int normal, int checked) {
        normalWidth = normal;
        checkedWidth = checked;
        requestLayout();
    }

    public void setPageSize(int size) {
        pageSize = size;
        requestLayout();
    }

    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int gap = normalWidth;
        int width = pageSize <= 0 ? 0 : (pageSize - 1) * (normalWidth + gap) + checkedWidth;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(normalWidth, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        float h = normalWidth;
        for (int i = 0; i < pageSize; i++) {
            float w = i == current ? checkedWidth : normalWidth;
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawRoundRect(new RectF(x, 0, x + w, h), h / 2, h / 2, paint);
            x += w + normalWidth;
        }
    }
}
