// Stand-in for the visualization library: an <extension> element; its attributes are read with get(key).
package com.spss.vis.specification;

public class ExtensionSpecification extends Specification {
	public ExtensionSpecification() {
		super("extension");
	}

	/** Sets the attribute of the key (null removes it). */
	public void put(String key, String value) {
		set(key, value);
	}
}
