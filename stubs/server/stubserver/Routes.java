// Stand-in for the app's backend server: the endpoints (method + path -> handler) that the app's
// jobs call, each computing its answer from StubServer's in-memory state and the request.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

/**
 * Registers the endpoints on StubServer when install runs all six groups, each keyed by HTTP
 * method (or * for any) and path. Handlers read and change StubServer's shared in-memory maps and
 * lists and build their answers through Views. They report errors by throwing Fail with a numeric
 * code, return null for an empty success, an Env for an answer that carries its own code and
 * message, and Bare on the pin-sharing routes. Verification codes, third-party account data,
 * approvals, invoices and mail are simulated in memory: the shown routes reach no outside service.
 */
class Routes {
    final StubServer s; final Views v; final Random random = new Random();
    Routes(StubServer s) { this.s = s; this.v = new Views(s); }

    static void install(StubServer s) { new Routes(s).all(); }

    void get(String p, H h) { s.route("GET", p, h); }
    void post(String p, H h) { s.route("POST", p, h); }
    void any(String p, H h) { s.route("*", p, h); }

    // ---------- accounts ----------
    User findAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : s.users.values())
            if (!u.deleted && (account.equals(u.phone) || account.equalsIgnoreCase(u.email) || account.equals(u.kandidateid))) return u;
        return null;
    }

    String sendCode(String account) {
        if (account == null || account.trim().isEmpty()) throw new Fail(1000, "Phone number or email is required");
        // A six-digit code, zero-padded (42 gives 000042), is stored under the trimmed account,
        // and no SMS or e-mail goes out. The handlers that call this return null or only the
        // account, so the code exists only in the codes map.
        String code = String.format("%06d", random.nextInt(1000000));
        s.codes.put(account.trim(), code);
        return code;
    }

    void checkCode(String account, String code) {
        String want = account == null ? null : s.codes.get(account.trim());
        if (want == null) throw new Fail(1001, "No verification code was sent to " + account);
        if (!want.equals(code)) throw new Fail(1002, "Wrong verification code");
    }

    /** null when the id is free and valid; otherwise an answer (1006 invalid, 1010 taken with a suggestion). */
    Env checkId(String id, User self) {
        if (id == null || !id.matches("[A-Za-z0-9_.]{2,30}")) return new Env(1006, "The Kandidate ID may use 2-30 letters, digits, _ and .", null);
        for (User u : s.users.values())
            if (u != self && !u.deleted && u.kandidateid.equalsIgnoreCase(id)) {
                String sug; int n = 1;
                do { sug = id + n++; } while (findAccount(sug) != null);
                return new Env(1010, "This Kandidate ID is taken", sug);
            }
        return null;
    }

    /** Binds the phone number or e-mail under key, proven by the code sent to it, unless another account holds it. */
    H bind(String key, String what, java.util.function.BiConsumer<User, String> set) {
        return r -> {
            User me = r.me(); String value = r.s(key, "").trim();
            checkCode(value, r.s("code"));
            User other = findAccount(value);
            if (other != null && other != me) throw new Fail(1004, what + " is bound to another account");
            set.accept(me, value); s.codes.remove(value); return map(key, value);
        };
    }

    User newUser(String kandidateid, String password, String source) {
        User u = new User();
        u.id = s.next(); u.kandidateid = kandidateid; u.nickname = kandidateid; u.password = password; u.source = source == null ? "" : source;
        // The credentials that user/info/getJGInfo hands out are made up here: the user is "k"
        // plus the id, and the password is a random hex string fixed at sign-up.
        u.created = now(); u.jgPassword = Integer.toHexString(random.nextInt());
        s.users.put(u.id, u);
        return u;
    }

    Login login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.id);
        Map<String, Object> m = v.user(u, u);
        m.put("token", token);
        return new Login(token, m);
    }

    void message(int to, int from, int type, int action, int objectId, String actionText, String text) {
        if (to == from) return;
        Message m = new Message(); m.id = s.next(); m.to = to; m.from = from; m.type = type; m.action = action; m.objectId = objectId;
        m.actionText = actionText; m.text = text; m.created = now();
        s.messages.add(m);
    }

    void accounts() {
        get("user/register/sendCode", r -> {
            String phone = r.s("phone", "").trim();
            if (findAccount(phone) != null) throw new Fail(1004, "This phone number is already registered");
            sendCode(phone); return null;
        });
        post("user/register/sendEmailCode", r -> {
            String email = r.s("email", "").trim();
            if (!email.contains("@")) throw new Fail(1000, "Invalid email address");
            if (findAccount(email) != null) throw new Fail(1004, "This email is already registered");
            sendCode(email); return null;
        });
        get("user/register/authRegCode", r -> { checkCode(r.s("account"), r.s("code")); return null; });
        get("user/register/checkKandidateid", r -> { Env e = checkId(r.s("kandidateid"), null); return e != null ? e : new Env(1, "This Kandidate ID is available", null); });
        get("user/register", r -> {
            String account = r.s("account", "").trim();
            checkCode(account, r.s("code"));
            if (findAccount(account) != null) throw new Fail(1004, "This account is already registered");
            Env e = checkId(r.s("kandidateid"), null); if (e != null) return e;
            String pw = r.s("password", "");
            if (pw.length() < 6) throw new Fail(1003, "The password must have at least 6 characters");
            if (!pw.equals(r.s("repassword"))) throw new Fail(1003, "The passwords don't match");
            User u = newUser(r.s("kandidateid"), pw, r.s("source"));
            if (account.contains("@")) u.email = account; else u.phone = account;
            u.agent = r.s("agent", "");
            s.codes.remove(account);
            return v.user(u, u);
        });
        post("user/login/getToken", r -> {
            String account = r.s("account", "").trim();
            User u = findAccount(account);
            if (u == null) throw new Fail(1001, "No account " + account);
            String pw = r.s("password", "");
            if (pw.isEmpty() && r.has("code")) checkCode(account, r.s("code"));
            else if (!u.password.equals(pw)) throw new Fail(1002, "Wrong password");
            u.agent = r.s("agent", u.agent);
            return login(u);
        });
        get("user/login/logout", r -> { s.tokens.remove(r.token); return null; });
        post("user/thirdparty/login", r -> {
            int platform = r.i("platform"); String openid = r.s("openid", "");
            for (User u : s.users.values()) if (!u.deleted && openid.equals(u.third.get(platform))) return login(u);
            return new Env(0, "This account is not registered yet", null);
        });
        post("user/thirdparty/register", r -> {
            int platform = r.i("platform"); String openid = r.s("openid", "");
            if (openid.isEmpty()) throw new Fail(1000, "openid is required");
            for (User u : s.users.values()) if (!u.deleted && openid.equals(u.third.get(platform))) throw new Fail(1004, "This account is already registered");
            Env e = checkId(r.s("kandidateid"), null); if (e != null) return e;
            if (!r.s("password", "").equals(r.s("repassword", ""))) throw new Fail(1003, "The passwords don't match");
            String phone = r.s("phone", "");
            if (!phone.isEmpty() && findAccount(phone) != null) throw new Fail(1004, "This phone number is already registered");
            User u = newUser(r.s("kandidateid"), r.s("password", ""), r.s("source"));
            u.nickname = r.s("nickname", u.kandidateid); u.header = r.s("headimgurl", ""); u.phone = phone;
            u.third.put(platform, openid);
            return login(u);
        });
        post("user/thirdparty/bind", r -> {
            User me = r.me(); int platform = r.i("platform"); String openid = r.s("openid", "");
            for (User u : s.users.values()) if (u != me && !u.deleted && openid.equals(u.third.get(platform))) throw new Fail(1004, "This account is bound to another user");
            me.third.put(platform, openid); return null;
        });
        post("user/thirdparty/unbind", r -> {
            User me = r.me();
            if (me.third.remove(r.i("platform")) == null) throw new Fail(1000, "This platform is not bound");
            return null;
        });
        get("user/info/thirdpartyStatus", r -> {
            User me = r.me();
            return map("wechat", me.third.containsKey(1), "facebook", me.third.containsKey(2), "google", me.third.containsKey(3),
                    "phone", !me.phone.isEmpty(), "email", !me.email.isEmpty());
        });
        get("user/info/sendValidCode", r -> {
            String account = r.s("account", "").trim();
            if (r.i("actiontype") == 3 && findAccount(account) == null) throw new Fail(1001, "No account " + account);
            sendCode(account); return map("account", account);
        });
        post("user/info/checkValidCode", r -> { checkCode(r.s("account"), r.s("code")); return map("account", r.s("account")); });
        get("user/info/validForgetPasswordCode", r -> { checkCode(r.s("account"), r.s("code")); return null; });
        get("user/info/forgetPassword", r -> {
            String account = r.s("account", "").trim();
            User u = findAccount(account);
            if (u == null) throw new Fail(1001, "No account " + account);
            checkCode(account, r.s("code"));
            String pw = r.s("password", "");
            if (pw.length() < 6) throw new Fail(1003, "The password must have at least 6 characters");
            if (!pw.equals(r.s("repassword"))) throw new Fail(1003, "The passwords don't match");
            u.password = pw; s.codes.remove(account);
            return new Env(1, "Password changed", null);
        });
        post("user/info/changePassword", r -> {
            User me = r.me();
            if (!me.password.equals(r.s("oldPassword", ""))) throw new Fail(1002, "Wrong password");
            String pw = r.s("password", "");
            if (pw.length() < 6) throw new Fail(1003, "The password must have at least 6 characters");
            me.password = pw; return null;
        });
        H bindPhone = bind("phone", "This phone number", (me, phone) -> me.phone = phone);
        get("user/info/bindPhone", bindPhone);
        get("user/info/changePhone", bindPhone);
        H bindEmail = bind("email", "This email", (me, email) -> me.email = email);
        post("user/info/bindEmail", bindEmail);
        get("user/info/changeEmail", bindEmail);
        get("user/info/getInfo", r -> v.user(r.me(), r.me()));
        any("user/info/getOtherInfo", r -> {
            User u = s.users.get(r.i("userid"));
            if (u == null || u.deleted) throw new Fail(1001, "No such user");
            return v.user(u, r.user());
        });
        post("user/info/setInfo", r -> {
            User me = r.me();
            if (r.has("kandidateid") && !r.s("kandidateid").equals(me.kandidateid)) {
                Env e = checkId(r.s("kandidateid"), me); if (e != null) return e;
                me.kandidateid = r.s("kandidateid");
            }
            if (r.has("nickname")) me.nickname = r.s("nickname");
            if (r.has("header")) me.header = r.s("header");
            if (r.params.containsKey("desc")) me.desc = r.s("desc");
            if (r.has("birthday")) {
                me.birthdayStr = r.s("birthday");
                try { me.birthday = Long.parseLong(me.birthdayStr); } catch (NumberFormatException ignored) { }
            }
            return null;
        });
        post("user/info/setCity", r -> { User me = r.me(); me.city = r.s("city", ""); me.country = r.s("country", me.country); return null; });
        post("user/info/setLanguage", r -> { User me = r.me(); me.lang = r.s("language", r.language == null ? "" : r.language); return map("language", me.lang); });
        post("user/info/setContact", r -> { User me = r.me(); me.mobile = r.s("mobile", ""); me.wechat = r.s("wechat", ""); me.email2 = r.s("email", ""); return null; });
        post("user/info/pushSwitch", r -> {
            // As NotificationActivity sends it: "switch" names the switch (1 or 2), "type" is 1 for on, 0 for off.
            User me = r.me(); int bit = r.i("switch") == 2 ? 2 : 1;
            me.pushSwitch = r.i("type") == 1 ? me.pushSwitch | bit : me.pushSwitch & ~bit;
            return map("push_switch", me.pushSwitch);
        });
        post("user/info/jiguangAlias", r -> { r.me(); return null; });
        get("user/info/getJGInfo", r -> { User me = r.me(); return map("user", "k" + me.id, "password", me.jgPassword); });
        post("user/info/delete", r -> {
            User me = r.me(); me.deleted = true;
            s.tokens.values().removeIf(id -> id == me.id);
            return null;
        });
        get("user/info/getFans", r -> {
            User me = r.user(); User who = r.has("userid") ? s.users.get(r.i("userid")) : r.me();
            if (who == null) throw new Fail(1001, "No such user");
            List<User> l = filter(s.users.values(), u -> !u.deleted && u.follows.contains(who.id));
            return page(l, r.page()).stream().map(u -> v.followUser(u.id, u, who, u, me)).collect(Collectors.toList());
        });
        get("user/info/getFollows", r -> {
            User me = r.user(); User who = r.has("userid") ? s.users.get(r.i("userid")) : r.me();
            if (who == null) throw new Fail(1001, "No such user");
            List<User> l = who.follows.stream().map(s.users::get).filter(u -> u != null && !u.deleted).collect(Collectors.toList());
            return page(l, r.page()).stream().map(u -> v.followUser(u.id, who, u, u, me)).collect(Collectors.toList());
        });
        get("user/info/getBlocks", r -> {
            User me = r.me();
            List<User> l = me.blocks.stream().map(s.users::get).filter(Objects::nonNull).collect(Collectors.toList());
            return page(l, r.page()).stream().map(u -> v.searchUser(u, me)).collect(Collectors.toList());
        });
        post("user/info/getPraise", r -> {
            User me = r.me(); int uid = r.has("userid") ? r.i("userid") : me.id;
            List<Post> l = filter(s.posts.values(), p -> !p.deleted && p.praise.contains(uid));
            l.sort((a, b) -> b.id - a.id);
            return page(l, r.page()).stream().map(p -> v.post(p, me)).collect(Collectors.toList());
        });
        post("user/feedback/save", r -> feedback(r, "faq"));
        post("user/feedback/storenone", r -> feedback(r, "storenone"));
        post("share/user", r -> {
            User me = r.me();
            return map("header", me.header, "kandidateid", me.kandidateid, "nickname", me.nickname, "posts", String.valueOf(v.postCount(me)),
                    "qr", s.baseUrl() + "share/user?id=" + me.id, "text", me.nickname + " invites you to Kandidate");
        });
        post("share/advertising/open", r -> {
            // The open-screen advert is always the first notice in the canned data. With no
            // notices, a closed, empty advert comes back.
            JsonArray ns = s.data.getAsJsonArray("notices");
            if (ns.size() == 0) return map("adid", 0, "img", "", "open", false, "summary", "", "title", "");
            Map<String, Object> n = v.notice(ns.get(0).getAsJsonObject(), r.user());
            return map("adid", n.get("id"), "img", n.get("img"), "open", true, "summary", n.get("summary"), "title", n.get("title"));
        });
    }

    Object feedback(Req r, String kind) {
        User me = r.user();
        if (!r.has("content") && !r.has("keyword")) throw new Fail(1000, "Please write something");
        // Feedback, like the reports further down, is only appended to an in-memory list, and none
        // of these routes reads it back.
        s.feedback.add(map("kind", kind, "user", me == null ? 0 : me.id, "type", r.i("type"), "email", r.s("email", ""),
                "keyword", r.s("keyword", ""), "content", r.s("content", "")));
        return null;
    }

    // ---------- posts and social ----------
    Post post(int id) {
        Post p = s.posts.get(id);
        if (p == null || p.deleted) throw new Fail(1001, "This post doesn't exist");
        return p;
    }

    boolean visible(Post p, User me) {
        if (p.deleted) return false;
        User u = s.users.get(p.uid);
        if (u == null || u.deleted) return false;
        return me == null || !me.blocks.contains(p.uid);
    }

    List<Post> newest(java.util.function.Predicate<Post> f, User me) {
        List<Post> l = filter(s.posts.values(), p -> visible(p, me) && f.test(p));
        l.sort((a, b) -> b.id - a.id);
        return l;
    }

    List<Object> posts(List<Post> l, User me) { return l.stream().map(p -> v.post(p, me)).collect(Collectors.toList()); }

    Comment comment(Req r, User me, String kind, int target, int parent, String content, String file) {
        if (content == null || content.trim().isEmpty()) throw new Fail(1000, "The comment is empty");
        Comment c = new Comment(); c.id = s.next(); c.kind = kind; c.targetId = target; c.uid = me.id; c.content = content; c.file = file == null ? "" : file;
        c.created = now(); c.type = kind.equals("post") ? 1 : kind.equals("article") ? 2 : 3;
        if (parent > 0) {
            Comment pc = s.comments.get(parent);
            if (pc == null) throw new Fail(1001, "This comment doesn't exist");
            c.kind = pc.kind; c.targetId = pc.targetId; c.type = pc.type; c.parentId = pc.parentId == 0 ? pc.id : pc.parentId; c.parentUid = pc.uid;
            message(pc.uid, me.id, threadType(c), 4, threadType(c) == 2 ? c.targetId : c.id, "replied to your comment", content);
        }
        if (c.kind.equals("post") && parent <= 0) message(post(target).uid, me.id, 2, 4, target, "commented on your post", content);
        s.comments.put(c.id, c);
        return c;
    }

    /** The message type of a comment's notification, as MessageListActivity reads it: 2 opens the post, 3 a store's comment thread, 4 an article's. */
    static int threadType(Comment c) { return c.kind.equals("post") ? 2 : c.kind.equals("store") ? 3 : 4; }

    /** The thread a notification opens sends the message's id as its store or article: the target of that message's comment. */
    int threadTarget(Req r, int id) {
        User me = r.user();
        Message m = me == null ? null : s.messages.stream().filter(x -> x.id == id && x.to == me.id).findFirst().orElse(null);
        Comment c = m == null ? null : s.comments.get(m.objectId);
        return c == null ? id : c.targetId;
    }

    List<Object> commentPage(String kind, int target, int cursor, User me) {
        return after(v.comments(kind, target, 0), c -> c.id, cursor).stream().map(c -> v.comment(c, me, true)).collect(Collectors.toList());
    }

    void posts() {
        get("post/info", r -> {
            User me = r.me();
            if (r.i("type") == 1) return posts(after(newest(p -> p.uid == me.id || me.follows.contains(p.uid), me), p -> p.id, r.i("id")), me);
            return posts(after(newest(p -> true, me), p -> p.id, r.i("id")), me);
        });
        post("post/info", r -> {
            User me = r.me(); Set<Integer> not = new HashSet<>(r.ints("notid"));
            List<Post> l = newest(p -> !not.contains(p.id) && (r.i("type") != 1 || p.uid == me.id || me.follows.contains(p.uid)), me);
            return posts(not.isEmpty() ? after(l, p -> p.id, r.i("id")) : l.stream().limit(PAGE).collect(Collectors.toList()), me);
        });
        get("post/info/user", r -> {
            User me = r.user();
            User who = r.has("userid") ? s.users.get(r.i("userid")) : r.has("kandidateid") ? findAccount(r.s("kandidateid")) : r.me();
            if (who == null) throw new Fail(1001, "No such user");
            return posts(after(newest(p -> p.uid == who.id, me), p -> p.id, r.i("id")), me);
        });
        get("post/info/detail", r -> v.post(post(r.i("id")), r.user()));
        post("post/info/create", r -> {
            User me = r.me(); JsonObject b = r.json == null ? new JsonObject() : r.json;
            Post p = new Post(); p.id = s.next(); p.uid = me.id; p.content = Views.str(b, "content"); p.created = now();
            p.postAt = b.has("post_at") && Views.num(b, "post_at") > 0 ? b.get("post_at").getAsLong() : p.created;
            if (b.has("file") && b.get("file").isJsonArray()) for (JsonElement e : b.getAsJsonArray("file")) {
                JsonObject f = e.getAsJsonObject();
                p.files.add(map("url", Views.str(f, "url"), "type", Views.str(f, "type").contains("video") || Views.str(f, "type").equals("2") ? 2 : 1,
                        "width", Views.num(f, "width"), "height", Views.num(f, "height"), "size", Views.num(f, "size")));
            }
            if (p.content.trim().isEmpty() && p.files.isEmpty()) throw new Fail(1000, "A post needs text, photos or videos");
            if (b.has("location") && b.get("location").isJsonObject()) {
                JsonObject loc = b.getAsJsonObject("location");
                int sid = threadTarget(r, Views.num(loc, "store_id"));
                Store st = s.stores.get(sid);
                if (st == null && !Views.str(loc, "name").isEmpty()) st = placeStore(Views.str(loc, "name"), Views.str(loc, "address"),
                        loc.has("lat") ? loc.get("lat").getAsDouble() : 0, loc.has("lng") ? loc.get("lng").getAsDouble() : 0);
                if (st != null) { p.storeId = st.id; p.poi = st.name; }
            }
            s.posts.put(p.id, p);
            return map("storeid", p.storeId, "postid", p.id);
        });
        post("post/info/update", r -> {
            User me = r.me(); Post p = post(r.i("postid"));
            if (p.uid != me.id) throw new Fail(1005, "You can only edit your own posts");
            p.content = r.s("content", p.content);
            if (r.has("post_at") && Long.parseLong(r.s("post_at")) > 0) p.postAt = Long.parseLong(r.s("post_at")); // 0: no date picked, the date stays
            return null;
        });
        post("post/info/del", r -> {
            User me = r.me(); Post p = post(r.i("post_id"));
            if (p.uid != me.id) throw new Fail(1005, "You can only delete your own posts");
            p.deleted = true; return null;
        });
        post("post/info/praise", r -> {
            User me = r.me(); Post p = post(r.i("post_id"));
            if (r.i("type") == 1) { if (p.praise.add(me.id)) message(p.uid, me.id, 2, 1, p.id, "liked your post", p.content); }
            else p.praise.remove(me.id);
            return map("praise_count", p.praise.size());
        });
        post("post/info/favorite", r -> {
            User me = r.me(); Post p = post(r.i("postid"));
            if (r.i("type") == 1) p.fav.add(me.id); else p.fav.remove(me.id);
            return map("favorite_count", p.fav.size());
        });
        get("post/info/praiseList", r -> {
            User me = r.user(); Post p = post(r.i("postid"));
            List<User> l = p.praise.stream().map(s.users::get).filter(u -> u != null && !u.deleted).collect(Collectors.toList());
            return page(l, r.page()).stream().map(u -> v.searchUser(u, me)).collect(Collectors.toList());
        });
        post("post/info/comment", r -> {
            User me = r.me(); Post p = post(r.i("post_id"));
            return v.comment(comment(r, me, "post", p.id, r.i("parent"), r.s("content"), null), me, true);
        });
        post("post/info/childComment", r -> {
            User me = r.me();
            return v.comment(comment(r, me, "post", 0, Math.max(1, r.i("parent")), r.s("content"), null), me, true);
        });
        get("post/info/getComment", r -> commentPage("post", post(r.i("post_id")).id, r.i("id"), r.user()));
        get("post/info/getChildComment", r -> {
            User me = r.user();
            return v.children(r.i("comment_id")).stream().filter(c -> r.i("id") <= 0 || c.id > r.i("id")).limit(PAGE)
                    .map(c -> v.comment(c, me, false)).collect(Collectors.toList());
        });
        H commentPraise = r -> {
            User me = r.me(); Comment c = s.comments.get(r.i("id"));
            if (c == null) throw new Fail(1001, "This comment doesn't exist");
            if (r.i("type") == 1) c.praise.add(me.id); else c.praise.remove(me.id);
            return map("praise_count", c.praise.size());
        };
        post("post/info/commentPraise", commentPraise);
        post("read/article/commentPraise", commentPraise);
        post("read/article/deleteComment", r -> {
            User me = r.me(); Comment c = s.comments.get(r.i("id"));
            if (c == null) throw new Fail(1001, "This comment doesn't exist");
            boolean ownsTarget = c.kind.equals("post") && s.posts.get(c.targetId) != null && s.posts.get(c.targetId).uid == me.id;
            if (c.uid != me.id && !ownsTarget) throw new Fail(1005, "You can only delete your own comments");
            s.comments.values().removeIf(x -> x.id == c.id || x.parentId == c.id);
            return null;
        });
        get("post/social/commentList", r -> {
            User me = r.me();
            Message m = s.messages.stream().filter(x -> x.id == r.i("id") && x.to == me.id).findFirst().orElse(null);
            Comment c = s.comments.get(m != null ? m.objectId : r.i("id"));
            if (c == null) throw new Fail(1001, "This comment doesn't exist");
            Comment top = c.parentId == 0 ? c : s.comments.get(c.parentId);
            return Collections.singletonList(v.comment(top == null ? c : top, me, true));
        });
        post("report/info/addReport", r -> {
            User me = r.me();
            s.reports.add(map("user", me.id, "objectid", r.i("objectid"), "type", r.i("type"), "content", r.s("content", "")));
            return null;
        });
        post("post/social/follow", r -> {
            User me = r.me(); User u = s.users.get(r.i("id"));
            if (u == null || u.deleted) throw new Fail(1001, "No such user");
            if (u == me) throw new Fail(1000, "You can't follow yourself");
            if (me.follows.add(u.id)) message(u.id, me.id, 1, 5, me.id, "started following you", "");
            return map("follow", me.follows.size());
        });
        any("post/social/unfollow", r -> { User me = r.me(); me.follows.remove(r.i("id")); return map("follow", me.follows.size()); });
        get("post/social/blacklist", r -> {
            User me = r.me(); User u = s.users.get(r.i("id"));
            if (u == null) throw new Fail(1001, "No such user");
            if (u == me) throw new Fail(1000, "You can't block yourself");
            me.blocks.add(u.id); me.follows.remove(u.id); return null;
        });
        get("post/social/unblacklist", r -> { r.me().blocks.remove(r.i("id")); return null; });
        // pin sharing, on the old API: users found by name, and requests to see a user's pins (status 0 asked, 1 accepted, -1 denied)
        get("users/search", r -> {
            User me = s.users.get(r.i("uid"));
            return new Bare(slice(filter(s.users.values(), u -> !u.deleted && (contains(u.nickname, r.s("name")) || contains(u.kandidateid, r.s("name")))), r)
                    .stream().map(u -> v.searchUser(u, me)).collect(Collectors.toList()));
        });
        post("users/{uid}/request/marker", r -> {
            User to = s.users.get(r.i("id"));
            if (to == null || to.deleted) throw new Fail(1001, "No such user");
            PinRequest q = s.pinRequests.stream().filter(x -> x.from == r.i("uid") && x.to == to.id && x.status == 0).findFirst().orElse(null);
            if (q == null) { q = new PinRequest(); q.id = s.next(); q.from = r.i("uid"); q.to = to.id; q.created = now(); s.pinRequests.add(q); }
            return new Bare(map("id", q.id));
        });
        get("users/{uid}/request/marker", r -> {
            List<Object> l = new ArrayList<>();
            for (PinRequest q : s.pinRequests) {
                User u = s.users.get(q.from);
                if (q.to == r.i("uid") && q.status == 0 && u != null && !u.deleted)
                    l.add(0, map("id", q.id, "userId", u.id, "name", u.nickname, "avatar", u.header, "type", 1, "status", q.status, "created", q.created));
            }
            return new Bare(l);
        });
        s.route("PUT", "users/request/", r -> {
            PinRequest q = s.pinRequests.stream().filter(x -> x.id == r.i("id")).findFirst().orElseThrow(() -> new Fail(1001, "No such request"));
            q.status = r.i("status");
            return new Bare(map("id", q.id, "status", q.status));
        });
        any("post/info/recommendStore", r -> {
            double lat = r.d("lat", 0), lng = r.d("lng", 0);
            // Recommendations are just the nearest stores to the given point, at most one page of
            // them; nothing about the user affects the order.
            return s.stores.values().stream().sorted(Comparator.comparingDouble(st -> distance(lat, lng, st.lat, st.lng))).limit(PAGE)
                    .map(st -> recommendLocal(st, lat, lng, r.user())).collect(Collectors.toList());
        });
        get("post/info/searchLocation", r -> places(r, true));
        get("map/store/searchLocation", r -> places(r, false));
        // search
        H searchUsers = r -> {
            User me = r.user(); String kw = r.s("keyword", "");
            List<User> l = filter(s.users.values(), u -> !u.deleted && (r.i("onlyFollow") != 1 || (me != null && me.follows.contains(u.id)))
                    && (contains(u.nickname, kw) || contains(u.kandidateid, kw)));
            return page(l, r.page()).stream().map(u -> v.searchUser(u, me)).collect(Collectors.toList());
        };
        get("search/User", searchUsers);
        get("search/user", searchUsers);
        get("map/category/friends", r -> { r.params.put("onlyFollow", Collections.singletonList("1")); return searchUsers.handle(r); });
        get("search/user/userList", r -> {
            User me = r.user(); String kw = r.s("keyword", ""); Set<Integer> without = new HashSet<>(r.ints("withOut"));
            return s.users.values().stream().filter(u -> !u.deleted && !without.contains(u.id) && (contains(u.nickname, kw) || contains(u.kandidateid, kw)))
                    .limit(PAGE).map(u -> v.searchUser2(u, me)).collect(Collectors.toList());
        });
        get("search/Post", r -> {
            User me = r.user(); String kw = r.s("keyword", "");
            List<Post> l = newest(p -> contains(p.content, kw) || contains(p.poi, kw), me);
            return posts(r.has("page") ? page(l, r.page()) : after(l, p -> p.id, r.i("id")), me);
        });
        get("search/Article", r -> {
            String kw = r.s("keyword", "");
            List<Article> l = filter(s.articles.values(), a -> contains(a.title, kw) || contains(a.summary, kw) || a.tags.stream().anyMatch(t -> contains(t, kw)));
            return page(l, r.page()).stream().map(a -> v.article(a, r.user())).collect(Collectors.toList());
        });
        get("search/Map", r -> places(r, false));
        get("favorite/post", r -> { User me = r.me(); return posts(after(newest(p -> p.fav.contains(me.id), me), p -> p.id, r.i("id")), me); });
        get("favorite/article", r -> {
            User me = r.me();
            return page(filter(s.articles.values(), a -> a.praise.contains(me.id)), r.page()).stream().map(a -> v.article(a, me)).collect(Collectors.toList());
        });
        get("favorite/store", r -> {
            User me = r.me();
            return page(filter(s.stores.values(), st -> st.fav.contains(me.id)), r.page()).stream().map(st -> v.store(st, me, 0, 0)).collect(Collectors.toList());
        });
    }

    Map<String, Object> recommendLocal(Store st, double lat, double lng, User me) {
        Map<String, Object> m = v.store(st, me, lat, lng);
        m.put("address", st.street); m.put("area", v.townName(st.town)); m.put("businessarea", v.townName(st.town));
        m.put("city", v.cityName(st.city)); m.put("direction", "");
        m.put("location", map("bd_lat", String.valueOf(st.lat), "bd_lng", String.valueOf(st.lng), "lat", st.lat, "lng", st.lng));
        m.put("poiweight", ""); m.put("province", v.cityName(st.city)); m.put("tel", st.phone); m.put("type", String.valueOf(st.type));
        return m;
    }

    /** Kandidate stores and third-party places matching the keyword, nearest first, paged. */
    Object places(Req r, boolean all) {
        String kw = r.s("keyword", ""); double lat = r.d("lat", 0), lng = r.d("lng", 0); User me = r.user();
        List<Store> ks = filter(s.stores.values(), st -> contains(st.name, kw) || contains(st.street, kw) || contains(v.townName(st.town), kw) || contains(v.cityName(st.city), kw));
        ks.sort(Comparator.comparingDouble(st -> distance(lat, lng, st.lat, st.lng)));
        List<Object> third = new ArrayList<>();
        // Third-party places come from the canned thirdPlaces list, matched by name or address
        // only and kept in data order, so unlike the stores they are not sorted by distance. With
        // all set to true, both lists give page 1.
        for (JsonElement e : s.data.getAsJsonArray("thirdPlaces")) {
            JsonObject o = e.getAsJsonObject();
            if (contains(o.get("name").getAsString(), kw) || contains(o.get("address").getAsString(), kw)) third.add(v.thirdPlace(o));
        }
        int pg = all ? 1 : r.page();
        return map("kandidate", page(ks, pg).stream().map(st -> recommendLocal(st, lat, lng, me)).collect(Collectors.toList()),
                "thirdpartyDate", page(third, pg));
    }

    Store placeStore(String name, String address, double lat, double lng) {
        // An existing store counts as the same place when the name matches exactly and both
        // coordinates differ by less than 1e-4 degrees (about 11 m of latitude); otherwise a new
        // store of type 1 is made.
        for (Store st : s.stores.values()) if (st.name.equals(name) && Math.abs(st.lat - lat) < 1e-4 && Math.abs(st.lng - lng) < 1e-4) return st;
        Store st = new Store(); st.id = s.next(); st.name = name; st.street = address; st.address = address; st.lat = lat; st.lng = lng; st.type = 1; st.created = now();
        // Town, city and country are not looked up for the new place: they are copied from the
        // nearest existing store and stay unset when there is none.
        Store near = s.stores.values().stream().min(Comparator.comparingDouble(x -> distance(lat, lng, x.lat, x.lng))).orElse(null);
        if (near != null) { st.town = near.town; st.city = near.city; st.country = near.country; }
        s.stores.put(st.id, st);
        return st;
    }

    // ---------- stores, map, explore ----------
    Store store(int id) { Store st = s.stores.get(id); if (st == null) throw new Fail(1001, "This place doesn't exist"); return st; }

    List<Store> byCategory(Req r) {
        List<Integer> cats = r.ints("category");
        return filter(s.stores.values(), st -> cats.isEmpty() || st.cats.stream().anyMatch(cats::contains));
    }

    List<Object> pins(Req r, List<Store> l) {
        User me = r.user(); int zoom = r.i("zoom");
        return l.stream().map(st -> v.markData(st, me, zoom)).collect(Collectors.toList());
    }

    /** A pins answer: the pins, and the ids of their stores for the list under the map. */
    Map<String, Object> pinsOf(Req r, List<Store> l) {
        return map("data", pins(r, l), "stores", l.stream().map(st -> st.id).collect(Collectors.toList()));
    }

    int heat(Store st) { return v.storePosts(st).size() + st.fav.size(); }

    void stores() {
        get("explore/store/category", r -> objs("categories").stream().map(e -> v.categoryVo(e.getAsJsonObject())).collect(Collectors.toList()));
        get("explore/store", r -> {
            String kw = r.s("keyword", ""); double lat = r.d("lat", 0), lng = r.d("lng", 0);
            List<Store> l = filter(byCategory(r), st -> (r.i("country") == 0 || st.country == r.i("country")) && (r.i("city") == 0 || st.city == r.i("city"))
                    && (r.i("town") == 0 || st.town == r.i("town")) && (contains(st.name, kw) || st.tags.stream().anyMatch(t -> contains(t, kw))));
            // Popularity here is only posts at the store plus favourites, as heat counts them.
            // Type 2 sorts by it; otherwise the list is sorted by distance when a position is
            // given, and left unsorted when it is not.
            if (r.i("type") == 2) l.sort((a, b) -> heat(b) - heat(a));
            else if (lat != 0 || lng != 0) l.sort(Comparator.comparingDouble(st -> distance(lat, lng, st.lat, st.lng)));
            return page(l, r.page()).stream().map(st -> v.store(st, r.user(), lat, lng)).collect(Collectors.toList());
        });
        post("explore/store/details", r -> {
            double lat = r.d("local_lat", r.d("lat", 0)), lng = r.d("local_lng", r.d("lng", 0)); List<Integer> ids = r.ints("storeid");
            double clat = r.d("lat", lat), clng = r.d("lng", lng);
            List<Store> l = filter(s.stores.values(), st -> ids.isEmpty() || ids.contains(st.id));
            l.sort(Comparator.comparingDouble(st -> distance(clat, clng, st.lat, st.lng)));
            return page(l, r.page()).stream().map(st -> v.store(st, r.user(), lat, lng)).collect(Collectors.toList());
        });
        get("explore/store/detail", r -> v.store(store(r.i("storeid")), r.user(), r.d("lat", 0), r.d("lng", 0)));
        get("explore/store/detailPost", r -> {
            Store st = store(r.i("storeid")); User me = r.user();
            List<Post> l = filter(v.storePosts(st), p -> visible(p, me) && (r.i("mypin") != 1 || (me != null && p.uid == me.id)));
            return posts(page(l, r.page()), me);
        });
        post("explore/store/favorite", r -> {
            User me = r.me(); Store st = store(r.i("storeid"));
            if (r.i("type") == 1) st.fav.add(me.id); else st.fav.remove(me.id);
            return map("favorite_count", st.fav.size(), "isFavorite", st.fav.contains(me.id));
        });
        post("explore/store/favoriteThird", r -> {
            User me = r.me();
            if (!r.has("name")) throw new Fail(1000, "The place has no name");
            Store st = placeStore(r.s("name"), r.s("address", ""), r.d("lat", 0), r.d("lng", 0));
            if (!st.fav.add(me.id)) st.fav.remove(me.id);
            return map("storeid", st.id, "isFavorite", st.fav.contains(me.id));
        });
        get("explore/store/getComment", r -> commentPage("store", store(r.i("storeid")).id, r.i("id"), r.user()));
        post("explore/store/comment", r -> {
            User me = r.me(); JsonObject b = r.json == null ? new JsonObject() : r.json;
            Store st = store(Views.num(b, "storeid") > 0 ? Views.num(b, "storeid") : Views.num(b, "store_id"));
            return v.comment(comment(r, me, "store", st.id, Views.num(b, "parent"), Views.str(b, "content"), Views.str(b, "file")), me, true);
        });
        post("explore/store/childComment", r -> {
            User me = r.me();
            return v.comment(comment(r, me, "store", 0, Math.max(1, r.i("parent")), r.s("content"), null), me, true);
        });
        post("map/category/defaultpin", r -> pinsOf(r, byCategory(r)));
        post("map/category/kandidatepin", r -> pinsOf(r, filter(byCategory(r), st -> st.type == 1)));
        get("map/category/hotpin", r -> {
            List<Store> l = filter(byCategory(r), st -> heat(st) > 0);
            l.sort((a, b) -> heat(b) - heat(a));
            return pinsOf(r, l);
        });
        get("map/category/mypin", r -> {
            User me = r.me();
            Map<String, Object> m = pinsOf(r, filter(byCategory(r), st -> st.fav.contains(me.id) || v.storePosts(st).stream().anyMatch(p -> p.uid == me.id)));
            // for the phone's own photos (camera markers): radius, in metres around the camera, about 1000 px of a
            // 512 px tile map at this zoom; distance, for each zoom level, the grid (in 1/10000 degree) of about 60 px
            // whose photos merge into one marker
            Map<Integer, Double> grid = new TreeMap<>();
            for (int z = 0; z <= 19; z++) grid.put(z, 60 * 360 * 10000 / (512 * Math.pow(2, z)));
            m.put("distance", grid);
            m.put("radius", 1000 * 2 * Math.PI * 6378137 * Math.cos(Math.toRadians(r.d("lat", 0))) / (512 * Math.pow(2, r.i("zoom"))));
            return m;
        });
        get("map/category/friendsPin", r -> {
            User me = r.me(); int uid = r.i("userid");
            Set<Integer> who = uid > 0 ? Collections.singleton(uid) : me.follows;
            return pinsOf(r, filter(byCategory(r), st -> st.fav.stream().anyMatch(who::contains) || v.storePosts(st).stream().anyMatch(p -> who.contains(p.uid))));
        });
        get("explore/city", r -> {
            String kw = r.s("keyword", "");
            List<Object> l = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("cities")) {
                JsonObject o = e.getAsJsonObject(); int country = o.get("country").getAsInt();
                if (contains(o.get("name").getAsString(), kw) || contains(v.countryName(country), kw)) l.add(v.cityVo(o, country, 2));
            }
            return page(l, r.page());
        });
        get("explore/city/childs", r -> {
            int c = r.i("countryid");
            List<Object> l = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("cities"))
                if (c == 0 || e.getAsJsonObject().get("country").getAsInt() == c) l.add(v.cityVo(e.getAsJsonObject(), e.getAsJsonObject().get("country").getAsInt(), 2));
            return l;
        });
        get("explore/store/town", r -> {
            int c = r.i("city");
            List<Object> l = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("towns"))
                if (e.getAsJsonObject().get("city").getAsInt() == c) l.add(v.cityVo(e.getAsJsonObject(), c, 3));
            return l;
        });
        // the old REST API (net/api/BaseApi), paged by offset and limit
        get("stores/country", r -> slice(objs("countries"), r).stream().map(e -> v.cityVo(e.getAsJsonObject(), 0, 1)).collect(Collectors.toList()));
        get("stores/city", r -> slice(filter(objs("cities"), e -> (r.i("countryId") == 0 || e.getAsJsonObject().get("country").getAsInt() == r.i("countryId"))
                && contains(e.getAsJsonObject().get("name").getAsString(), r.s("keyword"))), r).stream()
                .map(e -> v.cityVo(e.getAsJsonObject(), e.getAsJsonObject().get("country").getAsInt(), 2)).collect(Collectors.toList()));
        get("stores/town", r -> slice(filter(objs("towns"), e -> e.getAsJsonObject().get("city").getAsInt() == r.i("cityId")), r).stream()
                .map(e -> v.cityVo(e.getAsJsonObject(), r.i("cityId"), 3)).collect(Collectors.toList()));
        post("explore/city/description", r -> {
            int id = r.i("cityid");
            if (id == 0) return map("id", 0, "desc", "", "descImgs", new ArrayList<>()); // no town picked: nothing to describe
            JsonObject o = s.byId("cities", id); int level = 2, parent = 0;
            if (o == null) { o = s.byId("towns", id); level = 3; if (o != null) parent = o.get("city").getAsInt(); }
            else parent = o.get("country").getAsInt();
            if (o == null) throw new Fail(1001, "No such city or town");
            String img = s.baseUrl() + "static/place/" + id + ".png";
            return map("id", id, "img", img, "lng", o.get("lng").getAsString(), "lat", o.get("lat").getAsString(), "parent_id", parent,
                    "path", parent + "," + id, "level", level, "sort", id, "deleted_at", 0, "name", o.get("name").getAsString(),
                    "desc", o.get("desc").getAsString(), "descImgs", Collections.singletonList(img));
        });
        get("resource/Version/check", r -> {
            // The answer is the canned version object from StubServer's data, the same whatever
            // the app sends.
            return s.data.getAsJsonObject("version");
        });
        post("resource/Version/shopMap", r -> map("code", s.data.get("shopMap").getAsString(), "msg", ""));
        get("resource/upload/getToken", r -> {
            User me = r.user(); // null for the avatar of a third-party sign-up, uploaded before the account exists
            String id = "stub-" + (me == null ? 0 : me.id);
            return map("endpoint", "http://localhost:" + s.port(), "accessid", id, "accesskey", id,
                    "token", UUID.randomUUID().toString(), "bucketName", "kandidate");
        });
    }

    // ---------- articles ----------
    Article article(int id) { Article a = s.articles.get(id); if (a == null) throw new Fail(1001, "This article doesn't exist"); return a; }

    void articles() {
        get("read/article/categoryList", r -> objs("articleCategories").stream().map(e -> v.articleCategory(e.getAsJsonObject())).collect(Collectors.toList()));
        get("read/article", r -> {
            User me = r.user(); int cat = r.i("category");
            List<Article> l = filter(s.articles.values(), a -> cat == 0 || a.cat == cat);
            l.sort((a, b) -> Long.compare(b.created, a.created));
            List<Object> rec = r.page() == 1 ? filter(l, a -> a.recommend == 1).stream().map(a -> v.article(a, me)).collect(Collectors.toList()) : new ArrayList<>();
            return map("recommend", rec, "data", page(l, r.page()).stream().map(a -> v.article(a, me)).collect(Collectors.toList()));
        });
        get("read/article/detail", r -> v.article(article(r.i("id")), r.user()));
        post("read/article/getRand", r -> {
            Article a = article(r.i("id"));
            List<Article> l = filter(s.articles.values(), x -> x.id != a.id);
            l.sort(Comparator.comparingInt(x -> x.cat == a.cat ? 0 : 1));
            // Not random: the other articles of the same category come first, then the rest, in
            // map order, three at most.
            return l.stream().limit(3).map(x -> v.article(x, r.user())).collect(Collectors.toList());
        });
        post("read/article/praise", r -> {
            User me = r.me(); Article a = article(r.i("id"));
            if (r.i("type") == 1) a.praise.add(me.id); else a.praise.remove(me.id);
            return map("favorite_count", a.praise.size());
        });
        get("read/article/getComment", r -> commentPage("article", article(r.i("articleid")).id, r.i("id"), r.user()));
        post("read/article/comment", r -> {
            User me = r.me(); Article a = article(threadTarget(r, r.i("id")));
            return v.comment(comment(r, me, "article", a.id, r.i("parent"), r.s("content"), r.s("file")), me, true);
        });
        post("read/article/childComment", r -> {
            User me = r.me();
            return v.comment(comment(r, me, "article", 0, Math.max(1, r.i("parent")), r.s("content"), null), me, true);
        });
        // the old REST API (net/api/BaseApi), paged by offset and limit
        get("read", r -> {
            int cat = r.i("categoryId");
            List<Article> l = filter(s.articles.values(), a -> (cat == 0 || a.cat == cat) && (!r.has("recommend") || a.recommend == r.i("recommend")));
            l.sort((a, b) -> Long.compare(b.created, a.created));
            return slice(l, r).stream().map(a -> v.article(a, r.user())).collect(Collectors.toList());
        });
    }

    // ---------- KOL, tasks, contracts, invoices ----------
    List<Object> tagList(String list) {
        return objs(list).stream().map(e -> map("id", e.getAsJsonObject().get("id").getAsInt(),
                "name", e.getAsJsonObject().get("name").getAsString(), "isCheck", false)).collect(Collectors.toList());
    }

    Plat plat(User me, JsonObject o) {
        Plat p = new Plat(); p.id = s.next(); p.own = me.id; p.type = Views.num(o, "type");
        p.url = !Views.str(o, "platform_url").isEmpty() ? Views.str(o, "platform_url") : Views.str(o, "url");
        p.userId = Views.str(o, "user_id"); p.header = !Views.str(o, "platform_header").isEmpty() ? Views.str(o, "platform_header") : Views.str(o, "header");
        p.username = Views.str(o, "username"); p.follower = Views.num(o, "follower"); p.likes = Views.num(o, "likes");
        p.comments = Views.num(o, "comments"); p.posts = Views.num(o, "posts"); p.gender = Views.num(o, "gender");
        p.hasCoin = Views.num(o, "has_coin"); p.file = Views.str(o, "file"); p.created = now();
        if (s.byId("platforms", p.type) == null) throw new Fail(1000, "Unknown platform " + p.type);
        if (p.url.isEmpty()) throw new Fail(1000, "The account link is required");
        return p;
    }

    void approve(User me, String kind) {
        me.type = kind.equals("KOL") ? 1 : kind.equals("company") ? 2 : 3; me.isAudit = 1; me.auditRead = 0; me.kind = kind;
        message(me.id, 0, 7, 11, me.id, "Your " + kind + " registration was approved", "");
    }

    Task task(int id) { Task t = s.tasks.get(id); if (t == null) throw new Fail(1001, "This task doesn't exist"); return t; }

    Task ownTask(User me, int id) { Task t = task(id); if (t.owner != me.id) throw new Fail(1005, "This is not your task"); return t; }

    void contract(Task t, int kol) {
        if (s.contracts.values().stream().anyMatch(c -> c.task == t.id && c.kol == kol)) return; // approved again: the contract stands
        Contract k = new Contract(); k.id = s.next(); k.uid = t.owner; k.kol = kol; k.task = t.id; k.name = Views.str(t.body, "name");
        k.price = Views.num(t.body, "price_h") > 0 ? Views.num(t.body, "price_h") : Views.num(t.body, "price_l");
        s.contracts.put(k.id, k);
    }

    void setApply(Task t, int uid, int status, User by) {
        int[] a = t.applies.get(uid);
        if (a == null) throw new Fail(1001, "No application or invitation for this user");
        if (a[1] == status) return;
        a[1] = status;
        if (status == 1) contract(t, uid);
        Message m = new Message(); m.id = s.next(); m.to = by.id == uid ? t.owner : uid; m.from = by.id; m.type = 6; m.action = status == 1 ? 7 : 8;
        m.objectId = t.id; m.taskType = Views.num(t.body, "type"); m.taskName = Views.str(t.body, "name"); m.created = now();
        m.actionText = status == 1 ? "accepted" : "declined";
        if (m.to != m.from) s.messages.add(m);
    }

    Map<String, Object> applicant(Task t, User u, User me) {
        Map<String, Object> m = v.celeUser(u, me);
        int[] a = t.applies.get(u.id);
        m.put("apply_type", a[0]); m.put("apply_status", a[1]);
        return m;
    }

    void kol() {
        post("kol/info/getTagList", r -> tagList("kolTags"));
        post("kol/company/getTagList", r -> tagList("companyTags"));
        post("kol/info/getThirdData", r -> {
            String url = r.s("platform_url", "").trim();
            if (!url.startsWith("http")) throw new Fail(1000, "Please paste the link of your account page");
            String[] parts = url.replaceAll("[?#].*$", "").replaceAll("/+$", "").split("/");
            String name = parts[parts.length - 1];
            return map("header", "", "user_id", name, "username", name, "follower", "0", "likes", "0", "comments", "0", "posts", "0",
                    "type", r.i("type"), "url", url);
        });
        post("kol/info/save", r -> {
            User me = r.me(); JsonObject b = r.json == null ? new JsonObject() : r.json;
            List<Plat> ps = new ArrayList<>();
            if (b.has("platform") && b.get("platform").isJsonArray()) for (JsonElement e : b.getAsJsonArray("platform")) ps.add(plat(me, e.getAsJsonObject()));
            if (ps.isEmpty()) throw new Fail(1000, "Add at least one platform account");
            me.plats.addAll(ps);
            me.tags.clear();
            if (b.has("tag") && b.get("tag").isJsonArray()) for (JsonElement e : b.getAsJsonArray("tag")) me.tags.add(e.getAsInt());
            me.kolGender = Views.num(b, "gender"); me.gender = String.valueOf(me.kolGender); me.kolFile = Views.str(b, "file");
            if (b.has("phone")) me.mobile = Views.str(b, "phone");
            if (b.has("wechat")) me.wechat = Views.str(b, "wechat");
            approve(me, "KOL");
            return null;
        });
        H company = r -> {
            User me = r.me(); JsonObject b = r.json == null ? new JsonObject() : r.json;
            if (Views.str(b, "name").isEmpty()) throw new Fail(1000, "The name is required");
            if (r.path.startsWith("kol/company") && Views.num(b, "type") < 1) throw new Fail(1000, "The type (company or person) is required");
            me.tags.clear();
            if (b.has("tag") && b.get("tag").isJsonArray()) for (JsonElement e : b.getAsJsonArray("tag")) me.tags.add(e.getAsInt());
            me.nickname = Views.str(b, "name"); me.mobile = Views.str(b, "phone"); me.wechat = Views.str(b, "wechat"); me.kolFile = Views.str(b, "file");
            approve(me, r.path.startsWith("kol/group") ? "group" : "company");
            return null;
        };
        post("kol/company/save", company);
        post("kol/group/save", company);
        post("kol/info/setAuditRead", r -> { r.me().auditRead = 1; return null; });
        post("kol/info/addPlatform", r -> {
            User me = r.me(); Plat p = plat(me, r.json == null ? new JsonObject() : r.json);
            me.plats.add(p); return v.plat(p);
        });
        post("kol/info/deletePlatform", r -> {
            User me = r.me();
            if (!me.plats.removeIf(p -> p.id == r.i("id"))) throw new Fail(1001, "No such platform account");
            return null;
        });
        post("kol/info/getPlatformData", r -> {
            User u = r.has("userid") ? s.users.get(r.i("userid")) : r.me();
            if (u == null) throw new Fail(1001, "No such user");
            return v.thirdData(u);
        });
        post("kol/info/getPlatformPrice", r -> {
            User u = r.has("user_id") ? s.users.get(r.i("user_id")) : r.me();
            if (u == null) throw new Fail(1001, "No such user");
            return u.plats.stream().map(v::plat).collect(Collectors.toList());
        });
        post("kol/info/updatePlatformPrice", r -> {
            User me = r.me();
            if (r.json == null || !r.json.has("price_arr")) throw new Fail(1000, "price_arr is required");
            String[] keys = {"video_price_l", "video_price_h", "image_price_l", "image_price_h", "shop_price_l", "shop_price_h", "live_price_l", "live_price_h"};
            for (JsonElement e : r.json.getAsJsonArray("price_arr")) {
                JsonObject o = e.getAsJsonObject();
                if (Views.num(o, "id") == 0) continue; // the app also lists the platforms the user has no account on
                Plat p = me.plats.stream().filter(x -> x.id == Views.num(o, "id")).findFirst().orElseThrow(() -> new Fail(1001, "No such platform account"));
                for (int i = 0; i < 8; i++) if (o.has(keys[i])) p.price[i] = o.get(keys[i]).getAsDouble();
                for (int i = 0; i < 8; i += 2) if (p.price[i + 1] > 0 && p.price[i] > p.price[i + 1]) throw new Fail(1000, "The lowest price is above the highest");
            }
            return null;
        });
        post("kol/info/getKolList", r -> {
            User me = r.user(); String kw = r.s("keyword", ""); int platform = r.i("platform"), tag = r.i("tag");
            Set<Integer> without = new HashSet<>(r.ints("withOut"));
            List<User> l = filter(s.users.values(), u -> !u.deleted && u.type == 1 && !u.plats.isEmpty() && !without.contains(u.id)
                    && (contains(u.nickname, kw) || contains(u.kandidateid, kw))
                    && (platform == 0 || u.plats.stream().anyMatch(p -> p.type == platform)) && (tag == 0 || u.tags.contains(tag)));
            return page(l, r.page()).stream().map(u -> v.celeUser(u, me)).collect(Collectors.toList());
        });
        post("kol/cart/getCount", r -> map("count", r.me().cart.size()));
        post("kol/cart/addKol", r -> {
            User me = r.me(); User k = s.users.get(r.i("kol_id"));
            if (k == null || k.type != 1) throw new Fail(1001, "No such KOL");
            me.cart.add(k.id); return map("count", me.cart.size());
        });
        post("kol/cart/deleteKol", r -> { User me = r.me(); me.cart.removeAll(r.ints("kol_id")); return map("count", me.cart.size()); });
        post("kol/cart/getList", r -> {
            User me = r.me();
            List<User> l = me.cart.stream().map(s.users::get).filter(Objects::nonNull).collect(Collectors.toList());
            return map("list", page(l, r.page()).stream().map(u -> v.celeUser(u, me)).collect(Collectors.toList()), "count", me.cart.size());
        });
        post("kol/task/save", r -> {
            User me = r.me(); JsonObject b = r.json == null ? new JsonObject() : r.json.deepCopy();
            if (Views.str(b, "name").trim().isEmpty()) throw new Fail(1000, "The task needs a name");
            Task t;
            if (Views.num(b, "id") > 0) { t = ownTask(me, Views.num(b, "id")); t.body = b; }
            else { t = new Task(); t.id = s.next(); t.owner = me.id; t.body = b; t.created = now(); s.tasks.put(t.id, t); }
            b.addProperty("id", t.id);
            if (b.has("user") && b.get("user").isJsonArray()) for (JsonElement e : b.getAsJsonArray("user")) {
                int uid = e.getAsInt();
                if (s.users.containsKey(uid) && !t.applies.containsKey(uid)) {
                    t.applies.put(uid, new int[]{2, 0, (int) now()});
                    Message m = new Message(); m.id = s.next(); m.to = uid; m.from = me.id; m.type = 6; m.action = 5; m.objectId = t.id;
                    m.taskType = Views.num(b, "type"); m.taskName = Views.str(b, "name"); m.actionText = "invited you"; m.created = now();
                    s.messages.add(m);
                }
            }
            return map("id", t.id);
        });
        post("kol/task/getList", r -> {
            User me = r.user(); JsonObject b = r.json == null ? new JsonObject() : r.json;
            String kw = Views.str(b, "keyword"), city = Views.str(b, "city"), platform = Views.str(b, "platform"), tag = Views.str(b, "tag");
            int type = Views.num(b, "type"), fansMin = Views.num(b, "fans_min"), fansMax = Views.num(b, "fans_max");
            int priceMin = Views.num(b, "price_min"), priceMax = Views.num(b, "price_max"), pg = Math.max(1, Views.num(b, "page"));
            int priceType = Views.num(b, "price_type"); // 0 all, 1 paid (task_type 1), 2 exchange
            List<Task> l = filter(s.tasks.values(), t -> t.status == 1 && (type == 0 || Views.num(t.body, "type") == type)
                    && (priceType == 0 || (Views.num(t.body, "task_type") == 1) == (priceType == 1))
                    && (contains(Views.str(t.body, "name"), kw) || contains(Views.str(t.body, "content"), kw) || contains(Views.str(t.body, "brand_name"), kw))
                    && (city.isEmpty() || Views.str(t.body, "city").contains(city))
                    && (platform.isEmpty() || platform.equals("0") || Arrays.stream(platform.split(",")).anyMatch(p -> Views.str(t.body, "platform").matches(".*\\b" + p.trim() + "\\b.*")))
                    && (tag.isEmpty() || Arrays.stream(tag.split(",")).anyMatch(p -> Views.str(t.body, "tag").matches(".*\\b" + p.trim() + "\\b.*")))
                    && (fansMax == 0 || Views.num(t.body, "fans_l") <= fansMax) && (fansMin == 0 || Views.num(t.body, "fans_h") == 0 || Views.num(t.body, "fans_h") >= fansMin)
                    && (priceMax == 0 || Views.num(t.body, "price_l") <= priceMax) && (priceMin == 0 || Views.num(t.body, "price_h") >= priceMin));
            l.sort((a, c) -> c.id - a.id);
            return page(l, pg).stream().map(t -> v.task(t, me, me == null ? null : me.id)).collect(Collectors.toList());
        });
        post("kol/task/detail", r -> v.taskDetails(task(r.i("id")), r.user()));
        post("kol/task/getApplyList", r -> {
            Task t = task(r.i("id"));
            List<Object> l = new ArrayList<>();
            for (Map.Entry<Integer, int[]> e : t.applies.entrySet()) {
                User u = s.users.get(e.getKey());
                if (u != null) l.add(map("created_at", e.getValue()[2], "header", u.header, "kandidateid", u.kandidateid, "nickname", u.nickname, "user_id", u.id));
            }
            return l;
        });
        post("kol/task/apply", r -> {
            User me = r.me(); Task t = task(r.i("task_id"));
            if (me.type != 1) throw new Fail(1007, "Register as a KOL first");
            if (t.status != 1) throw new Fail(1008, "This task is closed");
            if (t.owner == me.id) throw new Fail(1000, "You can't apply to your own task");
            if (t.applies.containsKey(me.id)) throw new Fail(1009, "You have already applied");
            t.applies.put(me.id, new int[]{1, 0, (int) now()});
            Message m = new Message(); m.id = s.next(); m.to = t.owner; m.from = me.id; m.type = 6; m.action = 6; m.objectId = t.id;
            m.taskType = Views.num(t.body, "type"); m.taskName = Views.str(t.body, "name"); m.actionText = "applied to your task"; m.created = now();
            s.messages.add(m);
            return null;
        });
        post("kol/task/cancelApply", r -> { User me = r.me(); task(r.i("task_id")).applies.remove(me.id); return null; });
        post("kol/task/pass", r -> { User me = r.me(); setApply(task(r.i("task_id")), me.id, 1, me); return null; });
        post("kol/task/deny", r -> { User me = r.me(); setApply(task(r.i("task_id")), me.id, 2, me); return null; });
        post("kol/task/close", r -> { User me = r.me(); ownTask(me, r.i("task_id")).status = 2; return null; });
        post("kol/task/getApplyDetailList", r -> {
            User me = r.me(); Task t = ownTask(me, r.i("task_id")); int platform = r.i("platform"), tag = r.i("tag");
            List<Object> l = new ArrayList<>();
            for (int uid : t.applies.keySet()) {
                User u = s.users.get(uid);
                if (u != null && (platform == 0 || u.plats.stream().anyMatch(p -> p.type == platform)) && (tag == 0 || u.tags.contains(tag))) l.add(applicant(t, u, me));
            }
            return l;
        });
        H applyPass = r -> {
            User me = r.me(); JsonObject b = r.json == null ? new JsonObject() : r.json;
            Task t = ownTask(me, Views.num(b, "task_id"));
            List<Integer> ids = r.ints("user_id");
            if (ids.isEmpty()) ids = new ArrayList<>(t.applies.keySet());
            for (int uid : ids) setApply(t, uid, r.path.endsWith("Pass") ? 1 : 2, me);
            return null;
        };
        post("kol/task/applyPass", applyPass);
        post("kol/task/applyDeny", applyPass);
        post("kol/task/getApplyByExcel", r -> {
            User me = r.me(); Task t = ownTask(me, r.i("task_id"));
            StringBuilder csv = new StringBuilder("user_id,kandidateid,nickname,apply_type,apply_status,platforms\n");
            for (Map.Entry<Integer, int[]> e : t.applies.entrySet()) {
                User u = s.users.get(e.getKey()); if (u == null) continue;
                csv.append(u.id).append(',').append(u.kandidateid).append(',').append(u.nickname.replace(",", " ")).append(',')
                        .append(e.getValue()[0]).append(',').append(e.getValue()[1]).append(',')
                        .append(u.plats.stream().map(p -> p.url).collect(Collectors.joining(" "))).append('\n');
            }
            String name = "task_" + t.id + ".csv", path = "export/" + name;
            s.objects.put(path, csv.toString().getBytes(StandardCharsets.UTF_8)); s.objectTypes.put(path, "text/csv; charset=utf-8");
            return map("fileName", name, "filePath", s.baseUrl() + path);
        });
        post("kol/task/sendMail", r -> {
            User me = r.me(); ownTask(me, r.i("task_id"));
            // Only the address is checked, and the task is looked up only to confirm ownership; no
            // mail is sent.
            if (!r.s("mail", "").contains("@")) throw new Fail(1000, "Invalid email address");
            return null;
        });
        post("kol/info/getTaskApplyList", r -> {
            User me = r.me(); int type = r.i("apply_type"), status = r.has("apply_status") ? r.i("apply_status") : -1, ts = r.i("status");
            List<Task> l = filter(s.tasks.values(), t -> { int[] a = t.applies.get(me.id);
                return a != null && (type == 0 || a[0] == type) && (status < 0 || a[1] == status) && (ts == 0 || t.status == ts); });
            l.sort((a, b) -> b.id - a.id);
            return page(l, r.page()).stream().map(t -> v.task(t, me, me.id)).collect(Collectors.toList());
        });
        post("kol/info/getTaskReleaseList", r -> {
            User me = r.me(); int ts = r.i("status");
            List<Task> l = filter(s.tasks.values(), t -> t.owner == me.id && (!r.has("status") || t.status == ts));
            l.sort((a, b) -> b.id - a.id);
            return page(l, r.page()).stream().map(t -> v.task(t, me, null)).collect(Collectors.toList());
        });
        post("kol/contact/getList", r -> {
            User me = r.me();
            return filter(s.contracts.values(), k -> k.uid == me.id || k.kol == me.id).stream().map(k -> map("id", k.id, "user_id", k.uid,
                    "name", k.name, "price", k.price, "company_code", "", "content", "", "status", 1, "is_invoice", k.isInvoice)).collect(Collectors.toList());
        });
        post("kol/invoice/create", r -> {
            User me = r.me(); List<Integer> ids = r.ints("contact");
            if (ids.isEmpty()) throw new Fail(1000, "Pick at least one contract");
            if (!r.has("company")) throw new Fail(1000, "The invoice needs a company name");
            if (!r.s("email", "").contains("@")) throw new Fail(1000, "Invalid email address");
            float sum = 0;
            for (int id : ids) {
                Contract k = s.contracts.get(id);
                if (k == null || (k.uid != me.id && k.kol != me.id)) throw new Fail(1001, "No such contract " + id);
                if (k.isInvoice == 1) throw new Fail(1009, "Contract " + id + " already has an invoice");
                sum += k.price;
            }
            // The sum is a float, and a given price must match it within 0.01: contracts of 100
            // and 250.5 accept a price from 350.49 to 350.51. The invoice is then only recorded
            // and its contracts marked; no invoice goes to the given address.
            if (r.has("price") && Math.abs(r.d("price", 0) - sum) > 0.01) throw new Fail(1000, "The amount doesn't match the contracts (" + sum + ")");
            for (int id : ids) s.contracts.get(id).isInvoice = 1;
            Invoice inv = new Invoice(); inv.id = s.next(); inv.uid = me.id; inv.company = r.s("company"); inv.companyCode = r.s("company_code", "");
            inv.content = r.s("content", ""); inv.email = r.s("email"); inv.price = sum; inv.created = now(); inv.contracts = ids;
            s.invoices.add(inv);
            return map("id", inv.id, "price", sum);
        });
        post("kol/invoice/getList", r -> {
            User me = r.me();
            return s.invoices.stream().filter(i -> i.uid == me.id).sorted((a, b) -> b.id - a.id).map(i -> map("id", i.id, "user_id", i.uid,
                    "name", i.company, "company_code", i.companyCode, "price", i.price, "content", i.content, "status", 0, "is_invoice", 1,
                    "created_at", i.created)).collect(Collectors.toList());
        });
    }

    // ---------- messages and notices ----------
    void messages() {
        get("user/message", r -> {
            User me = r.me(); boolean unread = r.i("unread") == 1;
            List<Message> l = filter(s.messages, m -> m.to == me.id && (!unread || m.read == 0));
            l.sort((a, b) -> b.id - a.id);
            return page(l, r.page()).stream().map(v::message).collect(Collectors.toList());
        });
        get("user/message/unread", r -> { User me = r.me(); return (int) s.messages.stream().filter(m -> m.to == me.id && m.read == 0).count(); });
        post("user/message/read", r -> {
            User me = r.me();
            Message m = s.messages.stream().filter(x -> x.id == r.i("messageid") && x.to == me.id).findFirst().orElseThrow(() -> new Fail(1001, "No such message"));
            m.read = 1; return null;
        });
        post("user/message/readAll", r -> { User me = r.me(); s.messages.stream().filter(m -> m.to == me.id).forEach(m -> m.read = 1); return null; });
        post("user/message/advertising", r -> {
            User me = r.user();
            return objs("notices").stream().map(e -> v.notice(e.getAsJsonObject(), me)).collect(Collectors.toList());
        });
        post("user/message/advertisingDetail", r -> {
            User me = r.user(); JsonObject n = s.byId("notices", r.i("id"));
            if (n == null) throw new Fail(1001, "No such notice");
            if (me != null) me.readNotices.add(r.i("id"));
            return v.notice(n, me);
        });
        post("user/message/readAllAd", r -> {
            User me = r.me();
            for (JsonElement e : s.data.getAsJsonArray("notices")) me.readNotices.add(e.getAsJsonObject().get("id").getAsInt());
            return null;
        });
    }

    List<JsonElement> objs(String list) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(list)) out.add(e);
        return out;
    }

    void all() { accounts(); posts(); stores(); articles(); kol(); messages(); }
}
