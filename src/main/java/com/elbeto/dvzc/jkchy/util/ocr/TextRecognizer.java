/*
 * Runs each recognition on its own new thread. It posts the base64 text, reads the answer body
 * from the input or error stream depending on the status, and hands the outcome back through a
 * Handler on the main looper, so callbacks may touch views.
 */
package com.elbeto.dvzc.jkchy.util.ocr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elbeto.dvzc.jkchy.util.SpCounter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import nwh.cpcsyp.mjowyh.R;

/**
 * Sends a base64 picture to the text-recognition service (base URL from the setting ocr.baseUrl)
 * and answers on the main thread. The service takes the base64 text as the POST body of "ocr" and
 * answers the text it read (status 200) or an error message (any other status). Each recognition
 * adds one to the use count "times" of the "sp" store.
 */
public final class TextRecognizer {
    private TextRecognizer() {
    }

    public static void recognize(Context context, final String base64, final RecognizeCallback callback) {
        // Only the application context is kept by the thread, so an activity passed in is not held
        // while the request runs.
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                String error;
                try {
                    String base = System.getProperty("ocr.baseUrl", "http://localhost:8093/");
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + "ocr").openConnection();
                    conn.setConnectTimeout(10000);
                    // Connecting may take up to 10 s and the answer up to 60 s. A timeout ends in
                    // the catch below as a service-down message.
                    conn.setReadTimeout(60000);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(base64.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    int code = conn.getResponseCode();
                    // For a status other than 200 the body comes from getErrorStream, which can be
                    // null when the server sent no body. The body is then "" and the message shows
                    // the status code instead.
                    InputStream in = code == 200 ? conn.getInputStream() : conn.getErrorStream();
                    String body = in == null ? "" : readAll(in);
                    conn.disconnect();
                    if (code == 200) {
                        text = body.trim();
                        // The use count grows only on status 200, even when the trimmed text is
                        // empty.
                        new SpCounter(app, "sp").increment("times");
                    }
                    // This message is built on every path but is shown only when text stayed null.
                    // For example, status 500 with an empty body fills the failure string with
                    // "500".
                    error = app.getString(R.string.ocr_failed, body.isEmpty() ? String.valueOf(code) : body);
                } catch (Exception e) {
                    // Any exception ends here, including a refused connection, a timeout or a
                    // malformed base URL.
                    error = app.getString(R.string.ocr_service_down, String.valueOf(e.getMessage()));
                }
                final String result = text;
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The choice rests on result alone, so onFailure runs exactly when the
                        // status was not 200 or an exception occurred.
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(message);
                        }
                    }
                });
            }
        }).start();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        // Closes the stream it read, so the caller does not have to.
        in.close();
        return buf.toString("UTF-8");
    }
}
