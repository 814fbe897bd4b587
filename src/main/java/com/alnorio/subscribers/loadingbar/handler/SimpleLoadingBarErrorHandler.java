/*
 * Shows a non-empty error message as a full-size SimpleErrorLayout inside a LoadingBar over the
 * given parent view. The throwable is not used.
 */
package com.alnorio.subscribers.loadingbar.handler;

import android.text.TextUtils;
import android.view.View;

import com.alnorio.subscriber.handler.ErrorHandler;
import com.alnorio.subscribers.loadingbar.view.SimpleErrorLayout;
import com.alnorio.widget.loading.bar.LoadingBar;

public class SimpleLoadingBarErrorHandler implements ErrorHandler<CharSequence> {

    protected View mParent;

    public SimpleLoadingBarErrorHandler(View parent) {
        mParent = parent;
    }

    @Override
    public void showError(CharSequence errorMessage, Throwable e) {
        // A null or empty message shows nothing, so callers can suppress the overlay by passing no
        // text.
        if (!TextUtils.isEmpty(errorMessage)) {
            LoadingBar.make(mParent, SimpleErrorLayout.create(mParent.getContext(), errorMessage)).show();
        }
    }
}
