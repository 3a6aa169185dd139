package com.belvenix.backend;

import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's prize endpoints (see BackendServer): credit records, live-shake prizes, the big
 * wheel's draw and page, and the shake advertisements.
 */
final class PrizeApi {

    private static final Random random = new Random();

    static void register(final BackendServer server) {
        server.on("get_present_list", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.table("presents")) {
                JsonObject gift = row.getAsJsonObject().deepCopy();
                gift.addProperty("link_content", server.host() + "/plugin.php?id=cutv_shake:api_get_present_page&pid=" + BackendServer.text(gift, "id"));
                rows.add(gift);
            }
            return BackendServer.page(rows, request);
        });
        server.onPage("get_present_page", request -> {
            JsonObject gift = server.find("presents", "id", request.param("pid"));
            return gift == null ? "<p>礼品不存在</p>" : "<h3>" + BackendServer.text(gift, "name") + "</h3><p>"
                    + BackendServer.text(gift, "credit") + "积分</p><p>" + BackendServer.text(gift, "content") + "</p>";
        });
        server.onUser("get_credit_record", (request, user) -> BackendServer.page(server.mine("credit_records", user), request));
        server.onUser("get_live_shake_prize", (request, user) -> {
            JsonObject reply = BackendServer.page(server.mine("live_shake_prizes", user), request);
            // This api's info.page is the count of pages.
            reply.getAsJsonObject("info").add("page", reply.getAsJsonObject("info").get("num"));
            return reply;
        });
        server.onUser("draw_wheel", (request, user) -> {
            // Each prize takes the place of the one before with the chance of its odds in the odds
            // so far: a prize of odds n is drawn n times in the sum of all odds.
            int sum = 0;
            JsonObject prize = null;
            for (JsonElement row : server.table("wheel_prizes")) {
                int odds = row.getAsJsonObject().get("odds").getAsInt();
                sum += odds;
                if (odds > 0 && random.nextInt(sum) < odds) {
                    prize = row.getAsJsonObject();
                }
            }
            JsonArray records = server.table("wheel_records");
            JsonObject record = new JsonObject();
            record.add("uid", user.get("uid"));
            record.add("username", user.get("username"));
            record.add("name", prize.get("name"));
            record.addProperty("sn", String.format("W%06d", records.size() + 1));
            record.addProperty("plate_time", BackendServer.now());
            records.add(record);
            JsonArray data = new JsonArray();
            data.add(record);
            return BackendServer.ok("", data);
        });
        server.onPage("get_wheel_page", request -> {
            JsonObject user = server.user(request);
            if (user == null || !user.get("uid").getAsString().equals(request.param("uid"))) {
                return "<p>请先登录才能参与大转盘！</p>";
            }
            return "<p>" + user.get("nickname").getAsString() + "，祝你好运！</p><button onclick=\"fetch('plugin.php?id=cutv_shake:api_draw_wheel&userkey="
                    + request.param("userkey") + "').then(r=>r.json()).then(j=>document.getElementById('r').textContent="
                    + "j.status=='1'?j.data[0].name:j.message)\">抽奖</button><p id=r></p>";
        });
        server.on("get_shake_ad", request -> {
            // The advertisement shown least often so far.
            JsonObject ad = null;
            for (JsonElement row : server.table("shake_ads")) {
                if (ad == null || row.getAsJsonObject().get("shown").getAsInt() < ad.get("shown").getAsInt()) {
                    ad = row.getAsJsonObject();
                }
            }
            if (ad == null) {
                return BackendServer.fail("暂无广告");
            }
            ad.addProperty("shown", ad.get("shown").getAsInt() + 1);
            JsonObject reply = BackendServer.ok("", null);
            reply.add("duration", ad.get("duration"));
            reply.add("ad", ad);
            return reply;
        });
    }
}
