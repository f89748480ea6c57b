package com.obvezo.tree.table;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * <code>TableModel</code> describing rows of a table.
 */
public interface RowHeaderTableModel extends TableModel, TableModelListener {
    /**
     * Returns the longest label in this model.
     *
     * @return the longest label in this model
     */
    public String getLongestLabel();
}
