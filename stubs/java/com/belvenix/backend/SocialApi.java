package com.belvenix.backend;

import static com.belvenix.backend.BackendServer.fail;
import static com.belvenix.backend.BackendServer.ok;

import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's registration and friends endpoints (see BackendServer). An SMS code is not sent:
 * it is kept in the table sms_codes, where tests read it.
 */
final class SocialApi {

    private static final Random random = new Random();

    static void register(final BackendServer server) {
        server.on("send_sms_code", request -> {
            String mobile = String.valueOf(request.param("mobile"));
            boolean register = "2".equals(request.param("type"));
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号码格式不正确");
            } else if ((server.find("users", "mobile", mobile) != null) == register) {
                return fail(register ? "该手机号已注册" : "该手机号未注册");
            }
            JsonObject row = server.find("sms_codes", "mobile", mobile);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("mobile", mobile);
                server.table("sms_codes").add(row);
            }
            row.addProperty("code", String.format("%06d", random.nextInt(1000000)));
            row.addProperty("checked", false);
            return ok("验证码已发送", null);
        });
        server.on("check_sms_code", request -> {
            JsonObject row = server.find("sms_codes", "mobile", request.param("mobile"));
            if (row == null || !row.get("code").getAsString().equals(request.param("code"))) {
                return fail("验证码错误");
            }
            row.addProperty("checked", true);
            return ok("验证成功", null);
        });
        server.on("get_channels", request -> ok("", server.table("channels")));
        server.on("register_user", request -> {
            String mobile = request.param("mobile");
            JsonObject code = verified(server, mobile);
            String channel = null;
            for (JsonElement group : server.table("channels")) {
                for (JsonElement child : group.getAsJsonObject().getAsJsonArray("child")) {
                    if (child.getAsJsonObject().get("cflag").getAsString().equals(request.param("cflag"))) {
                        channel = child.getAsJsonObject().get("cname").getAsString();
                    }
                }
            }
            if (code == null || server.find("users", "mobile", mobile) != null) {
                return fail("请先验证手机号码");
            } else if (String.valueOf(request.param("password")).length() < 6 || channel == null) {
                return fail("请设置至少6位的密码并选择频道");
            }
            JsonObject user = new JsonObject();
            user.addProperty("uid", server.table("users").size() + 1);
            for (String field : new String[] {"username", "nickname", "mobile"}) {
                user.addProperty(field, mobile);
            }
            user.addProperty("password", request.param("password"));
            user.addProperty("avator", "");
            user.addProperty("credits", "0");
            user.addProperty("isAdmin", 0);
            user.addProperty("cflag", request.param("cflag"));
            server.table("users").add(user);
            server.table("sms_codes").remove(code);
            return ok("您的用户名：" + mobile + "\\n您的频道：" + channel, null);
        });
        server.on("reset_password", request -> {
            JsonObject code = verified(server, request.param("mobile"));
            JsonObject user = server.find("users", "mobile", request.param("mobile"));
            if (code == null || user == null) {
                return fail("请先验证手机号码");
            } else if (String.valueOf(request.param("password")).length() < 6) {
                return fail("密码至少6位");
            }
            user.addProperty("password", request.param("password"));
            server.table("sms_codes").remove(code);
            return ok("密码已重置", null);
        });
        server.onUser("query_violation", (request, me) -> {
            JsonObject car = server.find("vehicles", "plate", String.valueOf(request.param("plate")).trim().toUpperCase());
            if (car == null) {
                return fail("没有该车辆的登记信息");
            } else if (!car.get("engine").getAsString().equals(request.param("engine"))) {
                return fail("发动机号不正确");
            }
            JsonArray list = car.getAsJsonArray("violations");
            return ok(list.size() == 0 ? "没有违章记录" : "共有" + list.size() + "条违章记录", list);
        });
        server.onUser("get_address_list", (request, me) -> ok("", server.rows("addresses", false, row -> row.get("uid").equals(me.get("uid")))));
        server.onUser("save_address", (request, me) -> {
            int id = request.intParam("aid", 0);
            JsonObject row = server.find("addresses", "id", String.valueOf(id));
            if (id > 0 && (row == null || !row.get("uid").equals(me.get("uid")))) {
                return fail("地址不存在");
            }
            for (String field : new String[] {"name", "phone", "street"}) {
                if (String.valueOf(request.param(field)).trim().isEmpty()) {
                    return fail("请填写收货人、联系电话和街道地址");
                }
            }
            if (row == null) {
                row = new JsonObject();
                int next = 1;
                for (JsonElement other : server.table("addresses")) {
                    next = Math.max(next, other.getAsJsonObject().get("id").getAsInt() + 1);
                }
                row.addProperty("id", next);
                row.add("uid", me.get("uid"));
                server.table("addresses").add(row);
            }
            for (String field : new String[] {"pid", "cid", "mid"}) {
                row.addProperty(field, Integer.parseInt(request.param(field)));
            }
            for (String field : new String[] {"zone", "street", "name", "phone", "postcode"}) {
                row.addProperty(field, request.param(field));
            }
            return ok(id > 0 ? "地址已修改" : "地址已添加", null);
        });
        server.onUser("delete_address", (request, me) -> {
            JsonObject row = server.find("addresses", "id", request.param("aid"));
            if (row == null || !row.get("uid").equals(me.get("uid"))) {
                return fail("地址不存在");
            }
            server.table("addresses").remove(row);
            return ok("地址已删除", null);
        });
        server.onUser("search_user", (request, me) -> {
            String keyword = String.valueOf(request.param("keyword")).trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : server.table("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user != me && (user.get("username").getAsString().contains(keyword) || user.get("mobile").getAsString().equals(keyword))) {
                    found.add(card(user));
                }
            }
            return keyword.isEmpty() ? fail("请输入用户名或手机号") : ok(found.size() == 0 ? "没有找到该用户" : "", found);
        });
        server.onUser("add_friend", (request, me) -> {
            JsonObject other = server.find("users", "uid", request.param("fuid"));
            if (other == null || other == me) {
                return fail("用户不存在");
            } else if (friends(server, me, other)) {
                return fail("你们已经是好友");
            } else if (pair(server, "friend_requests", me, other) != null) {
                return fail("已发送过好友请求");
            }
            // A request to someone who has asked first makes the two friends.
            JsonObject asked = pair(server, "friend_requests", other, me);
            JsonObject row = new JsonObject();
            row.add("uid", me.get("uid"));
            row.add("fuid", other.get("uid"));
            server.table(asked == null ? "friend_requests" : "friends").add(row);
            server.table("friend_requests").remove(asked);
            return ok(asked == null ? "好友请求已发送" : "你们已成为好友", null);
        });
        server.onUser("get_friend_list", (request, me) -> {
            String type = String.valueOf(request.param("type"));
            JsonArray list = new JsonArray();
            for (JsonElement e : server.table("0".equals(type) ? "friends" : "friend_requests")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("fuid").equals(me.get("uid"))) {
                    list.add(card(server.find("users", "uid", row.get("uid").getAsString())));
                } else if ("0".equals(type) && row.get("uid").equals(me.get("uid"))) {
                    list.add(card(server.find("users", "uid", row.get("fuid").getAsString())));
                }
            }
            return ok(list.size() > 0 ? "" : "0".equals(type) ? "还没有好友" : "没有新的好友请求", list);
        });
        server.onUser("get_chat_messages", (request, me) -> {
            String fuid = request.param("fuid");
            return ok("", server.rows("chat_messages", false, m -> m.get("from").equals(me.get("uid")) && m.get("to").getAsString().equals(fuid)
                    || m.get("to").equals(me.get("uid")) && m.get("from").getAsString().equals(fuid)));
        });
        server.onUser("invite_friend", (request, me) -> {
            String[] mobiles = String.valueOf(request.param("mobiles")).split(",");
            for (String mobile : mobiles) {
                if (!mobile.matches("1\\d{10}")) {
                    return fail("手机号码格式不正确：" + mobile);
                }
            }
            for (String mobile : mobiles) {
                JsonObject row = new JsonObject();
                row.add("uid", me.get("uid"));
                row.addProperty("mobile", mobile);
                server.table("invites").add(row);
            }
            return ok("已向" + mobiles.length + "位好友发送邀请", null);
        });
    }

    /** The checked code row of the number, or null. */
    private static JsonObject verified(BackendServer server, String mobile) {
        JsonObject row = server.find("sms_codes", "mobile", mobile);
        return row != null && row.get("checked").getAsBoolean() ? row : null;
    }

    /** The row of the table that links user a (uid) to user b (fuid), or null. */
    private static JsonObject pair(BackendServer server, String table, JsonObject a, JsonObject b) {
        JsonArray rows = server.rows(table, false, row -> row.get("uid").equals(a.get("uid")) && row.get("fuid").equals(b.get("uid")));
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** Whether users a and b (by uid) are friends. */
    static boolean friends(BackendServer server, JsonObject a, JsonObject b) {
        return pair(server, "friends", a, b) != null || pair(server, "friends", b, a) != null;
    }

    /** What others may see of a user. */
    private static JsonObject card(JsonObject user) {
        JsonObject card = new JsonObject();
        for (String field : new String[] {"uid", "username", "nickname", "avator"}) {
            card.add(field, user.get(field));
        }
        return card;
    }
}
