// Stand-in for the connection-settings library's com.mercury.util.proxy.ProxyUtils: default connection settings for a server.
package com.mercury.util.proxy;

public class ProxyUtils {

	private ProxyUtils() {
	}

	/**
	 * Plain HTTP on port 80 to the host, under the context path, with no cookies.
	 */
	public static ConnectionProperties createDefaultConnectionProproperties(String host, String contextPath) {
		return new ConnectionProperties(Protocol.HTTP, host, 80, contextPath, null);
	}
}
