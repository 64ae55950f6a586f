/*
 * Callback for writing values keyed by a name or an integer, including byte and flag-array
 * entries.
 */
package FentaDor;

public interface PropertyWriter {
    void setIntValue(int i, String v);
    void setValue(String str, String v);

    void setEntry(String str, String v, String v1, String v2);
    void setBinaryEntry(String str, String v, String v1, byte[] b);
    void setFlagArray(String str, String[] v, String v1, boolean[] b);
}
