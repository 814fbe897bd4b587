// Stand-in for JMessage's UserInfo used by this app: an account of the in-memory chat service.
package cn.jpush.im.android.api.model;

import java.io.File;

public class UserInfo {
    /** The profile fields updateMyInfo can change. */
    public enum Field { nickname }

    private final String userName;
    private String nickname;
    private String notename;
    private File avatarFile;

    public UserInfo(String userName) {
        this.userName = userName;
    }

    public String getUserName() { return userName; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getNotename() { return notename; }

    public File getAvatarFile() { return avatarFile; }

    public void setAvatarFile(File avatarFile) { this.avatarFile = avatarFile; }

    /** The name to show: note name, else nickname, else user name. */
    public String getDisplayName() {
        if (notename != null && !notename.isEmpty()) return notename;
        if (nickname != null && !nickname.isEmpty()) return nickname;
        return userName;
    }

    @Override
    public String toString() {
        return "UserInfo{" + userName + ", " + nickname + "}";
    }
}
