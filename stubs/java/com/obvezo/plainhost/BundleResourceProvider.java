// Stand-in for the host application's API: the SwingResourceProvider of a plug-in, reading the plug-in's
// message bundle. A key's label, access key, tooltip, description and image are the bundle's entries
// <key>.LABEL, <key>.MNEMONIC, <key>.TOOLTIP, <key>.DESCRIPTION and <key>.IMAGE (a path beside the bundle).
package com.obvezo.plainhost;

import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.SwingResourceProvider;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.ResourceBundle;

public class BundleResourceProvider implements SwingResourceProvider {

	private final ResourceBundle bundle;
	private final String folder;
	private final UISession session;

	/** baseName: the bundle's name, e.g. com.obvezo.simulation.messages. */
	public BundleResourceProvider(String baseName, UISession session) {
		this.bundle = ResourceBundle.getBundle(baseName);
		this.folder = baseName.substring(0, baseName.lastIndexOf('.') + 1).replace('.', '/');
		this.session = session;
	}

	private String find(String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : null;
	}

	/** A key the bundle lacks (e.g. a category value shown as a parameter name) reads as itself. */
	public String getString(String key) {
		String text = find(key);
		return text == null ? key : text;
	}

	public String getLabel(String key) {
		String text = find(key + ".LABEL");
		return text == null ? key : text;
	}

	public String getTooltip(String key) {
		return find(key + ".TOOLTIP");
	}

	public String getDescription(String key) {
		return find(key + ".DESCRIPTION");
	}

	public Integer getAccessKey(String key) {
		String text = find(key + ".MNEMONIC");
		return text == null ? null : KeyEvent.getExtendedKeyCodeForChar(text.charAt(0));
	}

	public URL getImageURL(String key) {
		String path = find(key + ".IMAGE");
		return path == null ? null : BundleResourceProvider.class.getClassLoader().getResource(folder + path);
	}

	public UISession getUISession() {
		return session;
	}
}
