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
	private CostMatrixTableCellRenderer maxtrixCellRenderer = new CostMatrixTableCellRenderer();
	private JPanel containerPanel;
	private SwingUIContext uiElementContext;
	private PropertyControlContext propertyControlContext;

	public ManagedCostsTable() {
		super(new CostsMatrixTableModel());
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		
		this.containerPanel = new JPanel(new BorderLayout());		
		 // Make a row-header table based on the table
        JScrollPane firstScrollPane = new JScrollPane(this);
        RowHeaderTable rowHeaderTable = new RowHeaderTable(new ValueRowHeaderModel(
                this));rowHeaderTable.setSize(rowHeaderTable.getPreferredSize());
        rowHeaderTable.setResizingAllowed(false);
        rowHeaderTable.setAsScrollPaneRowHeader(firstScrollPane);    
        
        this.containerPanel.setMinimumSize(new java.awt.Dimension(120, 80));
        this.containerPanel.setPreferredSize(new java.awt.Dimension(120, 80));

        this.containerPanel.add(firstScrollPane, "Center"); //$NON-NLS-1$
	}

    private void configTable(final String name, final ExtensionObjectUI extensionUI){
    	setName(name);
        getTableHeader().setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Disabled row selection to use cell selection
        this.setRowSelectionAllowed(false);
        this.setColumnSelectionAllowed(false);
        this.setCellSelectionEnabled(true);
        setDefaultRenderer(Double.class, maxtrixCellRenderer);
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

    public void editingStopped(ChangeEvent changeevent) //overridden
    {
        TableCellEditor tablecelleditor = getCellEditor();
        if(tablecelleditor != null)
        {
            Object obj = tablecelleditor.getCellEditorValue();
            if(obj != null)
                setValueAt(obj, editingRow, editingColumn);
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

	public Object getControlValue() {
	    ArrayList arraylist = new ArrayList();
	    ExtensionObjectUI extensionobjectUI = propertyControlContext.getExtensionObjectUI();
		StructureDefinition structuredef = ((StructureValueDescriptor) extensionobjectUI.getExtensionObject()
				.getPropertyValueDescriptor(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY)).getStructureDefinition();

        for(Iterator<CostsMatrix.CostsEntry> iterator = ((CostsMatrixTableModel)getModel()).getCostMatrix().iterator(); iterator.hasNext();)
        {
            CostsMatrix.CostsEntry costsEntry = (CostsMatrix.CostsEntry)iterator.next();
            Object predictedValue = costsEntry.getPredictedValue();
            Object trueValue = costsEntry.getTrueValue();
            Double cost = costsEntry.getCost();
            arraylist.add(structuredef.newDefaultStructure().changeAttributeValue(0, trueValue)
                    .changeAttributeValue(1, predictedValue).changeAttributeValue(2, cost));
        }

        return arraylist;	    
	}

	public JComponent getUIComponent() {
		return containerPanel;
	}

	public void initControl(String name, com.obvezo.framework.common.core.Properties props,
			PropertyControlContext propertyControlContext) {
		setName(name);
		this.propertyControlContext = propertyControlContext;
		this.uiElementContext = propertyControlContext;
		configTable(name, propertyControlContext.getExtensionObjectUI());
	}

	public boolean isControlEnabled() {
		return isEnabled();
	}

	public void setControlEnabled(boolean b) {
		setEnabled(b);
	}

	public void setControlValue(Object obj) {
		resetCostsValue();
		CostsMatrixTableModel model = (CostsMatrixTableModel)this.getModel();
        for(Iterator<Structure> iterator = ((ArrayList<Structure>)obj).iterator(); iterator.hasNext();)
		{
			Structure structure = (Structure) iterator.next();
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
        List list = new ArrayList();
        while(iterator.hasNext()) 
            list.add(iterator.next());
        Iterator iterator1 = list.iterator();
        while(iterator1.hasNext()) 
        {
            CostsMatrix.CostsEntry costsentry = (CostsMatrix.CostsEntry)iterator1.next();
            model.getCostMatrix().setCost(costsentry.getTrueValue(), costsentry.getPredictedValue(), model.getCostMatrix().getDefaultCost());
        }

	}
	
	private static class ValueRowHeaderModel extends AbstractRowHeaderTableModel{
		private static final long serialVersionUID = 5379498770924961078L;
		private final List<String> columnNames;
	    private String longestLabel;

	    public ValueRowHeaderModel(JTable jtable)
	    {
	        super(jtable);
	        columnNames = new ArrayList<String>(0);
	        longestLabel = "";
	    }

	    public Object getValueAt(int row, int column)
	    {
	        if(columnNames.size() <= row)
	            return "";
	        else
	            return (String)columnNames.get(row);
	    }

	    public String getLongestLabel()
	    {
	        return longestLabel;
	    }

	    public void tableChanged(TableModelEvent tablemodelevent)
	    {
	        TableModel tablemodel = getTable().getModel();
	        int oldSize = columnNames.size();
	        int rowCount = tablemodel.getRowCount();
	        columnNames.clear();
	        fireTableRowsDeleted(0, oldSize);
	        int longestLength = 0;
	        for(int row = 0; row < rowCount; row++)
	        {
	            String columnName = tablemodel.getColumnName(row);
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
