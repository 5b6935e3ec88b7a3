/*
 * Lazily creates and caches a remote personalization factory from the applet's proxy connection
 * properties, and persists its personalizations on request. A factory is created only for an
 * ACMBasicApplet; otherwise getPersonalizationFactory returns null.
 */
package com.hp.acm.swing.container;

import com.hp.personalization.client.rich.RemotePersonalizationFactory;

import javax.swing.JApplet;

public class PersonalizationFactory {

    JApplet applet;
    RemotePersonalizationFactory factory;

    public PersonalizationFactory(JApplet applet) {
        this.applet = applet;
    }

    public void persistOnDestroy() {
        // Nothing is saved unless getPersonalizationFactory has already built a factory.
        if (factory != null) {
            factory.persistPersonalizations();
        }
    }

    public RemotePersonalizationFactory getPersonalizationFactory() {
        if (factory == null) {
            if (applet instanceof ACMBasicApplet) {
                factory = RemotePersonalizationFactory.getInstance(((ACMBasicApplet) applet).getRemotProxyConnectionProperties());
            }
        }
        return factory;
    }
}
