/*
 * Part of the stand-in server (see StandInServer): upload and generation, as
 * com.selnovel.ai.art.anime.net.AiService and upload.CosUploader call them.
 *   GET  /rest/v1/ai/upload/sign    -> TencentUploadBean: temporary credential, bucket, region and a new file_path
 *   PUT  /cos/<bucket>/<region><file_path>   the upload (the app's setting R.string.cos_object_url points here);
 *   GET  the same path serves the uploaded bytes back
 *   POST /rest/v1/ai/image/create   {filter_ids, width, height, img_url, aspect_ratio} -> [{id, camera_filter_id, process_status}]
 *   POST /rest/v1/ai/image/face     {filter_id, img_url} -> {id, camera_filter_id, process_status}
 *   GET  /rest/v1/ai/image/result?ids=..  -> [{id, process_status, image_url}]: 2 (generating) until the
 *        task has been asked `pollsUntilDone` times, then 1 (done) with /result/<id>.png
 *   GET  /result/<id>.png  the result, made from the uploaded image itself by the filter's transform
 *        (filter id % 3: 0 invert, 1 greyscale, 2 sepia tint), as PNG.
 * Envelopes are BaseResult's {"code": 20000, "message", "content"}. What the app sends is kept in
 * `received`; `failing` makes create/face/result answer HTTP 500; `pollsUntilDone` sets how long a
 * task stays "generating" (Integer.MAX_VALUE: never done).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class GenerateApi {
    public static final String SIGN = AiApi.API + "upload/sign";
    public static final String CREATE = AiApi.API + "image/create";
    public static final String FACE = AiApi.API + "image/face";
    public static final String RESULT = AiApi.API + "image/result";
    public static final String COS = "/cos/";
    public static final String RESULT_IMAGE = "/result/";

    public static final String BUCKET = "stand-in-1250000000";
    public static final String REGION = "ap-stand-in";

    /** While true create, face and result answer HTTP 500 (sign and upload still work). */
    public static volatile boolean failing;
    /** How many result queries a task answers "generating" (2) before "done" (1). */
    public static volatile int pollsUntilDone = 1;
    /** Each request as "METHOD path?query" plus " body" for a POST (" <n> bytes" for an upload). */
    public static final List<String> received = new CopyOnWriteArrayList<>();
    /** Uploaded objects by path (/cos/<bucket>/<region><file_path>). */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** A task: its filter and source object; polls counts its result queries. */
    static final class Task {
        final int id;
        final int filterId;
        final String source;
        int polls;

        Task(int id, int filterId, String source) {
            this.id = id;
            this.filterId = filterId;
            this.source = source;
        }
    }

    static final Map<Integer, Task> tasks = new ConcurrentHashMap<>();
    private static final AtomicInteger nextId = new AtomicInteger(1);

    private GenerateApi() {
    }

    static void register(HttpServer server) {
        server.createContext(SIGN, GenerateApi::handleApi);
        server.createContext(CREATE, GenerateApi::handleApi);
        server.createContext(FACE, GenerateApi::handleApi);
        server.createContext(RESULT, GenerateApi::handleApi);
        server.createContext(COS, GenerateApi::handleCos);
        server.createContext(RESULT_IMAGE, GenerateApi::handleResultImage);
    }

    /** Forgets what was received, uploaded and created, and sets the defaults again. */
    public static void reset() {
        failing = false;
        pollsUntilDone = 1;
        received.clear();
        uploads.clear();
        tasks.clear();
    }

    private static void handleApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(StandInServer.body(exchange), StandardCharsets.UTF_8);
        received.add(StandInServer.describe(exchange, body));
        if (failing && !path.equals(SIGN)) {
            StandInServer.send(exchange, 500, "text/plain", "stand-in set to fail".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Object content;
        try {
            switch (path) {
                case SIGN: {
                    long now = System.currentTimeMillis() / 1000;
                    Map<String, Object> sign = new LinkedHashMap<>();
                    sign.put("tmp_secret_id", "stand-in-id");
                    sign.put("tmp_secret_key", "stand-in-key");
                    sign.put("session_token", "stand-in-token-" + nextId.get());
                    sign.put("start_time", now);
                    sign.put("expired_time", now + 1800);
                    sign.put("region", REGION);
                    sign.put("bucket", BUCKET);
                    sign.put("file_path", "/upload/" + nextId.getAndIncrement() + ".jpeg");
                    content = sign;
                    break;
                }
                case CREATE: {
                    JsonObject param = JsonParser.parseString(body).getAsJsonObject();
                    String source = URI.create(param.get("img_url").getAsString()).getPath();
                    List<Object> list = new ArrayList<>();
                    for (JsonElement id : param.getAsJsonArray("filter_ids")) list.add(create(id.getAsInt(), source));
                    content = list;
                    break;
                }
                case FACE: {
                    JsonObject param = JsonParser.parseString(body).getAsJsonObject();
                    content = create(param.get("filter_id").getAsInt(), URI.create(param.get("img_url").getAsString()).getPath());
                    break;
                }
                case RESULT: {
                    List<Object> list = new ArrayList<>();
                    for (String id : StandInServer.query(exchange).get("ids").split(",")) {
                        Task task = tasks.get(Integer.parseInt(id));
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("id", Integer.parseInt(id));
                        if (task == null) {
                            r.put("process_status", -1);
                            r.put("image_url", "");
                        } else {
                            boolean done = ++task.polls > pollsUntilDone;
                            r.put("process_status", done ? 1 : 2);
                            r.put("image_url", done ? base + RESULT_IMAGE + task.id + ".png" : "");
                        }
                        list.add(r);
                    }
                    content = list;
                    break;
                }
                default:
                    StandInServer.send(exchange, 404, "text/plain", new byte[0]);
                    return;
            }
        } catch (RuntimeException e) {
            Map<String, Object> envelope = new LinkedHashMap<>();
            envelope.put("code", 40000);
            envelope.put("message", "bad parameter: " + e);
            envelope.put("content", null);
            StandInServer.sendJson(exchange, new Gson().toJson(envelope));
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", 20000);
        envelope.put("message", "success");
        envelope.put("content", content);
        StandInServer.sendJson(exchange, new Gson().toJson(envelope));
    }

    private static Map<String, Object> create(int filterId, String source) {
        if (!uploads.containsKey(source)) throw new IllegalArgumentException("no upload at " + source);
        Task task = new Task(nextId.getAndIncrement(), filterId, source);
        tasks.put(task.id, task);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", task.id);
        r.put("camera_filter_id", filterId);
        r.put("process_status", 0);
        return r;
    }

    /** PUT stores the object (the credential's session token is required), GET serves it. */
    private static void handleCos(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("PUT".equals(exchange.getRequestMethod())) {
            byte[] bytes = StandInServer.body(exchange);
            String token = exchange.getRequestHeaders().getFirst("x-cos-security-token");
            received.add("PUT " + path + " " + bytes.length + " bytes");
            if (token == null || !token.startsWith("stand-in-token-")) {
                StandInServer.send(exchange, 403, "text/plain", new byte[0]);
                return;
            }
            uploads.put(path, bytes);
            StandInServer.send(exchange, 200, "text/plain", new byte[0]);
            return;
        }
        received.add(exchange.getRequestMethod() + " " + path);
        byte[] bytes = uploads.get(path);
        if (bytes == null) StandInServer.send(exchange, 404, "text/plain", new byte[0]);
        else StandInServer.send(exchange, 200, "application/octet-stream", bytes);
    }

    private static void handleResultImage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        received.add(exchange.getRequestMethod() + " " + path);
        Task task = null;
        try {
            task = tasks.get(Integer.parseInt(path.substring(RESULT_IMAGE.length(), path.length() - 4)));
        } catch (RuntimeException ignored) {
        }
        BufferedImage src = task == null ? null : ImageIO.read(new ByteArrayInputStream(uploads.get(task.source)));
        if (src == null) {
            StandInServer.send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(transform(src, task.filterId), "png", out);
        StandInServer.send(exchange, 200, "image/png", out.toByteArray());
    }

    /** The filter's picture: filter id % 3 picks invert, greyscale or a sepia tint of each pixel. */
    public static BufferedImage transform(BufferedImage src, int filterId) {
        BufferedImage dst = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                int rgb = src.getRGB(x, y);
                int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                int grey = (r * 30 + g * 59 + b * 11) / 100;
                switch (Math.floorMod(filterId, 3)) {
                    case 0:
                        r = 255 - r;
                        g = 255 - g;
                        b = 255 - b;
                        break;
                    case 1:
                        r = grey;
                        g = grey;
                        b = grey;
                        break;
                    default:
                        r = Math.min(255, grey + 40);
                        g = Math.min(255, grey + 20);
                        b = Math.max(0, grey - 20);
                }
                dst.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        return dst;
    }
}
