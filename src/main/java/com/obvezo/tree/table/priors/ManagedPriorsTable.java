/*
 * Edits prior probabilities for the target values of a field in a two-column table inside a scroll
 * pane, with Normalize and Equalize buttons below it. It acts as a PropertyControl whose host
 * reads and writes the value as a list of Structures. initControl must run first: it stores the
 * context that getResources needs, builds the buttons and sets the column titles. setControlValue
 * loads probabilities into the model's PriorsMatrix. getControlValue may first offer to normalise,
 * then turns every matrix entry into a value/probability Structure.
 */
package com.obvezo.tree.table.priors;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.core.ResourceProvider;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.core.StructureDefinition;
import com.obvezo.framework.common.core.StructureValueDescriptor;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.ui.swing.PropertyControlContext;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.framework.ui.swing.spi.PropertyControl;
import com.obvezo.tree.table.CnPTableSwingUIPeer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * The component handed to the host is containerPanel, not the table itself; see getUIComponent.
 */
public class ManagedPriorsTable extends JTable implements
        PropertyControl {

    private static final long  serialVersionUID = -5793829121060458388L;

    /**
     * These keys serve both to look up button and dialog text and as the action commands that
     * ButtonsAction matches.
     */
    private static final String PriorNormalize = "PriorNormalize";
    private static final String PriorEqualize = "PriorEqualize";
    private static final String PriorTable_Value = "PriorTable.Value";
    private static final String PriorTable_Probability = "PriorTable.Probability";
    private static final String PriorNormalize_QuestionTitle = "PriorNormalize.QuestionTitle";
    private static final String PriorNormalize_Question = "PriorNormalize.Question";

    private JPanel containerPanel;
    private JButton normalize = null;
    private JButton equalize = null;

    private PropertyControlContext propertyControlContext;
    
    public ManagedPriorsTable() {
        super(new PriorsTableModel());

        // With this set, Swing ends the cell edit when focus leaves the table, so a typed
        // probability reaches the model before a button or the host reads it.
        putClientProperty("terminateEditOnFocusLost",Boolean.TRUE);
        containerPanel = new JPanel(new BorderLayout());
        JScrollPane scroller = new JScrollPane(this);
        JTableHeader header = getTableHeader();
        header.setReorderingAllowed(false);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);
        containerPanel.setMinimumSize(new Dimension(180,120));
        containerPanel.setPreferredSize(new Dimension(180,120));
        containerPanel.add(scroller, BorderLayout.CENTER);
        
    }
    
    public void setModel(TableModel model) {
      // The cast admits only a PriorsTableModel, which keeps the casts in the other methods valid.
      super.setModel((PriorsTableModel)model);
    }

    
    public void setEnabled(boolean enabled){
        if(enabled){
            setBackground(Color.white);
        } else {
            setBackground(Color.lightGray);
        }
        // Selection is dropped on disabling so no highlighted cell remains in the grey table.
        if(!enabled){
            clearSelection();
        }
        super.setEnabled(enabled);
    }

    /**
     * Returning null turns off cell tooltips.
     */
    public String getToolTipText(MouseEvent e){
        return null;
    }
    
    public void normalisePriors() {
        ((PriorsTableModel)getModel()).normalisePriors();
    }
    
    public void equalisePriors() {
        ((PriorsTableModel)getModel()).equalisePriors();
    }

    public boolean isPriorsNormalised() {
        return ((PriorsTableModel)getModel()).isPriorsNormalised();
    }

    @Override
    public void dataModelUpdated(DataModel dataModel) {
    }

    @Override
    public void disposeControl() {
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        // Unlike the inherited version, a null editor value is not written to the cell, though the
        // editor is still removed either way.
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            Object value = editor.getCellEditorValue();
            if(value!=null) {
                setValueAt(value, editingRow, editingColumn);
            }
            removeEditor();
        }
    }

    @Override
    public Object getControlValue() {
        List<Structure> priorStructures = new ArrayList<Structure>();
        // This may open a modal yes/no dialog before the value is read, so a call can block on
        // user input.
        confirmNormalize();
        PriorsTableModel model = (PriorsTableModel)getModel();
        // The property's structure definition supplies templates where attribute 0 holds the
        // target value and attribute 1 its probability.
        StructureDefinition structureDef = ((StructureValueDescriptor)propertyControlContext.getExtensionObjectUI().getExtensionObject().getPropertyValueDescriptor(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY)).getStructureDefinition();

        // The loop walks every entry in the matrix, which can include values kept from an earlier
        // target field that are not shown as rows.
        for (Iterator<PriorsMatrix.PriorsEntry> it = model.getPriors().iterator(); it.hasNext();) {
            PriorsMatrix.PriorsEntry entry = it.next();
            Object value = entry.getValue();
            Double probability = entry.getProbability();
            Structure structure = structureDef.newDefaultStructure().changeAttributeValue(0, value)
                    .changeAttributeValue(1, probability);
            priorStructures.add(structure);
        }
        return priorStructures;
    }

    @Override
    public JComponent getUIComponent() {
        return containerPanel;
    }

    @Override
    public void initControl(String name, Properties properties, PropertyControlContext propertyControlContext) {
        this.setName(name);
        // The context is stored before initButtons because getResources reads it.
        this.propertyControlContext = propertyControlContext;
        initButtons();
        SwingResourceProvider rp = getResources();
        String valueHeader = rp.getString(PriorTable_Value);
        String probabilityHeader = rp.getString(PriorTable_Probability);
        PriorsTableModel model =((PriorsTableModel)getModel());
        // No event is fired here, so the header shows these titles only when the table next
        // rebuilds its columns, for example after updateTarget.
        model.setColumnNames(new String[]{valueHeader,probabilityHeader});
    }

    @Override
    public boolean isControlEnabled() {
        return this.isEnabled();
    }

    @Override
    public void setControlEnabled(boolean value) {
        this.setEnabled(value);
        // The buttons exist only after initControl, so this call must come after it.
        normalize.setEnabled(value);
        equalize.setEnabled(value);
    }

    public void setControlValue(Object value) {
        PriorsTableModel model = ((PriorsTableModel)getModel());
        // Equalising first gives every current row 1/n, so rows missing from the incoming list
        // keep that share rather than an older value. For example, 4 rows each start at 0.25.
        model.equalisePriors();
        
        // The value must be an ArrayList of Structures laid out the way getControlValue builds
        // them: the value at 0 and a Double probability at 1.
        ArrayList<Structure> values = (ArrayList<Structure>)value;
        
        for (Structure s : values) {
            Object modelValue = s.getAttributeValue(0);
            Double newProbability = (Double)s.getAttributeValue(1);
            // This writes straight into the matrix, which fires no table event, hence the repaint
            // below. A value not yet present is appended.
            model.getPriors().setProbability(modelValue, newProbability);
        }
        if (values.size()>0){
            repaint();
        }
    }
    
    public SwingResourceProvider getResources() {
        return propertyControlContext.getExtensionObjectUI().getSwingResourceProvider();
    }

    /**
     * This resets the rows to the new field's valid values; see PriorsTableModel.updateTarget.
     */
    public void updateTarget(Field targetField) {
        ((PriorsTableModel)getModel()).updateTarget(targetField);
    }

    private void initButtons() {
        // Create the buttons.
        SwingResourceProvider rp = getResources();

        normalize = new JButton(rp.getString(PriorNormalize));
        equalize = new JButton(rp.getString(PriorEqualize));

        normalize.setActionCommand(PriorNormalize);
        equalize.setActionCommand(PriorEqualize);

        ButtonsAction buttonsAction = new ButtonsAction();
        normalize.addActionListener(buttonsAction);
        equalize.addActionListener(buttonsAction);

        // Add the buttons.
        JPanel bttnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bttnPanel.add(normalize);
        bttnPanel.add(equalize);
        // The button row sits below the scroll pane in containerPanel.
        containerPanel.add(bttnPanel, BorderLayout.SOUTH);
    }

    private class ButtonsAction implements ActionListener {
        public void actionPerformed(ActionEvent event) {

            String command = event.getActionCommand();

            if (PriorNormalize.equals(command)) {
                normalisePriors();
            }
            else if (PriorEqualize.equals(command)) {
                equalisePriors();
            }
        }
    }

    private void confirmNormalize() {
        PriorsTableModel model = (PriorsTableModel)getModel();
        // The question is asked only when the table is enabled and the sum falls outside 0.999 to
        // 1.001. Answering No leaves the probabilities as they are.
        if (this.isEnabled() && !model.isPriorsNormalised()) {
            ResourceProvider rp = getResources();
            int result = JOptionPane.showConfirmDialog(
                    this,
                    rp.getString(PriorNormalize_Question),
                    rp.getString(PriorNormalize_QuestionTitle),
                    JOptionPane.YES_NO_OPTION);
            if (result == JOptionPane.YES_OPTION) {
                model.normalisePriors();
            }
        }
    }

}
