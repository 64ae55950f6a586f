package FentaDor;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes that arrive in chunks into characters for a CharSink. The bytes of a character split
 * across two chunks are kept until the rest arrives.
 */
public class CharStreamDecoder {
    private final CharsetDecoder decoder;
    private final CharSink sink;
    private ByteBuffer pending = ByteBuffer.allocate(0);

    public CharStreamDecoder(String charset, CharSink sink) {
        this.decoder = Charset.forName(charset).newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
        this.sink = sink;
    }

    public void write(byte[] buf, int offset, int length) throws Exception {
        ByteBuffer in = ByteBuffer.allocate(pending.remaining() + length);
        in.put(pending).put(buf, offset, length).flip();
        CharBuffer out = CharBuffer.allocate((int) (in.remaining() * decoder.maxCharsPerByte()) + 1);
        decoder.decode(in, out, false);
        pending = in;
        sink.writeChars(out.array(), 0, out.position());
    }
}
