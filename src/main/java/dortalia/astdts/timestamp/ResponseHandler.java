/*
 * Callback that receives a response's message imprint and time-stamp token; it rejects them by
 * throwing TimeStampValidationException.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.atss3161.MessageImprint;
import dortalia.astdts.atss3161.TimeStampToken;

public abstract interface ResponseHandler
{
	public abstract void handleResponse(MessageImprint messageImprint, TimeStampToken timeStampToken)
			throws TimeStampValidationException;
}
