/*
 * Property control that edits the cost matrix as a JTable over a CostsMatrixTableModel. The table
 * sits in a scroll pane with a row header of target values, inside the container panel that
 * getUIComponent returns. initControl must run before getControlValue or getResources, since both
 * read the stored context. Values move to and from the framework as a list of Structures whose
 * attributes 0, 1 and 2 are true value, predicted value and cost. updateTarget, called from the
 * managed panel, resizes the grid to the target's values.
 */
package com.obvezo.tree.table.costs;

import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.core.StructureDefinition;
import com.obvezo.framework.common.core.StructureValueDescriptor;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.ui.common.ExtensionObjectUI;
import com.obvezo.framework.ui.swing.PropertyControlContext;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.SwingUIContext;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.tree.table.AbstractRowHeaderTableModel;
import com.obvezo.tree.table.CnPTableSwingUIPeer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class ManagedCostsTable extends JTable implements PropertyControl {
	
	private static final long serialVersionUID = -8512606102127987655L;
	private CostMatrixTableCellRenderer matrixCellRenderer = new CostMatrixTableCellRenderer();
	private JPanel containerPanel;
	private SwingUIContext uiElementContext;
	private PropertyControlContext propertyControlContext;

	public ManagedCostsTable() {
		super(new CostsMatrixTableModel());
		// Commits a pending edit when the table loses focus, so a typed cost is not lost when the
		// user moves to another control.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		this.containerPanel = new JPanel(new BorderLayout());		
		 // Make a row-header table based on the table
        JScrollPane firstScrollPane = new JScrollPane(this);
        // The header model listens to this table's model, so every structure change refreshes the
        // row labels.
        RowHeaderTable rowHeaderTable = new RowHeaderTable(new ValueRowHeaderModel(
                this));rowHeaderTable.setSize(rowHeaderTable.getPreferredSize());
        rowHeaderTable.setResizingAllowed(false);
        rowHeaderTable.setAsScrollPaneRowHeader(firstScrollPane);    
        
        this.containerPanel.setMinimumSize(new java.awt.Dimension(120, 80));
        this.containerPanel.setPreferredSize(new java.awt.Dimension(120, 80));

        this.containerPanel.add(firstScrollPane, BorderLayout.CENTER);
	}

    private void configTable(final String name, final ExtensionObjectUI extensionUI){
    	setName(name);
        getTableHeader().setReorderingAllowed(false);
        // Columns keep their own widths instead of squeezing into the viewport, and the scroll
        // pane handles any overflow.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Disabled row selection to use cell selection
        this.setRowSelectionAllowed(false);
        this.setColumnSelectionAllowed(false);
        this.setCellSelectionEnabled(true);
        // The model reports Double.class for every column, so this renderer draws every cell.
        setDefaultRenderer(Double.class, matrixCellRenderer);
    }
	
	public SwingResourceProvider getResources() {
        return uiElementContext.getExtensionObjectUI().getSwingResourceProvider();
    }
	
	 public void setEnabled(boolean enabled) {
	        this.setBackground(enabled ? Color.white : Color.lightGray);
	        super.setEnabled(enabled);
	    }

	public String getToolTipText(MouseEvent event){
		return null;
	}

    /**
     * Writes the editor's value through setValueAt, where the model drops non-numeric and diagonal
     * input, and skips the write for a null value; the editor is removed in both cases.
     */
    public void editingStopped(ChangeEvent event) //overridden
    {
        TableCellEditor editor = getCellEditor();
        if(editor != null)
        {
            Object value = editor.getCellEditorValue();
            if(value != null)
                setValueAt(value, editingRow, editingColumn);
            removeEditor();
        }
    }
	 
	public void updateTarget(Field targetField){
		//at this point the targetfield must be set to a valid value after the previous change
		//so give the value to the costsmatrix model to update the cost matrix
		((CostsMatrixTableModel)this.getModel()).updateTarget(targetField);
	}

	public void dataModelUpdated(DataModel dataModel) {
				
	}

	public void disposeControl() {
		
	}

	/**
	 * Builds one Structure per stored entry; because the matrix keeps only non-default costs,
	 * pairs at the default are absent from the list.
	 */
	public Object getControlValue() {
	    ArrayList costStructures = new ArrayList();
	    ExtensionObjectUI extensionObjectUI = propertyControlContext.getExtensionObjectUI();
		StructureDefinition structureDef = ((StructureValueDescriptor) extensionObjectUI.getExtensionObject()
				.getPropertyValueDescriptor(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY)).getStructureDefinition();

        for(Iterator<CostsMatrix.CostsEntry> iterator = ((CostsMatrixTableModel)getModel()).getCostMatrix().iterator(); iterator.hasNext();)
        {
            CostsMatrix.CostsEntry costsEntry = iterator.next();
            Object predictedValue = costsEntry.getPredictedValue();
            Object trueValue = costsEntry.getTrueValue();
            Double cost = costsEntry.getCost();
            costStructures.add(structureDef.newDefaultStructure().changeAttributeValue(0, trueValue)
                    .changeAttributeValue(1, predictedValue).changeAttributeValue(2, cost));
        }

        return costStructures;	    
	}

	public JComponent getUIComponent() {
		return containerPanel;
	}

	public void initControl(String name, com.obvezo.framework.common.core.Properties props,
			PropertyControlContext propertyControlContext) {
		setName(name);
		this.propertyControlContext = propertyControlContext;
		// The same context serves getResources and getControlValue.
		this.uiElementContext = propertyControlContext;
		configTable(name, propertyControlContext.getExtensionObjectUI());
	}

	public boolean isControlEnabled() {
		return isEnabled();
	}

	public void setControlEnabled(boolean b) {
		setEnabled(b);
	}

	/**
	 * Resets the stored costs, then sets each Structure's cost. obj must be an ArrayList of
	 * Structure with a Double at attribute 2, or the casts throw. Only a non-empty list fires a
	 * data change and a repaint.
	 */
	public void setControlValue(Object obj) {
		resetCostsValue();
		CostsMatrixTableModel model = (CostsMatrixTableModel)this.getModel();
        for(Iterator<Structure> iterator = ((ArrayList<Structure>)obj).iterator(); iterator.hasNext();)
		{
			Structure structure = iterator.next();
			Object trueValue = structure.getAttributeValue(0);
	        Object predictedValue = structure.getAttributeValue(1);
	        Double cost = (Double)structure.getAttributeValue(2);
	        model.getCostMatrix().setCost(trueValue, predictedValue, cost);
		}
        if(((ArrayList<Structure>)obj).size() > 0){
            model.fireTableDataChanged();
            this.repaint();
        }
	}
	
	private void resetCostsValue(){
		CostsMatrixTableModel model = (CostsMatrixTableModel)this.getModel();
		Iterator iterator = model.getCostMatrix().iterator();
        // Entries are copied first because setting a cost to the default removes it from the
        // matrix's own list, which would break an iteration running over that list.
        List entries = new ArrayList();
        while(iterator.hasNext()) 
            entries.add(iterator.next());
        Iterator entriesIterator = entries.iterator();
        while(entriesIterator.hasNext()) 
        {
            CostsMatrix.CostsEntry costsEntry = (CostsMatrix.CostsEntry)entriesIterator.next();
            model.getCostMatrix().setCost(costsEntry.getTrueValue(), costsEntry.getPredictedValue(), model.getCostMatrix().getDefaultCost());
        }

	}
	
	/**
	 * Row header model whose labels are the main table's column names, which also label the rows
	 * because the cost grid is square.
	 */
	private static class ValueRowHeaderModel extends AbstractRowHeaderTableModel{
		private static final long serialVersionUID = 5379498770924961078L;
		private final List<String> columnNames;
	    private String longestLabel;

	    public ValueRowHeaderModel(JTable table)
	    {
	        super(table);
	        columnNames = new ArrayList<String>(0);
	        longestLabel = "";
	    }

	    public Object getValueAt(int row, int column)
	    {
	        // Rows past the loaded labels show an empty label.
	        if(columnNames.size() <= row)
	            return "";
	        else
	            return columnNames.get(row);
	    }

	    public String getLongestLabel()
	    {
	        return longestLabel;
	    }

	    /**
	     * Rebuilds every label on any change to the main model and tracks the longest. When
	     * lengths are equal the first label is kept, so the labels "no" and "yes" give "yes".
	     */
	    public void tableChanged(TableModelEvent event)
	    {
	        TableModel tableModel = getTable().getModel();
	        int oldSize = columnNames.size();
	        int rowCount = tableModel.getRowCount();
	        columnNames.clear();
	        fireTableRowsDeleted(0, oldSize);
	        int longestLength = 0;
	        for(int row = 0; row < rowCount; row++)
	        {
	            String columnName = tableModel.getColumnName(row);
	            if(columnName.length() > longestLength)
	            {
	                longestLabel = columnName;
	                longestLength = columnName.length();
	            }
	            columnNames.add(columnName);
	        }
	        fireTableRowsInserted(0, rowCount);
	    }

	}

}
