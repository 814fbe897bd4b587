package cn.garberio.kandidate.net.response;

/**
 * A checked envelope handed to subscribers by RxUtil.handleHttpResult: code, message and the
 * payload (which may be null).
 */
public class RespResult<T> {
    public int code;
    public String message;
    public T data;

    public RespResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
