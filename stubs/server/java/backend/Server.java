// The back-end stand-in: the company server can't be had, so this small HTTP server (JDK's
// com.sun.net.httpserver) answers the app's requests from the records it holds. Tests start it in
// process; main() starts it alone for the start command.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixlavex.xjtech.activity.huanxin.chatuidemo.ApiUrls;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Serves the routes of every {@link Routes} class in package backend.routes and the records of every
 * seed/*.json on the class path. A request is routed by its path (the part of the URL after the
 * server address, e.g. ApiUrls.LOGIN_PATH) and its actionType field: an action registered for that
 * path, else for any path, else the path's own handler. Files kept in the store are served under
 * files/. Anything else gets HTTP 404, and the server prints what was missing.
 */
public final class Server {

    private final HttpServer http;
    private final Store store = new Store();
    private final Map<String, Routes.Handler> routes = new HashMap<String, Routes.Handler>();
    private final Map<String, String> owners = new HashMap<String, String>();
    private final List<String> seeds = new ArrayList<String>();

    private Server(int port) throws IOException {
        ClassLoader loader = Server.class.getClassLoader();
        for (String name : list(loader, "backend/routes", ".class")) {
            if (!name.contains("$")) {
                try {
                    Class<?> c = Class.forName("backend.routes." + name.replace(".class", ""), true, loader);
                    ((Routes) c.newInstance()).register(this);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot load routes " + name, e);
                }
            }
        }
        for (String name : list(loader, "seed", ".json")) {
            seeds.add(read(loader.getResourceAsStream("seed/" + name)));
        }
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    /** Starts the server on the port (0 for a free one) with the seed data loaded. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    /** Drops every record and loads the seed data again. */
    public void reset() {
        synchronized (store) {
            store.clear();
            for (String seed : seeds) {
                store.load(seed);
            }
        }
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, String actionType, Routes.Handler handler, Class<?> owner) {
        String key = path + " " + actionType;
        if (routes.containsKey(key)) {
            throw new IllegalStateException("action " + actionType + " on " + path + " is registered by both "
                    + owners.get(key) + " and " + owner.getSimpleName());
        }
        routes.put(key, handler);
        owners.put(key, owner.getSimpleName());
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        try {
            if (path.startsWith("files/")) {
                byte[] file = store.file(path.substring("files/".length()));
                send(exchange, file == null ? 404 : 200, file == null ? "no such file".getBytes("UTF-8") : file);
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(read(exchange.getRequestBody()), params);
            Call call = new Call(path, params, store);
            Routes.Handler handler = routes.get(path + " " + call.actionType);
            if (handler == null) handler = routes.get(Routes.ANY_PATH + " " + call.actionType);
            if (handler == null) handler = routes.get(path + " ");
            if (handler == null) {
                String message = "backend: no route for path " + path + ", actionType '" + call.actionType + "'";
                System.err.println(message);
                send(exchange, 404, message.getBytes("UTF-8"));
                return;
            }
            Object reply = handler.handle(call);
            String text = reply instanceof String ? (String) reply
                    : JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue);
            send(exchange, 200, text.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void parse(String query, Map<String, List<String>> into) throws IOException {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!into.containsKey(name)) into.put(name, new ArrayList<String>());
            into.get(name).add(value);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /** Names of the files ending in suffix in the class path folder, from folders and jars, sorted. */
    private static List<String> list(ClassLoader loader, String folder, String suffix) throws IOException {
        List<String> names = new ArrayList<String>();
        Enumeration<URL> urls = loader.getResources(folder);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("file".equals(url.getProtocol())) {
                String[] files = new File(URLDecoder.decode(url.getPath(), "UTF-8")).list();
                for (String f : files == null ? new String[0] : files) {
                    if (f.endsWith(suffix) && !names.contains(f)) names.add(f);
                }
            } else if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String n = e.nextElement().getName();
                    if (n.startsWith(folder + "/") && n.endsWith(suffix) && n.indexOf('/', folder.length() + 1) < 0) {
                        String f = n.substring(folder.length() + 1);
                        if (!names.contains(f)) names.add(f);
                    }
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Starts the server alone, on the port of the xjtech.server setting (ApiUrls.SERVER). */
    public static void main(String[] args) throws IOException {
        Server server = start(new URL(ApiUrls.SERVER).getPort());
        System.out.println("backend: serving " + ApiUrls.SERVER + " on port " + server.port());
    }
}
