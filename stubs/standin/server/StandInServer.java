/*
 * Stand-in for the app's server, which cannot be reached from here: a small HTTP server on a free
 * loopback port (the JDK's com.sun.net.httpserver) that answers the app's requests from an
 * in-memory Store seeded from seed.json. start() points the app at it through the system property
 * "esynchrony.server", which UriBuilder and UIUserPhoto read in place of their hosts.
 *   POST /new-design/mobile.php/<action>/   form or JSON body, operation in "method"
 *   POST /new-design/api.php                multipart upload, operation in "c" and "m"
 *   GET  /new-design/?c=map&m=tos|feedbackreceived   the terms and the feedback report pages
 *   GET  /photo/..., /verify/..., /img/<code>.png    images
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class StandInServer {
    public static final String PROPERTY = "esynchrony.server";

    private final HttpServer http;
    private final ExecutorService threads = Executors.newFixedThreadPool(4, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        }
    });
    private final Store store = new Store();
    private final Api api = new Api(store);
    private final String previous = System.getProperty(PROPERTY);

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        http.setExecutor(threads);
    }

    /** Starts a freshly seeded server on a free loopback port and points the app at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer();
        s.http.start();
        System.setProperty(PROPERTY, s.baseUrl());
        return s;
    }

    /** For example "http://127.0.0.1:41234". */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        threads.shutdownNow();
        if (previous == null) System.clearProperty(PROPERTY);
        else System.setProperty(PROPERTY, previous);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path, p);
                return;
            }
            String action = path.startsWith("/new-design/mobile.php/") ? path.substring(23).replaceAll("/+$", "")
                    : path.matches("/new-design/api.php/?") ? "api" : null;
            if (action == null || !"POST".equals(ex.getRequestMethod())) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, byte[]> files = new HashMap<>();
            byte[] body = read(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim(), p, files);
            } else if (type.contains("json")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(new String(body, StandardCharsets.UTF_8)).entrySet()) {
                    p.put(e.getKey(), String.valueOf(e.getValue()));
                }
            } else {
                form(new String(body, StandardCharsets.UTF_8), p);
            }
            JSONObject answer;
            synchronized (store) {
                answer = api.answer(action, p, files, "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void get(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        if (path.matches("/new-design/?") && "map".equals(p.get("c"))) {
            String page;
            synchronized (store) {
                page = "feedbackreceived".equals(p.get("m")) ? api.feedbackPage(p)
                        : Api.html("<h3>Terms of service</h3><p>This is the stand-in server's terms page.</p>");
            }
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = path.substring(1);
        byte[] image;
        synchronized (store) {
            image = store.images.get(name);
        }
        if (image == null && name.matches("img/\\w+\\.png")) image = Store.png(64, 64, 0x7E57C2, 0xFFD54F);
        if (image == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** a=1&b=2 (URL-encoded UTF-8) into p. */
    private static void form(String text, Map<String, String> p) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) p.put(URLDecoder.decode(kv, "UTF-8"), "");
            else p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** multipart/form-data: text parts into p, parts with a file name into files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 2 > body.length || body[start] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.UTF_8), headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            String name = attribute(headers, "name"), file = attribute(headers, "filename");
            if (name != null && file != null) files.put(name, content);
            else if (name != null) p.put(name, new String(content, StandardCharsets.UTF_8));
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
