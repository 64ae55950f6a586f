package FentaDor;

/**
 * Receives decoded characters.
 */
public interface CharSink {
    void writeChars(char[] chars, int offset, int length) throws Exception;
}
