package com.belvenix.backend;

import java.util.UUID;

import com.google.gson.JsonObject;

/**
 * The stand-in's sign-in and version endpoints (see BackendServer).
 */
final class UserApi {

    static void register(final BackendServer server) {
        server.on("login_user", request -> {
            JsonObject user = server.find("users", "username", request.param("username"));
            if (user == null) {
                user = server.find("users", "mobile", request.param("username"));
            }
            if (user == null) {
                return BackendServer.fail("用户不存在");
            }
            if (!user.get("password").getAsString().equals(request.param("password"))) {
                return BackendServer.fail("密码错误");
            }
            user.addProperty("userkey", UUID.randomUUID().toString());
            user.addProperty("token", UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            for (String field : new String[] {"uid", "username", "nickname", "avator", "credits", "isAdmin"}) {
                data.add(field, user.get(field));
            }
            JsonObject reply = BackendServer.ok("登录成功", data);
            for (String field : new String[] {"userkey", "token", "mobile", "cflag"}) {
                reply.add(field, user.get(field));
            }
            return reply;
        });
        server.on("get_version", request -> BackendServer.ok("", server.db.get("version")));
    }
}
