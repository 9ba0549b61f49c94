// Stand-in for the promo server that AskSaveBattery asks for its ad unit ids, which can't be had
// here. It answers GET /AppsPromotion.asmx/appsAppId?appName=NAME with the JSON object
// {"AdmobFullPage": ..., "BannerAd": ...} kept for NAME in apps.properties beside this file,
// and with 404 for a name that the file doesn't hold. The app's URL stays as written: point the
// JVM's http.proxyHost/http.proxyPort at this server, which also answers absolute request URIs.
// Start: java -cp target/classes promoserver.PromoServer [port] [data file]
package promoserver;

import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PromoServer {

    public static HttpServer start(int port, String dataFile) throws IOException {
        Properties apps = new Properties();
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            apps.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/AppsPromotion.asmx/appsAppId", exchange -> {
            String name = appName(exchange.getRequestURI().getRawQuery());
            String fullPage = apps.getProperty(name + ".AdmobFullPage");
            String banner = apps.getProperty(name + ".BannerAd");
            int status = fullPage == null ? 404 : 200;
            byte[] body = (fullPage == null ? "{\"error\":\"unknown app\"}"
                    : "{\"AdmobFullPage\":" + quote(fullPage) + ",\"BannerAd\":" + quote(banner) + "}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    private static String appName(String query) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("appName=")) {
                    return URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String quote(String value) {
        return value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String dataFile = args.length > 1 ? args[1] : "stubs/promoserver/apps.properties";
        System.out.println("Promo server on 127.0.0.1:" + start(port, dataFile).getAddress().getPort());
    }
}
