package cn.garberio.kandidate.base;

import android.view.ViewGroup;

/**
 * MVP view contract of the base layer: progress dialog, page states and lifecycle hooks that
 * presenters and subscribers call on their view.
 */
public interface BaseView {
    void showProgress(String message);

    void showProgress(String message, boolean cancelable);

    void stopProgress();

    void close();

    void handleError(String message, String code);

    void stateEmpty();

    void stateShowContent();

    boolean isEmptyState();

    void stateError();

    void stateLoading();

    boolean isNoNetState();

    void showNoNetView();

    void initRequest();

    int progressCount(int type);

    void finishAct();

    void finishLoading();

    ViewGroup getRootView();
}
