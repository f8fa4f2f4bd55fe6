/*
 * A BaseValue subtype that adds nothing; its constructors forward a GeneralNameChoice with either
 * an IntegerValue or a long to BaseValue.
 */
package app.asn1.model;

import app.asn1.real.IntegerValue;

public class FlaggedValue extends BaseValue {
	public FlaggedValue() {
		super();
	}
	
	public FlaggedValue(GeneralNameChoice _choice, IntegerValue _snmpValueVal) {
		super(_choice, _snmpValueVal);
	}

	public FlaggedValue(GeneralNameChoice _choice, long _valueValue) {
		super(_choice, _valueValue);
	}

}
