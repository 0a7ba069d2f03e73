/*
 * Part of the stand-in server (see StandInServer): the app's own statistics / config backend, as
 * api.AdApi, galdelia.GaldeliaApi and country.CountryProvider call it. Every answer is the
 * ResponseDTO envelope {code, message, content}, code 20000 for success; "content" carries
 * codec.ContentDecoder's encoding (Base64 of UTF-8 JSON), except the platform flag, which the app
 * stores as it comes. Configs come from the catalogue below; what the app sends is kept in memory.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StatsApi {
    public static final String UPLOAD = "/rest/v1/statistics/upload";
    public static final String UPLOAD_MULTI = "/rest/v1/statistics/upload_multi";
    public static final String SHOT_CONFIG = "/rest/v1/shot/config";
    public static final String AD_CONFIG = "/rest/v1/ad/config";
    public static final String AD_PLATFORM = "/rest/v1/ad/platform";
    public static final String COUNTRY = "/rest/v1/country";
    public static final String GALDELIA_MATCH = "/rest/v1/galdelia/match";

    /** Remote ("shot") config: key -> value, each offered to every medium. */
    static final String[][] SHOT_VALUES = {
            {"price_rate", "80"},
            {"face_recognition", "on"},
            {"bonus_switch", "on"},
            {"share_link", "https://play.google.com/store/apps/details?id=com.selnovel.ai.art.anime"},
            {"galdelia_ad_event", "[{\"key_event\":\"event_a\",\"ad_count\":3}]"},
            {"deeplink_jump", "[{\"rule\":\"regex\",\"tab_id\":1001,\"name\":\".*_filter_.*\"}]"},
    };

    /** Ad config: the generating ads on for every medium, off for users from one paid medium. */
    static final String AD_CONFIG_JSON = "{"
            + "\"generating_inter_ad\":[{\"action\":\"off\",\"ad_entrance\":\"generating_inter_ad\",\"all_medium_activated\":false,"
            + "\"include_medium_activated\":[\"UnityAds - Android\"],\"exclude_medium_activated\":[]},"
            + "{\"action\":\"on\",\"ad_entrance\":\"generating_inter_ad\",\"all_medium_activated\":true,"
            + "\"include_medium_activated\":[],\"exclude_medium_activated\":[]}],"
            + "\"generating_reward_ad\":[{\"action\":\"on\",\"ad_entrance\":\"generating_reward_ad\",\"all_medium_activated\":true,"
            + "\"include_medium_activated\":[],\"exclude_medium_activated\":[]}]}";

    static final String PLATFORM = "A";
    static final String COUNTRY_CODE = "us";

    /** The install attribution the match answers with (GaldeliaInstallDto). */
    static final String MATCH_JSON = "{\"bundle_id\":\"com.selnovel.ai.art.anime\",\"ad_network\":\"applovin\","
            + "\"remote_campaign_id\":\"7001\",\"campaign_name\":\"stand_in_campaign\",\"creative_name\":\"stand_in_creative\","
            + "\"site_id\":\"stand_in_site\",\"country\":\"us\"}";

    /** One request the app sent: path, query (the "mobile" parameter decoded to JSON) and body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> query;
        public final String body;

        Request(String path, Map<String, String> query, String body) {
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    private static final List<Request> received = new CopyOnWriteArrayList<>();

    /** While true, statistics uploads get no answer: the connection is dropped, as when offline. */
    public static volatile boolean failUploads;

    private StatsApi() {
    }

    /** What the app sent to the path so far, oldest first. */
    public static List<Request> received(String path) {
        List<Request> result = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) result.add(request);
        }
        return result;
    }

    static void register(HttpServer server) {
        server.createContext(UPLOAD, upload());
        server.createContext(UPLOAD_MULTI, upload());
        server.createContext(SHOT_CONFIG, answer(() -> encode(shotConfigJson())));
        server.createContext(AD_CONFIG, answer(() -> encode(AD_CONFIG_JSON)));
        server.createContext(AD_PLATFORM, answer(() -> PLATFORM));
        server.createContext(COUNTRY, answer(() -> encode(COUNTRY_CODE)));
        server.createContext(GALDELIA_MATCH, answer(() -> encode(MATCH_JSON)));
    }

    private interface Content {
        String get();
    }

    private static HttpHandler upload() {
        return exchange -> {
            if (failUploads) {
                exchange.close();
                return;
            }
            keep(exchange);
            reply(exchange, null);
        };
    }

    private static HttpHandler answer(Content content) {
        return exchange -> {
            keep(exchange);
            reply(exchange, content.get());
        };
    }

    private static void keep(HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInServer.query(exchange);
        String mobile = query.get("mobile");
        if (mobile != null && exchange.getRequestURI().getPath().startsWith("/rest/v1/statistics/")) {
            // URL decoding reads a '+' of the Base64 text as a space; Base64 itself has no spaces.
            query.put("mobile", new String(Base64.getMimeDecoder().decode(mobile.replace(' ', '+')), StandardCharsets.UTF_8));
        }
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        received.add(new Request(exchange.getRequestURI().getPath(), query, body));
    }

    private static void reply(HttpExchange exchange, String content) throws IOException {
        StringBuilder json = new StringBuilder("{\"code\":20000,\"message\":\"success\"");
        if (content != null) json.append(",\"content\":\"").append(content).append('"');
        StandInServer.sendJson(exchange, json.append('}').toString());
    }

    /** ContentDecoder's encoding: Base64 of the UTF-8 text. */
    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** {key: [AdConfigItem]} with each value as the item's function_module, for all media. */
    static String shotConfigJson() {
        StringBuilder json = new StringBuilder("{");
        for (String[] entry : SHOT_VALUES) {
            if (json.length() > 1) json.append(',');
            json.append('"').append(entry[0]).append("\":[{\"function_module\":\"")
                    .append(entry[1].replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"all_medium_activated\":true,\"action\":\"on\",")
                    .append("\"include_medium_activated\":[],\"exclude_medium_activated\":[]}]");
        }
        return json.append('}').toString();
    }
}
