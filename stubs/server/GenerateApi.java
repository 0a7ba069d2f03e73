/* Part of the stand-in server (see StandInServer). */
package server;

import com.sun.net.httpserver.HttpServer;

final class GenerateApi {
    private GenerateApi() {
    }

    static void register(HttpServer server) {
    }
}
