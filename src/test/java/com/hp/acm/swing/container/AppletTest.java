package com.hp.acm.swing.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.acm.swing.examples.ExampleApplet;
import com.hp.acm.swing.examples.ExampleBrowser;
import com.hp.acm.swing.plaf.ACMLookAndFeel;
import com.hp.acm.swing.utils.TextManager;
import com.mercury.util.proxy.ConnectionProperties;
import com.mercury.util.proxy.Protocol;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import netscape.javascript.JSObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The example's applet on a page served from localhost, as AppletExample puts it there.
 */
public class AppletTest {

    static final String CODE_BASE = "http://localhost:8080/acm/applets/";

    private static final List<JFrame> frames = new ArrayList<JFrame>();

    private Locale locale;

    @Before
    public void saveLocale() {
        locale = Locale.getDefault();
    }

    @After
    public void closeApplets() throws Exception {
        closeAll();
        Locale.setDefault(locale);
    }

    /**
     * An applet on the page with the code base and parameters (name, value, ...), not yet shown.
     */
    static ExampleApplet load(String codeBase, String... parameters) throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < parameters.length; i += 2) {
            map.put(parameters[i], parameters[i + 1]);
        }
        ExampleApplet applet = new ExampleApplet();
        new ExampleBrowser(new URL(codeBase), map).load(applet);
        return applet;
    }

    /**
     * An applet in a shown frame after init and start, as AppletExample does it.
     */
    static ExampleApplet open(String codeBase, String... parameters) throws Exception {
        final ExampleApplet applet = load(codeBase, parameters);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.add(applet);
                frames.add(frame);
                applet.init();
                frame.setSize(600, 300);
                frame.setVisible(true);
                applet.start();
            }
        });
        return applet;
    }

    /**
     * Destroys the applets of the frames opened so far and closes the frames.
     */
    static void closeAll() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (JFrame frame : frames) {
                    ExampleApplet applet = (ExampleApplet) frame.getContentPane().getComponent(0);
                    applet.destroy();
                    frame.dispose();
                }
                frames.clear();
            }
        });
    }

    static JSObject document(ExampleApplet applet) {
        return (JSObject) JSObject.getWindow(applet).getMember("document");
    }

    /**
     * @return the calls the page's JavaScript printed while the calls ran
     */
    static String[] pageCalls(Runnable calls) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            calls.run();
        } finally {
            System.setOut(out);
        }
        List<String> lines = new ArrayList<String>();
        for (String line : printed.toString().split("\\R")) {
            if (line.startsWith("JavaScript: ")) {
                lines.add(line);
            }
        }
        return lines.toArray(new String[lines.size()]);
    }

    @Test
    public void initSetsLocaleLookAndFeelAndTexts() throws Exception {
        ExampleApplet applet = open(CODE_BASE, "locale", "fr_FR");

        assertEquals(Locale.FRANCE, Locale.getDefault());
        assertTrue(UIManager.getLookAndFeel() instanceof ACMLookAndFeel);
        assertEquals("Servers", TextManager.getInstance().getText("example.title"));
        assertEquals("OK", TextManager.getInstance().getText("acm.ok"));
        assertNotNull(AppletStateManager.getInstance(applet));
    }

    @Test
    public void cookiesComeFromThePage() throws Exception {
        ExampleApplet applet = load(CODE_BASE);
        assertEquals("", applet.getCookie("theme"));

        document(applet).setMember("cookie", "JSESSIONID=abc; theme=dark");
        assertEquals("JSESSIONID=abc; theme=dark", applet.getCookies());
        assertEquals("abc", applet.getCookie("JSESSIONID"));
        assertEquals("dark", applet.getCookie("theme"));
        assertEquals("", applet.getCookie("user"));
    }

    @Test
    public void portAndContextPathComeFromTheCodeBase() throws Exception {
        assertEquals(80, load("http://localhost/acm/").getPort());
        assertEquals(443, load("https://localhost/acm/").getPort());
        assertEquals(8443, load("https://localhost:8443/acm/").getPort());
        assertEquals("/acm", load("http://localhost/acm/applets/lib/").getContextPath());
        assertEquals("", load("http://localhost/").getContextPath());
    }

    @Test
    public void connectionPropertiesDescribeTheServer() throws Exception {
        ExampleApplet applet = load("https://localhost:8443/acm/applets/", "authorization", "Basic dXNlcjpwdw==",
                "TrustingSelfSignedCertificates", "true", "runningInBrowserMode", "true");
        document(applet).setMember("cookie", "JSESSIONID=abc");

        ConnectionProperties properties = applet.getRemotProxyConnectionProperties();
        assertEquals(Protocol.HTTPS, properties.getProtocol());
        assertEquals("localhost", properties.getHost());
        assertEquals(8443, properties.getPort());
        assertEquals("/acm", properties.getPath());
        assertTrue(properties.toString(), properties.toString().endsWith(
                " authorization=Basic dXNlcjpwdw== trustingSelfSignedCertificates=true runningInBrowserMode=true"));
        document(applet).setMember("cookie", "JSESSIONID=def");
        assertEquals("JSESSIONID=def", properties.getCookies());
    }

    @Test
    public void messagesAndHelpGoToThePage() throws Exception {
        final ExampleApplet applet = open(CODE_BASE);

        String[] calls = pageCalls(new Runnable() {
            public void run() {
                applet.showError("disk full");
                applet.showInfo("saved");
                applet.showWarning("slow");
                AppletStateManager.getInstance(applet).openHelpDialog("servers", "add");
                AppletStateManager.getInstance(applet).openHelpFromDialog("servers", "edit");
            }
        });
        assertEquals("JavaScript: showError(disk full)", calls[0]);
        assertEquals("JavaScript: showInfo(saved)", calls[1]);
        assertEquals("JavaScript: showWarning(slow)", calls[2]);
        assertEquals("JavaScript: openHelp(/acm/help/servers.html, servers, add)", calls[3]);
        assertEquals("JavaScript: openHelpFromDialog(/acm/help/servers.html, servers, edit)", calls[4]);
    }

    @Test
    public void helpWithoutContextPathUsesTheGenericPath() throws Exception {
        final ExampleApplet applet = open("http://localhost:8080/");

        String[] calls = pageCalls(new Runnable() {
            public void run() {
                AppletStateManager.getInstance(applet).openHelpDialog("servers", "add");
            }
        });
        assertEquals("JavaScript: openHelp(/help/index.html, servers, add)", calls[0]);
    }

    @Test
    public void destroyUnregistersTheApplet() throws Exception {
        final ExampleApplet applet = open(CODE_BASE);
        assertNotNull(AppletStateManager.getInstance(applet));

        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                applet.destroy();
            }
        });
        assertNull(AppletStateManager.getInstance(applet));
    }
}
