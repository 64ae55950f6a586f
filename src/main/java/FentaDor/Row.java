package FentaDor;

import java.util.LinkedHashMap;

/**
 * One record: column names to their text values, in the order they were put.
 */
public class Row extends LinkedHashMap<String, String> {
}
