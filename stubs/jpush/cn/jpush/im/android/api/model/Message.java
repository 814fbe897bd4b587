// Stand-in for JMessage's Message used by this app: a text or custom (key/value) chat message.
package cn.jpush.im.android.api.model;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.api.BasicCallback;

public class Message {
    private final UserInfo fromUser;
    private final String targetId;
    private final String text;
    private final Map<String, String> customValues;
    private long createTime;
    private BasicCallback onSendComplete;

    public Message(UserInfo fromUser, String targetId, String text, Map<String, String> customValues) {
        this.fromUser = fromUser;
        this.targetId = targetId;
        this.text = text;
        this.customValues = customValues == null ? null
                : Collections.unmodifiableMap(new LinkedHashMap<>(customValues));
    }

    public UserInfo getFromUser() { return fromUser; }

    public String getTargetId() { return targetId; }

    /** The text of a text message; null for a custom message. */
    public String getText() { return text; }

    /** The values of a custom message; null for a text message. */
    public Map<String, String> getCustomValues() { return customValues; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public void setOnSendCompleteCallback(BasicCallback callback) { onSendComplete = callback; }

    public BasicCallback getOnSendCompleteCallback() { return onSendComplete; }

    @Override
    public String toString() {
        return "Message{from=" + (fromUser == null ? null : fromUser.getUserName()) + ", to=" + targetId
                + ", " + (text != null ? text : customValues) + "}";
    }
}
