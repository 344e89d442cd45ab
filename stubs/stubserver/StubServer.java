// Stand-in for the four search sites (www.zhaocili.net, www.breadsearch.com, www.btcherry.org, www.btspider.net) and
// the update server (www.appmaker.example), none of which can be reached here: one small HTTP server on 127.0.0.1.
// The app reaches it through the JVM's proxy setting (http.proxyHost, http.proxyPort), so the URLs in its code stay.
// Search and detail pages are computed from the catalogue in catalogue.tsv, in the HTML shape each site's parser reads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request is routed by its Host header and path. The update host answers the JSON check,
 * built from newestVersion and updateMessage, and the apk download. On a search site, an address
 * that matches that site's pattern gets page n of the catalogue rows whose name contains the
 * keyword, five to a page. Any other path on a search site that holds a 40-character lowercase hex
 * info hash gets that row's detail page. Everything else, including a hash not in the catalogue,
 * gets a 404 with no body.
 */
public class StubServer implements HttpHandler {
    public static final int PAGE_SIZE = 5;
    public static final String UPDATE_HOST = "www.appmaker.example";
    /** The update server's settings: the newest versionCode it offers and the message that comes with it. */
    public static int newestVersion = 2;
    public static String updateMessage = "新版本：搜索更快，修复已知问题";

    /** Each site's search address (path and query), with the keyword and the page number as its two groups. */
    private static final Map<String, Pattern> SEARCH = Map.of(
            "www.zhaocili.net", Pattern.compile("/s/(.+)-1-1-(\\d+)/(\\?.*)?"),
            "www.breadsearch.com", Pattern.compile("/search/(.+)/(\\d+)"),
            "www.btcherry.org", Pattern.compile("/search\\?keyword=(.*)&p=(\\d+)"),
            "www.btspider.net", Pattern.compile("/(.+)-first-asc-(\\d+)/"));
    private static final Pattern HASH = Pattern.compile("[0-9a-f]{40}");

    /** Catalogue rows: name, info hash, date, size, files as "name|size;name|size". */
    private final List<String[]> catalogue = new ArrayList<>();
    private final HttpServer server;

    public StubServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/stubserver/catalogue.tsv"))) {
            if (!line.startsWith("#")) {
                catalogue.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Points the JVM's HTTP proxy at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().replaceAll("/+", "/");
        String target = uri.getQuery() == null ? path : path + "?" + uri.getQuery();
        Matcher search = SEARCH.containsKey(host) ? SEARCH.get(host).matcher(target) : null;
        Matcher hash = HASH.matcher(path);
        String type = "text/html; charset=utf-8";
        byte[] body = null;
        if (UPDATE_HOST.equals(host) && path.equals("/content/app/update.json")) {
            type = "application/json; charset=utf-8";
            body = ("{\"status\":0,\"message\":\"" + updateMessage + "\",\"data\":{\"version\":" + newestVersion
                    + ",\"url\":\"http://" + UPDATE_HOST + "/content/app/app.apk\"}}").getBytes(StandardCharsets.UTF_8);
        } else if (UPDATE_HOST.equals(host) && path.equals("/content/app/app.apk")) {
            type = "application/vnd.android.package-archive";
            body = Files.readAllBytes(Paths.get("target/app.apk"));
        } else if (search != null && search.matches()) {
            body = searchPage(host, search.group(1), Integer.parseInt(search.group(2)));
        } else if (search != null && hash.find()) {
            for (String[] entry : catalogue) {
                if (entry[1].equals(hash.group())) {
                    body = detailPage(host, entry);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The entries whose name holds the keyword (case-insensitive), page by page, as that site lists them. */
    private byte[] searchPage(String host, String keyword, int page) {
        List<String[]> found = new ArrayList<>();
        for (String[] entry : catalogue) {
            if (entry[0].toLowerCase().contains(keyword.toLowerCase())) {
                found.add(entry);
            }
        }
        StringBuilder html = new StringBuilder("<html><body>");
        for (String[] e : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE))) {
            String name = escape(e[0]);
            String itemBar = "<div class=\"item-bar\"><span>创建时间：<b>" + e[2] + "</b></span><span>文件数：<b>"
                    + e[4].split(";").length + "</b></span><span>热度：<b>1</b></span><span>大小：<b>" + e[3] + "</b></span></div>";
            switch (host) {
                case "www.zhaocili.net":
                    html.append("<div class=\"panel-body\"><div class=\"result\"><a href=\"/t/").append(e[1]).append(".html\">")
                            .append(name).append("</a></div>").append(itemBar).append("</div>");
                    break;
                case "www.breadsearch.com":
                    html.append("<div class=\"search-item\"><div class=\"list-title\"><a href=\"/item/").append(e[1]).append("\">")
                            .append(name).append("</a></div><span class=\"list-value\">").append(e[2])
                            .append("</span><span class=\"list-value\">").append(e[3])
                            .append("</span><div class=\"list-label\"><a href=\"magnet:?xt=urn:btih:").append(e[1])
                            .append("\">磁力链接</a></div></div>");
                    break;
                case "www.btcherry.org":
                    html.append("<div class=\"r\"><a class=\"link\" href=\"/info/").append(e[1]).append("\"><span class=\"h\">")
                            .append(name).append("</span></a><span class=\"prop_val\">").append(e[2])
                            .append("</span><span class=\"prop_val\">").append(e[3]).append("</span></div>");
                    break;
                default:
                    html.append("<div class=\"search-item\"><div class=\"item-title\"><a href=\"/").append(e[1]).append(".html\">")
                            .append(name).append("</a></div>").append(itemBar).append("</div>");
            }
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A torrent's page with its file list, in the shape that site's file-list parser reads. */
    private byte[] detailPage(String host, String[] entry) {
        boolean spans = host.equals("www.breadsearch.com") || host.equals("www.btcherry.org");
        StringBuilder files = new StringBuilder();
        for (String file : entry[4].split(";")) {
            String[] nameSize = file.split("\\|");
            files.append(spans ? "<li><span>" + escape(nameSize[0]) + "</span><span>" : "<li>" + escape(nameSize[0]) + " <span>")
                    .append(nameSize[1]).append("</span></li>");
        }
        String html;
        switch (host) {
            case "www.zhaocili.net":
                html = "<div class=\"panel-body\">" + escape(entry[0]) + "</div><div class=\"panel-body\">magnet:?xt=urn:btih:"
                        + entry[1] + "</div><div class=\"panel-body\"><ol>" + files + "</ol></div>";
                break;
            case "www.breadsearch.com":
                html = "<ul class=\"file-list\">" + files + "</ul>";
                break;
            case "www.btcherry.org":
                html = "<ul id=\"filelist\">" + files + "</ul>";
                break;
            default:
                html = "<div id=\"wall\"><ol>" + files + "</ol></div>";
        }
        return ("<html><body><h1>" + escape(entry[0]) + "</h1>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
