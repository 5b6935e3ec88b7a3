package com.hp.acm.swing.component.overlay;

import javax.swing.JTree;

public class ACMDefaultTreeOverlayHandler implements ACMOverlayHandler {
    private JTree tree;

    public ACMDefaultTreeOverlayHandler(JTree p_tree) {
        tree = p_tree;
    }

    /**
     * Empty means the model has no root. A null tree or model counts as not empty, so no overlay
     * is shown.
     */
    public boolean isEmpty() {
        return tree != null && tree.getModel() != null && tree.getModel().getRoot() == null;
    }
}
