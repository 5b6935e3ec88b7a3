/*
 * Subclass of ACMAutoResizeContainer that adds no members.
 */
package com.hp.acm.swing.component;

public class ACMCollapseContainer extends ACMAutoResizeContainer {
}
