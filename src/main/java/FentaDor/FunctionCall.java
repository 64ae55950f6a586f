package FentaDor;

import java.util.Arrays;
import java.util.List;

/**
 * A function call: the function's name and its arguments.
 */
public class FunctionCall extends SqlExpression {
    private final String name;
    private final List<SqlExpression> arguments;

    public FunctionCall(String name, SqlExpression... arguments) {
        this.name = name;
        this.arguments = Arrays.asList(arguments);
    }
}
