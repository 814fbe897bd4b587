// Stand-in for the app's backend server: turns the in-memory state of StubServer into the JSON
// shapes of the app's pojo classes (field names as the pojos declare them).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

import static stubserver.StubServer.map;

/**
 * Builds nested maps from the users, posts, comments, stores, articles, tasks and messages held by
 * StubServer, and from its JSON lookup lists fetched with byId; the caller encodes the result,
 * except for third_data in celeUser, which is already encoded with the server's Gson. Counts such
 * as fans, post totals and comment totals are recomputed on each call by scanning the whole
 * collections. Lists of posts and comments are ordered by id, and comment() nests child comments
 * only one level deep. Flags that depend on the viewer, such as isFollow, isPraise and isFavorite,
 * come out false when the viewer is null. Many fields hold fixed values instead of stored data,
 * for example zero timestamps, an is_admin of 0 and a loopback ip.
 */
class Views {
    final StubServer s;
    Views(StubServer s) { this.s = s; }

    int fans(StubServer.User u) { return (int) s.users.values().stream().filter(x -> !x.deleted && x.follows.contains(u.id)).count(); }
    int postCount(StubServer.User u) { return (int) s.posts.values().stream().filter(p -> !p.deleted && p.uid == u.id).count(); }
    boolean follows(StubServer.User viewer, int id) { return viewer != null && viewer.follows.contains(id); }

    Map<String, Object> user(StubServer.User u, StubServer.User viewer) {
        return map("type", u.type, "is_audit", u.isAudit, "agent", u.agent, "changeid_at", 1, "created_at", u.created, "deleted_at", 0,
                "ip", "127.0.0.1", "is_kol", u.type == 0 ? 0 : u.isAudit == 1 ? 2 : 1, "last_login", 0, "openid", u.third.values().stream().findFirst().orElse(""),
                "source", u.source, "id", u.id, "nickname", u.nickname, "kandidateid", u.kandidateid, "header", u.header, "email", u.email,
                "email2", u.email2, "phone", u.phone, "area_code", "", "desc", u.desc, "birthday", u.birthday, "birthdayStr", u.birthdayStr,
                "country", u.country, "city", u.city, "gender", u.gender, "pins", 0, "page", 0, "follow", u.follows.size(), "fans", fans(u),
                "ban", 0, "post_count", postCount(u), "is_admin", 0, "isFollow", follows(viewer, u.id), "jguser", "k" + u.id,
                "existAlias", !u.jgPassword.isEmpty(), "push_switch", u.pushSwitch, "third_data", thirdData(u), "mobile", u.mobile,
                "wechat", u.wechat, "is_audit_read", u.auditRead);
    }

    Map<String, Object> postUser(StubServer.User u) {
        return map("id", u.id, "nickname", u.nickname, "kandidateid", u.kandidateid, "is_admin", 0, "header", u.header);
    }

    Map<String, Object> searchUser(StubServer.User u, StubServer.User viewer) {
        Map<String, Object> m = postUser(u);
        m.put("isFollow", follows(viewer, u.id)); m.put("jiguang", "k" + u.id);
        return m;
    }

    Map<String, Object> searchUser2(StubServer.User u, StubServer.User viewer) {
        Map<String, Object> m = searchUser(u, viewer);
        m.put("follow", u.follows.size()); m.put("fans", fans(u)); m.put("post_count", postCount(u));
        m.put("posts", s.posts.values().stream().filter(p -> !p.deleted && p.uid == u.id).sorted((a, b) -> b.id - a.id).limit(3)
                .map(p -> post(p, viewer)).collect(Collectors.toList()));
        return m;
    }

    Map<String, Object> followUser(int rowId, StubServer.User from, StubServer.User to, StubServer.User shown, StubServer.User viewer) {
        return map("id", rowId, "user_id", from.id, "follow_id", to.id, "created_at", 0, "isFollow", follows(viewer, shown.id),
                "user", map("id", shown.id, "nickname", shown.nickname, "kandidateid", shown.kandidateid, "header", shown.header,
                        "follow", shown.follows.size(), "is_admin", 0, "fans", fans(shown)));
    }

    Map<String, Object> thirdData(StubServer.User u) {
        List<Object> pd = new ArrayList<>();
        for (StubServer.Plat p : u.plats)
            pd.add(map("id", p.id, "type", p.type, "header", p.header, "username", p.username, "likes", String.valueOf(p.likes),
                    "follower", String.valueOf(p.follower), "url", p.url));
        return map("score", u.plats.isEmpty() ? 0f : 5f, "tag", tagNames("kolTags", u.tags), "platform_data", pd);
    }

    List<String> tagNames(String list, List<Integer> ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) { JsonObject t = s.byId(list, id); if (t == null) t = s.byId(list.equals("kolTags") ? "companyTags" : "kolTags", id); if (t != null) out.add(t.get("name").getAsString()); }
        return out;
    }

    Map<String, Object> plat(StubServer.Plat p) {
        return map("id", p.id, "own_id", p.own, "type", p.type, "url", p.url, "user_id", p.userId, "header", p.header, "username", p.username,
                "follower", p.follower, "likes", p.likes, "comments", p.comments, "posts", p.posts, "gender", p.gender, "has_coin", p.hasCoin,
                "created_at", p.created, "video_price_l", p.price[0], "video_price_h", p.price[1], "image_price_l", p.price[2],
                "image_price_h", p.price[3], "shop_price_l", p.price[4], "shop_price_h", p.price[5], "live_price_l", p.price[6],
                "live_price_h", p.price[7], "isCheck", false, "file", p.file, "status", 1);
    }

    Map<String, Object> celeUser(StubServer.User u, StubServer.User viewer) {
        List<Object> plats = u.plats.stream().map(this::plat).collect(Collectors.toList());
        double[] pr = new double[8];
        for (StubServer.Plat p : u.plats) for (int i = 0; i < 8; i++) pr[i] = Math.max(pr[i], p.price[i]);
        return map("id", u.id, "type", u.type, "nickname", u.nickname, "kandidateid", u.kandidateid, "header", u.header,
                "birthday", u.birthdayStr, "country", u.country, "city", u.city, "follow", u.follows.size(), "fans", fans(u),
                "third_data", s.gson.toJson(thirdData(u)),
                "kol", map("id", u.id, "user_id", u.id, "score", u.plats.isEmpty() ? 0f : 5f, "tag", tagNames("kolTags", u.tags),
                        "video_price", String.valueOf(pr[1]), "image_price", String.valueOf(pr[3]), "shop_price", String.valueOf(pr[5]), "live_price", String.valueOf(pr[7])),
                "kol_platform", plats,
                "posts", s.posts.values().stream().filter(p -> !p.deleted && p.uid == u.id).sorted((a, b) -> b.id - a.id).limit(3).map(p -> post(p, viewer)).collect(Collectors.toList()),
                "in_cart", viewer != null && viewer.cart.contains(u.id) ? 1 : 0, "isSelect", true, "apply_status", 0, "apply_type", 0, "isHidden", true);
    }

    Map<String, Object> post(StubServer.Post p, StubServer.User viewer) {
        StubServer.User u = s.users.get(p.uid);
        List<Object> files = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> f : p.files) {
            files.add(map("id", p.id * 100 + i++, "object_id", p.id, "object_type", 1, "url", f.get("url"), "type", f.get("type"),
                    "height", f.get("height"), "size", f.get("size"), "width", f.get("width")));
        }
        List<StubServer.Comment> cs = comments("post", p.id, 0);
        StubServer.Store st = s.stores.get(p.storeId);
        return map("id", p.id, "user_id", p.uid, "poi", p.poi, "store_id", p.storeId, "store_name", st == null ? "" : st.name,
                "content", p.content, "favorite_count", p.fav.size(), "praise_count", p.praise.size(),
                "comment_count", (int) s.comments.values().stream().filter(c -> c.kind.equals("post") && c.targetId == p.id).count(),
                "is_comment", 1, "is_ban", "0", "created_at", p.created, "deleted_at", 0,
                "isPraise", viewer != null && p.praise.contains(viewer.id), "isFavorite", viewer != null && p.fav.contains(viewer.id),
                "isFollow", follows(viewer, p.uid), "user", u == null ? null : postUser(u),
                "comments", cs.stream().limit(3).map(c -> comment(c, viewer, false)).collect(Collectors.toList()),
                "files", files, "prePlayVideoPosition", -1, "post_at", p.postAt, "store", st == null ? null : storeShort(st), "more", false,
                "moreItem", new ArrayList<>());
    }

    /** Top-level (parent 0) or child comments of one target, newest first. */
    List<StubServer.Comment> comments(String kind, int target, int parent) {
        List<StubServer.Comment> l = StubServer.filter(s.comments.values(), c -> c.kind.equals(kind) && c.targetId == target && c.parentId == parent);
        l.sort((a, b) -> b.id - a.id);
        return l;
    }

    List<StubServer.Comment> children(int parent) {
        List<StubServer.Comment> l = StubServer.filter(s.comments.values(), c -> c.parentId == parent);
        l.sort(Comparator.comparingInt(c -> c.id));
        return l;
    }

    Map<String, Object> comment(StubServer.Comment c, StubServer.User viewer, boolean withChildren) {
        StubServer.User u = s.users.get(c.uid), pu = s.users.get(c.parentUid);
        List<StubServer.Comment> ch = children(c.id);
        return map("child", withChildren ? ch.stream().map(x -> comment(x, viewer, false)).collect(Collectors.toList()) : new ArrayList<>(),
                "childCount", ch.size(), "content", c.content, "created_at", c.created,
                "files", c.file.isEmpty() ? new ArrayList<>() : Collections.singletonList(c.file), "id", c.id,
                "isPraise", viewer != null && c.praise.contains(viewer.id), "parent_id", c.parentId, "parent_user_id", c.parentUid,
                "path", c.parentId == 0 ? String.valueOf(c.id) : c.parentId + "," + c.id, "post_id", c.targetId, "praise_count", c.praise.size(),
                "parent_user", map("kandidateid", pu == null ? "" : pu.kandidateid, "nickname", pu == null ? "" : pu.nickname, "id", c.parentUid),
                "type", c.type, "type_id", c.targetId, "user", u == null ? null : postUser(u), "user_id", c.uid, "u_id", c.uid);
    }

    String cityName(int id) { JsonObject o = s.byId("cities", id); return o == null ? "" : o.get("name").getAsString(); }
    String townName(int id) { JsonObject o = s.byId("towns", id); return o == null ? "" : o.get("name").getAsString(); }
    String countryName(int id) { JsonObject o = s.byId("countries", id); return o == null ? "" : o.get("name").getAsString(); }

    Map<String, Object> category(JsonObject c, int storeId) {
        int id = c.get("id").getAsInt();
        String img = s.baseUrl() + "static/category/" + id + ".png";
        return map("color", c.get("color").getAsString(), "id", id, "img", img, "img_monochrome", img, "store_category_id", id,
                "store_id", storeId, "title", c.get("title").getAsString());
    }

    Map<String, Object> categoryVo(JsonObject c) {
        int id = c.get("id").getAsInt(); String t = c.get("title").getAsString();
        String img = s.baseUrl() + "static/category/" + id + ".png";
        return map("nameZh", t, "img", img, "img_monochrome", img, "deleted", 0, "color", c.get("color").getAsString(), "created", 0,
                "title", t, "nameJa", t, "id", id, "updated", 0, "nameEn", t);
    }

    List<StubServer.Post> storePosts(StubServer.Store st) {
        List<StubServer.Post> l = StubServer.filter(s.posts.values(), p -> !p.deleted && p.storeId == st.id);
        l.sort((a, b) -> b.id - a.id);
        return l;
    }

    /** The Store shape inside a post (all fields present). */
    Map<String, Object> storeShort(StubServer.Store st) {
        return map("audit", 1, "audit_user", 0, "city_code", String.valueOf(st.city), "city_id", st.city, "city_name", cityName(st.city),
                "commend_count", 0, "country_id", st.country, "country_name", countryName(st.country), "created_at", st.created,
                "deleted_at", 0, "email", "", "favorite_count", st.fav.size(), "floor", "", "has_post", storePosts(st).isEmpty() ? 0 : 1,
                "id", st.id, "is_sale", 0, "lat", String.valueOf(st.lat), "lat_baidu", String.valueOf(st.lat), "lng", String.valueOf(st.lng),
                "lng_baidu", String.valueOf(st.lng), "name", st.name, "phone", st.phone, "poi", "", "postcode", "", "proof", "",
                "reject_reason", "", "source", st.type, "street", st.street, "street2", "", "town_id", st.town, "town_name", townName(st.town),
                "type", st.type, "updated_at", st.created, "view_count", 0, "website", st.website);
    }

    Map<String, Object> store(StubServer.Store st, StubServer.User viewer, double lat, double lng) {
        Map<String, Object> m = storeShort(st);
        List<StubServer.Post> ps = storePosts(st);
        List<Object> cats = new ArrayList<>();
        for (int c : st.cats) { JsonObject co = s.byId("categories", c); if (co != null) cats.add(category(co, st.id)); }
        List<String> images = new ArrayList<>();
        for (StubServer.Post p : ps) for (Map<String, Object> f : p.files) images.add(String.valueOf(f.get("url")));
        LinkedHashMap<Integer, StubServer.User> posters = new LinkedHashMap<>();
        for (StubServer.Post p : ps) { StubServer.User u = s.users.get(p.uid); if (u != null) posters.putIfAbsent(u.id, u); }
        List<Object> user5 = posters.values().stream().limit(5).map(u -> map("id", u.id, "nickname", u.nickname, "kandidateid", u.kandidateid, "header", u.header)).collect(Collectors.toList());
        List<Object> tags = new ArrayList<>();
        int i = 0;
        for (String t : st.tags) tags.add(map("created_at", 0, "created_by", 0, "id", st.id * 100 + i, "object_id", st.id, "object_type", 1, "tag_id", st.id * 100 + i++, "title", t));
        List<Object> sched = new ArrayList<>();
        for (int d = 1; d <= 7; d++) sched.add(map("close", st.close, "created_at", 0, "day", d, "deleted_at", 0, "id", st.id * 10 + d, "open", st.open, "status", 1, "store_id", st.id));
        m.put("lat", st.lat); m.put("lng", st.lng); m.put("lat_baidu", st.lat); m.put("lng_baidu", st.lng);
        m.put("category", cats); m.put("distance", lat == 0 && lng == 0 ? 0.0 : StubServer.distance(lat, lng, st.lat, st.lng) / 1000); // km
        m.put("images", images); m.put("isFavorite", viewer != null && st.fav.contains(viewer.id));
        m.put("last_post", ps.isEmpty() ? "" : ps.get(0).content); m.put("postSummary", map("user5", user5, "count", ps.size()));
        m.put("schedule", sched); m.put("tags", tags);
        return m;
    }

    Map<String, Object> thirdPlace(JsonObject o) {
        double lat = o.get("lat").getAsDouble(), lng = o.get("lng").getAsDouble();
        return map("name", o.get("name").getAsString(), "address", o.get("address").getAsString(),
                "location", map("lat", lat, "lng", lng, "bd_lat", String.valueOf(lat), "bd_lng", String.valueOf(lng)),
                "province", o.get("province").getAsString(), "city", o.get("city").getAsString(), "area", o.get("area").getAsString(),
                "telephone", o.get("telephone").getAsString());
    }

    Map<String, Object> markData(StubServer.Store st, StubServer.User viewer, int zoom) {
        String catImg = st.cats.isEmpty() ? "" : s.baseUrl() + "static/category/" + st.cats.get(0) + ".png";
        List<StubServer.Post> ps = storePosts(st);
        String img = catImg;
        for (StubServer.Post p : ps) if (!p.files.isEmpty()) { img = String.valueOf(p.files.get(0).get("url")); break; }
        return map("id", st.id, "zoom", zoom, "storeid", st.id, "childCount", 0, "lng", st.lng, "lat", st.lat, "type", st.type,
                "commentFlag", !ps.isEmpty(), "favoriteFlag", viewer != null && st.fav.contains(viewer.id), "img", img,
                "categoryImg", catImg, "img_name", st.name, "childs", new ArrayList<>(), "isInDisplay", true, "isShowAnim", false,
                "storeVo", store(st, viewer, 0, 0));
    }

    Map<String, Object> cityVo(JsonObject o, int parent, int level) {
        int id = o.get("id").getAsInt();
        return map("id", id, "img", s.baseUrl() + "static/place/" + id + ".png", "lng", o.get("lng").getAsDouble(), "lat", o.get("lat").getAsDouble(),
                "parent_id", parent, "level", level, "sort", id, "deleted_at", 0, "name", o.get("name").getAsString(),
                "desc", o.get("desc").getAsString(), "country", level == 2 ? countryName(parent) : "");
    }

    Map<String, Object> articleCategory(JsonObject c) {
        return map("id", c.get("id").getAsInt(), "title", c.get("title").getAsString(), "color", c.get("color").getAsString());
    }

    Map<String, Object> article(StubServer.Article a, StubServer.User viewer) {
        List<Object> cat = new ArrayList<>();
        JsonObject c = s.byId("articleCategories", a.cat);
        if (c != null) cat.add(articleCategory(c));
        List<Object> tags = new ArrayList<>();
        int i = 0;
        for (String t : a.tags) tags.add(map("name", t, "language", "", "id", a.id * 100 + i++, "type", 1));
        return map("id", a.id, "author", a.author, "authorUrl", "", "article_category_id", a.cat, "img", s.baseUrl() + "static/article/" + a.id + ".png",
                "country", 0, "city", a.city, "town", 0, "favorite_count", a.praise.size(),
                "comment_count", (int) s.comments.values().stream().filter(x -> x.kind.equals("article") && x.targetId == a.id).count(),
                "recommend", a.recommend, "status", 1, "broadcast", 0, "created_at", a.created, "deleted_at", 0, "title", a.title,
                "summary", a.summary, "content", a.content, "isPraise", viewer != null && a.praise.contains(viewer.id), "category", cat,
                "tags", tags, "tagTitle", String.join(" ", a.tags));
    }

    static String str(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString(); }
    static int num(JsonObject o, String k) { try { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : (int) e.getAsDouble(); } catch (RuntimeException x) { return 0; } }
    static List<String> strs(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    Map<String, Object> task(StubServer.Task t, StubServer.User viewer, Integer forUser) {
        JsonObject b = t.body;
        int[] ap = forUser == null ? null : t.applies.get(forUser);
        return map("id", t.id, "own_id", t.owner, "task_id", t.id, "user_id", t.owner, "type", num(b, "type"), "name", str(b, "name"),
                "city", str(b, "city"), "platform", String.join(",", strs(b, "platform")), "shop_type", str(b, "shop_type"),
                "address", str(b, "address"), "cover", str(b, "cover"), "brand_name", str(b, "brand_name"), "content", str(b, "content"),
                "images", String.join(",", strs(b, "images")), "task_type", num(b, "task_type"), "price", priceText(b),
                "number", num(b, "number"), "fans", num(b, "fans_l"), "finish_date", num(b, "finish_date"), "phone", str(b, "phone"),
                "apply_type", ap == null ? 0 : ap[0], "apply_status", ap == null ? 0 : ap[1], "status", t.status, "isDisplay", 1,
                "created_at", t.created, "fans_h", num(b, "fans_h"), "fans_l", num(b, "fans_l"), "price_h", String.valueOf(num(b, "price_h")),
                "price_l", String.valueOf(num(b, "price_l")), "self_price", num(b, "self_price"));
    }

    static String priceText(JsonObject b) {
        return num(b, "self_price") == 1 ? "" : num(b, "price_l") + "-" + num(b, "price_h");
    }

    Map<String, Object> taskDetails(StubServer.Task t, StubServer.User viewer) {
        Map<String, Object> m = task(t, viewer, viewer == null ? null : viewer.id);
        JsonObject b = t.body;
        List<String> plats = new ArrayList<>(strs(b, "platform"));
        plats.removeIf(String::isEmpty);
        List<Integer> tagIds = new ArrayList<>();
        if (b.has("tag") && b.get("tag").isJsonArray()) for (JsonElement e : b.getAsJsonArray("tag")) tagIds.add(e.getAsInt());
        List<Object> tagList = new ArrayList<>();
        for (int id : tagIds) { JsonObject tg = s.byId("kolTags", id); if (tg != null) tagList.add(map("created_at", 0, "deleted_at", 0, "id", id, "name", tg.get("name").getAsString(), "status", 1, "type", 1)); }
        m.put("platform", plats); m.put("tag", tagNames("kolTags", tagIds)); m.put("custom_tag", strs(b, "custom_tag")); m.put("tag_list", tagList);
        m.put("finish_date", (long) num(b, "finish_date"));
        return m;
    }

    Map<String, Object> message(StubServer.Message m) {
        StubServer.User u = s.users.get(m.from);
        return map("action_text", m.actionText, "created_at", m.created, "deleted_at", 0,
                "detail", map("action", m.action, "created_at", (int) m.created, "extend", "", "id", m.id, "message_id", m.id, "object_id", m.objectId),
                "foreign_id", m.objectId, "id", m.id, "isFollow", u != null && s.users.get(m.to) != null && s.users.get(m.to).follows.contains(u.id),
                "is_read", m.read, "object_id", m.objectId, "post_img", m.postImg, "text", m.text, "type", m.type, "task_type", m.taskType,
                "task_name", m.taskName, "user", u == null ? null : map("header", u.header, "id", u.id, "kandidateid", u.kandidateid, "nickname", u.nickname));
    }

    Map<String, Object> notice(JsonObject n, StubServer.User viewer) {
        return map("id", n.get("id").getAsInt(), "type", n.get("type").getAsInt(), "width", 750, "height", 300,
                "img", s.baseUrl() + "static/notice/" + n.get("id").getAsInt() + ".png",
                "status", viewer != null && viewer.readNotices.contains(n.get("id").getAsInt()) ? 1 : 0, "broadcast", 1, "created_at", 0,
                "deleted_at", 0, "title", n.get("title").getAsString(), "summary", n.get("summary").getAsString(),
                "content", n.get("content").getAsString(), "user", viewer == null ? null : map("type", viewer.type, "is_audit", viewer.isAudit));
    }
}
