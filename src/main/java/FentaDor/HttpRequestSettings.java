package FentaDor;

/**
 * What one HTTP request sends: url, headers, and whether the body is reported chunk by chunk.
 */
public class HttpRequestSettings {
    final ConnectionSettings connection;
    String url;
    String accept;
    String contentType;
    String authorization;
    boolean streaming;

    /** The connection settings give the timeout; no request value is taken from the query's input columns. */
    public HttpRequestSettings(Row columns, ConnectionSettings connection) {
        this.connection = connection;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
