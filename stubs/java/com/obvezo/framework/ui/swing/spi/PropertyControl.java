// Stand-in for the host application's API: custom control bound to a node property. The host creates it by
// class name (a public no-arg constructor, a java.awt.Component), hands it the window it sits in and, on OK,
// writes its value to the property.
package com.obvezo.framework.ui.swing.spi;

import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;

public interface PropertyControl {
	default void initPropertyControl(ExtensionObjectSwingUI ui) {
	}

	Object getPropertyValue();
}
