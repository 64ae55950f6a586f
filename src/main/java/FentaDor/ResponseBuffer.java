/*
 * Gathers response bytes as they arrive and decodes them in one go as UTF-8, so a character split
 * across two appends still decodes whole.
 */
package FentaDor;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps response bytes for reading back as UTF-8 text.
 */
public class ResponseBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public int size() {
        return bytes.size();
    }

    public void append(byte[] data) {
        bytes.write(data, 0, data.length);
    }

    public String getText() {
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
