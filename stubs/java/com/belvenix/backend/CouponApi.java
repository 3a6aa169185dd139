/*
 * Serves the coupon calls from the in-memory coupon, shop and record tables. Lists filter by
 * keyword and category, or by the shop's place, and view adds the shop's coordinates and the
 * seconds left. An exchange checks the end time, the stock and the user's credits. It then takes
 * the credits through BackendServer.credit, lowers the stock and appends a coupon_records row
 * whose id is the table's size plus one.
 */
package com.belvenix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's coupon endpoints (see BackendServer).
 */
final class CouponApi {

    static void register(final BackendServer server) {
        server.on("get_coupon_category", request -> BackendServer.ok("", server.table("coupon_categories")));
        server.on("get_coupon_list", request -> {
            String keyword = request.param("keyword");
            String cid = request.param("cid");
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.table("coupons")) {
                JsonObject coupon = row.getAsJsonObject();
                if ((keyword == null || coupon.get("name").getAsString().contains(keyword))
                        && (cid == null || cid.isEmpty() || cid.equals(coupon.get("cid").getAsString()))) {
                    rows.add(view(server, coupon));
                }
            }
            return BackendServer.page(rows, request);
        });
        server.on("get_coupon_location", request -> {
            int place = request.intParam("place", -1);
            if (place < 0) {
                return BackendServer.fail("请选择地区");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement row : server.table("coupons")) {
                if (shop(server, row.getAsJsonObject()).get("place").getAsInt() == place) {
                    rows.add(view(server, row.getAsJsonObject()));
                }
            }
            return BackendServer.ok("", rows);
        });
        server.on("get_coupon_detail", request -> {
            JsonObject coupon = server.find("coupons", "id", request.param("couponid"));
            return coupon == null ? BackendServer.fail("优惠券不存在") : BackendServer.ok("", view(server, coupon));
        });
        server.onUser("exchange_coupon", (request, user) -> {
            JsonObject coupon = server.find("coupons", "id", request.param("couponid"));
            if (coupon == null) {
                return BackendServer.fail("优惠券不存在");
            } else if (coupon.get("endtime").getAsLong() <= System.currentTimeMillis() / 1000) {
                return BackendServer.fail("优惠券已结束");
            }
            int stock = coupon.get("stock").getAsInt();
            int left = user.get("credits").getAsInt() - coupon.get("credit").getAsInt();
            if (stock <= 0 || left < 0) {
                return BackendServer.fail(stock <= 0 ? "优惠券已兑完" : "积分不足");
            }
            server.credit(user, -coupon.get("credit").getAsInt(), "兑换" + coupon.get("name").getAsString());
            coupon.addProperty("stock", String.valueOf(stock - 1));
            JsonArray records = server.table("coupon_records");
            JsonObject record = new JsonObject();
            record.addProperty("id", String.valueOf(records.size() + 1));
            record.add("uid", user.get("uid"));
            record.add("tid", coupon.get("id"));
            record.add("name", coupon.get("name"));
            record.add("credit", coupon.get("credit"));
            record.addProperty("dateline", BackendServer.now());
            records.add(record);
            return BackendServer.ok("兑换成功，剩余积分" + left, view(server, coupon));
        });
        server.onUser("get_exchange_record", (request, user) -> BackendServer.page(server.mine("coupon_records", user), request));
        server.on("get_shop_detail", request -> {
            // Type 1: tid is an exchanged coupon.
            JsonObject coupon = server.find("coupons", "id", request.param("tid"));
            if (request.intParam("type", 0) != 1 || coupon == null) {
                return BackendServer.fail("商家不存在");
            }
            return BackendServer.ok("", shop(server, coupon));
        });
    }

    private static JsonObject shop(BackendServer server, JsonObject coupon) {
        return server.find("shops", "id", coupon.get("sid").getAsString());
    }

    /** The coupon with its shop's point and its seconds left. */
    private static JsonObject view(BackendServer server, JsonObject coupon) {
        JsonObject view = coupon.deepCopy();
        JsonObject shop = shop(server, coupon);
        view.add("longitude", shop.get("longitude"));
        view.add("latitude", shop.get("latitude"));
        view.addProperty("lefttime", Math.max(0, coupon.get("endtime").getAsLong() - System.currentTimeMillis() / 1000));
        return view;
    }
}
