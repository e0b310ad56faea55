/*
 * Replaces the text-recognition web service that ToTextActivity calls through TextRecognizer.
 * Plain JDK HTTP server on localhost only: POST /ocr takes the picture as base64 text, writes it to
 * a temp file, runs Debian's `tesseract <file> stdout -l chi_sim+eng` and answers the text it read
 * (text/plain, UTF-8). Bad input: 400; tesseract failing: 500; both with a message as the body.
 */
package ocr;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

public final class OcrServer {
    private final HttpServer server;

    private OcrServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static OcrServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/ocr", OcrServer::handle);
        s.start();
        return new OcrServer(s);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] picture;
            try {
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
                picture = Base64.getMimeDecoder().decode(body);
            } catch (IllegalArgumentException e) {
                answer(ex, 400, "图片数据无效");
                return;
            }
            Path file = Files.createTempFile("ocr", ".img");
            try {
                Files.write(file, picture);
                Process p = new ProcessBuilder("tesseract", file.toString(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                byte[] out = readAll(p.getInputStream());
                if (p.waitFor() != 0) {
                    answer(ex, 500, "图片无法识别");
                } else {
                    answer(ex, 200, new String(out, StandardCharsets.UTF_8).trim());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                answer(ex, 500, "识别中断");
            } finally {
                Files.deleteIfExists(file);
            }
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    private static void answer(HttpExchange ex, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }
}
