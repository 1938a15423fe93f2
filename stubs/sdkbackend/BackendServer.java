// Stand-in for the SDK's backend server (remote config, sessions, upload URLs, storage, typification, digital validation, send), on localhost.
package sdkbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class BackendServer {
    static final long MAX_PDF_BYTES = 3L * 1024 * 1024;
    static final String MSG_SIZE = "O arquivo deve ser um PDF de até 3 MB.";
    static final String MSG_NOT_PDF = "O arquivo enviado não é um PDF.";
    static final String MSG_INVALID = "O documento enviado não é válido.";

    private final HttpServer server;
    private final File storageDir;
    private final Map<String, String> authKeys = new HashMap<>();
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> files = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> submissions = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private BackendServer(int port, File storageDir, Set<String> authKeys) throws IOException {
        this.storageDir = storageDir;
        for (String k : authKeys) {
            int at = k.indexOf('@');
            this.authKeys.put(at < 0 ? k : k.substring(0, at), at < 0 ? "" : k.substring(at + 1));
        }
        storageDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "sdk-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static BackendServer start(int port, String... authKeys) throws IOException {
        return new BackendServer(port, Files.createTempDirectory("sdk-backend").toFile(), new HashSet<>(Arrays.asList(authKeys)));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public File storageDir() {
        return storageDir;
    }

    public Map<String, JsonObject> sessions() {
        return sessions;
    }

    public Map<String, JsonObject> submissions() {
        return submissions;
    }

    public int hits(String path) {
        return hits.getOrDefault(path, 0);
    }

    public void stop() {
        server.stop(0);
    }

    static final class HttpError extends Exception {
        final int code;

        HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            Object answer;
            if (method.equals("POST") && path.equals("/configs")) {
                answer = configs(ex);
            } else if (method.equals("POST") && path.equals("/sessions")) {
                answer = session(ex);
            } else if (method.equals("GET") && path.equals("/upload-urls")) {
                answer = uploadUrls(ex, false);
            } else if (method.equals("GET") && path.equals("/provider-urls")) {
                answer = uploadUrls(ex, true);
            } else if (method.equals("POST") && path.equals("/file-upload")) {
                answer = fileUpload(ex);
            } else if (method.equals("PUT") && path.startsWith("/storage/")) {
                answer = store(ex, key(path.substring(9)), false);
            } else if (method.equals("PUT") && path.startsWith("/files/")) {
                answer = store(ex, key(path.substring(7)), true);
            } else if (method.equals("POST") && path.equals("/validate/document/digital")) {
                answer = validateDigital(ex);
            } else if (method.equals("POST") && path.equals("/validations/document")) {
                answer = typify(ex);
            } else if (method.equals("POST") && path.equals("/send")) {
                answer = send(ex);
            } else {
                throw new HttpError(404, "Rota desconhecida: " + method + " " + path);
            }
            replyJson(ex, method.equals("PUT") ? 201 : 200, answer);
        } catch (HttpError e) {
            replyJson(ex, e.code, message(e.getMessage()));
        } catch (Exception e) {
            replyJson(ex, 500, message(e.getClass().getSimpleName() + ": " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private JsonObject configs(HttpExchange ex) throws Exception {
        authorize(ex);
        JsonObject device = body(ex).getAsJsonObject("device");
        if (device == null) {
            throw new HttpError(400, "device ausente");
        }
        int api = parseInt(str(device, "osVersion"), 0);
        String appId = ex.getRequestHeaders().getFirst("App-Id");
        if (appId != null && !appId.isEmpty() && !appId.equals(str(device, "appIdentifier"))) {
            throw new HttpError(400, "App-Id não corresponde ao aplicativo");
        }
        String boundApp = authKeys.getOrDefault(ex.getRequestHeaders().getFirst("Authorization"), "");
        if (!boundApp.isEmpty() && !boundApp.equals(str(device, "appIdentifier"))) {
            throw new HttpError(500, "Chave não autenticada para o aplicativo " + str(device, "appIdentifier"));
        }
        int sdkMajor = parseInt(str(device, "sdkVersion").split("\\.")[0], 0);
        JsonObject rc = new JsonObject();
        JsonObject cv = new JsonObject();
        cv.add("documentSize", obj("meanRatio", 1.5, "maxDelta", 0.3, "margin", 0.05, "minSize", 0.4));
        cv.add("documentLightness", obj("minMeanThreshold", 60, "maxMeanThreshold", 200));
        cv.add("documentReflex", obj("threshold", 240, "minArea", 0.02));
        cv.add("documentBlurriness", obj("threshold", 100));
        rc.add("openCVSettings", cv);
        rc.add("automaticCaptureSettings", obj("isEnabled", api >= 21));
        rc.add("documentFallback", obj("isEnable", true, "triggerTime", api >= 26 ? 20000 : 30000));
        rc.add("crashReporting", obj("isEnabled", false));
        rc.add("resolution", obj("crlv", obj("min_width", 640, "min_height", 480, "max_width", 1920, "max_heigth", 1080)));
        rc.add("integrity", obj("isEnabled", true));
        rc.add("digitalDocuments", obj("isEnabled", api >= 21));
        rc.add("metrics", obj("v2Enabled", sdkMajor >= 3));
        rc.add("documentTypification", obj("isEnabled", true, "cinFlag", obj("isAllowed", sdkMajor >= 3)));
        rc.add("protocolUpload", obj("isEnabled", true));
        rc.add("cdConfig", obj("deviceId", str(device, "deviceId"), "appVersion", str(device, "appVersion")));
        rc.add("liveness", obj("smileScore", 0.7, "minFaceDistanceThreshold", 0.25, "maxFaceDistanceThreshold", 0.75,
                "horizontalCenterFaceThreshold", 0.15, "verticalCenterFaceThreshold", 0.15,
                "eulerThresholdX", 15, "eulerThresholdY", 15, "eulerThresholdZ", 15));
        return obj("remoteConfig", rc);
    }

    private JsonObject session(HttpExchange ex) throws Exception {
        Map<String, String> form = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String key = form.get("sessionKey");
        String timestamp = form.get("timestamp");
        String packageName = form.get("packageName");
        if (key == null || key.isEmpty() || packageName == null || packageName.isEmpty()) {
            throw new HttpError(400, "sessionKey e packageName são obrigatórios");
        }
        if (parseLong(timestamp, -1) < 0) {
            throw new HttpError(400, "timestamp inválido: " + timestamp);
        }
        JsonObject old = sessions.get(key);
        if (old != null && !old.get("packageName").getAsString().equals(packageName)) {
            throw new HttpError(409, "Sessão pertence a outro aplicativo");
        }
        JsonObject s = obj("sessionKey", key, "timestamp", timestamp, "packageName", packageName);
        sessions.put(key, s);
        return s;
    }

    private JsonObject uploadUrls(HttpExchange ex, boolean provider) throws Exception {
        authorize(ex);
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int count = parseInt(q.get("count"), 0);
        String mimeType = q.getOrDefault("mimeType", "");
        if (count < 1 || count > 20 || !mimeType.contains("/")) {
            throw new HttpError(400, "count ou mimeType inválido");
        }
        JsonArray urls = new JsonArray();
        for (int i = 0; i < count; i++) {
            String key = UUID.randomUUID() + "." + mimeType.substring(mimeType.indexOf('/') + 1);
            files.put(key, obj("contentType", mimeType, "stored", false));
            String url = baseUrl() + "storage/" + key;
            urls.add(provider ? obj("uploadUri", url, "tempUri", url) : obj("url", url, "fileKey", key));
        }
        JsonObject answer = obj("urls", urls);
        if (provider) {
            answer.addProperty("provider", "local");
        }
        return answer;
    }

    private JsonObject fileUpload(HttpExchange ex) throws Exception {
        authorize(ex);
        JsonObject b = body(ex);
        if (!"application/pdf".equals(str(b, "mimeType"))) {
            throw new HttpError(400, MSG_NOT_PDF);
        }
        long size = parseLong(str(b, "size"), -1);
        if (size < 0 || size > MAX_PDF_BYTES) {
            throw new HttpError(400, MSG_SIZE);
        }
        String key = UUID.randomUUID() + ".pdf";
        files.put(key, obj("contentType", "application/pdf", "stored", false, "declaredSize", size, "uploadName", str(b, "uploadName")));
        return obj("url", baseUrl() + "storage/" + key, "fileKey", key);
    }

    private JsonObject store(HttpExchange ex, String key, boolean open) throws Exception {
        JsonObject meta = files.get(key);
        if (meta == null && !open) {
            throw new HttpError(404, "URL de upload não emitida: " + key);
        }
        byte[] bytes = ex.getRequestBody().readAllBytes();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (meta == null) {
            meta = obj("contentType", contentType == null ? "application/octet-stream" : contentType);
        }
        File file = new File(storageDir, key);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        meta.addProperty("stored", true);
        meta.addProperty("size", bytes.length);
        meta.addProperty("sha256", hex(MessageDigest.getInstance("SHA-256").digest(bytes)));
        files.put(key, meta);
        return obj("fileKey", key, "size", bytes.length);
    }

    private JsonObject validateDigital(HttpExchange ex) throws Exception {
        authorize(ex);
        JsonObject b = body(ex);
        String key = str(b, "fileKey");
        byte[] bytes = read(key);
        if (bytes.length > MAX_PDF_BYTES) {
            throw new HttpError(400, MSG_SIZE);
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new HttpError(400, MSG_NOT_PDF);
        }
        String type = str(b, "documentType").toUpperCase(Locale.ROOT);
        boolean valid = !type.isEmpty() && text.contains("/Page") && text.toUpperCase(Locale.ROOT).contains(type);
        fileMeta(key).addProperty("validatedAs", valid ? type : "INVALID");
        if (!valid) {
            throw new HttpError(422, MSG_INVALID);
        }
        return new JsonObject();
    }

    private JsonObject typify(HttpExchange ex) throws Exception {
        authorize(ex);
        JsonObject b = body(ex);
        String uri = str(b, "uri");
        String key = key(uri.startsWith(baseUrl() + "storage/") ? uri.substring(baseUrl().length() + 8) : uri);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(read(key)));
        boolean valid = false;
        if (image != null && image.getWidth() >= 200 && image.getHeight() >= 200) {
            double sum = 0;
            double sq = 0;
            int n = 0;
            for (int y = 0; y < image.getHeight(); y += 4) {
                for (int x = 0; x < image.getWidth(); x += 4) {
                    int rgb = image.getRGB(x, y);
                    double l = 0.299 * ((rgb >> 16) & 255) + 0.587 * ((rgb >> 8) & 255) + 0.114 * (rgb & 255);
                    sum += l;
                    sq += l * l;
                    n++;
                }
            }
            double mean = sum / n;
            double std = Math.sqrt(Math.max(0, sq / n - mean * mean));
            valid = std >= 12 && mean > 20 && mean < 235;
        }
        String result = valid ? "APPROVED" : "DENIED";
        fileMeta(key).addProperty("typification", result);
        return obj("isValid", valid, "subCategory", str(b, "subCategory"), "tag", str(b, "tag"), "result", result);
    }

    private JsonObject send(HttpExchange ex) throws Exception {
        authorize(ex);
        JsonObject b = body(ex);
        String sessionKey = str(b, "sessionKey");
        if (!sessions.containsKey(sessionKey)) {
            throw new HttpError(404, "Sessão desconhecida: " + sessionKey);
        }
        JsonArray payloads = b.has("payloads") ? b.getAsJsonArray("payloads") : new JsonArray();
        for (JsonElement p : payloads) {
            String fileKey = str(p.getAsJsonObject(), "fileKey");
            String key = fileKey.startsWith(baseUrl() + "storage/") ? fileKey.substring(baseUrl().length() + 8) : fileKey;
            JsonObject meta = files.get(key);
            if (meta == null || !meta.get("stored").getAsBoolean()) {
                throw new HttpError(422, "Arquivo não enviado: " + fileKey);
            }
        }
        String token = hex(MessageDigest.getInstance("SHA-256").digest((sessionKey + b).getBytes(StandardCharsets.UTF_8))).substring(0, 32);
        b.addProperty("token", token);
        submissions.put(token, b);
        Files.write(new File(storageDir, "submission-" + token + ".json").toPath(), gson.toJson(b).getBytes(StandardCharsets.UTF_8));
        return obj("token", token);
    }

    private void authorize(HttpExchange ex) throws HttpError {
        String key = ex.getRequestHeaders().getFirst("Authorization");
        if (key == null || key.trim().isEmpty()) {
            throw new HttpError(401, "Authorization ausente");
        }
        if (!authKeys.isEmpty() && !authKeys.containsKey(key)) {
            throw new HttpError(403, "Chave de autenticação inválida");
        }
    }

    private JsonObject fileMeta(String key) throws HttpError {
        JsonObject meta = files.get(key);
        if (meta == null || !meta.get("stored").getAsBoolean()) {
            throw new HttpError(404, "Arquivo não encontrado: " + key);
        }
        return meta;
    }

    private byte[] read(String key) throws Exception {
        fileMeta(key);
        return Files.readAllBytes(new File(storageDir, key).toPath());
    }

    private static String key(String raw) throws HttpError {
        String key = URLDecoder.decode(raw, StandardCharsets.UTF_8);
        if (key.isEmpty() || key.startsWith("/") || Arrays.asList(key.split("/")).contains("..")) {
            throw new HttpError(400, "Chave de arquivo inválida: " + raw);
        }
        return key;
    }

    private JsonObject body(HttpExchange ex) throws Exception {
        try {
            return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new HttpError(400, "JSON inválido");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                map.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static long parseLong(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private JsonObject message(String text) {
        return obj("message", text);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private void replyJson(HttpExchange ex, int code, Object body) throws IOException {
        reply(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
