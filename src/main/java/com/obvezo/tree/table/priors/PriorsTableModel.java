/*
 * Shows one row per valid value of a discrete target field, with the value in column 0 and its
 * editable prior probability in column 1, looked up from a PriorsMatrix. updateTarget sets the
 * rows and tops up the matrix. Reads and writes convert each row value to a key that matches the
 * field's storage type. normalisePriors, equalisePriors and isPriorsNormalised work over the
 * displayed rows only, and the first two fire a data-changed event after writing.
 */
package com.obvezo.tree.table.priors;

import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.StorageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PriorsTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 1012681709544882447L;

    static final int COLUMN_COUNT = 2;

    // Column indices
    static final int VALUE_COLUMN = 0;
    static final int PROBABILITY_COLUMN = 1;

    // Priors
    private PriorsMatrix priors = new PriorsMatrix();

    // Target field
    private List<Object> targetValues = new ArrayList<Object>();
    /**
     * Set by updateTarget; while it is null, row values are used as keys unchanged.
     */
    Field outField;

    // Column names
    private String[] columnNames;

    public PriorsTableModel() {
        columnNames = createDefaultColumnNames();
    }

    /**
     * The flag is not read, and both constructors give two unnamed columns until setColumnNames is
     * called.
     */
    public PriorsTableModel(boolean forWeights) {
        columnNames = createWeightColumnNames();
    }

    public synchronized void setDataModel() {
    }

    public PriorsMatrix getPriors() {
        return priors;
    }

    /**
     * The complete reset.
     */
    public void setPriors(PriorsMatrix matrix) {
        priors = matrix;
        // A structure change makes a JTable rebuild its columns as well as reread the rows.
        fireTableStructureChanged();
    }

    public int getRowCount() {
        // Rows come only from the target values, so matrix entries for other values are not shown.
        return targetValues.size();
    }

    public int getColumnCount() {
        return COLUMN_COUNT;
    }

    private String[] createDefaultColumnNames() {
        String[] names = new String[COLUMN_COUNT];
        return names;
    }

    private String[] createWeightColumnNames() {
        String[] names = new String[COLUMN_COUNT];
        return names;
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class<?> getColumnClass(int column) {
        if (column == PROBABILITY_COLUMN) {
            return Double.class;
        } else {
            return Object.class;
        }
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columnIndex == PROBABILITY_COLUMN;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < targetValues.size()) {
            Object value = targetValues.get(rowIndex);
            if (columnIndex == VALUE_COLUMN) {
                return value;
            }
            if (columnIndex == PROBABILITY_COLUMN) {
                // This returns null when the matrix has no entry for this row's key.
                return priors.getProbability(toPriorsKey(value));
            }
        }
        return null;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if ((rowIndex < targetValues.size()) && (columnIndex == PROBABILITY_COLUMN)) {
            // The value must be a Number and is stored as a Double; no event is fired here.
            priors.setProbability(toPriorsKey(getValueAt(rowIndex, VALUE_COLUMN)), new Double(((Number) aValue).doubleValue()));
        }
    }

    private Object toPriorsKey(Object value) {
        if (outField != null) {
            // The conversion makes keys match the field's storage. With integer storage, a row
            // value of 2.0 becomes Integer 2, whose key string "2" differs from "2.0".
            if (outField.getFieldStorage() == StorageType.integer) {
                return new Integer(((Number) value).intValue());
            } else if (outField.getFieldStorage() == StorageType.real) {
                return new Double(((Number) value).doubleValue());
            }
        }
        return value;
    }

    public void normalisePriors() {
        int rows = getRowCount();
        if (rows > 0) {
            double total = 0.0;
            // All probabilities are read before any is written. For example, 1, 1 and 2 give a
            // total of 4 and become 0.25, 0.25 and 0.5.
            double[] savedValues = new double[rows];
            for (int row = 0; row < rows; row++) {
                savedValues[row] = ((Double) getValueAt(row, PROBABILITY_COLUMN)).doubleValue();
                total = total + savedValues[row];
            }
            for (int row = 0; row < rows; row++) {
                setValueAt(new Double(savedValues[row] / total), row, PROBABILITY_COLUMN);
            }
            fireTableDataChanged();
        }
    }

    public void equalisePriors() {
        int rows = getRowCount();
        if (rows > 0) {
            // Each row gets 1/n, for example 0.25 for 4 rows.
            Double value = new Double(1.0 / rows);
            for (int row = 0; row < rows; row++) {
                setValueAt(value, row, PROBABILITY_COLUMN);
            }
            fireTableDataChanged();
        }
    }

    public boolean isPriorsNormalised() {
        int rows = getRowCount();
        if (rows > 0) {
            double total = 0.0;
            for (int row = 0; row < rows; row++) {
                total += ((Double) getValueAt(row, PROBABILITY_COLUMN)).doubleValue();
            }
            // Sums within 0.001 of 1 are accepted to absorb rounding, and an empty table counts as
            // normalised.
            return (total > 0.999) && (total < 1.001);
        }
        return true;
    }

    public void updateTarget(Field field) {

        // Update target values
        targetValues.clear();
        outField = field;
        // A null or non-discrete field leaves zero rows.
        if (field != null && field.isMeasureDiscrete()) {
            List valueList = field.getValidValueDescriptor().getValues();
            targetValues.addAll(valueList);

            // Populate priors
            boolean keepSettings = false;
            Iterator<Object> it = targetValues.iterator();
            while (it.hasNext()) {
                Object item = toPriorsKey(it.next());
                // New values are added at 0.0, and if any value was already present the existing
                // settings are kept. For example, priors a=0.5 and b=0.5 with new values a, b and
                // c become 0.5, 0.5 and 0.
                if (!priors.contains(item)) {
                    priors.setProbability(item, new Double(0.0));
                } else {
                    keepSettings = true;
                }
            }
            // Clear or reset priors if it is unlikely to make sense
            if (!keepSettings) {
                int items = targetValues.size();
                Double value = new Double(1.0 / items);
                Iterator<Object> it2 = targetValues.iterator();
                while (it2.hasNext()) {
                    Object item = it2.next();
                    priors.setProbability(toPriorsKey(item), value);
                }
            }
        }
        fireTableStructureChanged();
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    public void setColumnNames(String[] columnNames) {
        // No event is fired here, so the header picks up new names at the next structure change,
        // such as from setPriors or updateTarget.
        this.columnNames = columnNames;
    }
}
