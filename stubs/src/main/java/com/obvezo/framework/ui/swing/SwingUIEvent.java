// Stand-in for the host program's API, which its maker does not publish: what the host's
// dialog tells a node's UI peer, such as a control that took a new value (the data is its name).
package com.obvezo.framework.ui.swing;

public class SwingUIEvent {

	public enum EventType {
		controlValueChanged
	}

	private final EventType eventType;
	private final Object eventData;

	public SwingUIEvent(EventType eventType, Object eventData) {
		this.eventType = eventType;
		this.eventData = eventData;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Object getEventData() {
		return eventData;
	}
}
