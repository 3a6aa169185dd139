package com.belvenix.backend;

import com.baidu.t5player.T5PlayerView;
import com.belvenix.crypto.DesCipher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's video and audio endpoints (see BackendServer). On-demand URLs go out encrypted
 * with the app's key; an audio is known by its source address.
 */
final class VideoApi {

    static void register(final BackendServer server) {
        server.on("get_live_list", request -> BackendServer.ok("", server.table("live")));
        server.on("get_vod_category", request -> BackendServer.ok("", server.table("vod_categories")));
        server.on("get_demand_list", request -> {
            String tid = request.param("tid");
            if (tid == null || server.find("vod_categories", "fid", tid) == null) {
                return BackendServer.fail("没有这个栏目");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.table("demands")) {
                if (tid.equals(row.getAsJsonObject().get("catid").getAsString())) {
                    JsonObject copy = row.getAsJsonObject().deepCopy();
                    JsonObject video = copy.getAsJsonObject("video_info");
                    video.addProperty("v", encrypt(video.get("v").getAsString()));
                    rows.add(copy);
                }
            }
            return BackendServer.page(rows, request);
        });
        server.on("get_audio_comments", request -> {
            JsonObject audio = server.find("audios", "source", request.param("source"));
            if (audio == null) {
                return BackendServer.fail("没有这个音频");
            }
            JsonArray rows = server.rows("audio_comments", true, row -> audio.get("source").equals(row.get("source")));
            return withPraise(BackendServer.page(rows, request), audio);
        });
        server.onUser("praise_audio", (request, user) -> {
            JsonObject audio = server.find("audios", "source", request.param("source"));
            int type = request.intParam("type", 0);
            if (audio == null || (type != 1 && type != 2)) {
                return BackendServer.fail("参数错误");
            }
            String field = type == 1 ? "like" : "dislike";
            audio.addProperty(field, audio.get(field).getAsInt() + 1);
            return withPraise(BackendServer.ok(type == 1 ? "点赞成功" : "点砸成功", null), audio);
        });
        server.onUser("post_audio_reply", (request, user) -> {
            JsonObject audio = server.find("audios", "source", request.param("source"));
            String message = request.param("message") == null ? "" : request.param("message").trim();
            if (audio == null || message.isEmpty() || message.length() > 50) {
                return BackendServer.fail("参数错误");
            }
            JsonObject comment = new JsonObject();
            comment.add("source", audio.get("source"));
            comment.add("nickname", user.get("nickname"));
            comment.addProperty("message", message);
            comment.addProperty("dateline", BackendServer.now());
            server.table("audio_comments").add(comment);
            return BackendServer.ok("回复成功", null);
        });
    }

    private static JsonObject withPraise(JsonObject reply, JsonObject audio) {
        JsonObject praise = new JsonObject();
        praise.add("like", audio.get("like"));
        praise.add("dislike", audio.get("dislike"));
        reply.add("praise", praise);
        return reply;
    }

    private static String encrypt(String url) {
        try {
            return new DesCipher(T5PlayerView.URL_KEY).encryptString(url);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
