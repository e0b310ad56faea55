/*
 * Replacement for the app's remote font folder server (the cloud storage the fonts tab and the font
 * library list and download from). Plain JDK HttpServer on localhost serving a folder of this machine:
 *   GET /list?path=FOLDER  -> JSON array of {"name": file name, "url": "files/FOLDER/NAME"} (url
 *                             relative to the server's base URL), 404 when FOLDER is not a folder
 *   GET /files/FOLDER/NAME -> the file's bytes
 */
package fontserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class FontFolderServer {
    private final HttpServer server;
    private final File root;

    public FontFolderServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/list", this::list);
        server.createContext("/files/", this::file);
    }

    public FontFolderServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for the app's font.baseUrl setting. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /** The file or folder at a relative path, or null when it leaves the root. */
    private File resolve(String path) throws IOException {
        File f = new File(root, path == null ? "" : path).getCanonicalFile();
        return f.toPath().startsWith(root.toPath()) ? f : null;
    }

    private void list(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getQuery();
        String folder = query != null && query.startsWith("path=") ? query.substring("path=".length()) : "";
        File dir = resolve(folder);
        File[] files = dir == null ? null : dir.listFiles(File::isFile);
        if (files == null) {
            send(ex, 404, "text/plain", "no such folder".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Arrays.sort(files);
        StringBuilder json = new StringBuilder("[");
        for (File f : files) {
            String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
            if (json.length() > 1) json.append(',');
            json.append("{\"name\":\"").append(escape(f.getName()))
                    .append("\",\"url\":\"files/").append(escape(rel)).append("\"}");
        }
        json.append(']');
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        File f = resolve(ex.getRequestURI().getPath().substring("/files/".length()));
        if (f == null || !f.isFile()) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A new temporary folder holding copies of this machine's DejaVu fonts in the app's two folders. */
    public static File sampleFolder() throws IOException {
        File root = Files.createTempDirectory("fontserver").toFile();
        String[][] layout = {{"字体/楷体", "DejaVuSans", "DejaVuSerif"}, {"字体/宋体", "DejaVuSans", "DejaVuSansMono", "DejaVuSerif"}};
        for (String[] folder : layout) {
            File dir = new File(root, folder[0]);
            dir.mkdirs();
            for (int i = 1; i < folder.length; i++) {
                Files.copy(new File("/usr/share/fonts/truetype/dejavu", folder[i] + ".ttf").toPath(), new File(dir, folder[i] + ".ttf").toPath());
            }
        }
        return root;
    }
}
