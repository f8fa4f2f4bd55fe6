package app.asn1.model;

import app.asn1.real.a7;

public class FlaggedValue extends BaseValue {
	public FlaggedValue() {
		super();
	}
	
	public FlaggedValue(GeneralNameChoice _choice, a7 _snmpValueVal) {
		super(_choice, _snmpValueVal);
	}

	public FlaggedValue(GeneralNameChoice _choice, long _valueValue) {
		super(_choice, _valueValue);
	}

}
