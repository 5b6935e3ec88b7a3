/*
 * Callbacks for page unload, which returns a string, and page load, which receives a state string.
 */
package com.hp.acm.swing.container;

public interface JavaScriptHistorySupport {
    
    public String onAppletPageUnload();    
    public void onAppletPageLoad(String AppletPageloadState);
}
