// Stand-in for the host application's API: event of a node's Swing UI.
package com.obvezo.framework.ui.swing;

public interface SwingUIEvent {
	Object getEventData();
}
