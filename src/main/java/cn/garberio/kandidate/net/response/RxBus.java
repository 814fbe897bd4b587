/*
 * Process-wide event bus built on a serialized PublishSubject, with a per-class store of the
 * latest sticky event. Plain subscribers see only events posted after they subscribe. Sticky
 * subscribers also receive the stored event for their exact class. The sticky map is read and
 * written under its own lock, so storing an event and merging it into a new subscription do not
 * interleave.
 */
package cn.garberio.kandidate.net.response;

import cn.garberio.kandidate.utils.RxUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Summary：类似EventBus的消息总线
 */

public class RxBus {

    // 呈现RxJava主题的接口
    private final Subject<Object> bus;

    // 粘性存储器
    private final Map<Class<?>, Object> mStickyEventMap;

    /**
     * Private, so the holder's single instance is the only bus.
     */
    private RxBus() {
        // PublishSubject只会把在订阅发生的时间点之后来自原始Observable的数据发射给观察者
        bus = PublishSubject.create().toSerialized();
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    /**
     * The nested holder class creates the instance the first time this is called, and JVM class
     * initialisation keeps that creation single.
     */
    public static RxBus getDefault() {
        return RxBusHolder.sInstance;
    }

    /**
     * 发送事件
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    /**
     * 返回某个类的实例的被观察者
     * 传递消息
     */
    public <T> Observable<T> toObservable(Class<T> tClass) {
        // ofType filters with an instanceof check, so a subscriber to a supertype also receives
        // events of its subclasses.
        return bus.ofType(tClass);
    }

    /**
     * 发送粘性事件
     */
    public void postSticky(Object o) {
        synchronized (mStickyEventMap) {
            // Keyed by runtime class, so a newer event of the same class replaces the older one. A
            // lookup by a superclass does not find a subclass event.
            mStickyEventMap.put(o.getClass(), o);
        }
        this.post(o);
    }


    /**
     * 返回某个类的实例的被观察者
     * 获取粘性事件
     */
    public <T> Disposable toObservableSticky(Class<T> eventType, Consumer<T> consumer) {
        synchronized (mStickyEventMap) {
            // 合并
            Observable<T> observable = bus.ofType(eventType);
            final Object event = mStickyEventMap.get(eventType);
            if (event != null) {
                // The stored event is merged in, so the subscriber gets it right away alongside
                // live events. It remains stored until it is removed.
                observable = observable.mergeWith(Observable.just(eventType.cast(event)));
            }
            // Unlike toObservable, the result is already subscribed and scheduled through RxUtil's
            // helper, and the caller must dispose it.
            return observable.compose(RxUtil.rxSchedulerHelper()).subscribe(consumer);
        }
    }

    /**
     * 获取指定eventType的Sticky事件
     *
     * @param <T>       事件类型
     * @param eventType 事件类型
     * @return 已保存的Sticky事件，没有则为null
     */
    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            return eventType.cast(mStickyEventMap.get(eventType));
        }
    }

    /**
     * 移除指定eventType的Sticky事件
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            return eventType.cast(mStickyEventMap.remove(eventType));
        }
    }

    /**
     * 移除所有的Sticky事件
     */
    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }

    /**
     * 设置默认的线程处理模式
     */
    public <T> Disposable toDefaultObservable(Class<T> bindEventClass, Consumer<T> action) {
        return bus.ofType(bindEventClass).compose(RxUtil.rxSchedulerHelper()).subscribe(action);
    }

    private static class RxBusHolder {
        private static final RxBus sInstance = new RxBus();
    }
}
