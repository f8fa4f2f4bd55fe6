/*
 * Holds a status code, optional status text and an optional failure code, and rejects any code
 * outside its fixed sets during construction. The status must be one of the six status constants,
 * 0 to 5. The failure code must be null or one of the eight failure constants. Because validation
 * happens in the constructor, a constructed instance starts with accepted values.
 */
package dortalia.astdts.atss3161;

public class PkiStatusInfo {
	private int status;
	private String statusString;
	private Integer failInfo;

	public static final int GRANTED = 0;
	public static final int GRANTED_WITH_MODS = 1;
	public static final int REJECTION = 2;
	public static final int WAITING = 3;
	public static final int REVOCATION_WARNING = 4;
	public static final int REVOCATION_NOTIFICATION = 5;

	public static final Integer FAILURE_BAD_ALG = new Integer(0);
	public static final Integer FAILURE_BAD_REQUEST = new Integer(2);
	public static final Integer FAILURE_BAD_DATA_FORMAT = new Integer(5);
	public static final Integer FAILURE_TIME_NOT_AVAILABLE = new Integer(14);
	public static final Integer FAILURE_UNACCEPTED_POLICY = new Integer(15);
	public static final Integer FAILURE_UNACCEPTED_EXTENSION = new Integer(16);
	public static final Integer FAILURE_ADD_INFO_NOT_AVAILABLE = new Integer(17);
	public static final Integer FAILURE_SYSTEM_FAILURE = new Integer(25);

	private final int[] validStatuses = {GRANTED, GRANTED_WITH_MODS, REJECTION,
            WAITING, REVOCATION_WARNING, REVOCATION_NOTIFICATION };

	/**
	 * The Integer constants are unboxed into a plain int array so containsValue can compare them
	 * with ==; only 0, 2, 5, 14, 15, 16, 17 and 25 pass.
	 */
	private final int[] validFailureBits = {FAILURE_BAD_ALG,
            FAILURE_BAD_REQUEST, FAILURE_BAD_DATA_FORMAT,
            FAILURE_TIME_NOT_AVAILABLE, FAILURE_UNACCEPTED_POLICY,
            FAILURE_UNACCEPTED_EXTENSION, FAILURE_ADD_INFO_NOT_AVAILABLE,
            FAILURE_SYSTEM_FAILURE };

	PkiStatusInfo(int status, String statusString, Integer failInfo) {
		// The fields are assigned before validation because isStatusValid and isFailInfoValid read
		// the fields instead of taking arguments.
		this.status = status;
		this.statusString = statusString;
		this.failInfo = failInfo;
        if (!isStatusValid()) {
            throw new IllegalArgumentException("PKIStatusInfo value is amusing");
        }
        if (!isFailInfoValid()) {
            throw new IllegalArgumentException("PKIFailureInfo value of PKIStatus is amusing");
        }
	}

	public int getStatus() {
        return status;
    }

    public String getStatusString() {
        return statusString;
    }

    public Integer getFailInfo() {
        return failInfo;
    }

    boolean isStatusValid() {
        return containsValue(validStatuses, status);
    }

    boolean isFailInfoValid() {
        // A null failure code means none was given and is always accepted.
        if (failInfo == null) {
            return true;
        }
        return containsValue(validFailureBits, failInfo.intValue());
    }

    /**
     * Linear search; with at most eight entries this takes only a handful of comparisons.
     */
    boolean containsValue(int[] set, int value) {
        for (int i = 0; i < set.length; i++) {
            if (value == set[i]) {
                return true;
            }
        }
        return false;
    }
}
