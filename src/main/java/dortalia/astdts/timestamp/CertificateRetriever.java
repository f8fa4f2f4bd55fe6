/*
 * Finds certificate chains through a CrlCache built around a CrlFetcher. The timeout and proxy
 * accessors read and write straight through to that fetcher by casting the cache's delegate, so
 * the delegate must stay a CrlFetcher. Both constructors set 15000 for each timeout, no proxy and
 * a 60-minute update interval. The interval is kept here as well as pushed into the cache.
 */
package dortalia.astdts.timestamp;

import dortalia.astdts.atss3161.ProxyServer;

import java.security.cert.X509Certificate;
import java.util.Collection;

public class CertificateRetriever
		implements CertChainFinder
{
	private CrlCache crlCache = null;
	private int updateIntervalMinutes;
	private String serverUrl = null;

	private String serverPath = null;

	public CertificateRetriever(String url, String path)
	{
		// The cache must exist before the setters below, since each one reaches the fetcher
		// through crlCache.getDelegate().
		CrlFetcher crl = new CrlFetcher(url, path);
		crlCache = new CrlCache(crl);
		setConnectionTimeout(15000);
		setTimeout(15000);
		setCertificateOption(null);
		setUpdateIntervalMinutes(60);
		this.serverUrl = url;
		this.serverPath = path;
	}

	public CertificateRetriever()
	{
		CrlFetcher crl = new CrlFetcher();
		crlCache = new CrlCache(crl);
		setConnectionTimeout(15000);
		setTimeout(15000);
		setCertificateOption(null);
		setUpdateIntervalMinutes(60);
	}

	public int getConnectionTimeout()
	{
		return ((CrlFetcher)crlCache.getDelegate()).getConnectionTimeout();
	}

	public void setConnectionTimeout(int value)
	{
		// Zero is rejected as well as negative values.
		if (value <= 0) {
			throw new IllegalArgumentException("connectionTimeout is out of range");
		}
		((CrlFetcher)crlCache.getDelegate()).setConnectionTimeout(value);
	}

	public int getTimeout()
	{
		return ((CrlFetcher)crlCache.getDelegate()).getTimeout();
	}

	public void setTimeout(int value)
	{
		if (value <= 0) {
			throw new IllegalArgumentException("timeout is out of range");
		}
		((CrlFetcher)crlCache.getDelegate()).setTimeout(value);
	}

	public ProxyServer getCertificateOption()
	{
		return ((CrlFetcher)crlCache.getDelegate()).getProxy();
	}

	public void setCertificateOption(ProxyServer certificateOption)
	{
		((CrlFetcher)crlCache.getDelegate()).setProxy(certificateOption);
	}

	public int getUpdateIntervalMinutes()
	{
		return this.updateIntervalMinutes;
	}

	public void setUpdateIntervalMinutes(int minutes)
	{
		// Unlike the timeouts, zero is accepted here.
		if (minutes < 0) {
			throw new IllegalArgumentException("updateIntervalMinutes is out of range");
		}
		this.updateIntervalMinutes = minutes;
		crlCache.setUpdateIntervalMinutes(this.updateIntervalMinutes);
	}

	public Collection findChains(X509Certificate certificate)
			throws VerificationException
	{
		// A null certificate fails here with NullPointerException before it reaches the cache.
		if (certificate == null) {
			throw new NullPointerException("certificate is null");
		}
		return crlCache.findChains(certificate);
	}
}
