package cn.garberio.kandidate.utils;

import cn.garberio.kandidate.net.exception.ApiException;
import cn.garberio.kandidate.net.response.DLApiResponse;
import cn.garberio.kandidate.net.response.RespResult;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers: thread switching, and unwrapping the server envelope (code 1 = success).
 */
public class RxUtil {
    public static final int SUCCESS = 1;

    /** Subscribe on io, observe on the main thread. */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Turns a success envelope into a RespResult and any other code into an ApiException. */
    public static <T> ObservableTransformer<DLApiResponse<T>, RespResult<T>> handleHttpResult() {
        return upstream -> upstream.flatMap(response -> {
            if (response.code == SUCCESS) {
                return Observable.just(new RespResult<>(response.code, response.message, response.data));
            }
            return Observable.error(new ApiException(String.valueOf(response.code), response.message));
        });
    }

    /** Hands every answer on as a RespResult, whatever its code, for callers that read the code themselves. */
    public static <T> ObservableTransformer<DLApiResponse<T>, RespResult<T>> passHttpResult() {
        return upstream -> upstream.map(response -> new RespResult<>(response.code, response.message, response.data));
    }
}
