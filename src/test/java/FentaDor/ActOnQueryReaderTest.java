/*
 * Tests the query reader against a local HTTP stub that serves files under stubs/data, plus
 * answers registered with put. The stub is started once, so its answers and its lastRequest (verb,
 * content type, body) carry over from one test to the next. Each test builds a Query with query(),
 * which aims at the stub and sets the verb, a token, the table name and /json/data as the repeated
 * element. initialize sends the request and parses the answer, leaving the rows on the query;
 * failure expects a ProviderException or one of its subclasses and returns it so that its class,
 * code and message can be checked.
 */
package FentaDor;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.List;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ActOnQueryReaderTest {
    private static ActOnApiStub stub;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system pick a free port, and getPort gives it back for the URLs.
        stub = new ActOnApiStub(0, "stubs/data");
    }

    @AfterAll
    static void stop() {
        stub.stop();
    }

    private static Query query(String verb, String path) {
        Query query = new Query();
        query.setValue("url", "http://localhost:" + stub.getPort() + path);
        query.setValue("requestType", verb);
        query.setValue("token", "t-1");
        query.setValue("tablename", "list");
        query.setValue("repeatElementXpath", "/json/data");
        return query;
    }

    private static ProviderException failure(Query query) {
        return assertThrows(ProviderException.class, () -> new ActOnQueryReader().initialize(query));
    }

    @Test
    public void readsTheRowsOfAList() throws Exception {
        Query query = query("GET", "/api/1/list/l-0001");
        // elementnames renames the listed paths in order, so the column is Email and no column
        // email is left.
        query.setValue("elementxpaths", "/json/data/email");
        query.setValue("elementnames", "Email");
        new ActOnQueryReader().initialize(query);
        List<Row> rows = query.getRows();
        assertEquals(3, rows.size());
        assertEquals("ann@example.com", rows.get(0).get("Email"));
        assertFalse(rows.get(0).containsKey("email"));
        // Fields that are not listed keep their own names, and the test expects values from
        // outside the data array, such as totalCount and listId, on the rows too.
        assertEquals("Bob", rows.get(1).get("firstName"));
        assertEquals("Globex", rows.get(2).get("company"));
        assertEquals("3", rows.get(2).get("totalCount"));
        assertEquals("l-0001", rows.get(0).get("listId"));
    }

    @Test
    public void readsTheEntriesOfAFolderBesideItsName() throws Exception {
        stub.put("/api/1/image", 200, "application/json", "{\"name\":\"Folder A\",\"entries\":[{\"id\":\"i1\","
                + "\"name\":\"a.png\",\"size\":\"10\"},{\"id\":\"i2\",\"name\":\"b.png\",\"size\":\"20\"}]}");
        Query query = query("GET", "/api/1/image");
        // The whole document is the repeated element, and each entry of /json/entries gives a row;
        // the folder's name is repeated on every row, and entry fields get the prefix entries_.
        query.setValue("repeatElementXpath", "/json");
        query.setValue("subrepeatElem", "/json/entries");
        new ActOnQueryReader().initialize(query);
        assertEquals("[{name=Folder A, entries_id=i1, entries_name=a.png, entries_size=10}, "
                + "{name=Folder A, entries_id=i2, entries_name=b.png, entries_size=20}]", query.getRows().toString());
    }

    @Test
    public void readsAnXmlAnswerByElementPaths() throws Exception {
        stub.put("/x/list", 200, "application/xml", "<list><item><email>ann@example.com</email><name>Ann</name></item>"
                + "<item><email>bob@example.com</email></item><total>2</total></list>");
        Query query = query("GET", "/x/list");
        // The application/xml type selects XML parsing, where paths start at the root element's
        // name and not at /json.
        query.setValue("repeatElementXpath", "/list/item");
        query.setValue("elementxpaths", "/list/item/name", "/list/total");
        query.setValue("elementnames", "Name", "total");
        new ActOnQueryReader().initialize(query);
        // The total outside the items is repeated on each row, and a listed path that is missing
        // from an item, such as the second item's name, gives null.
        assertEquals("{email=ann@example.com, Name=Ann, total=2}", query.getRows().get(0).toString());
        assertEquals("{email=bob@example.com, Name=null, total=2}", query.getRows().get(1).toString());
    }

    @Test
    public void sendsPostDataForPostAndPutOnly() throws Exception {
        // Both verbs send the body as JSON, and lastRequest records it unchanged.
        for (String verb : new String[] {"POST", "PUT"}) {
            Query query = query(verb, "/api/1/list/l-0002/record");
            query.setValue("repeatElementXpath", "/json");
            query.setValue("postdata", "{\"email\":\"x@example.com\"}");
            new ActOnQueryReader().initialize(query);
            assertEquals("success", query.getRows().get(0).get("status"));
            assertArrayEquals(new String[] {verb, "application/json", "{\"email\":\"x@example.com\"}"}, stub.lastRequest);
        }
        // With a boundary set, the body goes out as multipart form data, with the boundary named
        // in the content type.
        String form = "--b-7\r\nContent-Disposition: form-data; name=\"email\"\r\n\r\nx@example.com\r\n--b-7--\r\n";
        Query optout = query("POST", "/api/1/optout");
        optout.setValue("tablename", "optout");
        optout.setValue("boundary", "b-7");
        optout.setValue("postdata", form);
        new ActOnQueryReader().initialize(optout);
        assertArrayEquals(new String[] {"POST", "multipart/form-data; boundary=b-7", form}, stub.lastRequest);

        Query get = query("GET", "/api/1/list/l-0001");
        get.setValue("postdata", "{\"email\":\"x@example.com\"}");
        new ActOnQueryReader().initialize(get);
        // For GET no body is sent, even though postdata is set.
        assertEquals("", stub.lastRequest[2]);
    }

    @Test
    public void aMissingTokenFailsBeforeAnyRequest() {
        // Cleared first, so that the null check below proves that no request was sent.
        stub.lastRequest = null;
        Query query = query("GET", "/api/1/list/l-0001");
        query.setValue("token", "");
        assertTrue(failure(query).getMessage().startsWith("You must provide the OAuth access token."));
        assertNull(stub.lastRequest);
    }

    @Test
    public void mapsErrorAnswers() throws Exception {
        // A missing list fails as NotFoundException, but with testConnection set it becomes a
        // plain ProviderException that carries the stub's message.
        assertEquals(NotFoundException.class, failure(query("GET", "/api/1/list/l-9")).getClass());
        Query test = query("GET", "/api/1/list/l-9");
        test.setValue("testConnection", "true");
        ProviderException e = failure(test);
        assertEquals(ProviderException.class, e.getClass());
        assertTrue(e.getMessage().contains("No document at /api/1/list/l-9"));

        stub.put("/e/busy", 503, "application/json", "{\"message\":\"busy\"}");
        e = failure(query("GET", "/e/busy"));
        // A status with no special handling keeps the status text as the exception's code.
        assertEquals(HttpStatusException.class, e.getClass());
        assertEquals("503", e.getCode());

        stub.put("/e/id", 400, "application/json", "{\"message\":\"Contact id is invalid\"}");
        assertEquals(NotFoundException.class, failure(query("GET", "/e/id")).getClass());

        stub.put("/e/cat", 400, "application/json", "{\"message\":\"Category can not be empty\"}");
        // A "can not be empty" message becomes a required-column message that names the field.
        assertEquals("'Category' column is required.", failure(query("GET", "/e/cat")).getMessage());

        // A 400 that says the list did not exist gives an empty result instead of a failure, even
        // though the body holds data.
        stub.put("/e/gone", 400, "application/json", "{\"data\":[{\"id\":\"1\"}],\"message\":\"List did not exist\"}");
        Query gone = query("GET", "/e/gone");
        new ActOnQueryReader().initialize(gone);
        assertTrue(gone.getRows().isEmpty());

        stub.put("/e/other", 400, "application/json", "{\"error\":\"Bad Request\",\"message\":\"Field x is unknown\"}");
        e = failure(query("GET", "/e/other"));
        // Other 400 answers get the reader's generic code and keep the server's message.
        assertEquals("ActOn Exception", e.getCode());
        assertTrue(e.getMessage().contains("Field x is unknown"));

        stub.put("/e/fault", 500, "application/xml",
                "<ams:fault xmlns:ams=\"urn:ams\"><ams:message>Server error</ams:message><ams:description>Try later</ams:description></ams:fault>");
        // An XML fault body gives its message and its description joined by " : ".
        assertEquals("Server error : Try later", failure(query("GET", "/e/fault")).getMessage());

        int port;
        // The socket is opened and closed at once, so nothing listens on that port and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Query refused = query("GET", "/");
        refused.setValue("url", "http://localhost:" + port + "/api/1/list/l-0001");
        // A connection failure also gets the generic code.
        assertEquals("ActOn Exception", failure(refused).getCode());
    }
}
