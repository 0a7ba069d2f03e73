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
            {"price_rate", "[{\"mediation\":\"bigo\",\"price_rate\":80},{\"mediation\":\"topon\",\"price_rate\":80}]"},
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

    /**
     * Remote mediation_config (app.mediation.MediationConfigManager): which network loads which ad type,
     * lazy_init in seconds. The stand-in networks (Bigo, TopOn) are on for rewarded and interstitial ads;
     * open ads off (as the app's own default; a test of the open ad switches them on, see OPEN_ADS_ON); MAX
     * as the app's default (no unit ids in the app, so nothing loads); AdMob off. A test may replace it
     * before the app starts (e.g. in @BeforeClass), e.g. to switch a network off.
     */
    public static volatile String mediationConfig = "["
            + mediation("bigo", "rewards", "on", "0") + "," + mediation("bigo", "inter", "on", "0") + ","
            + mediation("Topon", "rewards", "on", "0") + "," + mediation("Topon", "inter", "on", "0") + ","
            + mediation("MAX", "open", "off", "-") + "," + mediation("MAX", "rewards", "on", "0") + ","
            + mediation("MAX", "inter", "on", "1") + "," + mediation("admob", "open", "off", "-") + ","
            + mediation("admob", "rewards", "off", "-") + "," + mediation("admob", "inter", "off", "-") + "]";

    /** The entries that switch the stand-in networks' open ads on (launch and return to the app). */
    public static final String OPEN_ADS_ON = mediation("bigo", "open", "on", "0") + "," + mediation("Topon", "open", "on", "0");

    /**
     * Remote scene_ad_config (ad.scene.AdSceneManager): the app's built-in scenes, except that a filter tap
     * (click_filter) may show an interstitial again right after the last one closed (interval_time 0).
     */
    public static volatile String sceneAdConfig = "["
            + "{\"scene\":\"click_filter\",\"is_force\":false,\"ad_type\":\"inter\",\"interval_time\":0,\"linkage_scene\":\"all\",\"start_sequence\":2,\"interval\":0},"
            + "{\"scene\":\"page_back\",\"is_force\":false,\"ad_type\":\"inter\",\"interval_time\":2,\"linkage_scene\":\"all\",\"start_sequence\":2,\"interval\":0},"
            + "{\"scene\":\"click_save\",\"is_force\":false,\"ad_type\":\"inter\",\"interval_time\":2,\"linkage_scene\":\"all\",\"start_sequence\":2,\"interval\":0},"
            + "{\"scene\":\"remove_watermark\",\"is_force\":true,\"ad_type\":\"reward\",\"interval_time\":0,\"linkage_scene\":null,\"start_sequence\":1,\"interval\":0}]";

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

    /** The HTTP status statistics uploads are answered with; another than 200 (e.g. 500) is an error with no body. */
    public static volatile int uploadStatus = 200;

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
            if (uploadStatus != 200) {
                StandInServer.send(exchange, uploadStatus, "application/json", new byte[0]);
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

    /** One mediation_config entry. */
    public static String mediation(String network, String adType, String onOff, String lazyInitSeconds) {
        return "{\"mediation\":\"" + network + "\",\"ad_type\":\"" + adType + "\",\"switch\":\"" + onOff
                + "\",\"lazy_init\":\"" + lazyInitSeconds + "\"}";
    }

    /** {key: [AdConfigItem]} with each value as the item's function_module, for all media. */
    static String shotConfigJson() {
        StringBuilder json = new StringBuilder("{");
        List<String[]> values = new ArrayList<>(List.of(SHOT_VALUES));
        values.add(new String[]{"mediation_config", mediationConfig});
        values.add(new String[]{"scene_ad_config", sceneAdConfig});
        for (String[] entry : values) {
            if (json.length() > 1) json.append(',');
            json.append('"').append(entry[0]).append("\":[{\"function_module\":\"")
                    .append(entry[1].replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"all_medium_activated\":true,\"action\":\"on\",")
                    .append("\"include_medium_activated\":[],\"exclude_medium_activated\":[]}]");
        }
        return json.append('}').toString();
    }
}
