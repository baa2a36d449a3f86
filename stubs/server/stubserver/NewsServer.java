/*
 * Local stand-in for the app's news server (the host the app calls www.newsapp.example). It is not
 * that server: it answers the same calls, in the JSON shapes of the app's model classes, from the
 * made-up content in content.json and the files in media/ beside it, and keeps what the app posts
 * (GDPR consents, email subscriptions, push registrations, tracking hits) in public lists.
 * Every URL it hands out names its own address, http://localhost:<port>, so the app comes back here.
 *
 * Content file: system property news.content, else stubs/server/content.json (relative to the
 * working directory); media files: the "media" folder next to that file.
 * Run: java -cp <gson.jar>:<classes> stubserver.NewsServer [port]   (default port 8123)
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewsServer {

    /** What the app sent, one map per request: its query and form parameters plus "path". */
    public final List<Map<String, String>> gdprConsents = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> subscriptions = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    public final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Tracking hits also carry the fields of their json parameter and the uid they were given. */
    public final List<Map<String, String>> trackingHits = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Every request as path + "?" + decoded query, in arrival order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The loaded content file; replies are built from it on each request, so changes show at once. */
    public final JsonObject content;

    private static final Pattern ITEM_PAGE = Pattern.compile(".*-(\\d+)\\.htm(/amp)?/?");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Object[]> faults = new ConcurrentHashMap<>();
    private final AtomicInteger uids = new AtomicInteger(1000);
    private final HttpServer http;
    private final ExecutorService executor;
    private final Path mediaDir;

    private NewsServer(int port, Path contentFile) throws IOException {
        try (Reader r = new InputStreamReader(Files.newInputStream(contentFile), StandardCharsets.UTF_8)) {
            content = new JsonParser().parse(r).getAsJsonObject();
        }
        mediaDir = contentFile.toAbsolutePath().getParent().resolve("media");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "news-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts on the given port (0 = any free port) with the content file named by news.content. */
    public static NewsServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("news.content", "stubs/server/content.json")));
    }

    public static NewsServer start(int port, Path contentFile) throws IOException {
        NewsServer server = new NewsServer(port, contentFile);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Until clearFaults, requests whose path starts with pathPrefix get this status and raw body. */
    public void fault(String pathPrefix, int status, String body) {
        faults.put(pathPrefix, new Object[]{status, body});
    }

    public void clearFaults() {
        faults.clear();
    }

    public static void main(String[] args) throws Exception {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println(server.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- request handling

    private static final class Reply {
        final int status; final String type; final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status; this.type = type; this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            Map<String, String> q = params(uri.getRawQuery());
            byte[] posted = readAll(ex);
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (posted.length > 0 && ctype != null && ctype.startsWith("application/x-www-form-urlencoded")) {
                q.putAll(params(new String(posted, StandardCharsets.UTF_8)));
            }
            requests.add(path + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
            Object[] fault = null;
            for (Map.Entry<String, Object[]> f : faults.entrySet()) {
                fault = path.startsWith(f.getKey()) ? f.getValue() : fault;
            }
            reply = fault != null ? new Reply((Integer) fault[0], "application/json", ((String) fault[1]).getBytes(StandardCharsets.UTF_8)) : route(path, q);
            if (reply == null) {
                reply = new Reply(404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(head ? new byte[0] : reply.body);
        }
    }

    private Reply route(String path, Map<String, String> q) throws IOException {
        if (path.startsWith("/appapi/get_data_live/widget/main_home_page")) {
            return json(content.get("menu"));
        }
        Matcher page = ITEM_PAGE.matcher(path);
        if (page.matches()) {
            return itemPage(item(page.group(1)));
        }
        String[] seg = path.replaceAll("^/+|/+$", "").split("/+");
        String a = seg[0], b = seg.length > 1 ? seg[1] : "", c = seg.length > 2 ? seg[2] : "", d = seg.length > 3 ? seg[3] : "";
        switch (a) {
            case "media": return mediaFile(b);
            case "pages": return htmlPage(b.replaceAll("\\.html?$", ""));
            case "shows": return showPage(b);
            case "arjun": return b.equals("track") ? track(q) : b.equals("interest") ? interest(q) : null;
            case "appapi":
                break;
            default: return null;
        }
        switch (b) {
            case "config": return json(content.get("config"));
            case "listing": return listing(q);
            case "search": return search(q);
            case "shows": return showsList(q);
            case "get_post": return c.equals("consumption") ? detail(item(d)) : c.equals("extra") ? extra(item(d)) : null;
            case "video_urls": return videoUrls(c);
            case "livetv":
                return c.isEmpty() ? liveTv() : c.equals("channel") ? channel(d) : c.equals("schedule") ? schedule()
                        : c.equals("show") ? liveShow(d) : null;
            case "breaking_news": return breakingNews();
            case "stocks": return stocks(c);
            case "trending": return trending(q.get("list"));
            case "notifications": return notifications();
            case "setting_page": return settingPage(c);
            case "get_gdpr": return gdprGet(q);
            case "post_gdpr": return gdprPost(q);
            case "subscribe": return subscribe(q);
            case "register_device": return register(q);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- listings and search

    private Reply listing(Map<String, String> q) {
        List<JsonObject> found;
        JsonObject section = section(q.get("section"));
        String nodeView = "news";
        if (section != null) {
            found = items(it -> inSection(it, section));
            nodeView = list(section, "match").contains("anchor") ? "anchor" : nodeView;
        } else if (q.containsKey("tag")) {
            found = items(it -> !isProfile(it) && list(it, "tags").stream().anyMatch(tag -> slug(tag).equals(q.get("tag"))));
        } else if (q.containsKey("show")) {
            found = items(it -> s(it, "type").equals("show") && s(it, "show").equals(q.get("show")));
            nodeView = "show";
        } else {
            return null;
        }
        // A section may gather one content type into a single horizontal row on its first page.
        List<JsonObject> row = new ArrayList<>();
        String rowType = section == null ? "" : s(section, "horizontal");
        for (JsonObject it : new ArrayList<>(found)) {
            if (!rowType.isEmpty() && s(it, "type").equals(rowType)) {
                row.add(it);
                found.remove(it);
            }
        }
        int p = page(q);
        List<Map<String, Object>> rows = rows(slice(found, p));
        List<Object> nodes = new ArrayList<>();
        if (p == 1 && !row.isEmpty()) {
            int split = Math.min(2, rows.size());
            nodes.add(m("type", "vertical", "view_type", nodeView, "data", rows.subList(0, split)));
            nodes.add(m("type", "horizontal", "view_type", rowType, "data", rows(row)));
            nodes.add(m("type", "vertical", "view_type", nodeView, "data", rows.subList(split, rows.size())));
        } else {
            nodes.add(m("type", "vertical", "view_type", nodeView, "data", rows));
        }
        List<Object> ads = new ArrayList<>();
        if (p == 1 && section != null && section.has("ad_node")) {
            for (JsonElement e : section.getAsJsonArray("ad_node")) {
                JsonObject ad = e.getAsJsonObject();
                ads.add(m("type", "vertical", "view_type", "ad", "post_content_type", "ad", "status", s(ad, "status"),
                        "storyrssurl", s(ad, "adcode"), "image_width", "300", "image_height", "250"));
            }
        }
        Map<String, Object> reply = paged(found.size(), p);
        reply.put("node", nodes);
        reply.put("ad_node", Collections.singletonList(m("type", "vertical", "data", ads)));
        if (section != null && section.has("logo")) {
            reply.put("cnbc_anchor_logo", media(s(section, "logo")));
        }
        return json(reply);
    }

    private Reply search(Map<String, String> q) {
        String text = q.containsKey("q") ? q.get("q").trim().toLowerCase(Locale.ROOT) : "";
        JsonObject section = q.containsKey("section") ? section(q.get("section")) : null;
        List<JsonObject> found = items(it -> !text.isEmpty() && !isProfile(it) && (s(it, "title") + " " + s(it, "excerpt") + " " + s(it, "body")
                + " " + s(it, "author") + " " + String.join(" ", list(it, "tags"))).toLowerCase(Locale.ROOT).contains(text)
                && (section == null || inSection(it, section)) && (!q.containsKey("type") || s(it, "type").equals(q.get("type"))));
        int p = page(q);
        Map<String, Object> reply = paged(found.size(), p);
        reply.put("node", Collections.singletonList(m("type", "vertical", "view_type", "news", "data", rows(slice(found, p)))));
        return json(reply);
    }

    /** The shows tab: every show, paged, in TvShowsListModel shape. */
    private Reply showsList(Map<String, String> q) {
        List<JsonObject> shows = objects(content.getAsJsonArray("shows"));
        int p = page(q);
        List<Object> data = new ArrayList<>();
        for (JsonObject show : slice(shows, p)) {
            data.add(showRow(show));
        }
        return json(m("present_show", Collections.singletonList(presentShow(show(s(content.getAsJsonObject("live_tv"), "now")))),
                "previous_shows", m("data", data)));
    }

    private Map<String, Object> paged(int total, int p) {
        int limit = content.get("pagelimit").getAsInt();
        long now = System.currentTimeMillis();
        return m("pagelimit", limit, "pagecount", Math.max(1, (total + limit - 1) / limit), "epoch", (int) (now / 1000),
                "today_date", format("dd-MM-yyyy", now), "today_time", format("HH:mm", now), "page_url", "{base}/", "disqus_prefix", "news", "crontab", "0");
    }

    private <T> List<T> slice(List<T> all, int p) {
        int limit = content.get("pagelimit").getAsInt();
        int from = (p - 1) * limit;
        return from < 0 || from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + limit));
    }

    private static int page(Map<String, String> q) {
        try {
            return q.containsKey("p") ? Integer.parseInt(q.get("p").trim()) : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** A listing row (BaseListingDataModel). */
    private Map<String, Object> row(JsonObject it) {
        String type = s(it, "type");
        JsonObject anchor = anchorNamed(s(it, "author"));
        JsonObject show = show(s(it, "show"));
        long t = it.get("time").getAsLong() * 1000;
        return m("ID", it.get("id").getAsInt(), "type", "vertical", "post_title", s(it, "title"), "post_excerpt", s(it, "excerpt"),
                "post_image", media(s(it, "image")), "post_thumbnail", media(s(it, "image")), "post_content_type", type,
                "view_type", type.equals("webpage") ? "news" : type, "NS_NewsType", type, "is_show", type.equals("show") ? "show" : "no",
                "category_name", s(section(s(it, "section")), "name"), "categories_slug", s(it, "section"),
                "category_id", s(section(s(it, "section")), "cid"), "creationdate", (int) (t / 1000), "post_date", format("MMM dd, yyyy", t),
                "post_time", format("hh:mm a", t), "post_date_format", format("MMM dd, yyyy hh:mm a", t), "publish_date", format("yyyy-MM-dd HH:mm:ss", t),
                "post_modified_gmt", format("yyyy-MM-dd HH:mm:ss", t), "priority", 1, "image_width", 620, "image_height", 349,
                "storyrssurl", type.equals("webpage") ? "" : detailUrl(it), "post_url", web(it), "weburl", web(it),
                "open_page", it.has("open") ? s(it, "open") : "internal", "game_weburl", it.has("game") ? "{base}/pages/" + s(it, "game") + ".html" : "",
                "post_author", s(it, "author"), "twitter_id", s(it, "handle"), "designation", s(it, "designation"),
                "writer_designation", anchor != null ? s(anchor, "designation") : s(it, "designation"), "organization", s(it, "organization"),
                "show_name", show != null ? s(show, "name") : "", "show_slug", s(it, "show"), "sponsored_post", s(it, "sponsored"));
    }

    private List<Map<String, Object>> rows(List<JsonObject> items) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject it : items) {
            rows.add(row(it));
        }
        return rows;
    }

    /** A suggested story (CategoryArticleModel): same type, same section family first. */
    private List<Object> suggested(JsonObject self, List<JsonObject> pool) {
        List<JsonObject> picked = new ArrayList<>();
        JsonObject home = section(s(self, "section"));
        for (int pass = 0; pass < 2; pass++) {
            for (JsonObject it : pool) {
                if (picked.size() < 4 && it != self && !picked.contains(it) && s(it, "type").equals(s(self, "type"))
                        && (pass == 1 || home == null || inSection(it, section(home.has("parent") ? s(home, "parent") : s(home, "slug"))))) {
                    picked.add(it);
                }
            }
        }
        return categoryRows(picked);
    }

    private List<Object> categoryRows(List<JsonObject> items) {
        List<Object> out = new ArrayList<>();
        for (JsonObject it : items) {
            Map<String, Object> r = row(it);
            out.add(m("ID", r.get("ID"), "post_title", r.get("post_title"), "post_excerpt", r.get("post_excerpt"), "post_image", r.get("post_image"),
                    "post_thumbnail", r.get("post_thumbnail"), "storyrssurl", r.get("storyrssurl"), "post_content_type", r.get("post_content_type"),
                    "category_name", r.get("category_name"), "categories_slug", r.get("categories_slug"), "creationdate", String.valueOf(r.get("creationdate")),
                    "post_date", r.get("post_date"), "post_time", r.get("post_time"), "weburl", r.get("weburl"), "is_show", r.get("is_show"),
                    "show_name", r.get("show_name"), "show_slug", r.get("show_slug"), "priority", 1));
        }
        return out;
    }

    // ---------------------------------------------------------------- detail pages

    private Reply detail(JsonObject it) {
        if (it == null) {
            return null;
        }
        String type = s(it, "type");
        long t = it.get("time").getAsLong() * 1000;
        int now = (int) (System.currentTimeMillis() / 1000);
        String image = media(s(it, "image"));
        switch (type) {
            case "video":
            case "show": {
                JsonObject show = show(s(it, "show"));
                JsonObject sponsor = it.getAsJsonObject("sponsor");
                int episodes = show == null ? 0 : items(other -> s(other, "show").equals(s(it, "show"))).size();
                int limit = content.get("pagelimit").getAsInt();
                Map<String, Object> data = m("ID", it.get("id").getAsInt(), "post_title", s(it, "title"), "post_name", web(it),
                        "post_content", "<p>" + s(it, "excerpt") + "</p>", "post_excerpt", s(it, "excerpt"), "post_image", image, "post_thumbnail", image,
                        "category_name", s(section(s(it, "section")), "name"), "category_id", Integer.valueOf(s(section(s(it, "section")), "cid")),
                        "content_type", type, "post_content_type", type, "creationdate", (int) (t / 1000), "post_creationdate", format("dd MMM yyyy, hh:mm a", t),
                        "post_date", format("MMM dd, yyyy", t), "post_time", format("hh:mm a", t), "publish_date", format("yyyy-MM-dd HH:mm:ss", t),
                        "post_modified", format("yyyy-MM-dd HH:mm:ss", t), "post_author", s(it, "author"), "writername", s(it, "author"),
                        "video_url", it.has("media") ? "{base}/appapi/video_urls/" + s(it, "id") + "/" : "",
                        "mobi_video_url", it.has("media") && it.getAsJsonObject("media").has("pd") ? media(s(it.getAsJsonObject("media"), "pd")) : "",
                        "youtube_id", s(it, "youtube_id"), "livetv", "{base}/appapi/livetv/", "post_views", 100 + it.get("id").getAsInt() % 97,
                        "ads_status", sponsor != null ? "1" : "0", "ads_img_url", sponsor != null ? media(s(sponsor, "image")) : "",
                        "ads_api_url", sponsor != null ? s(sponsor, "url") : "", "show_name", show != null ? s(show, "name") : "", "show_slug", s(it, "show"),
                        "watch_latest_episode_url", show != null ? "{base}/appapi/listing/?show=" + s(it, "show") : "",
                        "pagecount", (episodes + limit - 1) / limit, "image_width", 620, "image_height", 349);
                return json(m("type", type, "fpepoch", now, "data", Collections.singletonList(data), "Suggestedstories", suggested(it, items(x -> true))));
            }
            case "photogallery": {
                List<Object> images = new ArrayList<>();
                for (JsonObject img : objects(it.getAsJsonArray("images"))) {
                    images.add(m("post_image", media(s(img, "image")), "post_caption", s(img, "caption")));
                }
                Map<String, Object> data = m("ID", it.get("id").getAsInt(), "post_id", it.get("id").getAsInt(), "post_title", s(it, "title"),
                        "post_name", web(it), "guid", web(it), "post_excerpt", s(it, "excerpt"), "post_content", "<p>" + s(it, "excerpt") + "</p>",
                        "category_name", s(section(s(it, "section")), "name"), "category_id", Integer.valueOf(s(section(s(it, "section")), "cid")),
                        "content_type", type, "post_content_type", type, "creationdate", (int) (t / 1000), "post_creationdate", format("dd MMM yyyy, hh:mm a", t),
                        "post_date", format("MMM dd, yyyy", t), "post_time", format("hh:mm a", t), "post_image", image, "post_thumbnail", image,
                        "Images", images, "total_images", images.size(), "writername", s(it, "author"), "post_author", s(it, "author"),
                        "image_width", 620, "image_height", 349);
                return json(m("data", Collections.singletonList(data), "Suggestedstories", suggested(it, items(x -> true))));
            }
            case "anchor": {
                List<JsonObject> stories = items(other -> s(other, "author").equals(s(it, "title")) && !isProfile(other));
                Map<String, Object> data = m("ID", s(it, "id"), "post_title", s(it, "title"), "post_name", web(it), "post_excerpt", s(it, "excerpt"),
                        "post_image", image, "writer_designation", s(it, "designation"), "twitter_id", s(it, "handle"),
                        "organization", s(it, "organization"), "is_anchor", "1", "post_content_type", "anchor");
                return json(m("data", Collections.singletonList(data), "Suggestedstories", categoryRows(stories)));
            }
            default: {
                JsonObject anchor = anchorNamed(s(it, "author"));
                String body = s(it, "body").isEmpty() ? "<p>" + s(it, "excerpt") + "</p>" : s(it, "body");
                if (it.has("audio")) {
                    body = "<audio controls src=\"" + media(s(it, "audio")) + "\"></audio>" + body;
                }
                Map<String, Object> article = m("ID", s(it, "id"), "post_title", s(it, "title"), "post_name", web(it), "post_url", web(it),
                        "post_content", body, "post_excerpt", s(it, "excerpt"), "post_description", s(it, "excerpt"), "post_content_type", type,
                        "content_type", type, "view_type", type, "category_name", s(section(s(it, "section")), "name"),
                        "category_id", s(section(s(it, "section")), "cid"), "post_image", image, "post_thumbnail", image, "post_image620", image,
                        "writername", s(it, "author"), "writer_designation", anchor != null ? s(anchor, "designation") : "Staff writer",
                        "writer_img", anchor != null ? media(s(anchor, "image")) : "", "post_date", format("MMM dd, yyyy", t),
                        "post_creationdate", format("dd MMM yyyy, hh:mm a", t), "creationdate", String.valueOf(t / 1000),
                        "post_modified", format("yyyy-MM-dd HH:mm:ss", t), "post_tag", String.join(",", list(it, "tags")),
                        "image_width", "620", "image_height", "349", "post_isLive", "0", "open_page", it.has("open") ? s(it, "open") : "internal",
                        "post_audiovideo_url", it.has("audio") ? media(s(it, "audio")) : "", "post_mobi_url", web(it),
                        "game_weburl", it.has("game") ? "{base}/pages/" + s(it, "game") + ".html" : "", "youtube_id", "",
                        "liveBlog", m("status", "0"));
                List<Object> related = new ArrayList<>();
                for (String tag : list(it, "tags")) {
                    related.add(m("name", tag, "slug", slug(tag), "rss_url", "{base}/appapi/listing/?tag=" + slug(tag)));
                }
                return json(m("type", type, "fpepoch", now, "count", type.equals("game_page") ? "1" : null, "article", article, "Relatedarticle", related,
                        "Suggestedstories", suggested(it, items(x -> true))));
            }
        }
    }

    /** The app-link lookup (AppIndexingExtraModel): what the item is and where its page lives. */
    private Reply extra(JsonObject it) {
        if (it == null) {
            return null;
        }
        return json(m("post_content_type", s(it, "type"), "open_website", it.has("open") ? s(it, "open") : "internal", "post_url", web(it)));
    }

    /** VideoUrlsModel for an item id, the live channel id or a show segment id. */
    private Reply videoUrls(String key) {
        JsonObject media = null;
        JsonObject it = item(key);
        JsonObject live = content.getAsJsonObject("live_tv");
        if (it != null) {
            media = it.getAsJsonObject("media");
        } else if (s(live, "id").equals(key)) {
            media = live.getAsJsonObject("media");
        } else {
            for (JsonObject show : objects(content.getAsJsonArray("shows"))) {
                for (JsonObject segment : objects(show.getAsJsonArray("segments"))) {
                    media = s(segment, "id").equals(key) ? segment.getAsJsonObject("media") : media;
                }
            }
        }
        if (media == null) {
            return null;
        }
        String hls = s(media, "hls"), single = media.has("hls_single") ? s(media, "hls_single") : hls, pd = s(media, "pd");
        return json(m("hls", hls.isEmpty() ? "" : media(hls), "hls_single", single.isEmpty() ? "" : media(single), "pd", pd.isEmpty() ? "" : media(pd)));
    }

    // ---------------------------------------------------------------- live TV and shows

    private Reply liveTv() {
        JsonObject live = content.getAsJsonObject("live_tv");
        String logo = media(s(live, "image"));
        return json(m("epoch", (int) (System.currentTimeMillis() / 1000), "livetv", Collections.singletonList(m("channel", s(live, "id"),
                "channe_live", "1", "channel_stream_name", s(live, "name"), "channel_stream_url", "{base}/appapi/video_urls/" + s(live, "id") + "/",
                "channel_logo_90", logo, "channel_logo_180", logo, "channel_logo_270", logo, "channel_svj", "",
                "storyrssurl", "{base}/appapi/livetv/channel/" + s(live, "id") + "/"))));
    }

    private Reply channel(String id) {
        JsonObject live = content.getAsJsonObject("live_tv");
        if (!s(live, "id").equals(id)) {
            return null;
        }
        String logo = media(s(live, "image"));
        List<JsonObject> videos = items(it -> s(it, "type").equals("video"));
        JsonObject probe = new JsonObject();
        probe.addProperty("type", "video");
        return json(m("data", Collections.singletonList(m("channel", id, "channel_name", s(live, "name"), "channel_desc", s(live, "description"),
                "category_name", s(live, "category"), "category_id", 9, "post_name", "{base}/shows/" + id + "/", "channe_live", "1",
                "adimg", media(s(live, "adimg")), "adimg_url", s(live, "adimg_url"),
                "live_tv_block_img", s(live, "block_img").isEmpty() ? "" : media(s(live, "block_img")),
                "channel_stream_name", s(live, "name"), "channel_stream_url", "{base}/appapi/video_urls/" + id + "/", "channel_svj", "",
                "channel_logo_90", logo, "channel_logo_180", logo, "channel_logo_270", logo,
                "live_tv_schedule", "{base}/appapi/livetv/schedule/?channel=" + id, "writername", "", "writer_designation", "", "writer_img", "")),
                "Suggestedstories", suggested(probe, videos)));
    }

    /** The channel's schedule (TvShowsListModel): the show on now, then every scheduled show. */
    private Reply schedule() {
        JsonObject live = content.getAsJsonObject("live_tv");
        List<Object> data = new ArrayList<>();
        for (String slug : list(live, "schedule")) {
            if (show(slug) != null) {
                data.add(showRow(show(slug)));
            }
        }
        return json(m("present_show", Collections.singletonList(presentShow(show(s(live, "now")))), "previous_shows", m("data", data)));
    }

    /** One show with its segments (LiveTvShowsModel). */
    private Reply liveShow(String slug) {
        JsonObject show = show(slug);
        if (show == null) {
            return null;
        }
        long latest = items(it -> s(it, "show").equals(slug)).stream().mapToLong(it -> it.get("time").getAsLong()).max().orElse(0);
        List<Object> segments = new ArrayList<>();
        for (JsonObject seg : objects(show.getAsJsonArray("segments"))) {
            segments.add(m("segment_name", s(seg, "name"), "episode_name", s(seg, "episode"), "gt_url", "{base}/appapi/video_urls/" + s(seg, "id") + "/",
                    "show_image", media(s(show, "image")), "show_name", s(show, "name"), "show_time", s(seg, "time"),
                    "show_date_format", s(show, "day") + " " + s(seg, "time"), "ent_date", format("yyyy-MM-dd", latest * 1000)));
        }
        return json(m("node", m("show_id", slug, "show_name", s(show, "name"), "show_slug", slug, "show_description", s(show, "description"),
                "show_image", media(s(show, "image")), "show_time", s(show, "time"), "show_date", s(show, "day"), "show_date_epoch", (int) latest,
                "weburl", "{base}/shows/" + slug + "/", "segment_folder_path", "{base}/media/", "segments", m("data", segments))));
    }

    private Map<String, Object> showRow(JsonObject show) {
        String slug = s(show, "slug");
        return m("api_url", "{base}/appapi/livetv/show/" + slug + "/", "post_content_type", "show", "show_name", s(show, "name"), "show_slug", slug,
                "show_description", s(show, "description"), "show_image", media(s(show, "image")), "show_image_thumbnail", media(s(show, "image")),
                "show_time", s(show, "time"), "show_date", s(show, "day"), "post_date_format", s(show, "day") + " " + s(show, "time"),
                "weburl", "{base}/shows/" + slug + "/");
    }

    private Map<String, Object> presentShow(JsonObject show) {
        Map<String, Object> row = showRow(show);
        row.remove("post_content_type");
        row.remove("show_image_thumbnail");
        row.remove("post_date_format");
        row.remove("weburl");
        row.put("is_now_playing", "1");
        row.put("week_name", s(show, "day"));
        return row;
    }

    // ---------------------------------------------------------------- home strips and hub

    private Reply breakingNews() {
        List<Object> data = new ArrayList<>();
        for (JsonElement id : content.getAsJsonArray("breaking_news")) {
            JsonObject it = item(id.getAsString());
            if (it != null) {
                data.add(m("ID", it.get("id").getAsInt(), "post_title", s(it, "title"), "post_content_type", s(it, "type"), "storyrssurl", detailUrl(it)));
            }
        }
        return json(m("node", Collections.singletonList(m("data", data))));
    }

    /** Stock values: percentage and direction are worked out from price and change. */
    private Reply stocks(String name) {
        JsonObject all = content.getAsJsonObject("stocks");
        if (!all.has(name)) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : all.getAsJsonArray(name)) {
            JsonArray v = e.getAsJsonArray();
            String label = v.get(0).getAsString(), price = v.get(1).getAsString(), change = v.get(2).getAsString();
            double ch = Double.parseDouble(change), before = Double.parseDouble(price) - ch;
            String pct = String.format(Locale.ROOT, "%.2f", before == 0 ? 0 : ch * 100 / before);
            int dir = ch > 0 ? 1 : ch < 0 ? -1 : 0;
            if (name.equals("rupee")) {
                list.add(m("nm", label, "cp", price, "chg", change, "pchg", pct, "dir", String.valueOf(dir)));
            } else if (name.equals("commodities")) {
                list.add(m("name", label, "lastprice", price, "change", change, "percentchange", pct, "direction", String.valueOf(dir)));
            } else {
                list.add(m("stkexchg", label, "lastprice", price, "change", change, "percentchange", pct, "direction", dir));
            }
        }
        switch (name) {
            case "rupee": return json(m("list", list, "refresh_details", m(), "curncy_dropdown", new ArrayList<>()));
            case "commodities": return json(m("list", list, "refresh_details", m(), "excng_dropdown", new ArrayList<>(), "msg", new ArrayList<>()));
            default: return json(m("list", m("indices", list), "refresh_details", m("flag", "1", "rate", 30)));
        }
    }

    private Reply trending(String name) {
        JsonObject all = content.getAsJsonObject("trending");
        if (name == null || !all.has(name)) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : all.getAsJsonArray(name)) {
            JsonArray v = e.getAsJsonArray();
            list.add(m("shortname", v.get(0).getAsString(), "lastvalue", v.get(1).getAsString(), "percentchange", v.get(2).getAsString(),
                    "direction", Double.parseDouble(v.get(2).getAsString()) > 0 ? "1" : "0"));
        }
        return json(list);
    }

    private Reply notifications() {
        List<Object> node = new ArrayList<>();
        for (JsonObject n : objects(content.getAsJsonArray("notifications"))) {
            JsonObject it = item(s(n, "item"));
            node.add(m("ID", s(n, "id"), "MESSAGE", s(n, "message"), "NOTIFICATION_TSTAMP", format("MMM dd, yyyy hh:mm a", n.get("time").getAsLong() * 1000),
                    "lang", "en", "STATUS", 1, "save_opt", 0,
                    "POST_ID", it != null ? s(it, "id") : "", "post_type", it != null ? s(it, "type") : s(n, "type"),
                    "rss_url", it != null ? detailUrl(it) : "", "SHARING_URL", it != null ? web(it) : "", "IMAGE_URL", it != null ? media(s(it, "image")) : ""));
        }
        return json(m("node", node));
    }

    // ---------------------------------------------------------------- what the app posts

    private Reply gdprGet(Map<String, String> q) {
        JsonObject g = content.getAsJsonObject("gdpr");
        String device = q.containsKey("device_id") ? q.get("device_id").trim() : "";
        boolean given = false;
        synchronized (gdprConsents) {
            for (Map<String, String> c : gdprConsents) {
                given |= c.get("device_id").trim().equals(device) && s(g, "key").equals(c.get("key"));
            }
        }
        return json(m("msg", s(g, "msg"), "node", m("key", s(g, "key"), "web_url", s(g, "web_url"), "page_status", given ? 0 : 1,
                "checkbox_status", g.get("checkbox_status").getAsInt(), "checkbox_text", s(g, "checkbox_text"),
                "submit_status", g.get("submit_status").getAsInt(), "submit_text", s(g, "submit_text"))));
    }

    private Reply gdprPost(Map<String, String> q) {
        if (!s(content.getAsJsonObject("gdpr"), "key").equals(q.get("key"))) {
            return json(m("msg", "Error"));
        }
        q.putIfAbsent("device_id", "");
        gdprConsents.add(withPath(q, "/appapi/post_gdpr/"));
        return json(m("msg", "OK"));
    }

    private Reply subscribe(Map<String, String> q) {
        String email = q.containsKey("email") ? q.get("email").trim() : "";
        boolean known = false;
        synchronized (subscriptions) {
            for (Map<String, String> s : subscriptions) {
                known |= s.get("email").trim().equalsIgnoreCase(email);
            }
            if (!EMAIL.matcher(email).matches() || known) {
                return json(m("msg", "Error"));
            }
            subscriptions.add(withPath(q, "/appapi/subscribe/"));
        }
        return json(m("msg", "Success"));
    }

    private Reply register(Map<String, String> q) {
        if (!q.containsKey("dt") || q.get("dt").trim().isEmpty()) {
            return json(m("status", "ERROR", "reason", "no device token"));
        }
        registrations.add(withPath(q, "/appapi/register_device/"));
        return json(m("status", "OK", "count", registrations.size()));
    }

    /** A tracking hit: stored with its parameters and the fields of its json; answered with a uid. */
    private Reply track(Map<String, String> q) {
        JsonObject fields;
        try {
            fields = new JsonParser().parse(q.get("json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return new Reply(400, "application/json", "{\"error\":\"json parameter missing or malformed\"}".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, String> hit = withPath(q, "/arjun/track");
        for (String key : fields.keySet()) {
            hit.put(key, fields.get(key).isJsonPrimitive() ? fields.get(key).getAsString() : fields.get(key).isJsonNull() ? "" : fields.get(key).toString());
        }
        String uid = q.containsKey("uid") && !q.get("uid").isEmpty() ? q.get("uid") : "u" + uids.incrementAndGet();
        hit.put("uid", uid);
        trackingHits.add(hit);
        return json(m("uid", uid, "status", "1"));
    }

    /** The interests of a uid, from the categories and page types of its hits. */
    private Reply interest(Map<String, String> q) {
        String uid = q.get("uid");
        if (uid == null || uid.isEmpty()) {
            return new Reply(400, "application/json", "{\"error\":\"uid missing\"}".getBytes(StandardCharsets.UTF_8));
        }
        LinkedHashSet<String> categories = new LinkedHashSet<>(), pages = new LinkedHashSet<>();
        int visits = 0;
        synchronized (trackingHits) {
            for (Map<String, String> hit : trackingHits) {
                if (uid.equals(hit.get("uid"))) {
                    visits++;
                    addIfSet(categories, hit.get("category"));
                    addIfSet(pages, hit.get("page_type"));
                }
            }
        }
        return json(m("user", m("uid", uid, "visits", String.valueOf(visits)), "interests", new ArrayList<>(categories), "page_types", new ArrayList<>(pages)));
    }

    private static void addIfSet(LinkedHashSet<String> set, String value) {
        if (value != null && !value.trim().isEmpty()) {
            set.add(value.trim().toLowerCase(Locale.ROOT));
        }
    }

    private static Map<String, String> withPath(Map<String, String> q, String path) {
        Map<String, String> stored = new LinkedHashMap<>(q);
        stored.put("path", path);
        return stored;
    }

    // ---------------------------------------------------------------- pages and files

    private Reply settingPage(String name) {
        JsonObject page = content.getAsJsonObject("pages").getAsJsonObject(name);
        return page == null ? null : json(m("node", html(s(page, "title"), s(page, "body"))));
    }

    private Reply htmlPage(String name) {
        JsonObject page = content.getAsJsonObject("pages").getAsJsonObject(name);
        return page == null ? null : text("text/html; charset=utf-8", html(s(page, "title"), s(page, "body")));
    }

    private Reply itemPage(JsonObject it) {
        if (it == null) {
            return null;
        }
        String body = "<p><img src=\"" + media(s(it, "image")) + "\" alt=\"\"></p><p><em>" + s(it, "excerpt") + "</em></p>" + s(it, "body");
        return text("text/html; charset=utf-8", html(s(it, "title"), body));
    }

    private Reply showPage(String slug) {
        JsonObject show = show(slug);
        JsonObject live = content.getAsJsonObject("live_tv");
        if (show == null && !s(live, "id").equals(slug)) {
            return null;
        }
        JsonObject o = show != null ? show : live;
        return text("text/html; charset=utf-8", html(s(o, "name"), "<p>" + s(o, "description") + "</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private Reply mediaFile(String name) throws IOException {
        Path file = mediaDir.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(mediaDir) || !Files.isRegularFile(file)) {
            return null;
        }
        String[][] types = {{".png", "image/png"}, {".jpg", "image/jpeg"}, {".m3u8", "application/vnd.apple.mpegurl"}, {".ts", "video/mp2t"},
                {".mp4", "video/mp4"}, {".mp3", "audio/mpeg"}, {".xml", "application/xml"}};
        String type = "application/octet-stream";
        for (String[] t : types) {
            type = name.endsWith(t[0]) ? t[1] : type;
        }
        return new Reply(200, type, Files.readAllBytes(file));
    }

    private Reply json(Object value) {
        String text = value instanceof JsonElement ? gson.toJson((JsonElement) value) : gson.toJson(value);
        return text("application/json; charset=utf-8", text);
    }

    private Reply text(String type, String text) {
        return new Reply(200, type, text.replace("{base}", url()).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- content lookups

    /** The items that pass keep, newest first. */
    private List<JsonObject> items(Predicate<JsonObject> keep) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject it : objects(content.getAsJsonArray("items"))) {
            if (keep.test(it)) {
                items.add(it);
            }
        }
        items.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return items;
    }

    /** The first object of the content array whose fields have the given values (key, value, key, value ...). */
    private JsonObject find(String array, String... kv) {
        for (JsonObject o : objects(content.getAsJsonArray(array))) {
            boolean all = true;
            for (int i = 0; i < kv.length; i += 2) {
                all &= s(o, kv[i]).equals(kv[i + 1]);
            }
            if (all) {
                return o;
            }
        }
        return null;
    }

    private JsonObject item(String id) {
        return find("items", "id", id);
    }

    private JsonObject section(String slug) {
        return find("sections", "slug", slug);
    }

    private JsonObject show(String slug) {
        return find("shows", "slug", slug);
    }

    private JsonObject anchorNamed(String name) {
        return find("items", "type", "anchor", "title", name);
    }

    /** Anchor profiles and show episodes live in their own listings, not in sections of stories. */
    private static boolean isProfile(JsonObject it) {
        return s(it, "type").equals("anchor") || s(it, "type").equals("show");
    }

    /** "match" lists types ("*" = every story); otherwise the item's section or its parent decides. */
    private boolean inSection(JsonObject it, JsonObject section) {
        List<String> match = list(section, "match");
        if (!match.isEmpty()) {
            return match.contains(s(it, "type")) || (match.contains("*") && !isProfile(it));
        }
        JsonObject own = section(s(it, "section"));
        return !isProfile(it) && own != null && (s(own, "slug").equals(s(section, "slug")) || s(own, "parent").equals(s(section, "slug")));
    }

    private String detailUrl(JsonObject it) {
        return "{base}/appapi/get_post/consumption/" + s(it, "id") + "/";
    }

    /** The item's page on the site, shaped as the app's link parser expects (last "-" part = id); a web page's own page. */
    private String web(JsonObject it) {
        String type = s(it, "type");
        if (type.equals("webpage")) {
            return "{base}/pages/" + s(it, "page") + ".html";
        }
        String folder = type.equals("video") ? "videos" : type.equals("photogallery") ? "photos" : type.equals("anchor") ? "anchors"
                : type.equals("show") ? "episodes" : type.equals("game_page") ? (s(it, "game").equals("crossword") ? "crossword" : "quiz-list")
                : s(it, "section");
        return "{base}/" + folder + "/" + slug(s(it, "title")) + "-" + s(it, "id") + ".htm";
    }

    private static String media(String file) {
        return file.isEmpty() ? "" : "{base}/media/" + file;
    }

    private static String slug(String text) {
        return text.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private static String s(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static List<String> list(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static Map<String, String> params(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                if (!k.isEmpty()) {
                    out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
                }
            }
        }
        return out;
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        java.io.ByteArrayOutputStream buf = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = ex.getRequestBody().read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }
}
