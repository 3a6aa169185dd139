package com.belvenix.backend;

/**
 * The stand-in's endpoints of the home page, programs and messages (see BackendServer): the home
 * banners, programs and golden programs by page, program columns and viewers' suggestions,
 * compere posts by page and, for a signed-in user, system messages by page.
 */
final class HomeApi {

    static void register(final BackendServer server) {
        server.on("get_home_banner", request -> BackendServer.ok("", server.table("home_banners")));
        server.on("get_program_list", request -> BackendServer.page(server.table("programs"), request));
        server.on("get_golden_program_list", request -> BackendServer.page(server.table("golden_programs"), request));
        server.on("get_program_columns", request -> BackendServer.ok("", server.table("program_columns")));
        server.on("get_program_suggestions", request -> BackendServer.ok("", server.table("program_suggestions")));
        server.on("get_compere_posts", request -> BackendServer.page(server.table("compere_posts"), request));
        server.onUser("get_system_messages", (request, user) -> BackendServer.page(server.table("system_messages"), request));
    }
}
