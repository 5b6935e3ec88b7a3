/*
 * Base applet that, on init, sets the default locale from the locale parameter, initializes look
 * and feel and text resources, and registers with ApplicationStateManager so that its manager can
 * be found by root frame. Cookies, port and context path come from the static AppletStateManager
 * helpers. On stop, personalization is persisted, and destroy unregisters the applet. Messages are
 * shown by calling JavaScript functions of the same name in the page, and proxy connection
 * properties are built from the code base and the applet parameters.
 */
package com.hp.acm.swing.container;

import com.hp.acm.swing.utils.ACMSwingUtils;
import com.hp.acm.swing.utils.TextManager;
import com.mercury.util.proxy.ConnectionProperties;
import com.mercury.util.proxy.Protocol;
import com.mercury.util.proxy.ProxyUtils;

import java.net.URL;
import java.util.Locale;

import javax.swing.JApplet;

import netscape.javascript.JSException;

import org.apache.log4j.Logger;

public abstract class ACMBasicApplet extends JApplet implements JavaScriptSupport{

	private final static Logger _log = Logger.getLogger(ACMBasicApplet.class);

	@Override
	public void init() {
		// The parameter is split on underscores: en_US gives Locale("en", "US"), while four or
		// more parts leave the default locale unchanged.
		String locale = this.getParameter("locale");
		if (locale != null) {
			String[] args = locale.split("_");
			if (args.length == 1) {
				Locale.setDefault(new Locale(args[0]));
			} else if (args.length == 2) {
				Locale.setDefault(new Locale(args[0], args[1]));
			} else if (args.length == 3) {
				Locale.setDefault(new Locale(args[0], args[1], args[2]));
			}
		}

		this.setFocusTraversalPolicyProvider(false);
		ACMSwingUtils.initLookAndFeel(this.getClass().getClassLoader());
		TextManager.getInstance().setDefaultResource(
				this.getDefaultTextResourcesPath());

		// Registering here lets AppletStateManager.getInstance find this applet's manager through
		// its root frame; stop and showMsg look it up that way.
		ApplicationStateManager.register(this);
		
		// The page-load state is forwarded only when the page supplies the parameter; the default
		// onAppletPageLoad does nothing with it.
		String AppletPageloadState = getParameter("AppletPageloadState");
		if (AppletPageloadState != null) {
			onAppletPageLoad(AppletPageloadState );
		}
	}

	protected abstract String getDefaultTextResourcesPath();

	@Deprecated
	protected String getAppletId() {
		return null;
	}
	
	
	public String getCookies() {
	
		return AppletStateManager.getCookies(this);
	}

	public String getCookie(String name) {
		return AppletStateManager.getCookie(this,name);
	}
	
	public int getPort() {
		return AppletStateManager.getPort(this);
	}

	public String getContextPath() {
		return AppletStateManager.getContextPath(this);
	}

	@Override
	public void stop() {
		AppletStateManager.getInstance(this).persist();
		
		super.stop();
	}

	@Override
	public void destroy() {
		// If no entry is keyed by the applet's current root frame, unregister falls back to
		// searching the entries for this applet.
		ApplicationStateManager.unregister(this);
		
		super.destroy();
	}
	
	
	/**
	 * Builds default proxy properties for the code-base host and context path, then copies them
	 * into an anonymous subclass whose getCookies reads the live browser cookies and falls back to
	 * the stored ones on error. Any exception is logged together with the default properties, and
	 * null is returned.
	 */
	public ConnectionProperties getRemotProxyConnectionProperties() {
    
		ConnectionProperties cp = null;
		ConnectionProperties acmCP = null;
		
		try {
			URL codeBase = this.getCodeBase();

			cp = ProxyUtils.createDefaultConnectionProproperties(codeBase.getHost(),this.getContextPath());
			acmCP = new ConnectionProperties( cp.getProtocol(),  cp.getHost(), cp.getPort(), cp.getPath(), null) {

				@Override
				public String getCookies() {
					try {
						return ACMBasicApplet.this.getCookies();
					} catch (Exception e) {
						return super.getCookies();
					}
				}

			};		
			// The URL protocol is upper-cased so that Protocol.valueOf can match the enum constant
			// name, for example https becomes HTTPS.
			acmCP.setProtocol(Protocol.valueOf(codeBase.getProtocol().toUpperCase()));
			acmCP.setPort(this.getPort());
			acmCP.setCookies(this.getCookies());
			acmCP.setBasicAuthCredentials(this.getParameter("authorization"));
			// Both flags are overridden only when the parameter is present; Boolean.parseBoolean
			// reads any text other than true, ignoring case, as false.
			if (this.getParameter("TrustingSelfSignedCertificates")!= null){
				acmCP.setTrustingSelfSignedCertificates(Boolean.parseBoolean(this.getParameter("TrustingSelfSignedCertificates")));
			}			
			if (this.getParameter("runningInBrowserMode")!=null){
				acmCP.setRunningInBrowserMode(Boolean.parseBoolean(this.getParameter("runningInBrowserMode")));
			}
			return acmCP;
		} catch (Exception e) {
			_log.error(e.getMessage() + ": ConnectionProperties is :"+ (cp==null? "Null" : cp.toString()));
			_log.error(e.getMessage(), e);
			return null;
		} 
	}
	
	@Override
	public boolean onTabChange(String tabId) {
		return true;
	}

	@Override
	public boolean onTabItemChange(String tabId, String itemId) {
		return true;
	}

	@Override
	public void showError(String message) {
		showMsg("showError", message);
	}

	@Override
	public void showInfo(String message) {
		showMsg("showInfo", message);
	}

	@Override
	public void showWarning(String message) {
		showMsg("showWarning", message);
	}

	/**
	 * Calls the page's JavaScript function named methodName with the message; a JSException is
	 * only logged, so the message is not shown.
	 */
	private void showMsg(String methodName, String message) {
		try {
			AppletStateManager.getInstance(this).callJSFunction(
					methodName, new String[] { message });
		} catch (JSException e) {
			_log.error(
					"Error while calling "+ methodName + "("+ message + ") in top.applicationsFramework , see \\[Context]\\jsp\\applets\\common\\js.javaScriptSupport.js",
							e);
		}
	}

	@Override
	public String onAppletPageUnload() {
		return null;
	}

	@Override
	public void onAppletPageLoad(String AppletPageloadState) {
	}
}
