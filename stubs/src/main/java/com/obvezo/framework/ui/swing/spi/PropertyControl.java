// Stand-in for the host program's API, which its maker does not publish: a control of a
// node's dialog, written by the plug-in, that edits one property of the node.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.ui.swing.PropertyControlContext;

import javax.swing.JComponent;

public interface PropertyControl {

	void initControl(String name, Properties props, PropertyControlContext context);

	JComponent getUIComponent();

	Object getControlValue();

	void setControlValue(Object value);

	boolean isControlEnabled();

	void setControlEnabled(boolean enabled);

	void dataModelUpdated(DataModel dataModel);

	void disposeControl();
}
