/*
 * Characters of a response go either into a buffer for XML or into a Jackson non-blocking JSON
 * parser, and each JSON token becomes a startNode, value or endNode call keyed by a slash path
 * rooted at /json. The paths list is a stack of the paths of open objects and arrays: token pushes
 * on every start, and readTokens pops on every end. write drains every token that is complete so
 * far, and finish marks the end of input, drains the rest and then calls complete. Under a path
 * listed in aggregates, tokens are copied into a generator and arrive as one value when that
 * structure closes. setContentType has to come before the first write, because write picks its
 * branch from xml.
 */
package FentaDor;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.async.ByteArrayFeeder;
import com.fasterxml.jackson.core.io.JsonStringEncoder;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Turns a response into rows by DocumentParser's path rules as its characters arrive. JSON (the
 * default) is read token by token as it comes; XML (by the content type) is read whole at finish.
 * An aggregate keeps its JSON text. finish hands the rows to the query in stream mode.
 */
public class StreamingParser extends DocumentParser {
    /**
     * One factory serves every instance, both for the parsers and for the capture generators.
     */
    private static final JsonFactory FACTORY = new JsonFactory();
    /**
     * Used only when xml is set; all of the text is kept until finish parses it.
     */
    private final StringBuilder xmlText = new StringBuilder();
    /**
     * The top entry is the path of the structure the next token sits in; the stack is empty only
     * at the root.
     */
    private final List<String> paths = new ArrayList<String>();
    /**
     * Created on the first JSON write, so at finish a null parser means nothing was written and
     * nothing is parsed.
     */
    private JsonParser json;
    private boolean keepRawValues;
    private StringWriter captured;
    /**
     * Non-null while an aggregate is being copied; every token then goes to it and not to the node
     * calls.
     */
    private JsonGenerator capture;
    private String capturePath;
    /**
     * The stack size from before the aggregate opened; when the stack shrinks back to it, the
     * aggregate has closed.
     */
    private int captureDepth;

    public StreamingParser(Query query) {
        super(query);
        // JSON is assumed until setContentType says otherwise.
        this.xml = false;
    }

    public void setStreamMode(boolean streamMode) {
        this.streamMode = streamMode;
    }

    /** Whether a string value keeps its JSON quoting. */
    public void setKeepRawValues(boolean keepRawValues) {
        this.keepRawValues = keepRawValues;
    }

    /** Rows hold text only, so there is no value type to detect: the setting changes nothing. */
    public void setTypeDetection(boolean typeDetection) {
    }

    public void setColumnMode(int columnMode) {
        this.columnMode = columnMode;
    }

    public void setSubRepeatElement(String path) {
        this.subRepeat = path;
    }

    public void setAggregates(Hashtable aggregates) {
        this.aggregates = aggregates;
    }

    public void setContentType(String contentType) {
        // For example, "text/xml; charset=utf-8" gives true, and a null type gives false, which
        // means JSON.
        this.xml = contentType != null && contentType.toLowerCase().contains("xml");
    }

    public void write(char[] chars, int offset, int length) throws Exception {
        if (xml) {
            xmlText.append(chars, offset, length);
            return;
        }
        if (json == null) {
            json = FACTORY.createNonBlockingByteArrayParser();
        }
        // The non-blocking parser takes bytes, so each chunk of characters is encoded to UTF-8
        // before it is fed.
        byte[] bytes = new String(chars, offset, length).getBytes(StandardCharsets.UTF_8);
        ((ByteArrayFeeder) json.getNonBlockingInputFeeder()).feedInput(bytes, 0, bytes.length);
        // A token cut off at the end of this chunk gives NOT_AVAILABLE and is finished by a later
        // feed.
        readTokens();
    }

    public void finish() throws ProviderException {
        if (xml) {
            parseXml(xmlText.toString());
        }
        else if (json != null) {
            try {
                ((ByteArrayFeeder) json.getNonBlockingInputFeeder()).endOfInput();
                readTokens();
            }
            catch (IOException e) {
                // Both read errors and malformed JSON become a ProviderException with code "500".
                throw new ProviderException("500", CommonUtil.getErrorMessage(e));
            }
        }
        // complete runs on every branch, even when no characters were written.
        complete();
    }

    private void readTokens() throws IOException {
        // NOT_AVAILABLE means more bytes are needed; null means the input has ended.
        for (JsonToken t = json.nextToken(); t != null && t != JsonToken.NOT_AVAILABLE; t = json.nextToken()) {
            // A field name gives no row data, because token takes the name from the parsing
            // context; only a capture needs it to rebuild the text.
            if (t == JsonToken.FIELD_NAME) {
                if (capture != null) {
                    capture.copyCurrentEvent(json);
                }
            }
            else if (t.isStructEnd()) {
                // The pop comes before the depth check, so the stack is back at the size it had
                // before this structure opened.
                paths.remove(paths.size() - 1);
                if (capture != null) {
                    capture.copyCurrentEvent(json);
                    // For {"a":{"b":1}} with an aggregate at /json/a, the capture starts at depth
                    // 1; after the inner END_OBJECT the stack drops from 2 to 1, and the value
                    // becomes {"b":1}.
                    if (paths.size() == captureDepth) {
                        endCapture();
                    }
                }
                else if (t == JsonToken.END_OBJECT) {
                    endNode();
                }
            }
            else {
                token(t);
            }
        }
    }

    private void token(JsonToken t) throws IOException {
        // On a start token the context is already the new structure, so its parent supplies the
        // name the structure sits under.
        JsonStreamContext context = t.isStructStart() ? json.getParsingContext().getParent() : json.getParsingContext();
        String top = context.inRoot() ? null : paths.get(paths.size() - 1);
        // In {"data":[{"email":"x"}]} the array gets /json/data, the object in it also gets
        // /json/data because array items share their array's path, and the string gets
        // /json/data/email.
        String path = context.inRoot() ? "/json" : context.inArray() ? top : top + "/" + context.getCurrentName();
        // Lookups are lower case, so path case does not matter; a capture already running is not
        // restarted by an aggregate path nested inside it.
        if (capture == null && aggregates.get(path.toLowerCase()) != null) {
            captured = new StringWriter();
            capture = FACTORY.createGenerator(captured);
            capturePath = path;
            // The size is taken before this token's own push, so it is the depth outside the
            // aggregate.
            captureDepth = paths.size();
        }
        if (capture != null) {
            capture.copyCurrentEvent(json);
        }
        else if (t == JsonToken.START_OBJECT) {
            startNode(path);
        }
        else if (!t.isStructStart()) {
            // JSON null gives a null value, numbers and booleans give their literal text, and
            // strings give their text without quotes.
            String text = t == JsonToken.VALUE_NULL ? null : json.getText();
            if (keepRawValues && t == JsonToken.VALUE_STRING) {
                // With keepRawValues, a"b is escaped and quoted again as "a\"b".
                text = "\"" + new String(JsonStringEncoder.getInstance().quoteAsString(text)) + "\"";
            }
            value(path, null, text);
        }
        if (t.isStructStart()) {
            paths.add(path);
        }
        else if (capture != null && paths.size() == captureDepth) {
            endCapture();
        }
    }

    private void endCapture() throws IOException {
        // close flushes the generator, so that captured holds the whole text before it is read.
        capture.close();
        // Cleared before value so that the following tokens are handled normally again.
        capture = null;
        value(capturePath, (String) aggregates.get(capturePath.toLowerCase()), captured.toString());
    }
}
