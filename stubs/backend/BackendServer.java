/*
 * Stand-in for the app's WordPress REST backend, which can't be had here.
 *
 * A small in-process HTTP server serving the few endpoints the app reads
 * (categories, paged/filtered/searched posts, single post) from
 * dataDir/data.json. The app reaches it through the JVM's
 * http.proxyHost/http.proxyPort, so requests arrive with absolute URIs; paths
 * are matched by suffix and any prefix (e.g. "/api") is ignored.
 *
 * It also stands in for the image hosts the app loads from (the backend's
 * media, category covers, the search backdrop): a request that matches no
 * route gets the file of dataDir/media/ named by the last segment of its path,
 * if there is one, else a 404.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    private static final String MEDIA_BASE = "http://api.example/api/media/";
    private static final Pattern SINGLE_POST = Pattern.compile(".*/wp-json/wp/v2/posts/(\\d+)/?$");

    private final File mediaDir;
    private final JsonArray categories;
    private final List<JsonObject> posts = new ArrayList<>(); // newest first

    public BackendServer(File dataDir) {
        mediaDir = new File(dataDir, "media");
        JsonObject data;
        try (Reader r = Files.newBufferedReader(new File(dataDir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json in " + dataDir, e);
        }
        categories = data.getAsJsonArray("categories");
        for (JsonElement p : data.getAsJsonArray("posts")) posts.add(p.getAsJsonObject());
        posts.sort(Comparator.comparing((JsonObject p) -> p.has("date") ? p.get("date").getAsString() : "")
                .thenComparingInt(p -> p.get("id").getAsInt()).reversed());
    }

    public int start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        // the dispatcher thread inherits daemon status from the thread that starts the server
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server.getAddress().getPort();
    }

    /**
     * Every HTTP method is answered here as a read, while WordPress refuses unauthenticated writes
     * to these routes.
     */
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Matcher m = SINGLE_POST.matcher(path);
            if (path.endsWith("/wp-json/wp/v2/categories")) {
                JsonArray out = new JsonArray();
                // Unlike WordPress, this stub sets no upper limit of 100 on per_page, ignores
                // page, sends no total headers for categories and returns them in data.json order
                // rather than sorted by name.
                int perPage = num(q.get("per_page"), 10);
                for (int i = 0; i < categories.size() && i < perPage; i++) {
                    JsonObject c = categories.get(i).getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("id", c.get("id"));
                    o.add("name", c.get("name"));
                    o.addProperty("count", posts.stream().filter(p -> p.get("category").equals(c.get("id"))).count());
                    o.add("description", c.get("description"));
                    out.add(o);
                }
                json(ex, 200, out);
            } else if (path.endsWith("/wp-json/wp/v2/posts") || path.endsWith("/wp-json/wp/v2/posts/")) {
                listPosts(ex, q);
            } else if (m.matches()) {
                int id = Integer.parseInt(m.group(1));
                JsonObject p = posts.stream().filter(x -> x.get("id").getAsInt() == id).findFirst().orElse(null);
                if (p == null) error(ex, 404, "rest_post_invalid_id", "Invalid post ID.");
                else json(ex, 200, render(p));
            } else {
                File f = new File(mediaDir, path.substring(path.lastIndexOf('/') + 1));
                if (f.isFile()) send(ex, 200, "image/png", Files.readAllBytes(f.toPath()));
                else error(ex, 404, "rest_no_route", "No route was found matching the URL and request method.");
            }
        } finally {
            ex.close();
        }
    }

    private void listPosts(HttpExchange ex, Map<String, String> q) throws IOException {
        String cat = q.get("categories");
        String search = q.get("search") == null ? null : q.get("search").toLowerCase(Locale.ROOT);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject p : posts) {
            // The categories filter compares the whole parameter with a single id, so a
            // comma-separated list of ids, which WordPress accepts, matches no post here.
            if (cat != null && !p.get("category").getAsString().equals(cat)) continue;
            // Search looks at title and content only; WordPress also searches the excerpt.
            if (search != null && !(p.get("title").getAsString() + "\n" + p.get("content").getAsString())
                    .toLowerCase(Locale.ROOT).contains(search)) continue;
            hits.add(p);
        }
        int perPage = num(q.get("per_page"), 10), page = num(q.get("page"), 1);
        int pages = (hits.size() + perPage - 1) / perPage;
        JsonArray out = new JsonArray();
        // A page past the last one gives an empty array with status 200, where WordPress answers
        // with a 400 rest_post_invalid_page_number error.
        for (int i = (page - 1) * perPage; i < hits.size() && i < page * perPage; i++) out.add(render(hits.get(i)));

        URI u = ex.getRequestURI();
        String host = u.getRawAuthority() != null ? u.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
        StringBuilder base = new StringBuilder(u.getScheme() != null ? u.getScheme() : "http")
                .append("://").append(host).append(u.getRawPath()).append('?');
        if (u.getRawQuery() != null) {
            for (String part : u.getRawQuery().split("&")) {
                if (!part.isEmpty() && !part.split("=", 2)[0].equals("page")) base.append(part).append('&');
            }
        }
        List<String> links = new ArrayList<>();
        if (page > 1 && page - 1 <= pages) links.add("<" + base + "page=" + (page - 1) + ">; rel=\"prev\"");
        if (page < pages) links.add("<" + base + "page=" + (page + 1) + ">; rel=\"next\"");
        if (!links.isEmpty()) ex.getResponseHeaders().set("Link", String.join(", ", links));
        ex.getResponseHeaders().set("X-WP-Total", String.valueOf(hits.size()));
        ex.getResponseHeaders().set("X-WP-TotalPages", String.valueOf(pages));
        json(ex, 200, out);
    }

    private JsonObject render(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("title", p.get("title"));
        String catName = "";
        for (JsonElement c : categories) {
            if (c.getAsJsonObject().get("id").equals(p.get("category"))) catName = c.getAsJsonObject().get("name").getAsString();
        }
        o.addProperty("category", catName);
        o.add("content", p.get("content"));
        o.addProperty("featured_image_thumbnail_url", MEDIA_BASE + p.get("thumbnail").getAsString());
        JsonArray stickers = p.getAsJsonArray("stickers");
        for (int i = 0; i < stickers.size() && i < 20; i++) {
            o.addProperty("sticker_" + (i + 1), MEDIA_BASE + stickers.get(i).getAsString());
        }
        o.addProperty("identifier", p.get("id").getAsString());
        return o;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            String[] kv = part.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return q;
    }

    private static int num(String s, int def) {
        try {
            // Zero and negative values become 1 here, and values that cannot be parsed fall back
            // to the default, where WordPress rejects them with a 400 error.
            return s == null ? def : Math.max(1, Integer.parseInt(s.trim()));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        JsonObject d = new JsonObject();
        d.addProperty("status", status);
        o.add("data", d);
        json(ex, status, o);
    }

    private static void json(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
