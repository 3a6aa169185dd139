package com.belvenix.backend;

import static com.belvenix.backend.BackendServer.fail;
import static com.belvenix.backend.BackendServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's show and UGC endpoints (see BackendServer): boards, posts, their comments and
 * likes, and the user's uploads with their entries. A post's counts are those of its stored
 * comments and likes; friends are SocialApi's.
 */
final class ShowsApi {

    static void register(final BackendServer server) {
        server.on("get_show_forums", request -> BackendServer.ok("", server.table("show_forums")));
        server.on("get_show_list", request -> {
            String fid = request.param("fid");
            if (server.find("show_forums", "fid", fid) == null) {
                return fail("没有这个版块");
            }
            JsonArray posts = new JsonArray();
            for (JsonElement post : server.rows("show_posts", false, row -> fid.equals(text(row, "fid")))) {
                posts.add(counted(server, post.getAsJsonObject()));
            }
            return BackendServer.page(posts, request);
        });
        server.on("get_show_detail", request -> {
            JsonObject post = server.find("show_posts", "tid", request.param("tid"));
            if (post == null) {
                return fail("没有这个帖子");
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
            reply.add("post", counted(server, post));
            return reply;
        });
        server.on("get_show_comments", request -> {
            JsonObject post = server.find("show_posts", "tid", request.param("tid"));
            return post == null ? fail("没有这个帖子") : BackendServer.page(ofPost(server, "show_comments", post), request);
        });
        server.on("get_show_likes", request -> {
            JsonObject post = server.find("show_posts", "tid", request.param("tid"));
            JsonObject user = server.user(request);
            if (post == null) {
                return fail("没有这个帖子");
            }
            JsonArray likes = ofPost(server, "show_likes", post).deepCopy();
            for (JsonElement like : likes) {
                boolean friend = user != null && SocialApi.friends(server, user, like.getAsJsonObject());
                like.getAsJsonObject().addProperty("is_friend", friend ? "1" : "0");
            }
            return BackendServer.page(likes, request);
        });
        server.onUser("post_show_comment", (request, user) -> {
            JsonObject post = server.find("show_posts", "tid", request.param("tid"));
            String message = String.valueOf(request.param("message")).trim();
            String replyPid = request.param("replypid");
            JsonObject replied = server.find("show_comments", "pid", replyPid);
            boolean reply = replyPid != null && !replyPid.isEmpty();
            if (post == null || message.isEmpty() || reply && (replied == null || !post.get("tid").equals(replied.get("tid")))) {
                return fail("参数错误");
            }
            JsonObject comment = new JsonObject();
            comment.add("tid", post.get("tid"));
            comment.addProperty("pid", String.valueOf(server.table("show_comments").size() + 1));
            signed(comment, user);
            comment.addProperty("message", message);
            if (reply) {
                comment.add("replyTo", replied.get("nickname"));
            }
            server.table("show_comments").add(comment);
            return BackendServer.ok(reply ? "回复成功" : "评论成功", null);
        });
        server.onUser("get_my_ugc_list", (request, user) -> BackendServer.page(server.rows("ugcs", true,
                row -> text(user, "uid").equals(text(row, "uid")) && text(row, "type").equals(request.param("type"))), request));
        server.onUser("get_ugc_detail", (request, user) -> {
            JsonObject upload = server.find("ugcs", "tid", request.param("tid"));
            if (upload == null || !text(user, "uid").equals(text(upload, "uid"))) {
                return fail("没有这个上传");
            }
            return BackendServer.page(server.rows("ugc_entries", false, row -> upload.get("tid").equals(row.get("tid"))), request);
        });
    }

    /** Gives a comment its author's fields and its time, as the post's comments list them. */
    static void signed(JsonObject comment, JsonObject user) {
        for (String field : new String[] {"uid", "username", "nickname", "isAdmin"}) {
            comment.add(field, user.get(field));
        }
        comment.add("headerimg", user.get("avator"));
        comment.addProperty("dateline", BackendServer.now());
    }

    /** The post's comments or likes, newest first. */
    private static JsonArray ofPost(BackendServer server, String table, JsonObject post) {
        return server.rows(table, true, row -> post.get("tid").equals(row.get("tid")));
    }

    private static JsonObject counted(BackendServer server, JsonObject post) {
        JsonObject copy = post.deepCopy();
        copy.addProperty("commentcount", ofPost(server, "show_comments", post).size());
        copy.addProperty("likecount", ofPost(server, "show_likes", post).size());
        return copy;
    }
}
