// Stand-in for JMessage's ContactManager used by this app. The app never adds friends, so the
// in-memory chat service keeps no friend relations and the friend list is empty.
package cn.jpush.im.android.api;

import java.util.ArrayList;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;

public class ContactManager {
    public static void getFriendList(GetUserInfoListCallback callback) {
        if (JMessageClient.getMyInfo() != null) callback.gotResult(JMessageClient.OK, "Success", new ArrayList<>());
        else callback.gotResult(JMessageClient.NOT_LOGGED_IN, "not logged in", new ArrayList<>());
    }
}
