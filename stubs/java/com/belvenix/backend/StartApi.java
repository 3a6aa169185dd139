package com.belvenix.backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.google.gson.JsonObject;

/**
 * The stand-in's endpoints of the start and the main tabs (see BackendServer): home info, the
 * splash ad of a channel and its picture, news by tab and page, the service list and the about
 * page of a channel.
 */
final class StartApi {

    static void register(final BackendServer server) {
        server.on("get_home_info", request -> header(server, BackendServer.ok("", null)));
        server.on("get_news_list", request -> {
            String tid = request.param("tid");
            if (tid == null || server.find("news_tabs", "tid", tid) == null) {
                return BackendServer.fail("没有这个栏目");
            }
            return header(server, BackendServer.page(server.rows("news", false, row -> tid.equals(BackendServer.text(row, "tab"))), request));
        });
        server.on("get_ads", request -> {
            JsonObject ad = server.find("ads", "cflag", request.param("cflag"));
            if (ad == null) {
                return BackendServer.fail("暂无广告");
            }
            JsonObject reply = BackendServer.ok("", null);
            reply.add("duration", ad.get("duration"));
            JsonObject data = new JsonObject();
            data.addProperty("imgurl", server.host() + "/plugin.php?id=cutv_shake:api_get_ad_image&cflag=" + ad.get("cflag").getAsString());
            reply.add("ad", data);
            return reply;
        });
        server.onPage("get_ad_image", request -> {
            JsonObject ad = server.find("ads", "cflag", request.param("cflag"));
            try {
                return ad == null ? BackendServer.fail("暂无广告") : Files.readAllBytes(Paths.get("stubs", ad.get("image").getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        server.on("get_service_list", request -> BackendServer.ok("", server.table("services")));
        server.onPage("get_about_by_flag", request -> {
            JsonObject about = server.find("about", "cflag", request.param("cflag"));
            return about == null ? BackendServer.fail("没有这个频道") : "<html><body><p>" + about.get("text").getAsString() + "</p></body></html>";
        });
    }

    /** The reply with the news tabs and the recommendations added. */
    private static JsonObject header(BackendServer server, JsonObject reply) {
        reply.add("news", server.table("news_tabs"));
        reply.add("recommend_news", server.table("recommend_news"));
        return reply;
    }
}
