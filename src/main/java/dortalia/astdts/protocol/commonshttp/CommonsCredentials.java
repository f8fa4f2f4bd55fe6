/*
 * Credentials that can turn themselves into Commons HttpClient credentials for proxy
 * authentication.
 */
package dortalia.astdts.protocol.commonshttp;

import dortalia.astdts.protocol.transport.Credentials;

interface CommonsCredentials extends Credentials {
    org.apache.commons.httpclient.Credentials toHttpCredentials();
}
