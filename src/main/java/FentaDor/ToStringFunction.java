/*
 * SQL function TOSTRING converts its single argument to text through the converter, with "" as the
 * fallback; a null or empty argument array also gives "".
 */
package FentaDor;

import java.sql.Types;

public class ToStringFunction extends SqlFunction {
	public ToStringFunction () {
		super ("TOSTRING", Types.VARCHAR, 1, 1);
		
	}

	@Override
	public Object evaluate(EvalContext context, Object[] values)
			throws Exception {
		checkArguments (values);
		if (values != null && values.length > 0) {
		  return converter.toText (values[0], "");
		}
		return "";
	}
}
