package com.belvenix.backend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's show and UGC endpoints (see BackendServer): boards, posts, their comments and
 * likes, friends added from them, and the user's uploads with their entries. A post's counts are
 * those of its stored comments and likes.
 */
final class ShowsApi {

    static void register(final BackendServer server) {
        server.on("get_show_forums", request -> BackendServer.ok("", server.table("show_forums")));
        server.on("get_show_list", request -> {
            String fid = request.param("fid");
            if (server.find("show_forums", "fid", String.valueOf(fid)) == null) {
                return BackendServer.fail("没有这个版块");
            }
            JsonArray posts = new JsonArray();
            for (JsonElement post : rows(server, "show_posts", false, row -> fid.equals(text(row, "fid")))) {
                posts.add(counted(server, post.getAsJsonObject()));
            }
            return BackendServer.page(posts, request);
        });
        server.on("get_show_detail", request -> {
            JsonObject post = server.find("show_posts", "tid", String.valueOf(request.param("tid")));
            if (post == null) {
                return BackendServer.fail("没有这个帖子");
            }
            // The older screen's rows name a comment's fields its own way.
            String[] names = {"authorid", "uid", "avatar", "headerimg", "content", "message", "username", "username",
                    "nickname", "nickname", "dateline", "dateline", "isAdmin", "isAdmin"};
            JsonArray comments = new JsonArray();
            for (JsonElement row : ofPost(server, "show_comments", post)) {
                JsonObject comment = new JsonObject();
                for (int i = 0; i < names.length; i += 2) {
                    comment.add(names[i], row.getAsJsonObject().get(names[i + 1]));
                }
                comments.add(comment);
            }
            JsonObject reply = BackendServer.page(comments, request);
            reply.add("comments", reply.get("data"));
            reply.add("data", counted(server, post));
            return reply;
        });
        server.on("get_show_comments", request -> {
            JsonObject post = server.find("show_posts", "tid", String.valueOf(request.param("tid")));
            return post == null ? BackendServer.fail("没有这个帖子") : BackendServer.page(ofPost(server, "show_comments", post), request);
        });
        server.on("get_show_likes", request -> {
            JsonObject post = server.find("show_posts", "tid", String.valueOf(request.param("tid")));
            JsonObject user = server.user(request);
            if (post == null) {
                return BackendServer.fail("没有这个帖子");
            }
            JsonArray likes = ofPost(server, "show_likes", post).deepCopy();
            for (JsonElement like : likes) {
                boolean friend = user != null && isFriend(server, user, text(like.getAsJsonObject(), "uid"));
                like.getAsJsonObject().addProperty("is_friend", friend ? "1" : "0");
            }
            return BackendServer.page(likes, request);
        });
        server.on("post_show_comment", request -> {
            JsonObject user = server.user(request);
            JsonObject post = server.find("show_posts", "tid", String.valueOf(request.param("tid")));
            String message = String.valueOf(request.param("message")).trim();
            String replyPid = request.param("replypid");
            JsonObject replied = server.find("show_comments", "pid", String.valueOf(replyPid));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            boolean reply = replyPid != null && !replyPid.isEmpty();
            if (post == null || message.isEmpty() || reply && (replied == null || !post.get("tid").equals(replied.get("tid")))) {
                return BackendServer.fail("参数错误");
            }
            JsonObject comment = new JsonObject();
            comment.add("tid", post.get("tid"));
            comment.addProperty("pid", String.valueOf(server.table("show_comments").size() + 1));
            for (String field : new String[] {"uid", "username", "nickname", "isAdmin"}) {
                comment.add(field, user.get(field));
            }
            comment.add("headerimg", user.get("avator"));
            comment.addProperty("message", message);
            comment.addProperty("dateline", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (reply) {
                comment.add("replyTo", replied.get("nickname"));
            }
            server.table("show_comments").add(comment);
            return BackendServer.ok(reply ? "回复成功" : "评论成功", null);
        });
        server.on("add_show_friend", request -> {
            JsonObject user = server.user(request);
            String fuid = request.param("fuid");
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            if (fuid == null || fuid.isEmpty() || fuid.equals(text(user, "uid"))) {
                return BackendServer.fail("参数错误");
            }
            if (isFriend(server, user, fuid)) {
                return BackendServer.fail("你们已经是好友了");
            }
            JsonObject friend = new JsonObject();
            friend.add("uid", user.get("uid"));
            friend.addProperty("fuid", fuid);
            server.table("show_friends").add(friend);
            return BackendServer.ok("添加好友成功", null);
        });
        server.on("get_my_ugc_list", request -> {
            JsonObject user = server.user(request);
            return user == null ? BackendServer.fail("请先登录") : BackendServer.page(rows(server, "ugcs", true,
                    row -> text(user, "uid").equals(text(row, "uid")) && text(row, "type").equals(request.param("type"))), request);
        });
        server.on("get_ugc_detail", request -> {
            JsonObject user = server.user(request);
            JsonObject upload = server.find("ugcs", "tid", String.valueOf(request.param("tid")));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            if (upload == null || !text(user, "uid").equals(text(upload, "uid"))) {
                return BackendServer.fail("没有这个上传");
            }
            return BackendServer.page(rows(server, "ugc_entries", false, row -> upload.get("tid").equals(row.get("tid"))), request);
        });
    }

    /** The rows of the table that are kept, in stored order or newest first. */
    private static JsonArray rows(BackendServer server, String table, boolean newestFirst, Predicate<JsonObject> keep) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.table(table)) {
            if (keep.test(row.getAsJsonObject())) {
                rows.asList().add(newestFirst ? 0 : rows.size(), row);
            }
        }
        return rows;
    }

    /** The post's comments or likes, newest first. */
    private static JsonArray ofPost(BackendServer server, String table, JsonObject post) {
        return rows(server, table, true, row -> post.get("tid").equals(row.get("tid")));
    }

    private static JsonObject counted(BackendServer server, JsonObject post) {
        JsonObject copy = post.deepCopy();
        copy.addProperty("commentcount", ofPost(server, "show_comments", post).size());
        copy.addProperty("likecount", ofPost(server, "show_likes", post).size());
        return copy;
    }

    private static boolean isFriend(BackendServer server, JsonObject user, String fuid) {
        return rows(server, "show_friends", false, row -> text(user, "uid").equals(text(row, "uid"))
                && fuid.equals(text(row, "fuid"))).size() > 0;
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
