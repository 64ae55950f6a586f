/*
 * Runs one HTTP request per execute call and feeds the response to the listener, which must be set
 * first. The timeout in seconds from the connection settings bounds both connecting and reading.
 * With streaming on, each chunk goes to onData as it is read, tagged with its byte offset;
 * otherwise the body is buffered and sent once. An error body is also buffered so the thrown
 * exception can quote it.
 */
package FentaDor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Makes one HTTP request and reports the response to its listener: every header through setHeader,
 * then the body through onData. An error status (400 or more) is reported the same way, then thrown.
 */
public class HttpConnector {
    private final HttpRequestSettings settings;
    private HttpEventListener listener;
    private String postData;
    private HttpURLConnection connection;
    private int statusCode;

    public HttpConnector(HttpRequestSettings settings) {
        this.settings = settings;
    }

    public void setListener(HttpEventListener listener) {
        this.listener = listener;
    }

    public void setPostData(String postData) {
        this.postData = postData;
    }

    public void execute(String method) throws Exception {
        connection = (HttpURLConnection) new URL(settings.url).openConnection();
        connection.setRequestMethod(method.toUpperCase());
        // Seconds to milliseconds; a timeout of 0 means HttpURLConnection waits without limit.
        connection.setConnectTimeout(settings.connection.timeout * 1000);
        connection.setReadTimeout(settings.connection.timeout * 1000);
        connection.setRequestProperty("Accept", settings.accept);
        connection.setRequestProperty("Content-Type", settings.contentType);
        connection.setRequestProperty("Authorization", settings.authorization);
        if (postData != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(postData.getBytes("UTF-8"));
            out.close();
        }
        statusCode = connection.getResponseCode();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, so it is skipped.
            if (header.getKey() != null) {
                for (String value : header.getValue()) {
                    listener.setHeader(header.getKey(), value);
                }
            }
        }
        // The error stream can be null when the server sent no body, hence the null check in the
        // loop.
        InputStream in = statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        long offset = 0;
        // offset is the count of bytes read before this chunk: chunks of 8192 and 100 bytes get 0
        // and 8192.
        for (int n; in != null && (n = in.read(buf)) > 0; offset += n) {
            if (settings.streaming) {
                listener.onData(1, offset, 0, Arrays.copyOf(buf, n));
            }
            if (!settings.streaming || statusCode >= 400) {
                body.write(buf, 0, n);
            }
        }
        // An empty body gives no onData call.
        if (!settings.streaming && body.size() > 0) {
            listener.onData(1, 0, 0, body.toByteArray());
        }
        if (statusCode >= 400) {
            throw new IOException("HTTP " + statusCode + " " + connection.getResponseMessage()
                    + (body.size() > 0 ? ": " + body.toString("UTF-8") : ""));
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void close() {
        // Nothing to do before execute has opened a connection.
        if (connection != null) {
            connection.disconnect();
        }
    }
}
