package com.hp.acm.swing.component.overlay;

import javax.swing.JList;

public class ACMDefaultListOverlayHandler implements ACMOverlayHandler {
    private JList list;

    public ACMDefaultListOverlayHandler(JList p_list) {
        list = p_list;
    }

    /**
     * Empty only when both the list and its model exist and the model has zero elements. A null
     * list or model counts as not empty.
     */
    public boolean isEmpty() {
        return list != null && list.getModel() != null && list.getModel().getSize() == 0;
    }
}
