/*
 * Base activity for the MVP screens. Once its view is created, it obtains a presenter through
 * InstanceUtil and attaches itself to it. It detaches that presenter again in onDestroy. It
 * implements the BaseView callbacks that presenters drive, chiefly a counted loading dialog shared
 * by showProgress, stopProgress and progressCount, and an empty-state view spliced into a
 * SmartRefreshLayout root. On creation it reads the app status from RestartUtils and, when the
 * process was force-killed, restarts from LauncherActivity instead. Helpers cover storage
 * permission requests and hit-testing touches against input fields.
 */
package cn.garberio.kandidate.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import cn.garberio.kandidate.R;
import cn.garberio.kandidate.ui.activity.LauncherActivity;
import cn.garberio.kandidate.utils.DialogManager;
import cn.garberio.kandidate.utils.InstanceUtil;
import cn.garberio.kandidate.utils.RestartUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Target 所有Activity基类
 */
public abstract class BaseActivity<T extends BasePresenter> extends SimpleActivity implements BaseView {


    /**
     * 权限相关
     */
    private static final int PERMISSIONS_REQUEST_CODE = 1002;
    /**
     * Both storage permissions are requested together whenever either one is missing.
     */
    private static String[] PERMISSIONS_REQUEST = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Set in onViewCreated and cleared in onDestroy; it stays null when InstanceUtil yields
     * nothing, so every use must check it.
     */
    public T mPresenter;
    protected int page = 1;
    /**
     * Refresh
     */
    protected boolean isLoadMore = true;

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow.
     */
    protected boolean mHasWinToken = false;
    /**
     * progressCount 接口处理方式
     * progress 和 progresscircle
     * progressStandard  PROGRESS_STANDARD = 1;
     */
    private int progressCount = 0;
    /**
     * Guards stateEmpty against inserting the empty view a second time; stateShowContent resets
     * it.
     */
    private boolean isEmpty = false;
    /**
     * Inflated on the first stateEmpty and reused by every later call.
     */
    private View emptyView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A force-killed status abandons this screen and restarts the app from the launcher; a
        // normal status only logs.
        int status = RestartUtils.getInstance().getAppStatus();
        switch (status) {
            case RestartUtils.STATUS_NORMAL:
                //app 正常状态
                Log.d("appStatue", "App-STATUS_NORMAL");
                break;
            case RestartUtils.STATUS_FORCE_KILLED:
                //app 退出后被回收
                Log.d("appStatue", "App-STATUS_FORCE_KILLED");
                restartApp();
                break;
        }
    }

    /**
     * 重启APP，跳转到启动页
     */
    private void restartApp() {
        // Starts LauncherActivity with start_launch_action set to -1, then finishes this activity
        // so it does not stay on the back stack.
        Intent intent = new Intent(this, LauncherActivity.class);
        intent.putExtra("start_launch_action", -1);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        // The presenter comes from InstanceUtil with argument 0; only a non-null result is
        // attached to this view.
        mPresenter = (T) InstanceUtil.getInstance(this, 0);
        if (mPresenter != null) {
            mPresenter.attachView(this);

        }


    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy and drops the reference, so the presenter's
        // subscriptions are cleared and it no longer reaches this activity.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 记录加载的dialog
     */
    @Override
    public void showProgress(String message) {
        // Only the first outstanding request opens the dialog. Nested calls just replace its text
        // when the message is non-empty. Every call raises the counter that stopProgress pairs
        // with.
        if (progressCount == 0) {
            DialogManager.INSTANCE.showProgressDialog(this, message);
        } else if (!TextUtils.isEmpty(message)) {
            DialogManager.INSTANCE.updateLoadingMessage(message);
        }
        progressCount++;
    }

    @Override
    public void showProgress(String message, boolean cancelable) {
        if (progressCount == 0) {
            DialogManager.INSTANCE.showProgressDialog(this, message, cancelable);
        } else if (!TextUtils.isEmpty(message)) {
            DialogManager.INSTANCE.updateLoadingMessage(message);
        }
        progressCount++;
    }

    @Override
    public void stopProgress() {
        // The dialog closes only when the last outstanding request stops. Example: two
        // showProgress calls give 2; the first stopProgress drops it to 1 with the dialog still
        // up, and the second dismisses it and leaves 0. Extra calls at 0 do nothing.
        if (progressCount == 1) {
            DialogManager.INSTANCE.dismissProgressDialog();
        }
        if (progressCount > 0) {
            progressCount--;
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void handleError(String message, String code) {
    }

    /**
     * 数据为空
     */
    @Override
    public void stateEmpty() {
        if (isEmpty)
            return;

        // Only a SmartRefreshLayout root is handled, and any other root makes the call a no-op.
        // With the decor view that getRootView returns here, this requires a subclass to override
        // getRootView.
        if (!isSmartView())
            return;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) getRootView();

        View childAt = refreshLayout.getChildAt(0);

        if (emptyView == null) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        }
        // An existing LinearLayout child gets the empty view at index 0, above the content.
        if (childAt instanceof LinearLayout) {
            ((LinearLayout) childAt).addView(emptyView, 0);
        } else {
            // Otherwise the content moves into a new full-size vertical LinearLayout, below the
            // empty view. Later calls then find a LinearLayout and take the branch above.
            refreshLayout.removeView(childAt);
            LinearLayout childLayout = new LinearLayout(this);
            childLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            childLayout.setLayoutParams(layoutParams);
            childLayout.addView(emptyView);
            childLayout.addView(childAt);
            refreshLayout.addView(childLayout);
        }
        isEmpty = true;
    }

    /**
     * 加载数据
     */
    @Override
    public void stateShowContent() {
        // Only undoes a prior stateEmpty. It removes the empty view from the root's first child,
        // which stateEmpty left as a LinearLayout; that wrapper itself stays in place.
        if (!isEmpty)
            return;
        if (emptyView == null)
            return;

        isEmpty = false;
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) getRootView();
        LinearLayout childLayout = (LinearLayout) refreshLayout.getChildAt(0);
        childLayout.removeView(emptyView);
    }

    @Override
    public boolean isEmptyState() {
        return isEmpty;
    }

    /**
     * 加载数据错误
     */
    @Override
    public void stateError() {

    }

    /**
     * 加载数据中
     */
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
    public int progressCount(int type) {
        // PROGRESS_STANDARD (1) increments and 2 decrements. Any other value, such as the 0 that
        // RxPresenter passes, only reads the count.
        if (type == RxPresenter.PROGRESS_STANDARD) {
            progressCount++;
        } else if (type == 2) {
            progressCount--;
        }
        return progressCount;
    }

    @Override
    public void finishAct() {
        finish();
    }

    /**
     * 检查或者请求权限
     *
     * @param requestCode 请求码
     * @return 是否申请列表中的权限
     */
    protected boolean checkOrRequestPermission(int requestCode) {
        // Runtime permissions exist only from Android M; earlier versions grant them at install,
        // so true is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

            // Returns false straight after requesting; the user's answer arrives later in
            // onRequestPermissionsResult with this requestCode.
            requestPermissions(PERMISSIONS_REQUEST, requestCode);
            return false;
        }
        return true;
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 判断点击位置是否在输入框之外
     */

    public boolean isShouldHideInput(View v, MotionEvent event) {

        // The EditText's window location gives its box. Example: at (100,200) with size 300x50 the
        // box spans x 100..400 and y 200..250, so a touch at (50,220) lies outside and gives true.
        // The bounds are strict, so a touch exactly on an edge counts as outside. Any view that is
        // not an EditText gives false.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    /**
     * 判断是否包含输入框事件
     *
     * @return
     */
    public boolean containInputEvent(View v, MotionEvent event) {
        // Same hit test as isShouldHideInput but in the opposite sense and for any view; a null
        // view yields false.
        boolean ret = false;
        if (null != v) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框的区域，保留点击EditText的事件
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHasWinToken = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHasWinToken = false;
    }

    private boolean isSmartView() {
        return getRootView() instanceof SmartRefreshLayout;
    }

    @Override
    public void finishLoading() {

    }


    @Override
    public ViewGroup getRootView() {
        // Returns the window's decor view; subclasses may override it to point stateEmpty and
        // stateShowContent at a SmartRefreshLayout.
        return (ViewGroup) getWindow().getDecorView();
    }
}
