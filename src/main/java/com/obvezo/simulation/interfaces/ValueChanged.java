package com.obvezo.simulation.interfaces;

/**
 * Listener a model tells of its changes; the value depends on the kind of event.
 */
public interface ValueChanged {
	/**
	 * The event constant says what changed, and the value is read according to it.
	 */
	void valueChanged(Enum<?> event, Object value);
}
