package app.asn1.real;

/**
 * Base class of the character strings that hold more than one octet per
 * character (BMPString).
 */
public abstract class CharsValue
    extends AbstractStringValue {

  /**
   * @param length the number of characters
   */
  protected CharsValue(int length) {
    // Every subclass is created with 0x1e, the universal tag number of BMPString.
    super((short) 0x1e);
  }
}
