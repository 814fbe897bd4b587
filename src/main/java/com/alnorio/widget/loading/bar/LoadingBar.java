package com.alnorio.widget.loading.bar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alnorio.widget.loading.R;

/**
 * A bar laid over a parent view, like a Snackbar: it shows a loading or error view on top of the
 * nearest FrameLayout (or the window content) that holds the parent, until it is dismissed.
 */
public class LoadingBar {

    private final ViewGroup mContainer;
    private final View mView;

    private LoadingBar(ViewGroup container, View view) {
        mContainer = container;
        mView = view;
    }

    /**
     * @param parent  a view of the screen the bar covers
     * @param content the view to show; null shows the default loading view
     */
    public static LoadingBar make(View parent, View content) {
        ViewGroup container = findContainer(parent);
        View view = content != null ? content
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_progressbar_vertical_material, container, false);
        return new LoadingBar(container, view);
    }

    private static ViewGroup findContainer(View view) {
        ViewGroup fallback = null;
        View current = view;
        while (current != null) {
            if (current instanceof FrameLayout) {
                if (current.getId() == android.R.id.content) {
                    return (ViewGroup) current;
                }
                fallback = (ViewGroup) current;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return fallback != null ? fallback : (view instanceof ViewGroup ? (ViewGroup) view : null);
    }

    public void show() {
        if (mContainer == null || mView.getParent() != null) {
            return;
        }
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mContainer.addView(mView, params);
    }
}
