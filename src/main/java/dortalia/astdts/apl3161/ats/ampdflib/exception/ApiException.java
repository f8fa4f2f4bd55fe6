/*
 * Defines the checked exception of the library's API, which pairs an int error code with an
 * optional message and cause, and gathers the error code constants into nested holder classes.
 * Constructors that take no code leave the code at 0, and those given only a cause use the cause's
 * toString as the message, or null when the cause is null. The cause is kept in this class's own
 * field, which getCause returns, since the constructors pass only a message up to Exception. Each
 * CodeGroup counts its codes up from its own starting value, so the groups fill separate ranges,
 * for example 901 to 905 and 751 to 762.
 */
package dortalia.astdts.apl3161.ats.ampdflib.exception;

/** exception of amp application programe interface.
 */
public class ApiException extends Exception{
  /**
   * Zero unless a constructor that takes a code sets it.
   */
  private int errorCode;
  private Throwable cause;

  /**
   * Only the code is set, so both the message and the cause stay null.
   */
  public ApiException(int errorCode){
    this.errorCode = errorCode;
  }

  /**
   * The error code stays 0, and a null cause gives a null message instead of failing at toString.
   */
  public ApiException(Throwable cause){
    super((cause == null) ?null :cause.toString());

    this.cause = cause;
  }

  /**
   * Sets the code to 0 explicitly, the same value the field holds by default.
   */
  public ApiException(String message){
    super(message);
    errorCode = 0;
  }

  public ApiException(int errorCode, String message){
    super(message);
    this.errorCode = errorCode;
  }

  public ApiException(int errorCode, String message, Throwable cause){
    super(message);
    this.errorCode = errorCode;
    this.cause = cause;
  }

  public ApiException(int errorCode, Throwable cause){
    super(cause == null ? null : cause.toString());
    this.errorCode = errorCode;
    this.cause = cause;
  }

  public int getErrorCode(){return errorCode;}
  /**
   * Returns the field set by the constructors, so it is null for instances built from only a code
   * or a message.
   */
  public Throwable getCause(){return cause;}

  /**
   * Holder of the code groups; it and each group have a private constructor, so none of them can
   * be instantiated and the constants are reached statically.
   */
  public static class ErrorCodes{
    private ErrorCodes(){}

    /**
     * Codes 901 to 905.
     */
    public static class CodeGroup900{
      private static final int base = 900;

      public static final int intToken = base + 1;
      public static final int ifToken = base + 2;
      public final static int forToken = base + 3;
      public final static int doToken = base + 4;
      public final static int newToken = base + 5;

      private CodeGroup900(){};
    }

    /**
     * A single code, 851.
     */
    public static class CodeGroup850{
      private static final int base = 850;

      public static final int ifToken = base + 1;

      private CodeGroup850(){};
    }

    /**
     * A single code, 801.
     */
    public static class CodeGroup800{
      private static final int base = 800;
      public static final int ifToken = base + 1;

      private CodeGroup800(){}
    }

    /**
     * Codes 751 to 762 in declaration order, with intToken the highest at 762.
     */
    public static class CodeGroup750{
      private static final int base = 750;
      public final static int forToken = base + 1;
      public final static int byteToken = base + 2;
      public final static int longToken = base + 3;
      public final static int caseToken = base + 4;
      public final static int gotoToken = base + 5;
      public final static int ifToken = base + 6;
      public final static int tryToken = base + 7;
      public final static int charToken = base + 8;
      public final static int doToken = base + 9;
      public final static int elseToken = base + 10;
      public final static int newToken = base + 11;
      public final static int intToken = base + 12;

      private CodeGroup750(){}
    }

    /**
     * Codes 701 to 710.
     */
    public static class CodeGroup700{
      private static final int base = 700;
      public final static int doToken = base + 1;
      public final static int caseToken = base + 2;
      public final static int byteToken = base + 3;
      public final static int tryToken = base + 4;
      public final static int elseToken = base + 5;
      public final static int charToken = base + 6;
      public final static int ifToken = base + 7;
      public final static int forToken = base + 8;
      public final static int newToken = base + 9;
      public final static int intToken = base + 10;

      private CodeGroup700(){}
    }

    public static class CodeGroup650{
      /**
       * Here the private starting value 650 is named doToken, and the public constant named base
       * is itself a code, 656, the last of this group's 651 to 656.
       */
      private final static int doToken = 650;
      public final static int ifToken = doToken + 1;
      public final static int tryToken = doToken + 2;
      public final static int intToken = doToken + 3;
      public final static int forToken = doToken + 4;
      public final static int newToken = doToken + 5;
      public final static int base = doToken + 6;

      private CodeGroup650(){}
    }

    /**
     * Codes 601 to 612.
     */
    public static class CodeGroup600{
      private final static int base = 600;
      public final static int byteToken = base + 1;
      public final static int caseToken = base + 2;
      public final static int ifToken = base + 3;
      public final static int gotoToken = base + 4;
      public final static int charToken = base + 5;
      public final static int tryToken = base + 6;
      public final static int doToken = base + 7;
      public final static int forToken = base + 8;
      public final static int elseToken = base + 9;
      public final static int intToken = base + 10;
      public final static int newToken = base + 11;
      public final static int longToken = base + 12;

      private CodeGroup600(){}
    }

    public static class CodeGroup550{
      /**
       * Counts from 550 under the private name voidToken; the codes run 551 to 575, with tokenA at
       * 566 and tokenE at 575.
       */
      private static final int voidToken = 550;
      public static final int longToken = voidToken + 1;
      public static final int tokenG = voidToken + 2;
      public static final int ifToken = voidToken + 3;
      public static final int gotoToken = voidToken + 4;
      public static final int tokenM = voidToken + 5;
      public static final int tokenL = voidToken + 6;
      public static final int elseToken = voidToken + 7;
      public static final int tokenF = voidToken + 8;
      public static final int byteToken = voidToken + 9;
      public static final int intToken = voidToken + 10;
      public static final int forToken = voidToken + 11;
      public static final int newToken = voidToken + 12;
      public static final int caseToken = voidToken + 13;
      public static final int charToken = voidToken + 14;
      public static final int tryToken = voidToken + 15;
      public static final int tokenA = voidToken + 16;
      public static final int tokenK = voidToken + 17;
      public static final int tokenC = voidToken + 18;
      public static final int tokenB = voidToken + 19;
      public static final int tokenI = voidToken + 20;
      public static final int tokenH = voidToken + 21;
      public static final int doToken = voidToken + 22;
      public static final int tokenD = voidToken + 23;
      public static final int tokenJ = voidToken + 24;
      public static final int tokenE = voidToken + 25;

      private CodeGroup550(){}
    }
  }
}
