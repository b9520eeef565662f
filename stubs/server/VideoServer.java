/*
 * Stand-in for the app's server, JDK only. POST /God/allvideo_status.php with the form field
 * "category" lists the .mp4 files of <folder>/<category>/ as {"data":[{"video_name","video_url"}]},
 * sorted by name; GET of a video_url sends that file with its Content-Length.
 * Start: java stubs/server/VideoServer.java <folder> <port>
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class VideoServer {

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/God/allvideo_status.php", exchange -> list(folder, exchange));
        server.createContext("/videos/", exchange -> video(folder, exchange));
        server.start();
        return server;
    }

    static void list(File folder, HttpExchange exchange) throws IOException {
        String category = "";
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : form.split("&")) {
            if (field.startsWith("category=")) {
                category = URLDecoder.decode(field.substring(9), StandardCharsets.UTF_8);
            }
        }
        StringBuilder json = new StringBuilder("{\"data\":[");
        File dir = new File(folder, category);
        String[] names = inside(folder, dir) ? dir.list((d, n) -> n.endsWith(".mp4")) : null;
        if (names != null) {
            Arrays.sort(names);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/videos/" + encode(category) + "/";
            for (String name : names) {
                if (json.charAt(json.length() - 1) == '}') json.append(',');
                json.append("{\"video_name\":").append(quote(name.substring(0, name.length() - 4)))
                        .append(",\"video_url\":").append(quote(base + encode(name))).append('}');
            }
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, 200, body.length, new java.io.ByteArrayInputStream(body));
    }

    static void video(File folder, HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath().substring("/videos/".length()));
        if (!inside(folder, file) || !file.isFile()) {
            send(exchange, 404, -1, null);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        try (InputStream in = Files.newInputStream(file.toPath())) {
            send(exchange, 200, file.length(), in);
        }
    }

    static void send(HttpExchange exchange, int status, long length, InputStream in) throws IOException {
        exchange.sendResponseHeaders(status, length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (in != null) in.transferTo(out);
        }
    }

    static boolean inside(File folder, File file) throws IOException {
        return file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator);
    }

    static String encode(String part) {
        return URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://localhost:" + args[1] + "/");
    }
}
