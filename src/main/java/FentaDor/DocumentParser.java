package FentaDor;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document into rows, and holds the path and row rules that StreamingParser shares.
 * <p>
 * A path names a node from the root: "/ams:fault/message" (element names as written), or "/json/a"
 * for the member a of a JSON root, where the items of an array all stand at the array's own path.
 * Each node at a repeat path becomes a Row. The element map (path to column name) renames a field
 * inside a repeat element and copies a value found outside one into every row. An aggregate path
 * (compared in lowercase) keeps its subtree's text in the named column. A node at the sub-repeat path
 * inside a row gives a row of its own that also carries the parent's fields; its own fields too are
 * named by their path below the repeat element ("/json/entries/id" under "/json" is "entries_id").
 */
public class DocumentParser {
    /** Each row carries the columns it has. */
    public static final int DYNAMIC_COLUMNS = 0;
    /** Every row carries one column set: each column any row has, null where the row has no value. */
    public static final int PRESERVE_COLUMNS = 1;

    protected final Query query;
    protected Hashtable elementMap = new Hashtable();
    protected Hashtable aggregates = new Hashtable();
    protected List repeatPaths = new ArrayList();
    protected String subRepeat;
    protected boolean allFields;
    protected boolean streamMode;
    protected int columnMode = DYNAMIC_COLUMNS;
    protected boolean xml = true;

    private final List<Row> rows = new ArrayList<Row>();
    private final Row copied = new Row();
    private Row row, subRow;
    private List<Row> subRows;
    private String rowPath;
    private int depth, rowDepth, subDepth;

    public DocumentParser(Query query) {
        this.query = query;
    }

    /**
     * @param allFields true when every field of a repeat element becomes a column (named by its path
     *                  below the element with '_' between the steps, element names without prefix), false
     *                  for the mapped ones only
     */
    public void configure(Hashtable elementMap, String repeatPath, boolean allFields) {
        configure(elementMap, Collections.singletonList(repeatPath), allFields);
    }

    public void configure(Hashtable elementMap, List repeatPaths, boolean allFields) {
        this.elementMap = elementMap;
        this.repeatPaths = new ArrayList();
        for (Object path : repeatPaths) {
            this.repeatPaths.add(((String) path).trim());
        }
        this.allFields = allFields;
    }

    public void parse(String text) throws ProviderException {
        parseXml(text);
        complete();
    }

    public List<Row> getRows() {
        return rows;
    }

    protected void parseXml(String text) throws ProviderException {
        try {
            parseXml(new InputSource(new StringReader(text)));
        }
        catch (Exception e) {
            throw new ProviderException("500", CommonUtil.getErrorMessage(e));
        }
    }

    private void parseXml(InputSource source) throws Exception {
        SAXParserFactory.newInstance().newSAXParser().parse(source, new DefaultHandler() {
            private final List<String> paths = new ArrayList<String>();
            private final BitSet containers = new BitSet();
            private final StringBuilder text = new StringBuilder();
            private StringBuilder capture;
            private int captureLevel;

            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                int level = paths.size();
                if (capture == null && level > 0 && !containers.get(level - 1)) {
                    containers.set(level - 1);
                    startNode(paths.get(level - 1));
                }
                String path = (level == 0 ? "" : paths.get(level - 1)) + "/" + qName;
                paths.add(path);
                containers.clear(level);
                text.setLength(0);
                if (capture == null && aggregates.get(path.toLowerCase()) != null) {
                    capture = new StringBuilder();
                    captureLevel = level;
                }
                if (capture != null) {
                    capture.append('<').append(qName).append('>');
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                text.append(ch, start, length);
                if (capture != null) {
                    capture.append(new String(ch, start, length).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                int level = paths.size() - 1;
                String path = paths.remove(level);
                if (capture != null) {
                    capture.append("</").append(qName).append('>');
                    if (level == captureLevel) {
                        value(path, (String) aggregates.get(path.toLowerCase()), capture.toString());
                        capture = null;
                    }
                }
                else if (containers.get(level)) {
                    endNode();
                }
                else {
                    value(path, null, text.toString());
                }
                text.setLength(0);
            }
        });
    }

    /** An object or element with children begins at the path. */
    protected void startNode(String path) {
        depth++;
        if (row == null && repeatPaths.contains(path)) {
            row = new Row();
            rowPath = path;
            rowDepth = depth;
            subRows = new ArrayList<Row>();
        }
        else if (row != null && subRow == null && path.equals(subRepeat)) {
            subRow = new Row();
            subDepth = depth;
        }
    }

    /** The node begun last ends. */
    protected void endNode() {
        if (subRow != null && depth == subDepth) {
            subRows.add(subRow);
            subRow = null;
        }
        else if (row != null && depth == rowDepth) {
            if (subRows.isEmpty()) {
                rows.add(row);
            }
            for (Row sub : subRows) {
                Row r = new Row();
                r.putAll(row);
                r.putAll(sub);
                rows.add(r);
            }
            row = null;
        }
        depth--;
    }

    /** A value at the path; column, when not null, names its column (an aggregate). */
    protected void value(String path, String column, String text) {
        if (row == null ? repeatPaths.contains(path) : subRow == null && path.equals(subRepeat)) {
            startNode(path);
            value(path, column, text);
            endNode();
            return;
        }
        if (column == null) {
            column = (String) elementMap.get(path);
        }
        if (row == null) {
            if (column != null) {
                copied.put(column, text);
            }
            return;
        }
        if (column == null && allFields) {
            column = path.length() > rowPath.length() ? path.substring(rowPath.length() + 1) : path.substring(path.lastIndexOf('/') + 1);
            if (xml) {
                column = column.replaceAll("[^/]*:", "");
            }
            column = column.replace('/', '_');
        }
        if (column != null) {
            (subRow != null ? subRow : row).put(column, text);
        }
    }

    /** The document has ended: copied values join every row, then the column mode applies. */
    protected void complete() {
        Set<String> columns = new LinkedHashSet<String>();
        for (Row r : rows) {
            r.putAll(copied);
            columns.addAll(r.keySet());
        }
        for (int i = 0; i < rows.size(); i++) {
            Row r = rows.get(i);
            if (columnMode == PRESERVE_COLUMNS) {
                r = new Row();
                for (String c : columns) {
                    r.put(c, rows.get(i).get(c));
                }
                rows.set(i, r);
            }
            if (streamMode) {
                query.addRow(r);
            }
        }
        if (streamMode) {
            rows.clear();
        }
    }
}
