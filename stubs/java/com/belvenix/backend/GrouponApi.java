/*
 * Answers the group-buy calls from the groupons table and the user's orders. The list shows each
 * deal of the asked type with its first option's price, and the detail adds the seconds left until
 * endtime. An order passes, in this order, the option, count, end time, stock, per-user limit
 * (orders not in state 3) and credit checks. Its total is price times count, less credits divided
 * by credit_ratio to 2 places, and never below zero: 2 × 30.00 with 500 credits at ratio 100 gives
 * 55.00. Cancelling a state-1 order returns its stock and credits. A paid order becomes state 5,
 * and confirming turns state 4 into 6.
 */
package com.belvenix.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in's group-buy endpoints (see BackendServer): deals, the user's credits and orders.
 * A deal's first option is its base one, whose price the list shows.
 * Order states: 1 unpaid, 2 paid, 3 cancelled, 4 shipped, 5 refund asked, 6 done.
 */
final class GrouponApi {

    static void register(final BackendServer server) {
        server.on("get_groupon_list", request -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : server.table("groupons")) {
                JsonObject deal = e.getAsJsonObject();
                if (deal.get("type").getAsString().equals(request.param("type"))) {
                    JsonObject row = new JsonObject();
                    row.add("group_id", deal.get("group_id"));
                    row.add("name", deal.get("name"));
                    row.add("imgurl", deal.get("imgurl"));
                    row.add("price", deal.getAsJsonArray("options").get(0).getAsJsonObject().get("price"));
                    rows.add(row);
                }
            }
            return BackendServer.page(rows, request);
        });
        server.on("get_groupon_detail", request -> {
            JsonObject deal = server.find("groupons", "group_id", request.param("groupid"));
            if (deal == null || !deal.get("type").getAsString().equals(request.param("type"))) {
                return BackendServer.fail("团购不存在");
            }
            JsonObject data = deal.deepCopy();
            data.addProperty("lefttime", Math.max(0, deal.get("endtime").getAsLong() - now()));
            return BackendServer.ok("", data);
        });
        server.onUser("get_user_credits", (request, user) -> {
            JsonObject data = new JsonObject();
            data.add("credits", user.get("credits"));
            data.add("ratio", server.db.get("credit_ratio"));
            return BackendServer.ok("", data);
        });
        server.onUser("submit_groupon_order", (request, user) -> {
            JsonObject deal = server.find("groupons", "group_id", request.param("groupid"));
            JsonObject option = deal == null ? null : option(deal, request.param("optionid"));
            int num = request.intParam("num", 0);
            int credits = request.intParam("credits", -1);
            if (option == null || num < 1 || credits < 0) {
                return BackendServer.fail("订单信息有误");
            } else if (deal.get("endtime").getAsLong() <= now()) {
                return BackendServer.fail("团购已结束");
            }
            int stock = option.get("stock").getAsInt();
            int limit = deal.get("limit_count").getAsInt();
            int maxCredits = deal.get("max_credits").getAsInt();
            int own = user.get("credits").getAsInt();
            if (num > stock) {
                return BackendServer.fail("库存不足");
            } else if (limit > 0 && bought(server, user, deal) + num > limit) {
                return BackendServer.fail("每人限购" + limit + "件");
            } else if (credits > maxCredits) {
                return BackendServer.fail("本单最多可用" + maxCredits + "积分");
            } else if (credits > own) {
                return BackendServer.fail("积分不足");
            }
            BigDecimal total = option.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(num))
                    .subtract(BigDecimal.valueOf(credits).divide(server.db.get("credit_ratio").getAsBigDecimal(), 2, RoundingMode.HALF_UP))
                    .max(BigDecimal.ZERO);
            option.addProperty("stock", stock - num);
            server.credit(user, -credits, "团购" + deal.get("name").getAsString());
            JsonObject order = new JsonObject();
            order.addProperty("order_no", String.valueOf(System.currentTimeMillis()));
            order.add("uid", user.get("uid"));
            order.add("group_id", deal.get("group_id"));
            order.add("option_id", option.get("option_id"));
            order.addProperty("name", deal.get("name").getAsString() + " " + option.get("name").getAsString());
            order.addProperty("num", num);
            order.addProperty("credits", credits);
            order.addProperty("total", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
            order.addProperty("orderstate", "1");
            server.table("groupon_orders").add(order);
            return BackendServer.ok("下单成功", null);
        });
        server.onUser("get_groupon_orders", (request, user) -> BackendServer.page(server.mine("groupon_orders", user), request));
        server.on("update_groupon_order_status", request -> {
            JsonObject order = order(server, request);
            String state = order == null ? "" : order.get("orderstate").getAsString();
            if ("1".equals(state)) {
                // A cancelled order gives its credits and its stock back.
                JsonObject user = server.user(request);
                server.credit(user, order.get("credits").getAsInt(), "取消团购订单 " + order.get("name").getAsString());
                JsonObject option = option(server.find("groupons", "group_id", order.get("group_id").getAsString()),
                        order.get("option_id").getAsString());
                option.addProperty("stock", option.get("stock").getAsInt() + order.get("num").getAsInt());
                order.addProperty("orderstate", "3");
                return BackendServer.ok("订单已取消", null);
            } else if ("2".equals(state)) {
                order.addProperty("orderstate", "5");
                return BackendServer.ok("已申请退款", null);
            }
            return BackendServer.fail(order == null ? "订单不存在" : "该订单不能取消或退款");
        });
        server.on("confirm_groupon_order", request -> {
            JsonObject order = order(server, request);
            if (order == null || !"4".equals(order.get("orderstate").getAsString())) {
                return BackendServer.fail(order == null ? "订单不存在" : "该订单尚未发货");
            }
            order.addProperty("orderstate", "6");
            return BackendServer.ok("已确认收货", null);
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject option(JsonObject deal, String optionId) {
        for (JsonElement option : deal.getAsJsonArray("options")) {
            if (option.getAsJsonObject().get("option_id").getAsString().equals(optionId)) {
                return option.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many of the deal the user has ordered and not cancelled. */
    private static int bought(BackendServer server, JsonObject user, JsonObject deal) {
        int count = 0;
        for (JsonElement e : server.mine("groupon_orders", user)) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("group_id").equals(deal.get("group_id")) && !"3".equals(order.get("orderstate").getAsString())) {
                count += order.get("num").getAsInt();
            }
        }
        return count;
    }

    /** The order of the request's order_no when it is the signed-in user's, or null. */
    private static JsonObject order(BackendServer server, BackendServer.Request request) {
        JsonObject user = server.user(request);
        JsonObject order = server.find("groupon_orders", "order_no", request.param("order_no"));
        return user == null || order == null || !order.get("uid").equals(user.get("uid")) ? null : order;
    }
}
