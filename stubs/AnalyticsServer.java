// Stand-in for the analytics server, which can't be had here: it takes the sessions that
// com.solbelor.net.analytics.EventUploader posts and prints each one.
// Run: java stubs/AnalyticsServer.java [port]   (port 8642 by default)

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class AnalyticsServer {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8642;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/sessions", exchange -> {
            InputStream in = exchange.getRequestBody();
            Map<String, String> fields = new TreeMap<>();
            for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            System.out.println("session " + fields);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("analytics stand-in listening on 127.0.0.1:" + port);
    }
}
