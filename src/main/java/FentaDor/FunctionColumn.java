package FentaDor;

/**
 * A select column holding a function call.
 */
public class FunctionColumn extends SelectColumn {
    public FunctionColumn(String alias, FunctionCall call) {
        super(alias, call);
    }
}
