/*
 * Base RxJava observer that turns a request's completion or failure into view updates and toasts.
 * Callers attach a BaseView and mark whether the request is the screen's first load before
 * subscribing. On success, onComplete shows content. On failure, onError picks a message by
 * exception type and, for a first load, switches the view to its no-network or error screen. A
 * fixed error message given at construction replaces all type-based handling. onError always
 * disposes the observer, while onComplete does so only when a view is attached.
 */
package cn.garberio.kandidate.net.conmon;

import android.net.ParseException;

import cn.garberio.kandidate.base.BaseView;
import cn.garberio.kandidate.net.exception.ApiException;
import cn.garberio.kandidate.net.exception.HandleException;
import cn.garberio.kandidate.utils.NetworkUtil;
import cn.garberio.kandidate.utils.StringUtil;
import cn.garberio.kandidate.utils.ToastUtil;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.orhanobut.logger.Logger;

import io.reactivex.observers.ResourceObserver;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Summary：订阅者基类，可在此进行异常统一处理
 */

public abstract class CommonSubscriber<T> extends ResourceObserver<T> {
    /**
     * When not blank, this text is toasted for every failure that happens while a network is
     * available, and the per-type handlers are skipped.
     */
    private String mErrorMsg;
    protected CommonSubscriber() {
    }
    private BaseView mView;

    // 是否是初始请求
    private boolean mIsInitRequest;

    protected CommonSubscriber(String errorMsg) {
        mErrorMsg = errorMsg;
    }
    /**
     * When true, onError stops the view's progress indicator before anything else, even on the
     * no-network path.
     */
    private boolean mIsStopProgress=false;

    protected CommonSubscriber(boolean isStopProgress) {
        mIsStopProgress = isStopProgress;
    }

    public void setBaseView(BaseView view) {
        mView = view;
    }

    /**
     * Should be set before errors can arrive, because it decides between a full-screen no-network
     * or error state and a toast. Several handlers clear it so the final error state is skipped.
     */
    public void setIsInitRequest(boolean isInitRequest) {
        mIsInitRequest = isInitRequest;
    }
    @Override
    public void onComplete() {
        if (mView == null) {
            return;
        }
        // Content is shown only for a first load whose view is not in its empty state, so an empty
        // result stays on screen.
        if (!mView.isEmptyState() && mIsInitRequest) {
            mView.stateShowContent();
        }
        mView.finishLoading();
        dispose();
    }

    @Override
    public void onError(Throwable e) {

        if(mIsStopProgress&&mView!=null) {
            mView.stopProgress();
        }
        e.printStackTrace();
        dispose();
        // Without a network, the exception type is never examined. First loads get the no-network
        // screen, and later requests get a toast.
        if (!NetworkUtil.isNetworkAvailable()) {
            // 已经显示过无网络界面了就不再显示了
            if (mIsInitRequest) {
                if (mView != null) {
                    mView.showNoNetView();
                }
            } else {
                ToastUtil.show("无法连接到网络，请检查后重试");
            }
            if (mView != null) {
                mView.finishLoading();
            }
            return;
        }
        if (!StringUtil.isBlank(mErrorMsg)) {
            ToastUtil.show(mErrorMsg);
        } else if (e instanceof ApiException) {
            handleApiException((ApiException) e);
        } else if (e instanceof HttpException) {
            handleHttpException((HttpException) e);
        } else if (e instanceof HandleException) {
            handleHandleException((HandleException) e);
        } else if (e instanceof RuntimeException) {

            // Clearing the flag keeps the view out of its error state at the end of onError.
            mIsInitRequest = false;
            ToastUtil.show("处理异常,请稍后重试！");
            e.printStackTrace();
        } else {
            handleOtherException(e);
        }
        if (mView == null) {
            return;
        }
        // Progress stops for every exception except a HandleException whose code is not "11". For
        // example, code "12" leaves progress running, while code "11" or an HttpException stops
        // it.
        if (!(e instanceof HandleException) || StringUtil.equals(((HandleException) e).getCode(),
                "11")) {
            mView.stopProgress();
        }
        mView.finishLoading();
        // Handlers that cleared mIsInitRequest skip this. That covers runtime errors and
        // HandleException codes "11" and "12".
        if (mIsInitRequest) {
            mView.stateError();
        }
    }

    /**
     * Logs the code, toasts the server message, and passes both code and message to the view. It
     * calls stateError here whether or not the request was a first load.
     */
    protected void handleApiException(ApiException e){
        Logger.d((e.getCode() + "---"+e.toString()));
        // The server's message for a failed answer is shown to the user.
        ToastUtil.show(e.getMsg());
        if (mView != null) {
            mView.stateError();
            mView.handleError(e.getCode(),e.getMsg());
        }
    }

    /**
     * Puts the view in its error state and toasts only for status 401 or 429. Any other status
     * shows no message.
     */
    protected void handleHttpException(HttpException httpException){
        if (mView != null) {
            mView.stateError();
        }
        try{
            if (httpException != null && httpException.code() == 401) {
                ToastUtil.show("鉴权失败，需要重新登录");
            }else if (httpException.code() == 429 ){
                ToastUtil.show("当前操作频繁，请稍后再试");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Codes "11" and "12" both clear the first-load flag, and only "12" also toasts. Any other
     * code changes nothing.
     */
    private void handleHandleException(HandleException e) {
        switch (e.getCode()) {
            case "11":
                mIsInitRequest = false;
                break;
            case "12":
                mIsInitRequest = false;
                ToastUtil.show("请求异常,获取不到数据,请稍后重试！");
                break;
            default:
                break;
        }
    }

    /**
     * Maps parser, cast, connection, certificate, timeout and unknown-host failures to a short
     * toast. Any other type leaves errMsg null, so nothing is shown.
     */
    private void handleOtherException(Throwable e) {
        String errMsg = null;
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            errMsg = "解析错误";
        } else if (e instanceof ClassCastException) {
           errMsg = "类型转换错误";
        } else if (e instanceof MalformedJsonException) {
           errMsg = "Gson识别不了";
        } else if (e instanceof ConnectException) {
            errMsg = "连接失败";
        } else if (e instanceof SSLHandshakeException) {
            errMsg = "证书验证失败";
        } else if (e instanceof ConnectTimeoutException
                || e instanceof SocketTimeoutException) {
            errMsg = "连接超时";
        } else if (e instanceof UnknownHostException) {
            e.printStackTrace();
            errMsg = "当前网络环境欠佳";//无法解析该域名
        } else {
            errMsg = null;
        }
        if (StringUtil.isNotBlank(errMsg)) {
            ToastUtil.show(errMsg);
        }
    }

    /**
     * Sets the same flag as the boolean constructor, for subscribers built with another
     * constructor.
     */
    public void setStopProgress(boolean isStopProgress) {
        mIsStopProgress =isStopProgress;
    }
}
