package com.hp.acm.swing.component.overlay;

import javax.swing.JTable;

public class ACMDefaultTableOverlayHandler implements ACMOverlayHandler {
    private JTable table;

    public ACMDefaultTableOverlayHandler(JTable p_table) {
        table = p_table;
    }

    /**
     * Empty only when both the table and its model exist and the model has zero rows. A null
     * table or model counts as not empty.
     */
    public boolean isEmpty() {
        return table != null && table.getModel() != null && table.getModel().getRowCount() == 0;
    }
}
