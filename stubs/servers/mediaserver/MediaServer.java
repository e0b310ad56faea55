/*
 * Replacement for the outside media host that the rings and background-music lists name
 * (http://localhost:8094/rings/NAME and /music/NAME). Plain JDK HttpServer on localhost serving the
 * files of a folder of this machine:
 *   GET /PATH -> the bytes of ROOT/PATH, 404 when the folder lacks that file
 * sampleFolder() makes a folder from the app's own lists: a short tone (a WAV it writes) under each
 * ring and song file name. Pictures are not made, so the list shows its placeholder.
 */
package mediaserver;

import com.elbeto.dvzc.jkchy.entity.AudioModel;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MediaServer {
    /** The port the app's lists name. */
    public static final int PORT = 8094;

    private final HttpServer server;
    private final File root;

    public MediaServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::file);
    }

    public MediaServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void file(HttpExchange ex) throws IOException {
        File f = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
        boolean found = f.toPath().startsWith(root.toPath()) && f.isFile();
        byte[] body = found ? Files.readAllBytes(f.toPath()) : "no such file".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The media URLs of the app's lists: the rings asset and AudioModel.getAudios()'s songs. */
    public static List<String> appUrls() throws Exception {
        List<String> urls = new ArrayList<>();
        JSONArray rings = new JSONArray(new String(Files.readAllBytes(new File("src/main/assets/voice/zuixin.json").toPath()), StandardCharsets.UTF_8));
        for (int i = 0; i < rings.length(); i++) {
            urls.add(rings.getJSONObject(i).getString("audiourl"));
        }
        for (AudioModel song : AudioModel.getAudios()) {
            urls.add(song.url);
        }
        return urls;
    }

    /** A new temporary folder holding a short tone at the path of each URL of the app's lists. */
    public static File sampleFolder() throws Exception {
        File root = Files.createTempDirectory("mediaserver").toFile();
        byte[] tone = tone();
        for (String url : appUrls()) {
            File f = new File(root, URI.create(url).getPath());
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), tone);
        }
        return root;
    }

    /** Half a second of a 440 Hz sine: 8 kHz, 16-bit mono PCM in a WAV file. */
    private static byte[] tone() {
        int rate = 8000;
        int samples = rate / 2;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples * 2, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            writeInt(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.writeBytes(s.getBytes(StandardCharsets.US_ASCII));
    }

    /** Little-endian, as WAV stores numbers. */
    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
