/*
 * Managed panel that keeps the cost and priors table controls found on the feature's Swing UI and
 * forwards target-field changes to both. setExtensionSwingUI fills a map keyed by each control's
 * name. updateTarget later looks them up by the property names, so a table receives updates only
 * if its control name equals its property name.
 */
package com.obvezo.tree.table;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ManagedPanelContext;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.ManagedUIElement;
import com.obvezo.tree.table.costs.ManagedCostsTable;
import com.obvezo.tree.table.priors.ManagedPriorsTable;

import java.util.HashMap;

import javax.swing.JComponent;

public class ManagedCnPTablePanel implements ManagedPanel {

	/**
	 * Emptied by disposeManagedPanel; after that updateTarget reaches no table until
	 * setExtensionSwingUI runs again.
	 */
	private HashMap<String, JComponent> componentMap = new HashMap<String, JComponent>();
	private ManagedPanelContext managedPanelContext = null;
	private ExtensionObjectSwingUI extensionSwingUI = null;

	public ManagedUIElement createManagedUIElement(String name) {
		// This panel creates no elements of its own and returns null for any name.
		return null;
	}

	public void disposeManagedPanel() {
		componentMap.clear();
	}

	public JComponent getChildItem(String name) {
		return componentMap.get(name);
	}

	public void initManagedPanel(String name, Properties props,
			ManagedPanelContext mpContext) {
		this.managedPanelContext = mpContext;
	}

	public void setExtensionSwingUI(ExtensionObjectSwingUI extensionSwingUI) {
		this.extensionSwingUI = extensionSwingUI;
		ManagedCostsTable costsTable = (ManagedCostsTable) this.extensionSwingUI
				.getPropertyControl(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY);
		// An absent control is skipped, so the panel works with either table alone.
		if (costsTable != null)
			componentMap.put(costsTable.getName(), costsTable);

		ManagedPriorsTable priorsTable = (ManagedPriorsTable) this.extensionSwingUI
				.getPropertyControl(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY);
		if (priorsTable != null)
			componentMap.put(priorsTable.getName(), priorsTable);
	}

	/**
	 * Any table missing from the map is skipped, and a null field is passed on unchanged.
	 */
	public void updateTarget(Field targetField) {
		ManagedCostsTable costsTable = (ManagedCostsTable) componentMap
				.get(CnPTableSwingUIPeer.TREE_COSTS_PROPERTY);
		if (costsTable != null)
			costsTable.updateTarget(targetField);
		
		ManagedPriorsTable priorsTable = (ManagedPriorsTable) componentMap
				.get(CnPTableSwingUIPeer.TREE_CUSTOMPRIORS_PROPERTY);
		if (priorsTable != null)
			priorsTable.updateTarget(targetField);
		
	}

}
