// Stand-in for JMessage's JMessageClient used by this app: an in-process chat service that keeps
// accounts, single conversations and messages in memory. Callbacks are answered at once, on the caller's thread.
package cn.jpush.im.android.api;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

/**
 * Everything lives in static maps of this process, so accounts and chats last only while it runs
 * and only users who logged in here can be messaged. JMessage instead keeps them on its server and
 * needs accounts registered first.
 */
public class JMessageClient {
    static final int OK = 0, NOT_LOGGED_IN = 871300, BAD_ARGUMENT = 871301, WRONG_PASSWORD = 801004,
            NO_SUCH_USER = 898002;

    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    /** owner user name -> (target user name -> conversation) */
    private static final Map<String, Map<String, Conversation>> conversations = new HashMap<>();
    private static final List<Object> receivers = new CopyOnWriteArrayList<>();
    private static UserInfo me;

    /**
     * The app's server makes the chat accounts and hands their credentials to the app, so an account
     * this service has not seen yet is taken in with that password; later logins must give the same one.
     */
    public static void login(String userName, String password, BasicCallback callback) {
        int code = OK;
        String desc = "Success";
        synchronized (JMessageClient.class) {
            if (isEmpty(userName) || isEmpty(password)) {
                code = BAD_ARGUMENT;
                desc = "user name or password is empty";
            } else if (passwords.containsKey(userName) && !passwords.get(userName).equals(password)) {
                code = WRONG_PASSWORD;
                desc = "invalid password";
            } else {
                if (!passwords.containsKey(userName)) {
                    passwords.put(userName, password);
                    users.put(userName, new UserInfo(userName));
                }
                me = users.get(userName);
            }
        }
        answer(callback, code, desc);
    }

    public static synchronized void logout() {
        me = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return me;
    }

    public static void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (me == null) {
                answer(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (field == UserInfo.Field.nickname) me.setNickname(info.getNickname());
        }
        answer(callback, OK, "Success");
    }

    public static void updateUserAvatar(File avatar, BasicCallback callback) {
        synchronized (JMessageClient.class) {
            if (me == null) {
                answer(callback, NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (avatar == null || !avatar.isFile()) {
                answer(callback, BAD_ARGUMENT, "avatar file not found");
                return;
            }
            me.setAvatarFile(avatar);
        }
        answer(callback, OK, "Success");
    }

    /** The logged-in user's conversations, latest message first; empty when nobody is logged in. */
    public static synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>();
        if (me == null) return list;
        Map<String, Conversation> mine = conversations.get(me.getUserName());
        if (mine != null) list.addAll(mine.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMsgDate(), a.getLastMsgDate()));
        return list;
    }

    public static synchronized Conversation getSingleConversation(String userName) {
        if (me == null) return null;
        Map<String, Conversation> mine = conversations.get(me.getUserName());
        return mine == null ? null : mine.get(userName);
    }

    /** True if the logged-in user had a conversation with userName and it is now gone. */
    public static synchronized boolean deleteSingleConversation(String userName, String appKey) {
        if (me == null || userName == null) return false;
        Map<String, Conversation> mine = conversations.get(me.getUserName());
        return mine != null && mine.remove(userName) != null;
    }

    /**
     * appKey is ignored, unlike JMessage, which uses it to reach users of another app; with nobody
     * logged in the message has no sender, so sendMessage answers NOT_LOGGED_IN.
     */
    public static synchronized Message createSingleTextMessage(String userName, String appKey, String text) {
        return new Message(me, userName, text, null);
    }

    public static synchronized Message createSingleCustomMessage(String userName, Map<String, String> values) {
        return new Message(me, userName, null, values == null ? new LinkedHashMap<>() : values);
    }

    /**
     * Adds the message to the sender's and the target's conversation with each other and hands a
     * MessageEvent to every registered receiver.
     */
    public static void sendMessage(Message message) {
        int code = OK;
        String desc = "Success";
        synchronized (JMessageClient.class) {
            UserInfo from = message.getFromUser();
            UserInfo to = users.get(message.getTargetId());
            if (from == null || me != from) {
                code = NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (to == null) {
                code = NO_SUCH_USER;
                desc = "target user does not exist";
            } else {
                message.setCreateTime(System.currentTimeMillis());
                conversation(from, to).addMessage(message);
                if (to != from) conversation(to, from).addMessage(message);
            }
        }
        if (code == OK) {
            MessageEvent event = new MessageEvent(message);
            // The sender's own receivers get this event too, and on the sending thread, unlike
            // JMessage, which raises MessageEvent only for messages received from others.
            for (Object receiver : receivers) deliver(receiver, event);
        }
        answer(message.getOnSendCompleteCallback(), code, desc);
    }

    /** The receiver gets each MessageEvent through its public onEvent(MessageEvent) method. */
    public static void registerEventReceiver(Object receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unRegisterEventReceiver(Object receiver) {
        receivers.remove(receiver);
    }

    private static Conversation conversation(UserInfo owner, UserInfo target) {
        Map<String, Conversation> mine = conversations.get(owner.getUserName());
        if (mine == null) conversations.put(owner.getUserName(), mine = new LinkedHashMap<>());
        Conversation c = mine.get(target.getUserName());
        if (c == null) mine.put(target.getUserName(), c = new Conversation(target));
        return c;
    }

    private static void deliver(Object receiver, Object event) {
        for (Method m : receiver.getClass().getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            // Every public onEvent* method runs here on the caller's thread, so onEventMainThread
            // is not moved to the main thread as JMessage does.
            if (m.getName().startsWith("onEvent") && params.length == 1 && params[0].isInstance(event)) {
                try {
                    m.invoke(receiver, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
    }

    private static void answer(BasicCallback callback, int code, String desc) {
        if (callback != null) callback.gotResult(code, desc);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
