package com.hp.acm.swing.component.overlay;

import javax.swing.JComponent;

public class ACMOverlayFactory {
  /**
   * Wraps comp in a new container. Add the returned container to the UI in place of comp.
   */
  public static ACMOverlayContainer installOverlay(JComponent comp) {
    return new ACMOverlayContainer(comp);
  }
}
