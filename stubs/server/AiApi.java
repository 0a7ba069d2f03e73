/*
 * Part of the stand-in server (see StandInServer): the AI server's home feed and filter lists, as
 * com.selnovel.ai.art.anime.net.AiService calls them (paths below). Every answer is BaseResult's
 * envelope {"code": 20000, "message": "success", "content": ...}. The data come from a small
 * catalogue of its own: three categories (styles) per tab, their filters, and banners for tab
 * codes 1002 (face) and 1001 (style); paging is computed from it. Each item's pictures are plain
 * PNGs of one colour per item, made here and served under /images/ and /cdn/ (the "cdn" fields).
 * The face tab's first banner carries a video instead (/cdn/b10021-carousel.mp4, a bare MP4 header
 * made here). What the app asks is kept in `received`; `failing` makes every API call answer HTTP 500.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class AiApi {
    public static final String API = "/rest/v1/ai/";
    public static final String CAROUSEL = API + "home/carousel";
    public static final String HOME_STYLE = API + "home/style";
    public static final String TRENDING = API + "home/trending";
    public static final String FILTER_LIST = API + "filter/list";
    public static final String CATEGORIES = API + "category/list";
    public static final String FILTER_STYLES = API + "filter/styles";
    public static final String TRENDING_FILTERS = API + "filter/trending-list";

    /** Home rows per page of home/style. */
    public static final int ROWS_PER_PAGE = 2;
    /** Filter cards per page of home/trending. */
    public static final int TRENDING_PAGE_SIZE = 6;
    /** Filters a home row carries (the category list has them all). */
    public static final int ROW_FILTERS = 6;

    /** The banner whose carousel is a video (the face tab's first). */
    public static final int VIDEO_BANNER = 10021;

    /** While true every API call answers HTTP 500 (the pictures are still served). */
    public static volatile boolean failing;
    /** Each request as "METHOD path?query" plus " body" for a POST, in arrival order. */
    public static final List<String> received = new CopyOnWriteArrayList<>();

    /** A category: id (style_id), tab code, name, how many filters, and its colour (RGB). */
    static final Object[][] CATEGORIES_TABLE = {
            {201, 1002, "Anime Face", 8, 0xE57373},
            {202, 1002, "Comic Hero", 25, 0x64B5F6},
            {203, 1002, "Fairy Tale", 4, 0x81C784},
            {101, 1001, "Watercolor", 6, 0xFFB74D},
            {102, 1001, "Pixel Art", 5, 0xBA68C8},
            {103, 1001, "Oil Painting", 4, 0x4DB6AC},
    };

    private AiApi() {
    }

    static void register(HttpServer server) {
        server.createContext(API, AiApi::handleApi);
        server.createContext("/images/", AiApi::handleImage);
        server.createContext("/cdn/", AiApi::handleImage);
    }

    // ---- catalogue ----

    static List<Object[]> categories(int tabCode) {
        List<Object[]> list = new ArrayList<>();
        for (Object[] c : CATEGORIES_TABLE) if ((int) c[1] == tabCode) list.add(c);
        return list;
    }

    static Object[] category(int styleId) {
        for (Object[] c : CATEGORIES_TABLE) if ((int) c[0] == styleId) return c;
        return null;
    }

    /** Filter i (0-based) of a category: id = style_id * 100 + i + 1. */
    static Map<String, Object> filter(String base, Object[] c, int i) {
        int id = (int) c[0] * 100 + i + 1;
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", id);
        f.put("style_id", c[0]);
        f.put("filter_name", c[2] + " " + (i + 1));
        pictures(f, base, "f" + id, "filter_banner", "title_img", "underlay_img", "rendering_img");
        f.put("condition", 0);
        f.put("carousel_img_cdn", base + "/cdn/f" + id + "-carousel.png");
        f.put("carousel_img_url", base + "/images/f" + id + "-carousel.png");
        f.put("tab_code", c[1]);
        return f;
    }

    static void pictures(Map<String, Object> item, String base, String key, String... fields) {
        for (String field : fields) {
            String name = key + "-" + field.replace("_img", "").replace("filter_", "") + ".png";
            item.put(field + "_cdn", base + "/cdn/" + name);
            item.put(field, base + "/images/" + name);
        }
    }

    static List<Map<String, Object>> filters(String base, Object[] c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < (int) c[3]; i++) list.add(filter(base, c, i));
        return list;
    }

    /** The tab's trending cards: every filter of its categories, in catalogue order. */
    static List<Map<String, Object>> trending(String base, int tabCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : categories(tabCode)) list.addAll(filters(base, c));
        return list;
    }

    /**
     * Banners of a tab: two top banners (type 0 opens its style's list, type 2 without a style opens
     * its filter), and on the style tab three waterfall banners (type 1) for the trending list.
     */
    static List<Map<String, Object>> banners(String base, int tabCode) {
        List<Object[]> cats = categories(tabCode);
        List<Map<String, Object>> list = new ArrayList<>();
        if (cats.isEmpty()) return list;
        list.add(banner(base, tabCode, 1, 0, cats.get(0), 0, true));
        list.add(banner(base, tabCode, 2, 2, cats.get(1), 0, false));
        if (tabCode == 1001) {
            for (int i = 0; i < 3; i++) list.add(banner(base, tabCode, 3 + i, 1, cats.get(i), 1, false));
        }
        return list;
    }

    static Map<String, Object> banner(String base, int tabCode, int n, int type, Object[] c, int filterIndex,
                                      boolean withStyle) {
        Map<String, Object> f = filter(base, c, filterIndex);
        int id = tabCode * 10 + n;
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", id);
        b.put("type", type);
        if (withStyle) b.put("style_id", c[0]);
        b.put("filter_model_id", f.get("id"));
        b.put("filter_name", withStyle ? c[2] : f.get("filter_name"));
        String ext = id == VIDEO_BANNER ? ".mp4" : ".png";
        b.put("carousel_img_cdn", base + "/cdn/b" + id + "-carousel" + ext);
        b.put("carousel_img_url", base + "/images/b" + id + "-carousel" + ext);
        pictures(b, base, "b" + id, "filter_banner", "title_img", "underlay_img", "rendering_img");
        b.put("condition", 0);
        b.put("tab_code", tabCode);
        return b;
    }

    static Map<String, Object> row(String base, Object[] c) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", c[0]);
        r.put("style_name", c[2]);
        pictures(r, base, "s" + c[0], "style_icon");
        r.put("background_color", String.format("#%06X", (int) c[4]));
        List<Map<String, Object>> all = filters(base, c);
        r.put("filter_list", all.subList(0, Math.min(ROW_FILTERS, all.size())));
        return r;
    }

    /** One page (1-based) of a list, in the keys FilterList and HomeFilterData read. */
    static Map<String, Object> page(List<?> all, int page, int size) {
        int from = Math.min(Math.max(page - 1, 0) * size, all.size());
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("page_size", size);
        p.put("number", page);
        p.put("total_pages", (all.size() + size - 1) / size);
        p.put("total_elements", all.size());
        p.put("content", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return p;
    }

    // ---- HTTP ----

    private static void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        received.add(StandInServer.describe(exchange, body));
        if (failing) {
            StandInServer.send(exchange, 500, "text/plain", "stand-in set to fail".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> q = StandInServer.query(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Object content;
        try {
            switch (path) {
                case CAROUSEL:
                    content = banners(base, Integer.parseInt(q.get("tab_code")));
                    break;
                case HOME_STYLE: {
                    List<Map<String, Object>> rows = new ArrayList<>();
                    for (Object[] c : categories(Integer.parseInt(q.get("tab_code")))) rows.add(row(base, c));
                    content = page(rows, Integer.parseInt(q.get("page")), ROWS_PER_PAGE);
                    break;
                }
                case TRENDING:
                    content = page(trending(base, Integer.parseInt(q.get("tab_code"))),
                            Integer.parseInt(q.get("page")), TRENDING_PAGE_SIZE);
                    break;
                case FILTER_LIST: {
                    JsonObject param = JsonParser.parseString(body).getAsJsonObject();
                    Object[] c = category(param.get("style_id").getAsInt());
                    int size = param.has("page_size") ? param.get("page_size").getAsInt() : 20;
                    content = page(c == null ? new ArrayList<>() : filters(base, c), param.get("page").getAsInt(), size);
                    break;
                }
                case CATEGORIES: {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (Object[] c : categories(Integer.parseInt(q.get("tab_code")))) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", c[0]);
                        m.put("style_name", c[2]);
                        m.put("filter_size", c[3]);
                        list.add(m);
                    }
                    content = list;
                    break;
                }
                case FILTER_STYLES: {
                    List<Map<String, Object>> list = new ArrayList<>();
                    for (int i = 0; i < CATEGORIES_TABLE.length; i++) {
                        Object[] c = CATEGORIES_TABLE[i];
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("id", c[0]);
                        m.put("style_name", c[2]);
                        m.put("style_icon", base + "/images/s" + c[0] + "-style_icon.png");
                        m.put("sort", i);
                        list.add(m);
                    }
                    content = list;
                    break;
                }
                case TRENDING_FILTERS: {
                    String type = q.get("type");
                    List<Map<String, Object>> list = new ArrayList<>();
                    if (type == null || type.isEmpty()) {
                        list.addAll(trending(base, 1002));
                        list.addAll(trending(base, 1001));
                    } else {
                        list.addAll(trending(base, Integer.parseInt(type)));
                    }
                    content = list.subList(0, Math.min(TRENDING_PAGE_SIZE, list.size()));
                    break;
                }
                default:
                    StandInServer.send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
        } catch (RuntimeException e) {
            reply(exchange, 40000, "bad parameter: " + e, null);
            return;
        }
        reply(exchange, 20000, "success", content);
    }

    private static void reply(HttpExchange exchange, int code, String message, Object content) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("content", content);
        StandInServer.sendJson(exchange, new Gson().toJson(envelope));
    }

    /** /images/<item>-<kind>.png: a solid PNG in the item's colour, a shade per kind. */
    private static void handleImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(exchange.getRequestMethod() + " " + path);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.endsWith(".mp4")) {
            StandInServer.send(exchange, 200, "video/mp4", MP4);
            return;
        }
        if (!name.endsWith(".png") || name.indexOf('-') < 0) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String item = name.substring(0, name.indexOf('-'));
        String kind = name.substring(name.indexOf('-') + 1, name.length() - 4);
        int rgb = colour(item);
        if (kind.equals("rendering")) rgb = shade(rgb, 0.6f);
        else if (kind.equals("title")) rgb = shade(rgb, 1.3f);
        boolean wide = kind.equals("carousel") && item.startsWith("b");
        StandInServer.send(exchange, 200, "image/png", png(wide ? 320 : 120, wide ? 180 : 160, rgb));
    }

    /** The item's colour: its category's for filters and rows, a fixed mix for banners. */
    static int colour(String item) {
        int id;
        try {
            id = Integer.parseInt(item.substring(1));
        } catch (NumberFormatException e) {
            return 0x9E9E9E;
        }
        Object[] c = category(item.startsWith("f") ? id / 100 : id);
        if (c != null) return shade((int) c[4], 0.8f + (id % 100) % 5 * 0.1f);
        return 0x3F51B5 + id * 0x1F3D5B & 0xFFFFFF;
    }

    static int shade(int rgb, float factor) {
        int r = Math.min(255, (int) (((rgb >> 16) & 0xFF) * factor));
        int g = Math.min(255, (int) (((rgb >> 8) & 0xFF) * factor));
        int b = Math.min(255, (int) ((rgb & 0xFF) * factor));
        return r << 16 | g << 8 | b;
    }

    /** A video file's first box (ftyp, ISO base media / MP4); the stand-in serves no frames. */
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    /** A width x height PNG of one RGB colour (8-bit truecolour, no filter). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] line = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                line[1 + x * 3] = (byte) (rgb >> 16);
                line[2 + x * 3] = (byte) (rgb >> 8);
                line[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) z.write(line);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typeBytes);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
