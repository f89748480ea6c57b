// Stand-in for the host program's part, which its maker does not publish: it opens the decision-tree
// node's dialog on a small data model, starting the plug-in's classes in the order the host does.
package com.obvezo.example;

import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.core.StructureDefinition;
import com.obvezo.framework.common.core.StructureValueDescriptor;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.data.StorageType;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.SwingResourceProvider;
import com.obvezo.tree.table.CnPTableSwingUIPeer;
import com.obvezo.tree.table.ManagedCnPTablePanel;
import com.obvezo.tree.table.costs.ManagedCostsTable;
import com.obvezo.tree.table.priors.ManagedPriorsTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class NodeDialog {

	private final Field[] inputFields = { new Field("BP", StorageType.string, "HIGH", "NORMAL", "LOW"),
			new Field("Cholesterol", StorageType.string, "HIGH", "NORMAL"),
			new Field("Children", StorageType.integer, 1, 2, 3), new Field("Na", StorageType.real) };
	private static final String[] CONTROLS = { CnPTableSwingUIPeer.TREE_COSTS_PROPERTY,
			CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY };

	public final ExtensionObjectSwingUI ui;
	public final CnPTableSwingUIPeer peer = new CnPTableSwingUIPeer();
	private final Map<String, Object> nodeValues = new HashMap<String, Object>();

	public NodeDialog() {
		Feature node = new Feature("Decision tree", new DataModel(inputFields));
		node.setPropertyValueDescriptor(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY,
				new StructureValueDescriptor(new StructureDefinition(3)));
		node.setPropertyValueDescriptor(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY,
				new StructureValueDescriptor(new StructureDefinition(2)));
		ui = new ExtensionObjectSwingUI(node,
				new SwingResourceProvider("com.obvezo.tree.table.messages", new UISession()));
		ui.addPropertyControl(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY, new ManagedCostsTable());
		ui.addPropertyControl(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY, new ManagedPriorsTable());
		ui.addManagedPanel(CnPTableSwingUIPeer.MANAGED_CnP_PANEL, new ManagedCnPTablePanel());
		ui.setPeer(peer);
		for (String name : CONTROLS)
			nodeValues.put(name, new ArrayList<Structure>());
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> new NodeDialog().show());
	}

	private void show() {
		JComboBox<String> target = new JComboBox<String>();
		for (Field field : inputFields)
			target.addItem(field.getName());
		target.addActionListener(e -> ui.setControlValue(CnPTableSwingUIPeer.TREE_TARGETFIELD_PROPERTY,
				target.getSelectedItem()));
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("Target field:"));
		top.add(target);

		JPanel editors = new JPanel(new GridLayout(1, 2));
		for (String name : CONTROLS) {
			JPanel editor = new JPanel(new BorderLayout());
			editor.setBorder(BorderFactory.createTitledBorder(name));
			editor.add(ui.getPropertyControl(name).getUIComponent());
			editors.add(editor);
		}

		JButton apply = new JButton("Apply");
		apply.addActionListener(e -> {
			for (String name : CONTROLS) {
				nodeValues.put(name, ui.getControlValue(name));
				System.out.println(name + " = " + nodeValues.get(name));
			}
		});
		JButton reset = new JButton("Reset");
		reset.addActionListener(e -> {
			for (String name : CONTROLS)
				ui.getPropertyControl(name).setControlValue(nodeValues.get(name));
		});
		JButton help = new JButton("Help");
		help.addActionListener(e -> peer.handleAction("helpButton", null, null));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(apply);
		buttons.add(reset);
		buttons.add(help);

		JFrame frame = new JFrame("Decision tree node");
		frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				ui.dispose();
			}
		});
		frame.add(top, BorderLayout.NORTH);
		frame.add(editors, BorderLayout.CENTER);
		frame.add(buttons, BorderLayout.SOUTH);
		ui.setControlValue(CnPTableSwingUIPeer.TREE_TARGETFIELD_PROPERTY, target.getSelectedItem());
		frame.setSize(760, 360);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
