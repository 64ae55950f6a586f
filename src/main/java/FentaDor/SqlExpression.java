package FentaDor;

/**
 * Base type of the select-list model.
 */
public abstract class SqlExpression {
}
