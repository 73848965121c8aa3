/* Stand-in for the app's screen service (its backend can't be had here): serves a folder's screen files. */
package screenservice;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;

public class ScreenServer {
    public static HttpServer start(String folder, int port, PrintStream log) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            HashMap<String,String> params = new HashMap<>();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                params.put(pair.split("=")[0], URLDecoder.decode(pair.split("=", 2)[1], "UTF-8"));
            }
            log.println("GET " + name + " " + params);
            if (name.equals("/screen")) {
                name = params.getOrDefault("load", params.get("screenId")) + (params.containsKey("page") ? "." + params.get("page") : "") + ".json";
            }
            File file = new File(folder, name);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
