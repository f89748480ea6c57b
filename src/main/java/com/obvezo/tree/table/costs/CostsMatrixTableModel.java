/*
 * Swing table model that shows a CostsMatrix as a square grid: rows and columns are both the
 * discrete values of the current target field, the row giving the true value and the column the
 * predicted one. updateTarget reloads those values and fires a structure change. After that,
 * getValueAt and setValueAt read and write costs in the matrix by value pair.
 */
package com.obvezo.tree.table.costs;

import com.obvezo.framework.common.data.Field;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class CostsMatrixTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -6540716806816955520L;
	private CostsMatrix matrix;
	private Field fieldSetProvider;
	/**
	 * One list serves as both the row values and the column values, so its size is both the row
	 * count and the column count.
	 */
	private List<Object> targetValues;
	/**
	 * Shown on the diagonal, where true and predicted value agree.
	 */
	private static final Double NO_COST = new Double(0);

	public CostsMatrixTableModel() {
		this.targetValues = new ArrayList<Object>();
		matrix = new CostsMatrix();
		fireTableStructureChanged();
	}

	public CostsMatrixTableModel(Field providerField) {
		this.targetValues = new ArrayList<Object>();
		matrix = new CostsMatrix();
		fieldSetProvider = providerField;
	}

	public void setFieldSetProvider(Field newProvider) {
		fieldSetProvider = newProvider;
		updateDataModel();
	}

	protected Field getFieldSetProvider() {
		return fieldSetProvider;
	}

	public CostsMatrix getCostMatrix() {
		return matrix;
	}

	/**
	 * Replaces the matrix object without copying it and rebuilds the table structure.
	 */
	public void setCostMatrix(CostsMatrix newMatrix) {
		matrix = newMatrix;
		fireTableStructureChanged();
	}

	public Object getValue() {
		return getCostMatrix();
	}

	public void setValue(Object mtx) {
		setCostMatrix((CostsMatrix) mtx);
	}

	/**
	 * The list-editing operations do not apply to this fixed grid; each of them throws
	 * UnsupportedOperationException.
	 */
	public void addNewEntry() {
		throw new UnsupportedOperationException();
	}

	public void insertNewEntryAt(int i) {
		throw new UnsupportedOperationException();
	}

	public int moveUp(int i) {
		throw new UnsupportedOperationException();
	}

	public int moveDown(int i) {
		throw new UnsupportedOperationException();
	}

	public int[] moveUp(int ai[]) {
		throw new UnsupportedOperationException();
	}

	public int[] moveDown(int ai[]) {
		throw new UnsupportedOperationException();
	}

	public int moveToTop(int i) {
		throw new UnsupportedOperationException();
	}

	public int moveToBottom(int i) {
		throw new UnsupportedOperationException();
	}

	public int[] moveToTop(int ai[]) {
		throw new UnsupportedOperationException();
	}

	public int[] moveToBottom(int ai[]) {
		throw new UnsupportedOperationException();
	}

	public void remove(int i) {
		throw new UnsupportedOperationException();
	}

	public void remove(int ai[]) {
		throw new UnsupportedOperationException();
	}

	public void removeAll() {
		throw new UnsupportedOperationException();
	}

	public void updateDataModel() {
	}

	public int getRowCount() {
		return targetValues.size();
	}

	public int getColumnCount() {
		return targetValues.size();
	}

	public String getColumnName(int column) {
		return targetValues.get(column).toString();
	}
	
	public Class getColumnClass(final int col){
		return Double.class;
	}

	/**
	 * Diagonal cells are read-only; every off-diagonal cell can be edited.
	 */
	public boolean isCellEditable(int row, int col) {
		if (row == col)
			return false;
		return true;
	}

	public Object getValueAt(int row, int column) {
		if (row == column)
			return NO_COST;
		// Indices beyond the value list read as the matrix default rather than throwing.
		if (row >= targetValues.size() || column >= targetValues.size())
			return matrix.getDefaultCost();
		else
			return matrix.getCost(targetValues.get(row), targetValues
					.get(column));
	}

	public void setValueAt(final Object value, final int row, final int column) {
		// Diagonal cells and non-numeric values are ignored. A number is stored as a Double, so an
		// Integer 5 becomes cost 5.0, and a value equal to the default removes the entry.
		if (isCellEditable(row, column) && (value instanceof Number)) {
			matrix.setCost(targetValues.get(row),
					targetValues.get(column), 
					new Double(((Number) value).doubleValue()));
			fireTableCellUpdated(row, column);
		}
	}

	public void updateTarget(Field targetField){
		targetValues.clear();
		// A null or non-discrete target leaves the grid empty. The structure change makes the
		// JTable rebuild its columns and notifies listeners such as the row header model.
		if(targetField != null && targetField.isMeasureDiscrete()){
			targetValues.addAll(targetField.getValidValueDescriptor().getValues());
		}
		fireTableStructureChanged();
	}
}
