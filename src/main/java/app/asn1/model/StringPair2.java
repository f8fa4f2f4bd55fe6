/*
 * Constructors only: each hands a PrintableString and a TeletexString, or two Strings, to
 * LimitedStringChoice unchanged.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

public class StringPair2
extends LimitedStringChoice {

	// CONSTRUCTORS 

	public StringPair2(){
		super();
	}

	public StringPair2(
		PrintableString p_cluster,
		TeletexString p_controller
	){
		super( p_cluster , p_controller );
	}

	public StringPair2(String p_cluster , String p_controller){
		super( p_cluster , p_controller);
	}

}
