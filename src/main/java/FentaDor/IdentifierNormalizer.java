/*
 * Strips one matching pair of quote marks from an identifier; it keeps no state, so one shared
 * instance serves every caller.
 */
package FentaDor;

/**
 * Normalizes identifier names by dropping their quoting: {@code [..]}, {@code ".."} or {@code `..`}.
 */
public class IdentifierNormalizer {
    private static final IdentifierNormalizer INSTANCE = new IdentifierNormalizer();

    public static IdentifierNormalizer getInstance() {
        return INSTANCE;
    }

    public String normalize(String name) {
        // Null and one-character names come back unchanged, so a lone quote mark is kept.
        if (name == null || name.length() < 2) return name;
        char first = name.charAt(0), last = name.charAt(name.length() - 1);
        if ((first == '[' && last == ']') || (first == '"' && last == '"') || (first == '`' && last == '`')) {
            return name.substring(1, name.length() - 1);
        }
        return name;
    }
}
