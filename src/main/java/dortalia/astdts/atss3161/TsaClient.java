/*
 * Declares a named time-stamp client that either signs raw data into bytes or turns a
 * TimeStampRequest into a TimeStampToken, reporting failures through several checked exception
 * types.
 */
package dortalia.astdts.atss3161;

import java.security.GeneralSecurityException;

public interface TsaClient {
    String getName();
    void setName(String newName);
    byte[] signData(byte[] data) throws TimeStampProtocolException, TimeStampDataException, TimeStampStatusException, TsaException, GeneralSecurityException;
    TimeStampToken requestTimestamp(TimeStampRequest request) throws TimeStampProtocolException, TimeStampDataException, TimeStampStatusException, TsaException, GeneralSecurityException;
}
