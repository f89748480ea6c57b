/*
 * Drives the table peer through the dialog that NodeDialog builds: four input fields, the costs
 * and priors tables, the managed panel, and then the peer. Setting the target field on the UI
 * records the value and sends a controlValueChanged event to the peer, which must refill both
 * editors. The help action goes through the host's support object, which prints to stdout.
 * Interactor messages are expected on stderr, so those tests redirect one stream and the After
 * method puts it back.
 */
package com.obvezo.tree.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.obvezo.example.NodeDialog;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.tree.table.costs.ManagedCostsTable;
import com.obvezo.tree.table.priors.ManagedPriorsTable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/** The peer (target field, help, interactor messages, disposal), joined to the editors by the host's dialog. */
public class CnPTableSwingUIPeerTest {

	/**
	 * JUnit 4 builds a new instance for each test method, so every test gets a fresh dialog with
	 * no target chosen.
	 */
	private final NodeDialog node = new NodeDialog();
	/**
	 * These are captured when the instance is built, before capture() can replace either stream,
	 * so restoreStreams always has the real ones to put back.
	 */
	private final PrintStream out = System.out, err = System.err;

	@After
	public void restoreStreams() {
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void targetFieldReachesBothEditors() {
		ManagedCostsTable costs = (ManagedCostsTable) node.ui.getPropertyControl(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY);
		ManagedPriorsTable priors = (ManagedPriorsTable) node.ui.getPropertyControl(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY);
		// The costs component's first child is a scroll pane whose row header view is a separate
		// JTable of row labels; it must follow each target change just as the main grid does.
		JTable rowHeader = (JTable) ((JScrollPane) costs.getUIComponent().getComponent(0)).getRowHeader().getView();

		// BP is a string field with values HIGH, NORMAL and LOW, so the costs grid is 3 by 3 and
		// each of the three priors starts at an equal 1/3.
		node.ui.setControlValue(CnPTableSwingUIPeer.TREE_TARGETFIELD_PROPERTY, "BP");
		String[] values = { "HIGH", "NORMAL", "LOW" };
		assertEquals(3, costs.getRowCount());
		assertEquals(3, costs.getColumnCount());
		assertEquals(3, priors.getRowCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(values[i], costs.getColumnName(i));
			assertEquals(values[i], rowHeader.getValueAt(i, 0));
			assertEquals(values[i], priors.getValueAt(i, 0));
			assertEquals(1.0 / 3, (Double) priors.getValueAt(i, 1), 1e-9);
		}

		// Na is a real field with no listed values, so every table, including the row header, must
		// fall back to zero rows.
		node.ui.setControlValue(CnPTableSwingUIPeer.TREE_TARGETFIELD_PROPERTY, "Na");
		assertEquals(0, costs.getRowCount());
		assertEquals(0, costs.getColumnCount());
		assertEquals(0, rowHeader.getRowCount());
		assertEquals(0, priors.getRowCount());
	}

	@Test
	public void helpButtonAsksTheHostForThisNodesHelp() {
		ByteArrayOutputStream printed = capture(false);
		// An unknown action name must print nothing, so the stream is still empty.
		node.peer.handleAction("otherButton", null, null);
		assertEquals("", printed.toString());
		node.peer.handleAction("helpButton", null, null);
		// Feature.toString returns the node's name, and trim drops the line separator that println
		// adds.
		assertEquals("Help requested for node Decision tree", printed.toString().trim());
	}

	@Test
	public void interactorMessageGoesToStderrAndDisposalReleasesThePanel() {
		ByteArrayOutputStream printed = capture(true);
		// The accented text checks that the message bytes are decoded as UTF-8, since the captured
		// stream is read back with that charset.
		node.peer.onInteractorEvent(new InteractorEvent("Modèle prêt".getBytes(StandardCharsets.UTF_8)));
		assertEquals("message=Modèle prêt", new String(printed.toByteArray(), StandardCharsets.UTF_8).trim());

		ManagedCnPTablePanel panel = (ManagedCnPTablePanel) node.ui.getManagedPanel(CnPTableSwingUIPeer.MANAGED_CnP_PANEL);
		// The panel must hand back the very control object the UI registered under the costs name,
		// not a copy.
		assertSame(node.ui.getPropertyControl(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY),
				panel.getChildItem(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY));
		// dispose disposes the peer first, then each managed panel, then each control, so
		// afterwards the panel must no longer know its child.
		node.ui.dispose();
		assertNull(panel.getChildItem(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY));
	}

	private ByteArrayOutputStream capture(boolean stderr) {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stream = new PrintStream(printed, true, StandardCharsets.UTF_8);
		if (stderr)
			System.setErr(stream);
		else
			System.setOut(stream);
		return printed;
	}
}
