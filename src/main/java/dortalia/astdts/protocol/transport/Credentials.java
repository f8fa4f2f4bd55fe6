/*
 * Marker interface with no methods; the HTTP implementation narrows it through CommonsCredentials.
 */
package dortalia.astdts.protocol.transport;

public interface Credentials
{
}
