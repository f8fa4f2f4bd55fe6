/*
 * Carries a server's refusal of a time-stamp request, keeping its status, status text and failure
 * code as public fields and spelling them out in the exception message.
 */
package app.cert;

/**
 * Exception thrown when the time stamp server denies the request
 *
 */
public class TspStatusException extends CertError {
    /**
     * The STATUS_ and FAILINFO_ constants are separate code sets that share values, e.g.
     * STATUS_REJECTION and FAILINFO_BAD_REQUEST are both 2; only the FAILINFO_ values are matched
     * when the message is built.
     */
    public static final int FAILINFO_BAD_REQUEST = 2;
    public static final int STATUS_WAITING = 3;
    public static final int STATUS_REVOCATION_WARNING = 4;
    public static final int STATUS_REVOCATION_NOTIFICATION = 5;
    public static final int FAILINFO_NONE = -1;
    public static final int FAILINFO_BAD_ALG = 0;
    public static final int STATUS_REJECTION = 2;
    public static final int FAILINFO_BAD_DATA_FORMAT = 5;
    public static final int FAILINFO_TIME_NOT_AVAILABLE = 14;
    public static final int FAILINFO_UNACCEPTED_POLICY = 15;
    public static final int FAILINFO_UNACCEPTED_EXTENSION = 16;
    public static final int FAILINFO_ADD_INFO_NOT_AVAILABLE = 17;
    public static final int FAILINFO_SYSTEM_FAILURE = 25;

  // Status returned by the server
  public int status;

  // Status string assocaited with this exception
  public String statusString;

  // Failure info returned by the server
  public int failInfo;

  public TspStatusException(int status, String statusString, int failInfo)
  {
    // The message is built inline because the superclass call must come first. A failInfo of 15
    // gives "unaccepted policy (15)", 7 gives "unknown fail info (7)", and FAILINFO_NONE gives "no
    // failure info" with no number appended.
    super(
      "Time-stamp request denied."
      + "\n  status        : " + status
      + "\n  status string : '" + statusString + "'"
      + "\n  fail info     : "
      + (failInfo == FAILINFO_NONE ? "no failure info" :
         failInfo == FAILINFO_BAD_ALG ? "bad algorithm" :
         failInfo == FAILINFO_BAD_REQUEST ? "bad request" :
         failInfo == FAILINFO_BAD_DATA_FORMAT ? "bad data format" :
         failInfo == FAILINFO_TIME_NOT_AVAILABLE ? "time not available" :
         failInfo == FAILINFO_UNACCEPTED_POLICY ? "unaccepted policy" :
         failInfo == FAILINFO_UNACCEPTED_EXTENSION ? "unaccepted extension" :
         failInfo == FAILINFO_ADD_INFO_NOT_AVAILABLE ?
             "additional info not available" :
         failInfo == FAILINFO_SYSTEM_FAILURE ? "system failure" :
             "unknown fail info")
      + (failInfo == FAILINFO_NONE ? "" : " (" + failInfo + ")")
    );

    this.status = status;
    this.statusString = statusString;
    this.failInfo = failInfo;
  }
}
