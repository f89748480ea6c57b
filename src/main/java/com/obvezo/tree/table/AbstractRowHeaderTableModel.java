/*
 * Base model for a one-column, unnamed String row header whose row count follows a given JTable;
 * subclasses supply the labels and rebuild them in tableChanged.
 */
package com.obvezo.tree.table;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public abstract class AbstractRowHeaderTableModel extends AbstractTableModel implements RowHeaderTableModel {
	
    private JTable table;
    
    protected AbstractRowHeaderTableModel(JTable table) {
        this.table = table;
        // Listens to the model the table has when this is constructed, so changes to that model
        // reach the subclass's tableChanged.
        table.getModel().addTableModelListener(this);
    }
    
    public JTable getTable() {
        return table;
    }
    
    public int getColumnCount() {
        return 1;
    }
    
    public int getRowCount() {
        return table.getRowCount();
    }
    
    public Class getColumnClass(int column) {
        return String.class;
    }
    
    public String getColumnName(int column) {
        return "";
    }
    
    public abstract Object getValueAt(int row, int column);
}
