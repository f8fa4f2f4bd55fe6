/*
 * Subclass of LimitedStringChoice that only adds constructors, each passing a PrintableString and
 * a TeletexString, or two plain Strings, straight to the parent.
 */
package app.asn1.model;

import app.asn1.real.PrintableString;
import app.asn1.real.TeletexString;

public class PrintableTeletexPair2
extends LimitedStringChoice {

	// CONSTRUCTORS 

	public PrintableTeletexPair2(){
		super();
	}

	public PrintableTeletexPair2(
		PrintableString p_iterations,
		TeletexString p_attacker
	){
		super( p_iterations , p_attacker );
	}

	public PrintableTeletexPair2(String p_iterations , String p_attacker){
		super( p_iterations , p_attacker);
	}

}
