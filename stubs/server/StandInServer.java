// Stand-in for the two servers the app talks to, which can't be reached from here: the key server
// (ad unit ids and an API key per package name) and the online track catalogue, with the audio
// streams and artwork that the catalogue hands out. JDK only; answers are computed from the request
// and the data files beside this one (keys.properties, tracks.tsv).
// Start it from the project root: java stubs/server/StandInServer.java [port]   (default 8089)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;

public class StandInServer {
    static final Path DATA = Path.of("stubs", "server");
    static final Properties KEYS = new Properties();
    static final List<String[]> TRACKS = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        try (FileReader reader = new FileReader(DATA.resolve("keys.properties").toFile())) {
            KEYS.load(reader);
        }
        for (String line : Files.readAllLines(DATA.resolve("tracks.tsv"))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                TRACKS.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/keys", StandInServer::keys);
        server.createContext("/tracks", StandInServer::tracks);
        server.createContext("/stream/", StandInServer::stream);
        server.createContext("/art/", StandInServer::art);
        server.start();
        System.out.println("Stand-in server on http://localhost:" + port + "/");
    }

    static void keys(HttpExchange exchange) throws IOException {
        String entry = KEYS.getProperty(query(exchange).getOrDefault("package", ""));
        if (entry == null) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown package\"}");
            return;
        }
        String[] keys = entry.split(",");
        send(exchange, 200, "application/json", "{\"banner\":" + json(keys[0]) + ",\"inter\":"
                + json(keys[1]) + ",\"apikey\":" + json(keys[2]) + "}");
    }

    static void tracks(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        if (refused(exchange, query)) {
            return;
        }
        String words = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        int limit = Integer.parseInt(query.getOrDefault("limit", "50"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        List<String> found = new ArrayList<>();
        for (int id = 0; id < TRACKS.size(); id++) {
            String[] t = TRACKS.get(id);
            if (t[0].toLowerCase(Locale.ROOT).contains(words) || t[1].toLowerCase(Locale.ROOT).contains(words)) {
                found.add("{\"id\":" + id + ",\"title\":" + json(t[0])
                        + (t[3].equals("yes") ? ",\"stream_url\":" + json(base + "/stream/" + id) : "")
                        + ",\"artwork_url\":" + (t[2].equals("yes") ? json(base + "/art/track-" + id + "-large.jpg") : "null")
                        + ",\"user\":{\"username\":" + json(t[1]) + ",\"avatar_url\":"
                        + json(base + "/art/user-" + t[1].replace(' ', '-') + "-large.jpg") + "}}");
            }
        }
        int from = Math.min(found.size(), Math.max(0, page - 1) * limit);
        List<String> shown = found.subList(from, Math.min(found.size(), from + limit));
        send(exchange, 200, "application/json", "[" + String.join(",", shown) + "]");
    }

    /** A one-second WAV tone, its pitch set by the track id. */
    static void stream(HttpExchange exchange) throws IOException {
        if (refused(exchange, query(exchange))) {
            return;
        }
        int id;
        try {
            id = Integer.parseInt(exchange.getRequestURI().getPath().substring("/stream/".length()));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (id < 0 || id >= TRACKS.size() || !TRACKS.get(id)[3].equals("yes")) {
            send(exchange, 404, "application/json", "{\"error\":\"no such stream\"}");
            return;
        }
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * rate).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + 2 * rate).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * rate);
        for (int i = 0; i < rate; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * (220 + 110 * id) * i / rate)));
        }
        send(exchange, 200, "audio/wav", wav.array());
    }

    /** A small solid JPEG whose colour follows the requested name. */
    static void art(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        int hue = exchange.getRequestURI().getPath().hashCode();
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((hue & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 100, 100);
        g.dispose();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        send(exchange, 200, "image/jpeg", jpeg.toByteArray());
    }

    /** Answers 401 and returns true when the request's client_id is no API key that was handed out. */
    static boolean refused(HttpExchange exchange, Map<String, String> query) throws IOException {
        for (String entry : KEYS.stringPropertyNames()) {
            if (KEYS.getProperty(entry).split(",")[2].equals(query.get("client_id"))) {
                return false;
            }
        }
        send(exchange, 401, "application/json", "{\"error\":\"unknown client_id\"}");
        return true;
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
