/*
 * Sends an encoded time-stamp request over HTTP through a LicensedTimestampClient and returns the
 * response bytes. Construction checks the access location, creates the client, sets both timeouts
 * to 15000 and loads the license, failing with TimeStampException if the license is empty or will
 * not load. Each digest call first parses the request to reject malformed input. It then sets or
 * clears the client's proxy endpoint from the ProxyServer held in certificateOption, and converts
 * client LicenseLoadException subtypes into time-stamp exceptions.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.atss3161.ProxyServer;
import dortalia.astdts.atss3161.TimeStampBaseException;
import dortalia.astdts.atss3161.TimeStampDataException;
import dortalia.astdts.atss3161.TimeStampEncodingException;
import dortalia.astdts.atss3161.TimeStampHttpException;
import dortalia.astdts.atss3161.TsaStatusException;
import dortalia.astdts.protocol.HttpStatusException;
import dortalia.astdts.protocol.LicenseLoadException;
import dortalia.astdts.protocol.LicensedTimestampClient;
import dortalia.astdts.protocol.NtlmUserCredentials;
import dortalia.astdts.protocol.ProxyCredentials;
import dortalia.astdts.protocol.ProxyEndpoint;
import dortalia.astdts.protocol.ResponseCodeException;
import dortalia.astdts.protocol.RetryableException;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpTimeStampProtocol implements ByteTransform
{
	/**
	 * Proxy settings, read only when digest runs; null means requests go without a proxy endpoint.
	 */
	private ProxyServer certificateOption;
	private LicensedTimestampClient connection;

	public HttpTimeStampProtocol(String accessLocation, byte[] license, char[] password) throws TimeStampException
	{
		checkAccessLocation(accessLocation);
		this.connection = new LicensedTimestampClient(accessLocation);
		setConnectionTimeout(15000);
		setTimeout(15000);
		setLicense(license, password);
	}

	public String getAccessLocation()
	{
		return this.connection.getAccessLocation();
	}

	public void setAccessLocation(String value)
	{
		checkAccessLocation(value);

		this.connection.setAccessLocation(value);
	}

	/**
	 * Reads the client's read timeout; getTimeout below reads its connect timeout, and the two
	 * setters write the same pair.
	 */
	public int getConnectionTimeout()
	{
		return this.connection.getReadTimeout();
	}

	public void setConnectionTimeout(int value)
	{
		if (value <= 0) {
			throw new IllegalArgumentException("ConnectionTimeOut is out of range");
		}
		this.connection.setReadTimeout(value);
	}

	public int getTimeout()
	{
		return this.connection.getConnectTimeout();
	}

	public void setTimeout(int value)
	{
		if (value <= 0) {
			throw new IllegalArgumentException("TimeOut is out of range");
		}
		this.connection.setConnectTimeout(value);
	}

	public ProxyServer getCertificateOption()
	{
		return certificateOption;
	}

	public void setCertificateOption(ProxyServer certificateOption)
	{
		this.certificateOption = certificateOption;
	}

	public byte[] getLicense()
	{
		return this.connection.getLicense();
	}

	public void setLicense(byte[] license, char[] password) throws TimeStampException
	{
		if (license == null) {
			throw new NullPointerException("license is null");
		}
		if (password == null) {
			throw new NullPointerException("password is null");
		}
		// An empty license gives a checked TimeStampException, unlike the two null checks above.
		if (license.length == 0) {
			throw new TimeStampException("license length is 0");
		}
		try {
			this.connection.loadLicense(license, password);
		} catch (LicenseLoadException e) {
			// The client's load failure is rewrapped, keeping its message and cause.
			throw new TimeStampException(e.getMessage(), e);
		}
	}

	public byte[] digest(byte[] timeStampRequest) throws TimeStampRequestException
	{
		if (timeStampRequest == null) {
			throw new NullPointerException("timeStampRequest is null");
		}

		// Parsing first makes a malformed request fail with TimeStampRequestException before any
		// connection is tried.
		checkTimeStampRequest(timeStampRequest);
		try {
			// The endpoint is set or cleared on every call, so a proxy removed by
			// setCertificateOption(null) does not stay on the client from an earlier send.
			if (getCertificateOption() != null)
				this.connection.setProxyEndpoint(createRequest());
			else {
				this.connection.setProxyEndpoint((ProxyEndpoint) null);
			}
			return this.connection.send(timeStampRequest);
		} catch (LicenseLoadException e) {
			throw new TimeStampRequestException(toTimeStampException(e));
		}
	}

	/**
	 * The tests run in order and the first matching type wins. A status failure keeps its status
	 * and sub code, and an HTTP failure keeps its status code. Any other type becomes a
	 * TimeStampBaseException with the message only.
	 */
	private static TimeStampBaseException toTimeStampException(LicenseLoadException e)
	{
		if ((e instanceof RetryableException))
		{
			return new TimeStampEncodingException(e.getMessage(), e);
		}if ((e instanceof ResponseCodeException))
		{
			return new TsaStatusException(e.getMessage(), e, ((ResponseCodeException)e).getStatusCode(), ((ResponseCodeException)e).getSubCode());
		}if ((e instanceof HttpStatusException))
		{
			return new TimeStampHttpException(e.getMessage(), e, ((HttpStatusException)e).getStatusCode());
		}

		return new TimeStampBaseException(e.getMessage());
	}

	static void checkAccessLocation(String accessLocation) {
		if (accessLocation == null) {
			throw new NullPointerException("accessLocation is null");
		}
		if (accessLocation.length() == 0) {
			throw new IllegalArgumentException("accessLocation length is 0");
		}

		// https locations are checked in their http form
		if (accessLocation.toLowerCase().indexOf("https:") == 0) {
			accessLocation = new StringBuffer().append("http:").append(accessLocation.substring(6)).toString();
		}
		URL url;
		try
		{
			url = new URL(accessLocation);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e.getMessage());
		}

		String protocol = url.getProtocol();
		if (!(protocol.equals("http"))) {
			throw new IllegalArgumentException(new StringBuffer().append("unsupported protocol: ").append(protocol).toString());
		}

		if (accessLocation.toLowerCase().indexOf("http://") != 0) {
			throw new IllegalArgumentException("accessLocation error format");
		}
		if (url.getHost().length() <= 0) {
			throw new IllegalArgumentException("empty host");
		}
		String port = "80";
		int loc = accessLocation.indexOf(":", protocol.equals("http") ? "http://".length() : "https://".length());
		if (loc >= 0) {
			int loc2 = accessLocation.indexOf("/", loc);
			if (loc2 < 0) {
				port = accessLocation.substring(loc + 1);
			} else {
				port = accessLocation.substring(loc + 1, loc2);
			}
		}
		if ((new Integer(port).intValue() < 0) || (new Integer(port).intValue() > 65535))
			throw new IllegalArgumentException(new StringBuffer().append("illegal port: ").append(port).toString());
	}

	private void checkTimeStampRequest(byte[] timeStampRequest)
			throws TimeStampRequestException
	{
		try
		{
			new dortalia.astdts.atss3161.TimeStampRequest(timeStampRequest);
		} catch (TimeStampDataException e) {
			throw new TimeStampRequestException(new StringBuffer().append("malformed time-stamp request: ").append(e.getMessage()).toString(), e);
		}
	}

	/**
	 * Needs a non-null certificateOption, and digest calls it only in that case. A ProxyServer
	 * without credentials gives an endpoint with null credentials.
	 */
	ProxyEndpoint createRequest()
	{
		ProxyEndpoint req = new ProxyEndpoint(this.certificateOption.getHostname(),
				this.certificateOption.getPort());
		if (this.certificateOption.getCredentials() != null)
			req.setCredentials(createSigningInfo());
		else {
			req.setCredentials(null);
		}
		return req;
	}

	ProxyCredentials createSigningInfo() {
		dortalia.astdts.atss3161.ProxyCredentials info = this.certificateOption.getCredentials();
		// TsaServerInfo credentials become NtlmUserCredentials that also carry host and domain.
		// Any other kind gives plain user-name and password ProxyCredentials.
		if ((info instanceof dortalia.astdts.atss3161.TsaServerInfo)) {
			dortalia.astdts.atss3161.TsaServerInfo ntlm = (dortalia.astdts.atss3161.TsaServerInfo)info;
			return new NtlmUserCredentials(ntlm.getUserName(),
					ntlm.getPassword(), ntlm.getHost(), ntlm.getDomain());
		}
		return new ProxyCredentials(info
				.getUserName(), info.getPassword());
	}

}
