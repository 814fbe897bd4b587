/*
 * MVP presenter base built on RxJava. attachView stores the view, derives a Context from it and
 * subscribes to network-change events; detachView clears the view and every collected
 * subscription. Each add*Subscribe method first prepares shared state through resetHttpSet, which
 * sets the loading page, the counted progress dialog and the subscriber wiring. It then composes
 * the scheduler transformer, plus the HTTP result handler where used, and adds the subscription to
 * one CompositeDisposable. Requests issued without an attached view show no loading page or
 * dialog.
 */
package cn.garberio.kandidate.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;

import cn.garberio.kandidate.net.HttpRequest;
import cn.garberio.kandidate.net.api.BaseApi;
import cn.garberio.kandidate.net.conmon.CommonSubscriber;
import cn.garberio.kandidate.net.event.NetworkConnectChangedEvent;
import cn.garberio.kandidate.net.response.DLApiResponse;
import cn.garberio.kandidate.net.response.RespResult;
import cn.garberio.kandidate.net.response.RxBus;
import cn.garberio.kandidate.utils.RxUtil;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Target RxJava基类
 */
public class RxPresenter<T extends BaseView>  implements BasePresenter<T>{



    /**
     * Target 不显示进度条
     */

    public static final int PROGRESS_NONE = 0;
    /**
     * Target 请求直接显示加载框
     */
    public static final int PROGRESS_STANDARD = 1;



    /**
     * The activity itself, a fragment's host activity, or the service; it stays null for any other
     * view type.
     */
    protected Context mContext;
    public T mView;
    /**
     * Created lazily by initCompositeDisposable and cleared, not disposed, on detach, so it
     * accepts new subscriptions after a later attach.
     */
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Copied into each subscriber when it subscribes, so a change affects only later requests.
     */
    protected boolean mIsInitRequest;
    /**
     * Target 是否显示加载页面
     */
    protected boolean mNeedShowLoadingPage = true;
    /**
     * Target 生命周期提供者
     */
    protected LifecycleProvider mLifecycleProvider;
    /**
     * Filled on construction and checked again by isEmpty before every subscribe.
     */
    protected BaseApi mBaseApi;


    private int progressCount = 0;

    /**
     * Time of the last accepted addClickSubScribe call; rejected calls do not move it.
     */
    private long mLastClickTime;

    public RxPresenter() {
        isEmpty();
    }

    /**
     * Unlike isEmpty, this replaces any existing service unconditionally.
     */
    protected void setApiType() {
        mBaseApi = HttpRequest.instance().getBaseService();
    }


    public void isEmpty() {
        if (null == mBaseApi) {
            mBaseApi = HttpRequest.instance().getBaseService();
        }
    }


    /**
     * 取消订阅
     */
    protected void unSubscribe() {
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * 添加订阅，默认显示进度条
     */
    protected <T> void addHttpSubscribe(Observable<DLApiResponse<T>> observable,
                                        CommonSubscriber<RespResult<T>> subscriber) {
        // The method's own type parameter T is the response payload type and shadows the class's
        // view type.
        isEmpty();
        addHttpSubscribe(observable, subscriber, PROGRESS_STANDARD);

    }

    /**
     * RxJava 进行简单的操作, 支持 操作的返回类型如果不是Integer类型, 那么后面要进行响应的类型转换
     */
    protected void simpleOb(Consumer<Integer> doOnNext, CommonSubscriber<Integer> subscriber,
                            int method) {
        // Observable.just(1) emits once, so doOnNext runs the given work a single time before the
        // subscriber receives 1.
        addCommonSubscribe(Observable.just(1).doOnNext(doOnNext), subscriber, method);
    }

    /**
     * RxJava 进行简单的操作, 默认PROGRESS_NONE类型
     */
    protected void simpleOb(Consumer<Integer> doOnNext, CommonSubscriber<Integer> subscriber) {
        addCommonSubscribe(Observable.just(1).doOnNext(doOnNext), subscriber, PROGRESS_NONE);
    }

    /**
     * Target 添加订阅
     */
    protected <T> void addCommonSubscribe(Observable<T> observable,
                                          CommonSubscriber<T> subscriber) {
        addCommonSubscribe(observable, subscriber, PROGRESS_NONE);

    }

    protected <T> void addCommonSubscribe(Observable<T> observable,
                                          CommonSubscriber<T> subscriber, int progressType) {
        isEmpty();
        resetHttpSet(progressType, subscriber);
        mCompositeDisposable.add(observable.
                compose(RxUtil.rxSchedulerHelper())
                .subscribeWith(subscriber));
    }


    /**
     * 解决连续点击事件 带延迟的标志 返回
     */
    protected <T> void addClickSubScribe(Observable<DLApiResponse<T>> observable,
                                         CommonSubscriber<RespResult<T>> subscriber) {
        // Example: for calls at 0, 300 and 600 ms, the one at 300 is dropped (300 < 500), while
        // the one at 600 is accepted because it is measured from 0.
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < 500) {
            return;
        }
        mLastClickTime = now;
        isEmpty();
        resetHttpSet(PROGRESS_NONE, subscriber);
        // Calls within 500 ms of the last accepted call are dropped above, so rapid repeats yield
        // one result.
        mCompositeDisposable.add(observable.throttleFirst(500, TimeUnit.MILLISECONDS)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleHttpResult())
                .subscribeWith(subscriber));

    }


    /**
     * 添加订阅  加载progress
     */
    protected <T> void addHttpSubscribe(Observable<DLApiResponse<T>> observable,
                                        CommonSubscriber<RespResult<T>> subscriber, int progressType) {
        isEmpty();
        resetHttpSet(progressType, subscriber);

        mCompositeDisposable.add(observable.
                compose(RxUtil.rxSchedulerHelper())//线程调度
                .compose(RxUtil.handleHttpResult())//网络请求错误统一
                .subscribeWith(subscriber)
        );
    }

    /**
     * 添加订阅  加载progress
     */
    protected <T> void addHttpSubscribe(Observable<DLApiResponse<T>> observable,
                                        CommonSubscriber<RespResult<T>> subscriber, int progressType,
                                        ObservableTransformer<? super DLApiResponse<T>, ? extends RespResult<T>> trans) {
        // Same as the plain variant, except that the given transformer replaces
        // RxUtil.handleHttpResult in turning the response into a RespResult.
        isEmpty();
        resetHttpSet(progressType, subscriber);

        mCompositeDisposable.add(observable.
                compose(RxUtil.rxSchedulerHelper())//线程调度
                .compose(trans)//自定义结果转换
                .subscribeWith(subscriber)
        );
    }

    /**
     * Target 订阅RxBus事件
     */
    public <U> void addRxBusSubscribe(Class<U> eventType,
                                      Consumer<U> action) {
        isEmpty();
        addRxBusSubscribe(eventType, action, false);
    }

    /**
     * Target 订阅RxBus事件，可选粘性事件
     */
    protected <U> void addRxBusSubscribe(Class<U> eventType,
                                         Consumer<U> action, boolean isSticky) {

        isEmpty();
        initCompositeDisposable();

        Disposable disposable;
        // Sticky and plain subscriptions are both added to mCompositeDisposable, so detachView
        // cancels either kind.
        if (isSticky) {
            disposable = RxBus.getDefault().toObservableSticky(eventType, action);
        } else {
            disposable = RxBus.getDefault().toDefaultObservable(eventType, action);
        }
        mCompositeDisposable.add(disposable);
    }


    private void initCompositeDisposable() {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

    }

    public void addDisposable(Disposable disposable) {
        initCompositeDisposable();
        mCompositeDisposable.add(disposable);
    }

    /**
     * 重新设置订阅
     * 1、进度条
     * 2、状态View加载状态
     *
     * @param progressType 进度条类型0-不进行加载，1-通用progress 加载
     * @param subscriber   订阅者
     */
    private void resetHttpSet(int progressType, CommonSubscriber subscriber) {
        //初始化&&设置加载状态页面控件
        if (mIsInitRequest && mNeedShowLoadingPage && null != mView) {
            // Only initial requests with the loading page enabled switch the view to its loading
            // state.
            mView.stateLoading();
        }
        if (progressType == PROGRESS_STANDARD) {
            if (null != mView) {
                // progressCount(0) only reads the counter. Example: the first of two concurrent
                // requests sees 0 and calls showProgress, which opens the dialog and makes the
                // count 1. The second sees 1 and just increments it to 2, so one dialog serves
                // both until stopProgress brings the count back to 0.
                if (mView.progressCount(0) == 0) {
                    mView.showProgress(null);
                } else {
                    mView.progressCount(PROGRESS_STANDARD);
                }
            }
        }
        initCompositeDisposable();
        // Each subscriber receives the current view, the init flag and the isStop result, so these
        // values are fixed per request.
        subscriber.setBaseView(mView);
        subscriber.setIsInitRequest(mIsInitRequest);
        subscriber.setStopProgress(isStop());

    }

    @Override
    public void attachView(T view) {
        this.mView = view;

        // Fragment views use their host activity as the context.
        if (mView instanceof Activity) {
            mContext = (Activity) mView;
        } else if (mView instanceof Fragment) {
            mContext = ((Fragment) mView).getActivity();
        } else if (mView instanceof Service) {
            mContext = (Context) mView;
        }
        if (mView instanceof LifecycleProvider) {
            mLifecycleProvider = (LifecycleProvider) mView;
        }
        // Each attach adds one network listener, which detachView's clear removes.
        registerNetState();
    }

    @Override
    public void detachView() {
        mView = null;
        mContext = null;
        unSubscribe();
    }

    /**
     * Target 注册网络状态监听，网络恢复且处于无网状态时重新请求
     */
    public void registerNetState() {
        addRxBusSubscribe(NetworkConnectChangedEvent.class, new Consumer<NetworkConnectChangedEvent>() {

            @Override
            public void accept(NetworkConnectChangedEvent response) throws Exception {
                // When the network returns while the view shows its no-net state, the loading page
                // is re-enabled and the view reissues its first request.
                if (response.isConnect() && mView.isNoNetState()) {
                    mNeedShowLoadingPage = true;
                    mView.initRequest();
                }
            }
        });
    }

    @Override
    public void setNeedInitRequest(boolean initRequest) {
        this.mIsInitRequest = initRequest;
    }

    @Override
    public void setNeedShowLoadingPage(boolean needShowLoadingPage) {
        this.mNeedShowLoadingPage = needShowLoadingPage;
    }

    public void cancelDisposable(Disposable disposable) {
        // Skips null handles and handles that are already disposed.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public T getView() {
        return mView;
    }

    /**
     * 子类复写进行自控请求停止
     */
    protected boolean isStop() {
        // This default of true is handed to every subscriber through setStopProgress in
        // resetHttpSet.
        return true;
    }

}
