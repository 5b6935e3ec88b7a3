// Stand-in for the connection-settings library's com.mercury.util.proxy.ConnectionProperties: how a server is reached.
package com.mercury.util.proxy;

/**
 * The protocol, host, port and path of a server, with the cookies, the basic authentication
 * credentials and the flags sent along with each request.
 */
public class ConnectionProperties {

	private Protocol protocol;
	private String host;
	private int port;
	private String path;
	private String cookies;
	private String basicAuthCredentials;
	private boolean trustingSelfSignedCertificates;
	private boolean runningInBrowserMode;

	public ConnectionProperties(Protocol protocol, String host, int port, String path, String cookies) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.path = path;
		this.cookies = cookies;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getPath() {
		return path;
	}

	public String getCookies() {
		return cookies;
	}

	public void setCookies(String cookies) {
		this.cookies = cookies;
	}

	public void setBasicAuthCredentials(String basicAuthCredentials) {
		this.basicAuthCredentials = basicAuthCredentials;
	}

	public void setTrustingSelfSignedCertificates(boolean trustingSelfSignedCertificates) {
		this.trustingSelfSignedCertificates = trustingSelfSignedCertificates;
	}

	public void setRunningInBrowserMode(boolean runningInBrowserMode) {
		this.runningInBrowserMode = runningInBrowserMode;
	}

	/**
	 * The server address followed by the settings sent with each request, for example
	 * "http://host:80/acm cookies=a=1 authorization=Basic eDp5 trustingSelfSignedCertificates=false
	 * runningInBrowserMode=false".
	 */
	@Override
	public String toString() {
		return String.valueOf(protocol).toLowerCase() + "://" + host + ":" + port + path
				+ " cookies=" + getCookies()
				+ " authorization=" + basicAuthCredentials
				+ " trustingSelfSignedCertificates=" + trustingSelfSignedCertificates
				+ " runningInBrowserMode=" + runningInBrowserMode;
	}
}
