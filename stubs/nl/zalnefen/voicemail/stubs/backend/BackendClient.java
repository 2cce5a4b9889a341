// Stand-in support: the HTTP side of the Firebase client stand-ins (com.google.firebase.auth, .database,
// .functions in stubs/). They talk JSON to the backend replacement (Backend.kt) at the URL in the JVM
// system property "voicemail.backend.url" (default: the app's backend address). Not a library API.
package nl.zalnefen.voicemail.stubs.backend;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendClient {

    public static final String URL_PROPERTY = "voicemail.backend.url";
    public static final String DEFAULT_URL = "https://memo-backend.example";

    /** Shared pool for the stand-ins' network calls; callbacks go back to the main looper. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "backend-client");
        thread.setDaemon(true);
        return thread;
    });

    private static final Gson GSON = new Gson();

    private BackendClient() {
    }

    public static String baseUrl() {
        String url = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Thrown for a non-2xx answer; carries the status and the server's "message". */
    public static final class HttpError extends IOException {
        public final int status;
        public final String code;

        HttpError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Sends a request with an optional JSON body and bearer token; returns the parsed JSON answer. */
    public static Object request(String method, String path, String bearer, Object body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + path).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        if (bearer != null) connection.setRequestProperty("Authorization", "Bearer " + bearer);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream stream = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        String text = stream == null ? "" : readAll(stream);
        connection.disconnect();
        Object json = text.isEmpty() ? null : fromJson(JsonParser.parseString(text));
        if (status >= 400) {
            String message = "HTTP " + status;
            String code = null;
            if (json instanceof Map) {
                Object m = ((Map<?, ?>) json).get("message");
                if (m != null) message = m.toString();
                Object c = ((Map<?, ?>) json).get("code");
                if (c != null) code = c.toString();
            }
            throw new HttpError(status, code, message);
        }
        return json;
    }

    private static String readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = stream.read(chunk)) > 0) buffer.write(chunk, 0, n);
        stream.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static Object parse(String json) {
        return fromJson(JsonParser.parseString(json));
    }

    /** JSON to plain values: LinkedHashMap, ArrayList, String, Boolean, Long (whole numbers) or Double. */
    public static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) element).entrySet()) {
                map.put(e.getKey(), fromJson(e.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : (JsonArray) element) list.add(fromJson(e));
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isString()) return primitive.getAsString();
        String number = primitive.getAsString();
        if (number.contains(".") || number.contains("e") || number.contains("E")) return primitive.getAsDouble();
        return primitive.getAsLong();
    }

    /** Runs on the main looper (Robolectric's main thread), like the real clients' callbacks. */
    public static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
