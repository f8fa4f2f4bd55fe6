package app.cert;

import app.asn1.model.GeneralNameChoice;
import app.asn1.model.NameChoice;
import app.asn1.model.TbsCertificateSet;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;

/**
 * The <code>TstInfoHolder</code> stores the <i>TstInfo</i>
 * data for a time stamp response.
 *
 */

public class TstInfoHolder {


    /**
     * The private data
     */
    protected TbsCertificateSet tsResponse;


    /**
     * @return the version number from the time stamp info
     */
    public int getStatus() {
        // Returns the version field of the time-stamp info, narrowed to int.
        return (int) tsResponse.tbsVersion.value;
    }


    /**
     * @return policy the policy of the time stamping service
     */
    public PolicyId getPolicy() {
        // Builds a new identifier over the decoded components each call.
        return new PolicyId(tsResponse.tbsSerial.components);
    }


    /**
     * @return returns the SignatureInfo that was timestamped
     */
    public SignatureInfo getMessageImprint() {
        return new SignatureInfo(
                       new OidBytes(tsResponse.tbsSignature
                                        .nestedPair
                                        .headSequence.components),
                       tsResponse.tbsSignature.trailer.bytes);
    }


    /**
     * @return the serial number of the time stamp
     */
    public BigInteger getSerialNumber() {
        // Read as a signed two's complement value.
        return new BigInteger(tsResponse.tbsIssuer.bytes);
    }


    /**
     * @return the generation time as returned from the
     * service as a string without the trailing zone designator
     */
    public String getGenTimeString() {
        // Assumes a non-empty string and removes only its last character.
        StringBuffer buf =
            new StringBuffer(tsResponse.tbsValidity.toString());
        buf.deleteCharAt(buf.length() - 1);
        return buf.toString();
    }


    /**
     * @return the generation time
     */
    public Date getGenTime() {
        // Expects digits in the form yyyyMMddHHmmss, optionally a fraction, and then one trailing
        // zone character.
        StringBuffer buf =
            new StringBuffer(tsResponse.tbsValidity.toString());

        // drop the trailing Zulu designator
        buf.deleteCharAt(buf.length() - 1);

        // parse out the time components
        int year = Integer.parseInt(buf.substring(0, 4));
        // Calendar months start at zero, so "11" becomes 10.
        int month = Integer.parseInt(buf.substring(4, 6)) - 1;
        int date = Integer.parseInt(buf.substring(6, 8));
        int hour = Integer.parseInt(buf.substring(8, 10));
        int minute = Integer.parseInt(buf.substring(10, 12));
        int second = Integer.parseInt(buf.substring(12, 14));
        Calendar calCal =
            Calendar.getInstance(new SimpleTimeZone(0, "UTC"));
        calCal.set(year, month, date, hour, minute, second);
        // Cleared because the calendar starts from the current time, whose milliseconds would
        // otherwise remain.
        calCal.clear(Calendar.MILLISECOND);
        Date utcDate = calCal.getTime();

        // see if time string contains extra fractional seconds and, if
        // so, add milliseconds to wrapper Date object
        if (buf.length() > 15) {
            // Index 14 is the decimal point; up to three digits become milliseconds, for example
            // ".123" adds 123 ms and ".5" adds 500; further digits are ignored.
            int extraMSecs = 100 * Integer.parseInt(buf.charAt(15) + "");
            if (buf.length() > 16) {
                extraMSecs += (10 * Integer.parseInt(buf.charAt(16) + ""));
                if (buf.length() > 17) {
                    extraMSecs += (Integer.parseInt(buf.charAt(17) + ""));
                }
            }
            utcDate.setTime(utcDate.getTime() + extraMSecs);
        }

        return utcDate;
    }


    /**
     * @return the accuracy of the genTime information
     */
    public TspAccuracy getAccuracy() {
        // Missing accuracy fields are reported as zero.
        return new TspAccuracy(
                  (int) ((tsResponse.tbsSubject.secondsField != null) ?
                          tsResponse.tbsSubject.secondsField.value : 0),
                  (int) ((tsResponse.tbsSubject.millisField != null) ?
                          tsResponse.tbsSubject.millisField.value : 0),
                  (int) ((tsResponse.tbsSubject.microsField != null) ?
                          tsResponse.tbsSubject.microsField.value : 0)
               );
    }


    /**
     * @return ordering
     */
    public boolean isOrdering() {
        return tsResponse.tbsFlags.value;
    }


    /**
     * @return nonce as big integer
     */
    public BigInteger getNonce() {
      // A missing or empty nonce gives null.
      if (tsResponse.tbsPublicKey != null
          && tsResponse.tbsPublicKey.bytes.length != 0) {
            return new BigInteger(tsResponse.tbsPublicKey.bytes);
      }
      else return null;
    }


    /**
     * @return TSA DN
     */
    public String getTsaName()
    throws CertException {
      // TSA has DN
      if (tsResponse.tbsExtensionsA.getChoiceTag() ==
          GeneralNameChoice.TAG_DIRECTORY_NAME) {
        // Only a directory name is formatted; any other name form gives an empty string.
        return DnFormatter.toDistinguishedName((NameChoice)
                              tsResponse.tbsExtensionsA.getElement());
      }
      // TSA has none
      else return "";
    }


    /**
     * Constructor for the class
     */
    protected TstInfoHolder(TbsCertificateSet item) {
        // Holds the decoded structure by reference; every getter reads from it.
        tsResponse = item;
    }
}
