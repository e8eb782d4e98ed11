// Stand-in for the host application's API: Swing resources (texts, images, keys) of a module.
package com.obvezo.framework.ui.swing;

import com.obvezo.framework.common.core.ResourceProvider;
import com.obvezo.framework.ui.common.UISession;
import java.net.URL;

public interface SwingResourceProvider extends ResourceProvider {
	String getString(String key);
	URL getImageURL(String key);
	String getLabel(String key);
	String getTooltip(String key);
	String getDescription(String key);
	Integer getAccessKey(String key);
	UISession getUISession();
}
