package com.belvenix.backend;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's uploads (see BackendServer). The files of a multipart form are kept in memory,
 * their names, sizes and urls in the table "uploads", and served at their url; a post, a report and a comment keep the ids of
 * their files, sent with them or uploaded before ("fileids").
 */
final class UploadApi {

    static void register(final BackendServer server) {
        final Map<Integer, byte[]> stored = new HashMap<Integer, byte[]>();
        server.onPage("get_upload", request -> stored.containsKey(request.intParam("fileid", 0))
                ? stored.get(request.intParam("fileid", 0)) : BackendServer.fail("文件不存在"));
        server.onUser("upload_file", (request, user) -> request.files.isEmpty() ? BackendServer.fail("没有要上传的文件")
                : save(server, stored, request, user, null, null, null));
        server.onUser("add_ugc", (request, user) -> {
            // Stored where My uploads reads it: a row of "ugcs", and its text and files as its entries.
            JsonObject reply = save(server, stored, request, user, "ugcs", "content", "请输入内容或添加附件");
            if (reply.has("id")) {
                JsonObject ugc = server.find("ugcs", "id", reply.get("id").getAsString());
                ugc.addProperty("tid", "u" + reply.get("id").getAsString());
                ugc.addProperty("type", "ugc");
                ugc.add("subject", ugc.get("content"));
                ugc.addProperty("dateline", BackendServer.now());
                entry(server, ugc, BackendServer.text(ugc, "content"), null);
                for (JsonElement file : reply.getAsJsonArray("data")) {
                    String name = file.getAsJsonObject().get("filename").getAsString();
                    entry(server, ugc, name, name.endsWith(".jpg") ? file.getAsJsonObject().get("url").getAsString() : null);
                }
            }
            return reply;
        });
        server.onUser("add_report", (request, user) -> save(server, stored, request, user, "swindle_reports", null, "请添加图片、录音或视频"));
        server.onUser("add_picture_comment", (request, user) -> {
            // Kept among the post's comments, where its detail lists them.
            JsonObject reply = save(server, stored, request, user, "show_comments", "message", "请输入评论内容");
            if (reply.has("id")) {
                JsonObject comment = server.find("show_comments", "id", reply.get("id").getAsString());
                comment.addProperty("pid", reply.get("id").getAsString());
                ShowsApi.signed(comment, user);
            }
            return reply;
        });
        server.onUser("edit_user_info", (request, user) -> {
            String nickname = request.param("nickname") == null ? "" : request.param("nickname").trim();
            JsonObject reply = nickname.isEmpty() ? BackendServer.fail("昵称不能为空") : save(server, stored, request, user, null, null, null);
            if ("1".equals(reply.get("status").getAsString())) {
                user.addProperty("nickname", nickname);
                reply.addProperty("message", "修改成功");
                for (JsonElement file : reply.getAsJsonArray("data")) {
                    user.add("avator", file.getAsJsonObject().get("url"));
                }
            }
            return reply;
        });
    }

    /** An entry of the upload in My uploads: a text, or a file's name with its picture. */
    private static void entry(BackendServer server, JsonObject ugc, String message, String image) {
        JsonObject entry = new JsonObject();
        entry.add("tid", ugc.get("tid"));
        entry.addProperty("message", message);
        entry.addProperty("image", image);
        entry.add("dateline", ugc.get("dateline"));
        server.table("ugc_entries").add(entry);
    }

    /**
     * Keeps the user's files of the request and, with a table, a row holding its "content", "message",
     * "tid" and the ids of its files. Refused with another's file, or when a row would hold nothing:
     * no file and no text in textField (null where only files count).
     */
    private static JsonObject save(BackendServer server, Map<Integer, byte[]> stored, BackendServer.Request request,
            JsonObject user, String table, String textField, String emptyMessage) {
        JsonArray files = new JsonArray();
        String ids = request.param("fileids");
        for (String id : ids == null || ids.isEmpty() ? new String[0] : ids.split(",")) {
            JsonObject file = server.find("uploads", "id", id);
            if (file == null || !file.get("uid").equals(user.get("uid"))) {
                return BackendServer.fail("文件不存在: " + id);
            }
            files.add(file);
        }
        String text = textField == null || request.param(textField) == null ? "" : request.param(textField).trim();
        if (table != null && files.size() == 0 && request.files.isEmpty() && text.isEmpty()) {
            return BackendServer.fail(emptyMessage);
        }
        JsonArray fileIds = new JsonArray();
        for (BackendServer.Part part : request.files) {
            JsonObject row = new JsonObject();
            row.addProperty("id", server.table("uploads").size() + 1);
            row.add("uid", user.get("uid"));
            row.addProperty("filename", part.fileName);
            row.addProperty("size", part.bytes.length);
            row.addProperty("url", server.host() + "/plugin.php?id=cutv_shake:api_get_upload&fileid=" + row.get("id"));
            server.table("uploads").add(row);
            stored.put(row.get("id").getAsInt(), part.bytes);
            files.add(row);
        }
        JsonObject reply = BackendServer.ok(table == null ? "上传成功" : "提交成功", files);
        if (table != null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", server.table(table).size() + 1);
            row.add("uid", user.get("uid"));
            for (String field : new String[] {"content", "message", "tid"}) {
                row.addProperty(field, request.param(field));
            }
            for (int i = 0; i < files.size(); i++) {
                fileIds.add(files.get(i).getAsJsonObject().get("id"));
            }
            row.add("files", fileIds);
            server.table(table).add(row);
            reply.add("id", row.get("id"));
        }
        return reply;
    }
}
