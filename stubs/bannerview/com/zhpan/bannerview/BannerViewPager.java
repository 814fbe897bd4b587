// A stand-in for com.zhpan.bannerview.BannerViewPager (3.x) used by this app: a ViewPager2 of the adapter's
// pages with page margin, revealed neighbours, round corners, an IndicatorView, page clicks and auto play.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.bannerview.provider.ViewStyleSetter;
import com.zhpan.indicator.IndicatorView;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }

    private final ViewPager2 pager;
    private BaseBannerAdapter<T> adapter;
    private IndicatorView indicatorView;
    private OnPageClickListener pageClickListener;
    private int normalColor = 0xFFCCCCCC, checkedColor = 0xFF666666;
    private int normalRadius = -1, checkedRadius = -1;
    private int pageMargin, revealWidth, roundCorner;
    private boolean autoPlay = true;
    private final int interval = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // Moving from the last page to index 0 scrolls smoothly back across every page
                // here, while the library loops endlessly by default and keeps moving forward.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, interval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    /**
     * This stub handles no touches, so auto play keeps running during a drag; the library stops
     * the loop on touch down and restarts it on release.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorView != null) indicatorView.onPageSelected(position);
            }
        });
    }

    /** Slide animation of the indicator; this stand-in draws every mode the same way. */
    public BannerViewPager<T> setIndicatorSlideMode(int mode) {
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderRadius(int normal, int checked) {
        normalRadius = normal;
        checkedRadius = checked;
        return this;
    }

    public BannerViewPager<T> setIndicatorView(IndicatorView view) {
        indicatorView = view;
        return this;
    }

    /** Auto play pauses while the owner is paused and stops when it is destroyed. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) startLoop();
            else if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) stopLoop();
        });
        return this;
    }

    public BannerViewPager<T> setRoundCorner(int radius) {
        roundCorner = radius;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.pageClickListener = pageClickListener;
        return this;
    }

    public BannerViewPager<T> setPageMargin(int margin) {
        pageMargin = margin;
        return this;
    }

    public BannerViewPager<T> setRevealWidth(int width) {
        revealWidth = width;
        return this;
    }

    /** Page style (e.g. multi-page); the neighbours show by setRevealWidth here. */
    public BannerViewPager<T> setPageStyle(int style) {
        return this;
    }

    public BannerViewPager<T> setAutoPlay(boolean auto) {
        autoPlay = auto;
        return this;
    }

    /** Applies the settings; call after the setters. */
    public void create() {
        pager.setAdapter(adapter);
        pager.setPageTransformer(new MarginPageTransformer(pageMargin));
        if (revealWidth > 0 || pageMargin > 0) {
            RecyclerView inner = (RecyclerView) pager.getChildAt(0);
            int pad = revealWidth + pageMargin;
            inner.setPadding(pad, 0, pad, 0);
            inner.setClipToPadding(false);
        }
        if (roundCorner > 0) ViewStyleSetter.applyRoundCorner(this, roundCorner);
        if (indicatorView != null) {
            indicatorView.setSliderColor(normalColor, checkedColor);
            if (normalRadius >= 0) indicatorView.setSliderWidth(normalRadius * 2, checkedRadius * 2);
        }
        updateIndicator();
        startLoop();
    }

    public void refreshData(List<? extends T> list) {
        if (adapter == null) return;
        adapter.setData(list);
        updateIndicator();
        startLoop();
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        pager.setCurrentItem(item, smoothScroll);
    }

    private void updateIndicator() {
        if (indicatorView == null || adapter == null) return;
        indicatorView.setPageSize(adapter.getItemCount());
        indicatorView.onPageSelected(pager.getCurrentItem());
    }

    private void startLoop() {
        handler.removeCallbacks(next);
        if (autoPlay) handler.postDelayed(next, interval);
    }

    private void stopLoop() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
