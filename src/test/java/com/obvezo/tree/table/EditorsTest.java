/*
 * Tests the costs and priors editors once the target BP has filled them, working them the way a
 * user would. Cells are typed through the table's own cell editor, and the priors buttons are
 * clicked on the editor's button panel. Each test checks what the table shows, what
 * getControlValue returns, and how the editors react when the target changes or editing is
 * switched off.
 */
package com.obvezo.tree.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvezo.example.NodeDialog;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.tree.table.costs.CostMatrixTableCellRenderer;
import com.obvezo.tree.table.costs.CostsMatrixTableModel;
import com.obvezo.tree.table.costs.ManagedCostsTable;
import com.obvezo.tree.table.priors.ManagedPriorsTable;
import com.obvezo.tree.table.priors.PriorsTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.junit.Before;
import org.junit.Test;

/** The costs and priors editors after the peer handed them the target BP. */
public class EditorsTest {

	private final NodeDialog node = new NodeDialog();
	private final ManagedCostsTable costs = (ManagedCostsTable) node.ui.getPropertyControl(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY);
	private final ManagedPriorsTable priors = (ManagedPriorsTable) node.ui.getPropertyControl(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY);

	/**
	 * Every test starts on the 3 by 3 BP grid and three priors of 1/3 each.
	 */
	@Before
	public void chooseTarget() {
		selectTarget("BP");
	}

	@Test
	public void typedCostComesBackUntilTheDefaultIsTyped() {
		// Row 0 is HIGH and column 2 is LOW, so this sets the cost of HIGH against LOW.
		type(costs, 0, 2, "5");
		assertEquals(5.0, costs.getValueAt(0, 2));
		// The control value lists only cells that differ from the default, each as row value,
		// column value and cost. Typing the default 1 again removes the entry, which leaves an
		// empty list.
		assertEquals("[[HIGH, LOW, 5.0]]", costs.getControlValue().toString());
		type(costs, 0, 2, "1");
		assertEquals("[]", costs.getControlValue().toString());
	}

	@Test
	public void setControlValueDropsTheOldCosts() {
		type(costs, 0, 2, "5");
		// This snapshot holds only the HIGH to LOW cost of 5.
		Object applied = costs.getControlValue();
		type(costs, 0, 2, "1");
		type(costs, 1, 0, "3");
		// Loading the snapshot replaces the whole matrix, so the 3 typed at row 1, column 0 goes
		// back to the default 1.0 instead of surviving.
		costs.setControlValue(applied);
		assertEquals("[[HIGH, LOW, 5.0]]", costs.getControlValue().toString());
		assertEquals(1.0, costs.getValueAt(1, 0));
	}

	@Test
	public void costsModelBuiltOnAFieldStartsAtTheDefaultCost() {
		// Listing values makes Dose a discrete real field with values 1 and 2, so the costs grid
		// is 2 by 2.
		Field dose = new Field("Dose", StorageType.real, 1, 2);
		CostsMatrixTableModel model = new CostsMatrixTableModel(dose);
		model.updateTarget(dose);
		assertEquals(1.0, model.getValueAt(0, 1));
	}

	@Test
	public void diagonalIsZeroGreyAndFixed() {
		assertEquals(0.0, costs.getValueAt(1, 1));
		// Diagonal cells hold a fixed 0.0, and editCellAt refuses them.
		assertFalse(costs.editCellAt(1, 1));
		assertTrue(costs.getCellRenderer(1, 1) instanceof CostMatrixTableCellRenderer);
		JLabel cell = (JLabel) costs.prepareRenderer(costs.getCellRenderer(1, 1), 1, 1);
		assertEquals(new Color(195, 195, 195), cell.getBackground());
		assertEquals(SwingConstants.RIGHT, cell.getHorizontalAlignment());
		Component offDiagonal = costs.prepareRenderer(costs.getCellRenderer(1, 2), 1, 2);
		assertEquals(Color.white, offDiagonal.getBackground());

		// Switching editing off must also grey the whole table.
		costs.setControlEnabled(false);
		assertFalse(costs.isControlEnabled());
		assertEquals(Color.lightGray, costs.getBackground());
	}

	@Test
	public void normalizeAndEqualizeButtons() {
		assertEquals("Value", priors.getColumnName(0));
		assertEquals("Probability", priors.getColumnName(1));
		// The priors become 0.5, 1/3 and 1/3, which sum to about 1.167, so they no longer count as
		// normalised.
		type(priors, 0, 1, "0.5");
		assertFalse(priors.isPriorsNormalised());
		button(0).doClick();
		assertTrue(priors.isPriorsNormalised());
		// Normalize divides each prior by the sum: 0.5 / 1.167 is about 0.429, and 1/3 / 1.167 is
		// about 0.286.
		assertEquals(0.5 / (0.5 + 2.0 / 3), (Double) priors.getValueAt(0, 1), 1e-9);
		assertEquals(1.0 / 3 / (0.5 + 2.0 / 3), (Double) priors.getValueAt(2, 1), 1e-9);
		// Equalize resets every prior to 1/3, whatever was typed.
		button(1).doClick();
		for (int row = 0; row < 3; row++)
			assertEquals(1.0 / 3, (Double) priors.getValueAt(row, 1), 1e-9);
	}

	@Test
	public void controlValueGivesAndLoadsNormalisedPriors() {
		type(priors, 0, 1, "0.5");
		type(priors, 1, 1, "0.25");
		type(priors, 2, 1, "0.25");
		// The three typed priors sum to exactly 1. The control value is one value and probability
		// pair per row, in row order.
		Object applied = priors.getControlValue();
		assertEquals("[[HIGH, 0.5], [NORMAL, 0.25], [LOW, 0.25]]", applied.toString());
		// Equalizing first proves that setControlValue, not the earlier typing, brings back 0.5
		// and 0.25.
		button(1).doClick();
		priors.setControlValue(applied);
		assertEquals(0.5, priors.getValueAt(0, 1));
		assertEquals(0.25, priors.getValueAt(2, 1));
	}

	@Test
	public void newTargetKeepsSharedPriorsElseEqualises() {
		type(priors, 0, 1, "0.5");
		// Cholesterol has only HIGH and NORMAL. NORMAL keeps its old 1/3 instead of the 0.5 that
		// an equal split of two would give, so values the two fields share carry their priors
		// over.
		selectTarget("Cholesterol");
		assertEquals(0.5, priors.getValueAt(0, 1));
		assertEquals(1.0 / 3, (Double) priors.getValueAt(1, 1), 1e-9);
		// Children's values 1, 2 and 3 share nothing with Cholesterol, so every prior is reset to
		// 1/3, and HIGH's 0.5 is gone.
		selectTarget("Children");
		for (int row = 0; row < 3; row++)
			assertEquals(1.0 / 3, (Double) priors.getValueAt(row, 1), 1e-9);
	}

	@Test
	public void numericTargetKeepsOnePriorPerValue() {
		// This model is built without the dialog, so updateTarget alone must set up its priors.
		PriorsTableModel model = new PriorsTableModel();
		model.updateTarget(new Field("Dose", StorageType.real, 1, 2));
		assertEquals(2, model.getPriors().size());
		assertEquals(0.5, model.getValueAt(0, 1));
		// Setting a prior on a numeric value must update the existing entry, not add a third one,
		// so there are still two.
		model.setValueAt(0.25, 0, 1);
		assertEquals(0.25, model.getValueAt(0, 1));
		assertEquals(2, model.getPriors().size());
	}

	@Test
	public void disabledPriorsAreGreyAndGivenWithoutAsking() {
		// HIGH becomes 0.5 while the others stay at 1/3, a sum of about 1.167.
		type(priors, 0, 1, "0.5");
		priors.setControlEnabled(false);
		assertEquals(Color.lightGray, priors.getBackground());
		assertFalse(button(0).isEnabled() || button(1).isEnabled());
		// With editing off, the priors come back as they stand, 0.5 and two 1/3 values, without
		// being normalised.
		assertEquals("[[HIGH, 0.5], [NORMAL, 0.3333333333333333], [LOW, 0.3333333333333333]]",
				priors.getControlValue().toString());
	}

	private void selectTarget(String field) {
		node.ui.setControlValue(CnPTableSwingUIPeer.TREE_TARGETFIELD_PROPERTY, field);
	}

	private static void type(JTable table, int row, int column, String text) {
		// This fails the test on any cell that refuses editing, such as a costs diagonal. The cast
		// assumes the editor is a text field.
		assertTrue(table.editCellAt(row, column));
		((JTextField) table.getEditorComponent()).setText(text);
		// stopCellEditing commits the typed text through the editor into the table model. Without
		// it, the value would stay in the text field.
		table.getCellEditor().stopCellEditing();
	}

	/** 0: Normalize, 1: Equalize. */
	private JButton button(int index) {
		return (JButton) ((JPanel) priors.getUIComponent().getComponent(1)).getComponent(index);
	}
}
