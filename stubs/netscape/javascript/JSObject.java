// Stand-in for the browser plug-in's netscape.javascript.JSObject: the page that hosts an applet, with one window per applet.
package netscape.javascript;

import java.applet.Applet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A JavaScript object of the page: members that can be set and read, and functions that are
 * called by name. The window of an applet holds a "document" object whose "cookie" is the page's
 * cookie string, empty at first. A called function is printed to System.out as
 * "JavaScript: name(arg1, arg2)"; it returns null.
 */
public class JSObject {

	private static final Map<Applet, JSObject> windows = new WeakHashMap<Applet, JSObject>();

	private final Map<String, Object> members = new HashMap<String, Object>();

	protected JSObject() {
	}

	/**
	 * The window of the page that holds the applet; the same object on every call for one applet.
	 */
	public static synchronized JSObject getWindow(Applet applet) throws JSException {
		if (applet == null) {
			throw new JSException("No applet given");
		}
		JSObject window = windows.get(applet);
		if (window == null) {
			window = new JSObject();
			JSObject document = new JSObject();
			document.setMember("cookie", "");
			window.setMember("document", document);
			windows.put(applet, window);
		}
		return window;
	}

	/**
	 * @return the member's value, or null when it was never set
	 */
	public synchronized Object getMember(String name) throws JSException {
		return members.get(name);
	}

	public synchronized void setMember(String name, Object value) throws JSException {
		members.put(name, value);
	}

	/**
	 * The plug-in's call runs the page's JavaScript function and returns its result; this stub
	 * runs nothing, and it lacks the plug-in's eval, removeMember, getSlot and setSlot.
	 */
	public Object call(String methodName, Object... args) throws JSException {
		StringBuilder call = new StringBuilder(methodName).append('(');
		if (args != null) {
			String list = Arrays.toString(args);
			call.append(list, 1, list.length() - 1);
		}
		System.out.println("JavaScript: " + call.append(')'));
		return null;
	}
}
