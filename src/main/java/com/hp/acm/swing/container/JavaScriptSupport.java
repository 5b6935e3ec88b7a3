package com.hp.acm.swing.container;

/**
 * showInfo, showError and showWarning take only a title; no message body is passed.
 */
public interface JavaScriptSupport {

    public boolean onTabChange(String url);

    public boolean onTabItemChange(String url,String id);

    /**
     * Called when the Applet is unloaded from the page.
     */
    public String onAppletPageUnload();

    public void showInfo(String title);
    
    public void showError(String title);

    public void showWarning(String title);

    public void onAppletPageLoad(String contextUrl);

}
