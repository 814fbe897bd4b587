// Stand-in for JMessage's BasicCallback used by this app: the result of a chat-service call.
package cn.jpush.im.api;

public abstract class BasicCallback {
    /** responseCode 0 means success; otherwise responseMessage says what went wrong. */
    public abstract void gotResult(int responseCode, String responseMessage);
}
