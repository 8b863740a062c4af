// Stand-in for the app's water-quality server: not the real server. A small HTTP server on
// 127.0.0.1 that answers the app's calls from the data file (see WaterAnswers).
package waterserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Serves POST (and GET) /mobile/mobile/service/&lt;name&gt;.do with query parameters, the report
 * pages under /mobile/ and the river page /river_control/river_control.html; anything else is 404.
 */
public class WaterServer {

    static final String SERVICE_PREFIX = "/mobile/mobile/service/";
    static final String REPORT_PREFIX = "/mobile/";
    static final String RIVER_PAGE = "/river_control/river_control.html";

    private final HttpServer server;
    private final WaterAnswers answers;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    // the default Gson escapes < > & ' = so its string literals are safe inside HTML attributes
    private final Gson scriptGson = new Gson();

    private WaterServer(HttpServer server, WaterAnswers answers) {
        this.server = server;
        this.answers = answers;
    }

    /** Starts on 127.0.0.1 at the port, or at a free port when it is 0. */
    public static WaterServer start(int port) throws IOException {
        WaterAnswers answers = WaterAnswers.load();
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "water-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        final WaterServer waterServer = new WaterServer(httpServer, answers);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                waterServer.handle(exchange);
            }
        });
        httpServer.setExecutor(executor);
        httpServer.start();
        return waterServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** args[0] = port (default 8080); runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        WaterServer waterServer = start(port);
        System.out.println("water server (stand-in) on http://127.0.0.1:" + waterServer.getPort() + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (!"GET".equals(method) && !"POST".equals(method)) {
                send(exchange, 405, "text/plain", "method not allowed");
            } else if (path.startsWith(SERVICE_PREFIX) && path.endsWith(".do")) {
                String name = path.substring(SERVICE_PREFIX.length(), path.length() - ".do".length());
                Object reply = answer(name, query);
                if (reply == null) {
                    send(exchange, 404, "application/json", "{\"msg\":\"not found\"}");
                } else {
                    send(exchange, 200, "application/json", gson.toJson(reply));
                }
            } else if (RIVER_PAGE.equals(path)) {
                send(exchange, 200, "text/html", riverPage(query.get("areaId"), query.get("pointTypeId")));
            } else if (path.startsWith(REPORT_PREFIX)) {
                WaterAnswers.Report report = answers.report(path.substring(REPORT_PREFIX.length()));
                if (report == null) {
                    send(exchange, 404, "text/plain", "not found");
                } else {
                    send(exchange, 200, "text/html", reportPage(report));
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The reply of one service, or null when the name or the asked item is unknown. */
    private Object answer(String name, Map<String, String> query) {
        if ("wgmpRequestSubAreaData".equals(name)) {
            return answers.subAreaData();
        } else if ("wgmpRequestCityStatisticData".equals(name)) {
            return answers.cityStatisticData(query.get("areaId"));
        } else if ("wgmpRequestNationalSectionData".equals(name)) {
            return answers.sectionData(query.get("areaId"), WaterAnswers.NATIONAL);
        } else if ("wgmpRequestCitySectionData".equals(name)) {
            return answers.sectionData(query.get("areaId"), WaterAnswers.CITY);
        } else if ("wgmpRequestSectionDataByChange".equals(name)) {
            return answers.sectionDataByChange(query.get("isNorC"), query.get("quality"), query.get("areaId"),
                    query.get("type"));
        } else if ("wgmpRequestCityTestData".equals(name)) {
            return answers.cityTestData();
        } else if ("wgmpRequestNationalTestData".equals(name)) {
            return answers.nationalTestData(query.get("orderCol"), query.get("orderType"));
        } else if ("wgmpRequestCityTestRequireStandard".equals(name)) {
            return answers.cityTestRequireStandard(query.get("areaId"), query.get("orderCol"), query.get("orderType"));
        } else if ("wgmpRequestNationalTestRequireStandard".equals(name)) {
            return answers.nationalTestRequireStandard();
        } else if ("wgmpRequestQualityChangeStatisticData".equals(name)) {
            return answers.qualityChangeStatistic(false);
        } else if ("wgmpRequestQualityChangeStatisticAllData".equals(name)) {
            return answers.qualityChangeStatistic(true);
        } else if ("wgmpGetStandardRate".equals(name)) {
            return answers.standardRate(query.get("sortType"));
        } else if ("wgmpGetBuildProjectData".equals(name)) {
            return answers.projectData(true);
        } else if ("wgmpGetManageProjectData".equals(name)) {
            return answers.projectData(false);
        } else if ("wgmpRequestPointTypeData".equals(name)) {
            return answers.pointTypeData();
        } else if ("wgmpGetRiverGovernListByPointType".equals(name)) {
            return answers.riverGovernList(query.get("column"), query.get("sortType"), query.get("pointType"));
        } else if ("wgmpGetSurfaceGovernDto".equals(name)) {
            return answers.surfaceGovernDto(query.get("areaId"), query.get("pointType"));
        } else if ("wgmpGetSurfaceGovernDetail".equals(name)) {
            return answers.surfaceGovernDetail(query.get("siteId"));
        } else if ("wgmpRequestSiteItemData".equals(name)) {
            return answers.siteItemData(query.get("itemId"));
        } else if ("wgmpRequestShowFactorData".equals(name)) {
            return answers.showFactorData(query.get("itemId"), query.get("factorId"));
        } else if ("wgmpRequestShowHCFactorData".equals(name)) {
            return answers.showHCFactorData(query.get("itemId"), query.get("factorId"));
        } else if ("wgmpGetWorkReport".equals(name)) {
            return answers.workReport(query.get("reportType"));
        }
        return null;
    }

    private String riverPage(String areaId, String pointTypeId) {
        List<WaterAnswers.Surface> surfaces = answers.surfaces(areaId, pointTypeId);
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>黑臭水体监测断面</title>")
                .append("</head><body>\n<ul>\n");
        for (WaterAnswers.Surface surface : surfaces) {
            html.append("<li><a href=\"#\" onclick='window.android.enterRiverDetail(")
                    .append(scriptGson.toJson(surface.id)).append(",")
                    .append(scriptGson.toJson(surface.name)).append(",")
                    .append(scriptGson.toJson(surface.river)).append("); return false;'>")
                    .append(escape(surface.river)).append("-").append(escape(surface.name)).append("</a></li>\n");
        }
        if (surfaces.isEmpty()) {
            html.append("<li>暂无断面</li>\n");
        }
        html.append("</ul>\n</body></html>\n");
        return html.toString();
    }

    private static String reportPage(WaterAnswers.Report report) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + escape(report.name)
                + "</title></head><body>\n<h2>" + escape(report.name) + "</h2>\n<p>" + escape(report.text)
                + "</p>\n</body></html>\n";
    }

    static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&#39;");
    }

    static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<String, String>();
        if (rawQuery == null || rawQuery.length() == 0) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
            String value = equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            if (!query.containsKey(key)) {
                query.put(key, value);
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
