package FentaDor;

import java.util.ArrayList;

/**
 * An ordered list of expressions.
 */
public class ExpressionList<E extends Expression> extends ArrayList<E> {
}
