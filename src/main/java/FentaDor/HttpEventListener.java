package FentaDor;

/**
 * The ProtocolListener events of an HTTP request, with each response header through setHeader,
 * then the body through onData (kind 1, the body's offset, 0, the bytes).
 */
public interface HttpEventListener extends ProtocolListener {
    void setHeader(String headerName, String headerValue);

    void onBinary(byte[] encoded, String fileNamePath, String filePath, String URL, boolean[] flags);

    void onText(String text);

    /** A header under ProtocolListener's name is the same event as setHeader. */
    @Override
    default void onHeader(String headerName, String headerValue) {
        setHeader(headerName, headerValue);
    }
}
