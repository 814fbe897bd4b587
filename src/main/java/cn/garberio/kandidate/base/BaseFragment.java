/*
 * Fragment counterpart of the base activity. In onViewCreated it obtains a presenter via
 * InstanceUtil and attaches itself, and in onDestroyView it detaches that presenter. It keeps the
 * same counted loading dialog, shown on the host activity. The empty, error and loading state
 * callbacks are left empty for subclasses.
 */
package cn.garberio.kandidate.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.garberio.kandidate.utils.DialogManager;
import cn.garberio.kandidate.utils.InstanceUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseFragment<T extends BasePresenter> extends SimpleFragment implements BaseView {
    /**
     * Reassigned on every onViewCreated, so a recreated view gets a fresh presenter; onDestroyView
     * detaches the presenter but keeps the reference.
     */
    public T mPresenter;
    private int progressCount = 0;
    private boolean isEmpty = false;
    public int page = 1;
    private View emptyView;



    @Override
    protected void initViewAndData() {

    }

    @Override
    public int getLayoutById() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter = (T) InstanceUtil.getInstance(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);

        }

    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }



    /**
     * 记录加载的dialog
     */
    @Override
    public void showProgress(String message) {
        // The first outstanding request opens the dialog on the host activity; later ones only
        // update the text when the message is non-empty.
        if (progressCount == 0) {
            DialogManager.INSTANCE.showProgressDialog(getActivity(), message);
        } else if (!TextUtils.isEmpty(message)) {
            DialogManager.INSTANCE.updateLoadingMessage(message);
        }
        progressCount++;
    }

    @Override
    public void showProgress(String message, boolean cancelable) {
        if (progressCount == 0) {
            DialogManager.INSTANCE.showProgressDialog(getActivity(), message, cancelable);
        } else if (!TextUtils.isEmpty(message)) {
            DialogManager.INSTANCE.updateLoadingMessage(message);
        }
        progressCount++;
    }

    @Override
    public void stopProgress() {
        // Decrements only while positive and dismisses the dialog when the count falls from 1 to
        // 0, so unmatched calls at 0 are ignored.
        if (progressCount > 0) {
            if (progressCount == 1) {
                DialogManager.INSTANCE.dismissProgressDialog();
            }
            progressCount--;
        }
    }

    @Override
    public void close() {

    }

    @Override
    public void handleError(String message, String code) {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public boolean isEmptyState() {
        return isEmpty;
    }

    @Override
    public void stateShowContent() {

    }

    @Override
    public void stateError() {

    }

    @Override
    public void stateLoading() {

    }

    @Override
    public boolean isNoNetState() {
        return false;
    }

    @Override
    public void showNoNetView() {

    }

    @Override
    public void initRequest() {


    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen while in the empty state asks to restore the content;
        // stateShowContent does nothing here until a subclass overrides it.
        if (isEmpty)
            stateShowContent();
    }

    @Override
    public int progressCount(int type) {
        // 1 increments and 2 decrements; other values, such as 0, just return the current count.
        if (type == RxPresenter.PROGRESS_STANDARD) {
            progressCount++;
        } else if (type == 2) {
            progressCount--;
        }
        return progressCount;
    }

    private boolean isSmartView() {
        return getRootView() instanceof SmartRefreshLayout;
    }


    @Override
    public ViewGroup getRootView() {
        // The fragment's own view, which is null before onCreateView and after the view is
        // destroyed.
        return (ViewGroup) getView();
    }
    @Override
    public void finishLoading() {

    }

    @Override
    public void finishAct() {


    }
}
