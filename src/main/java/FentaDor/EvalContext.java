package FentaDor;

/**
 * The context in which a SQL function is evaluated.
 */
public class EvalContext {
}
