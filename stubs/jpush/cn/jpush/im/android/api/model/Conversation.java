// Stand-in for JMessage's Conversation used by this app: one user's single chat with another user.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final UserInfo target;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(UserInfo target) {
        this.target = target;
    }

    /** The other party; a UserInfo for the single chats this service keeps. */
    public Object getTargetInfo() { return target; }

    public String getTargetId() { return target.getUserName(); }

    public String getTitle() { return target.getDisplayName(); }

    public synchronized void addMessage(Message message) { messages.add(message); }

    /** The messages, oldest first. */
    public synchronized List<Message> getAllMessage() { return new ArrayList<>(messages); }

    public synchronized Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized long getLastMsgDate() {
        Message m = getLatestMessage();
        return m == null ? 0 : m.getCreateTime();
    }
}
