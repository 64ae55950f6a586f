/*
 * SQL function RADIANS converts one argument from degrees to radians by multiplying by pi/180, so
 * 180 gives about 3.14159. A null argument gives null, and a value the converter cannot read
 * becomes 0.0.
 */
package FentaDor;

import java.sql.Types;

public class RadiansFunction extends SqlFunction {
	public RadiansFunction () {
		super ("RADIANS", Types.DOUBLE, 1, 1);

	}

    @Override
    public Object evaluate(EvalContext context, Object[] values) throws Exception {
    	checkArguments(values);
    	if (isNullValue(values[0])) return null;
    	return converter.toDouble(values[0], 0.0) * 0.017453292519943295;
    }
}
