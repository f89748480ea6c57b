// Stand-in for the host program's API, which its maker does not publish: a node's dialog.
// It starts the plug-in's classes as the host does and keeps them, so that its getters answer from
// what it started; the host's own controls keep their values here and tell the peer when they change.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.ui.common.ExtensionObjectUI;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.framework.ui.swing.spi.ManagedPanel;
import com.obvezo.framework.ui.swing.spi.PropertyControl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ExtensionObjectSwingUI implements ExtensionObjectUI {

	private final Feature feature;
	private final SwingResourceProvider resources;
	private final Map<String, PropertyControl> controls = new LinkedHashMap<String, PropertyControl>();
	private final Map<String, ManagedPanel> panels = new LinkedHashMap<String, ManagedPanel>();
	private final Map<String, Object> hostControlValues = new HashMap<String, Object>();
	private ExtensionObjectSwingUIPeer peer;

	public ExtensionObjectSwingUI(Feature feature, SwingResourceProvider resources) {
		this.feature = feature;
		this.resources = resources;
	}

	public void addPropertyControl(String name, PropertyControl control) {
		control.initControl(name, new Properties(), () -> this);
		controls.put(name, control);
	}

	public void addManagedPanel(String name, ManagedPanel panel) {
		panel.initManagedPanel(name, new Properties(), () -> this);
		panels.put(name, panel);
	}

	public void setPeer(ExtensionObjectSwingUIPeer peer) {
		this.peer = peer;
		peer.initSwingUI(this, new Properties(), () -> this);
	}

	/** A control of the host's own took a new value. */
	public void setControlValue(String name, Object value) {
		hostControlValues.put(name, value);
		peer.onSwingUIEvent(new SwingUIEvent(SwingUIEvent.EventType.controlValueChanged, name));
	}

	public Object getControlValue(String name) {
		PropertyControl control = controls.get(name);
		return control != null ? control.getControlValue() : hostControlValues.get(name);
	}

	public PropertyControl getPropertyControl(String name) {
		return controls.get(name);
	}

	public ManagedPanel getManagedPanel(String name) {
		return panels.get(name);
	}

	public SwingResourceProvider getSwingResourceProvider() {
		return resources;
	}

	public Feature getExtensionObject() {
		return feature;
	}

	/** The dialog closes. */
	public void dispose() {
		peer.disposeSwingUI();
		for (ManagedPanel panel : panels.values())
			panel.disposeManagedPanel();
		for (PropertyControl control : controls.values())
			control.disposeControl();
	}
}
