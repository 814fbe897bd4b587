package cn.garberio.kandidate.net.exception;

/**
 * Error raised locally while handling a response; CommonSubscriber acts on codes "11" and "12".
 */
public class HandleException extends Exception {
    private final String code;

    public HandleException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
