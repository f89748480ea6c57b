/*
 * Renders cost cells right-aligned, with a gray background on the diagonal, where true and
 * predicted value coincide, and white elsewhere.
 */
package com.obvezo.tree.table.costs;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CostMatrixTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// A null value leaves the text and colors from the previously rendered cell; selection and
		// focus are never shown.
		if (value!=null){
			setText(value.toString());
			setHorizontalAlignment(SwingConstants.RIGHT);
			if (row == column) {
	            setBackground(new Color(195,195,195));
	            setForeground(Color.black);
	        }
			else{
				setBackground(Color.white);
				setForeground(Color.black);
			}
		}	
		return this;
	}
}
