/*
 * Checked exception carrying neither a message nor a cause of its own.
 */
package FentaDor;

public class ConnectorException extends Exception {
}
