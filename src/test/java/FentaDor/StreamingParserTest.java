/*
 * Tests the streaming JSON-to-rows parser end to end. parse configures a StreamingParser on a
 * fresh Query with repeat paths, a sub-repeat path, an aggregate path and a column map, then feeds
 * DOC in seven-character chunks and calls finish before reading the rows. A second test checks
 * that CharStreamDecoder holds back an incomplete UTF-8 sequence until its remaining bytes arrive.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import org.junit.jupiter.api.Test;

public class StreamingParserTest {
    /**
     * Covers each configured feature: a nested lines array under items, a Tags array kept as raw
     * JSON text, an item with an extra key, a second array under other, and top-level scalars that
     * come after the arrays.
     */
    private static final String DOC = "{\"items\":[{\"id\":1,\"name\":\"a\",\"Tags\":[\"x\",{\"y\":null}],"
            + "\"lines\":[{\"id\":\"l1\",\"sku\":\"s1\"},{\"id\":\"l2\",\"sku\":\"s2\"}]},{\"id\":2,\"name\":\"b\",\"extra\":\"e\"}],"
            + "\"other\":[{\"id\":9}],\"totalCount\":3,\"response_metadata\":{\"next_cursor\":\"c2\"}}";

    private static List<Row> parse(int columnMode, String... repeatPaths) throws Exception {
        Query query = new Query();
        StreamingParser parser = new StreamingParser(query);
        parser.setStreamMode(true);
        parser.setColumnMode(columnMode);
        parser.setSubRepeatElement("/json/items/lines");
        Hashtable aggregates = new Hashtable();
        // The aggregate key is lower-case while DOC spells Tags, and the expected rows still carry
        // its text under "tags".
        aggregates.put("/json/items/tags", "tags");
        parser.setAggregates(aggregates);
        Hashtable map = new Hashtable();
        map.put("/json/items/name", "Name");
        map.put("/json/totalCount", "totalCount");
        map.put("/json/response_metadata/next_cursor", "rows@next");
        // The leading space in " /json/other" in the second test is expected to be tolerated.
        parser.configure(map, Arrays.asList(repeatPaths), true);
        char[] chars = DOC.toCharArray();
        // Seven-character chunks split names and values across write calls, so the parser must
        // carry partial tokens between calls.
        for (int i = 0; i < chars.length; i += 7) {
            parser.write(chars, i, Math.min(7, chars.length - i));
        }
        parser.finish();
        return query.getRows();
    }

    private static Row row(String... pairs) {
        Row row = new Row();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        return row;
    }

    @Test
    public void turnsRepeatElementsIntoRows() throws Exception {
        String[] copied = {"totalCount", "3", "rows@next", "c2"};
        // The first item becomes one row per lines element, each repeating the parent's fields,
        // with child fields prefixed "lines_".
        Row first = row("id", "1", "Name", "a", "tags", "[\"x\",{\"y\":null}]", "lines_id", "l1", "lines_sku", "s1");
        // totalCount and next_cursor appear after the repeated arrays in DOC, yet every row is
        // expected to carry them.
        first.putAll(row(copied));
        Row second = new Row();
        second.putAll(first);
        second.put("lines_id", "l2");
        second.put("lines_sku", "s2");
        Row third = row("id", "2", "Name", "b", "extra", "e");
        third.putAll(row(copied));
        Row other = row("id", "9");
        other.putAll(row(copied));
        // Without /json/other among the repeat paths, its element produces no row.
        assertEquals(Arrays.asList(first, second, third), parse(StreamingParser.DYNAMIC_COLUMNS, "/json/items"));
        assertEquals(Arrays.asList(first, second, third, other), parse(StreamingParser.DYNAMIC_COLUMNS, "/json/items", " /json/other"));

        // In PRESERVE_COLUMNS mode every row has the same key order, the union of all columns in
        // first-seen order, with absent values null.
        List<Row> kept = parse(StreamingParser.PRESERVE_COLUMNS, "/json/items");
        for (Row row : kept) {
            assertEquals(Arrays.asList("id", "Name", "tags", "lines_id", "lines_sku", "totalCount", "rows@next", "extra"), Arrays.asList(row.keySet().toArray()));
        }
        assertNull(kept.get(2).get("lines_sku"));
        assertNull(kept.get(0).get("extra"));
    }

    @Test
    public void keepsACharacterSplitAcrossChunksWhole() throws Exception {
        StringBuilder out = new StringBuilder();
        CharStreamDecoder decoder = new CharStreamDecoder("UTF8", (chars, offset, length) -> out.append(chars, offset, length));
        // The euro sign is three bytes in UTF-8, so the writes of 2, 1 and 2 bytes split it across
        // all three calls.
        byte[] bytes = "a\u20acb".getBytes(StandardCharsets.UTF_8);
        decoder.write(bytes, 0, 2);
        decoder.write(bytes, 2, 1);
        decoder.write(bytes, 3, 2);
        assertEquals("a\u20acb", out.toString());
    }
}
