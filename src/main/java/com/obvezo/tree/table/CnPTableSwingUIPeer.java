/*
 * Connects the framework's Swing UI for a feature to the managed panel that holds its cost and
 * prior tables. initSwingUI must run first: it stores the UI and hands it to the panel, which is
 * looked up under MANAGED_CnP_PANEL, so the panel can collect its table controls. Later, a change
 * to the target-field control is resolved to a Field of the input data model and pushed to the
 * panel. The help action asks the framework for help, and interactor messages are printed to
 * standard error.
 */
package com.obvezo.tree.table;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.data.DataModel;
import com.obvezo.framework.common.data.Field;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;

public class CnPTableSwingUIPeer implements  ExtensionObjectSwingUIPeer, InteractorListener {

	public static final String MANAGED_CnP_PANEL = "managed_cnp_panel"; //$NON-NLS-1$
	public static final String TREE_TARGETFIELD_PROPERTY = "tree.TargetField";
	public static final String TREE_COSTS_PROPERTY = "tree.Costs";
	public static final String TREE_CUSTOMPRIORS_PROPERTY = "tree.CustomPriors";

	private ExtensionObjectSwingUI extensionObjectSwingUI;

    private Interactor interactor;

    public CnPTableSwingUIPeer() {
	}

	/**
	 * Disposes the UI Peer object and releases any resources that it holds.
	 */
	public void disposeSwingUI() {
		// Disposal errors are printed and swallowed, so the reference is cleared either way.
		if (this.interactor != null) {
			try {
				interactor.disposeInteractor();
			} catch (Exception e) {
				e.printStackTrace(System.err);
			}
			interactor = null;
		}
	}

	/**
	 * Initializes this UI Peer object for the given SwingUI.
	 */
	public void initSwingUI(
			ExtensionObjectSwingUI extensionObjectSwingUI, Properties props,
			ExtensionObjectSwingUIContext context) {
		this.extensionObjectSwingUI = extensionObjectSwingUI;
		getCnPTablePanel().setExtensionSwingUI(extensionObjectSwingUI);
	}

	/**
	 * Publishes a SwingUIEvent to the UI Peer so it can respond to the event.
	 */
	public void onSwingUIEvent(SwingUIEvent event) {
		SwingUIEvent.EventType eventType = event.getEventType();
		Object eventData = event.getEventData();
		// Events without data are ignored, since the changed property name is read from the data.
		if (eventData == null) {
			return;
		}

		if ((eventType == SwingUIEvent.EventType.controlValueChanged)
				&& eventData.toString().equals(TREE_TARGETFIELD_PROPERTY)) {
			// Stays null when the control has no value or the UI has no extension object; the
			// costs model then empties its grid.
			Field targetField = null;
			Object targetFieldControlValue = extensionObjectSwingUI
					.getControlValue(TREE_TARGETFIELD_PROPERTY);
			if (targetFieldControlValue != null) {
				Feature extension = (Feature) extensionObjectSwingUI
						.getExtensionObject();
				if (extension != null) {
					DataModel dataModel = extension.getInputDataModelProvider()
							.getDataModel();
					targetField = dataModel.getField(targetFieldControlValue
							.toString());
				}
			}
			getCnPTablePanel().updateTarget(targetField);
		}
	}

	/**
	 * Allows the UI Peer to handle actions that it added.
	 */
	public void handleAction(String actionName, String userInputValue,
			Properties details) {
		// Any other action name is ignored; a null name throws.
		if (actionName.equals("helpButton")) {
			handleHelpButton();
		}
	}

	private void handleHelpButton() {
		// The cast requires the session's UI support to be the Swing implementation.
		FrameworkSwingSupport swingSupport = (FrameworkSwingSupport) getUISession()
				.getFrameworkUISupport();
		swingSupport.helpRequested(extensionObjectSwingUI);
	}

	private UISession getUISession() {
		return extensionObjectSwingUI
				.getSwingResourceProvider().getUISession();
	}

	// InteractorListener
	// ------------------------------------------------------------------

	public void onInteractorEvent(InteractorEvent event) {
		try {
			// Message bytes are decoded as UTF-8; any exception, such as one from a null message,
			// is printed rather than propagated.
			String message = new String(event.getMessage(), "UTF-8");
			System.err.println("message=" + message);
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Requires initSwingUI to have stored the UI, and throws ClassCastException if the panel
	 * registered under that name is of another type.
	 */
	private ManagedCnPTablePanel getCnPTablePanel() {
		return (ManagedCnPTablePanel) extensionObjectSwingUI
				.getManagedPanel(MANAGED_CnP_PANEL);
	}
}
