// Stand-in for the browser plug-in's netscape.javascript.JSException: an error of the page's JavaScript.
package netscape.javascript;

public class JSException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public JSException() {
	}

	public JSException(String message) {
		super(message);
	}
}
