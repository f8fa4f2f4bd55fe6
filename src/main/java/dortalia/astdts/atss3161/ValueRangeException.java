/*
 * TsaException that carries the lower and upper bounds of an allowed range, stored as given;
 * either bound may be null because nothing checks them.
 */
package dortalia.astdts.atss3161;

import java.math.BigInteger;

public class ValueRangeException extends TsaException {
    private BigInteger lowerBound;
    private BigInteger upperBound;
    
    public ValueRangeException(String message, Throwable cause, BigInteger lowerBound, BigInteger upperBound) {
        super(message, cause);
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    public BigInteger getLowerBound() {
        return lowerBound;
    }

    public BigInteger getUpperBound() {
        return upperBound;
    }
}
