package com.hp.acm.swing.component.overlay;

/**
 * Tells the overlay container whether its content has no data. True shows the message.
 */
public interface ACMOverlayHandler {
    boolean isEmpty();
}
