package dortalia.astdts.timestamp;

import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.TimeStampToken;
import dortalia.astdts.atss3161.TsaException;

import java.security.GeneralSecurityException;

/**
 * Verifies a MessageImprint against a corresponding TimeStampToken.
 *
 * @see TimeStampToken
 */
public class ImprintVerifier implements ResponseHandler {

    /**
     * Verifies a MessageImprint against a corresponding TimeStampToken.
     *
     * @param  messageImprint The MessageImprint to verify
     * @param  token The corresponding TimeStampToken
     *
     * @throws TimeStampValidationException if the token cannot be verified.
     *
     * @throws NullPointerException If either parameter is null.
     *
     */
    public void handleResponse(MessageImprint messageImprint,
        TimeStampToken token)
        throws TimeStampValidationException {

        // Both arguments are checked before validation, so a null never reaches the token.
        if (messageImprint == null) {

            throw new NullPointerException("MessageImprint is null");

        }

        if (token == null) {

            throw new NullPointerException("TimeStampToken is null");

        }

        try {

            // Only the message imprint is supplied. The three remaining arguments are passed as
            // null.
            token.validate(messageImprint, null, null, null);

        } catch (GeneralSecurityException e) {

            // Both failure types are wrapped in the same exception with the cause kept, so callers
            // handle only one type.
            throw new TimeStampValidationException(e);

        } catch (TsaException ee) {

            throw new TimeStampValidationException(ee);

        }

    }

}
