package FentaDor;

/**
 * Marker type of the event listeners of the components.
 */
public interface BaseListener {
}
