// Stand-in for the connection-settings library's com.mercury.util.proxy.Protocol: the protocols a server is reached by.
package com.mercury.util.proxy;

public enum Protocol {
	HTTP, HTTPS
}
