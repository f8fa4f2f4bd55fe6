/*
 * Subclass of TripleSequence3 with constructors only. Each passes timestamp, identity and, when
 * given, payload to the parent; the long forms take the timestamp as a plain number instead of an
 * IntegerValue.
 */
package app.asn1.model;

import app.asn1.real.IntegerValue;

public class TimestampedRecord
extends TripleSequence3 {

	// CONSTRUCTORS 

	public TimestampedRecord(){
		super();
	}

	public TimestampedRecord(
		IntegerValue timestamp,
		TaggedOptionalSequence2 identity,
		ElementSequence3 payload
	){
		super( timestamp , identity , payload );
	}

	/**
	 * The two-argument forms call the parent constructor that takes no payload.
	 */
	public TimestampedRecord(
		IntegerValue timestamp,
		TaggedOptionalSequence2 identity
	){
		super( timestamp , identity);
	}

	public TimestampedRecord(
		long timestamp,
		TaggedOptionalSequence2 identity,
		ElementSequence3 payload
	){
		super( timestamp , identity , payload );
	}

	public TimestampedRecord(
		long timestamp,
		TaggedOptionalSequence2 identity
	){
		super( timestamp , identity);
	}

}
