package FentaDor;

/**
 * Connection-level settings read from the query: the timeout in seconds (value "timeout", 60 when
 * not given, 0 for none).
 */
public class ConnectionSettings {
    final int timeout;

    private ConnectionSettings(int timeout) {
        this.timeout = timeout;
    }

    public static ConnectionSettings fromQuery(Query query) {
        String timeout = query.getValue("timeout");
        return new ConnectionSettings(CommonUtil.isNullOrEmpty(timeout) ? 60 : Integer.parseInt(timeout.trim()));
    }
}
