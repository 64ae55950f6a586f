package FentaDor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A query: its named values (a name may hold several, such as elementnames), its input columns row,
 * and the rows read for it.
 */
public class Query {
    private final Map<String, List<String>> values = new HashMap<String, List<String>>();
    private final Row columns = new Row();
    private final List<Row> rows = new ArrayList<Row>();

    public String getValue(String name) {
        return getValueAt(name, 0);
    }

    public int getCount(String name) {
        List<String> list = values.get(name);
        return list == null ? 0 : list.size();
    }

    public String getValueAt(String name, int index) {
        List<String> list = values.get(name);
        return list == null || index >= list.size() ? null : list.get(index);
    }

    public Row getColumns() {
        return columns;
    }

    /** Sets a property: its one value, or the values of a multi-valued name in order. */
    public void setValue(String name, String... values) {
        this.values.put(name, Arrays.asList(values));
    }

    /** The way the parser hands each finished row to the caller. */
    public void addRow(Row row) {
        rows.add(row);
    }

    public List<Row> getRows() {
        return rows;
    }
}
