// Part of the stand-in for the app's backend server: the HTTP server on 127.0.0.1 that the JVM's proxy settings route the app's http requests to.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Every http URL of the app reaches this server through the proxy settings, whatever its host; a
 * route is chosen by the URL's path alone. Answers are JSON in the app's envelope: "server_status"
 * 200 and the fields the caller reads, or another status with "server_error" (also copied to
 * "error_description" and "info", the other names callers read an error from).
 */
public final class BackendServer {

    public interface Route {
        /** The JSON body of the answer. */
        String handle(Request r) throws Exception;
    }

    /** A route that answers a file: handle gives its content type, body its bytes (null: no such file). */
    public interface FileRoute extends Route {
        byte[] body(Request r) throws Exception;
    }

    /** The route table: each area registers its paths here. */
    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        AuthRoutes.register(ROUTES);
        AppRoutes.register(ROUTES);
        TeamRoutes.register(ROUTES);
        HomeRoutes.register(ROUTES);
        StartRoutes.register(ROUTES);
        FootprintRoutes.register(ROUTES);
        MyRoutes.register(ROUTES);
        ImRoutes.register(ROUTES);
        BeidouRoutes.register(ROUTES);
        StoryRoutes.register(ROUTES);
        NoticeRoutes.register(ROUTES);
        FamilyRoutes.register(ROUTES);
        AlbumRoutes.register(ROUTES);
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static TlsTunnel tlsTunnel;

    private BackendServer() {
    }

    /**
     * Starts the server unless it runs, and points the JVM's http and https proxies and the upload host
     * setting at it (again on every call). Returns the port.
     */
    public static synchronized int start() {
        if (server == null) {
            InetAddress loopback = InetAddress.getLoopbackAddress();
            try {
                server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", BackendServer::serve);
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
            try {
                tlsTunnel = TlsTunnel.start(server.getAddress().getPort());
            } catch (Exception e) {
                throw new IllegalStateException("https side of the backend stand-in", e);
            }
        }
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts");
        tlsTunnel.setProxyProperties();
        System.setProperty("qiniu.upload.host", "http://" + server.getAddress().getAddress().getHostAddress() + ":" + port);
        return port;
    }

    /** Stops the server and removes the proxy settings. */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        tlsTunnel.stop();
        server = null;
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("qiniu.upload.host");
    }

    /** Forgets every user, code and token, and the version info; the IM server forgets its state too. */
    public static void reset() {
        Store.reset();
        TeamRoutes.reset();
        HomeRoutes.reset();
        StartRoutes.reset();
        FootprintRoutes.reset();
        MyRoutes.reset();
        ImRoutes.reset();
        io.rong.imlib.StubServer.reset();
        BeidouRoutes.reset();
        StoryRoutes.reset();
        NoticeRoutes.reset();
        FamilyRoutes.reset();
        AlbumRoutes.reset();
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        String type = "application/json; charset=utf-8";
        byte[] file = null;
        try {
            Request r = Request.parse(exchange);
            Route route = ROUTES.get(r.path);
            if (route == null) {
                System.err.println("backend stand-in: no route for " + r.method + " " + r.path + " " + r.params.keySet());
                code = 404;
                body = error(404, "no such path: " + r.path);
            } else if (route instanceof FileRoute) {
                file = ((FileRoute) route).body(r);
                type = route.handle(r);
                body = file == null ? error(404, "no such file") : "";
                code = file == null ? 404 : 200;
            } else {
                body = route.handle(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = error(500, String.valueOf(e));
        }
        byte[] bytes = file != null ? file : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The success envelope; a route adds its fields. */
    static JSONObject ok() throws JSONException {
        return new JSONObject().put("server_status", 200).put("server_error", "");
    }

    /** The failure envelope. */
    static String error(int status, String message) {
        try {
            return new JSONObject().put("server_status", status).put("server_error", message)
                    .put("error_description", message).put("info", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
