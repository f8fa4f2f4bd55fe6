/*
 * Adds only a long-value constructor to NonNegativeInteger2's behaviour.
 */
package app.asn1.model;

public class LongHolder extends NonNegativeInteger2
{

  public LongHolder()
  {
  }

  public LongHolder(long l1)
  {
    super(l1);
  }
}
