// Stand-in for the host application's API: named binary container attached to a node.
package com.obvezo.framework.common.container;

import java.io.InputStream;

public interface Container {
	void setContentFromInputStream(InputStream in);
	InputStream getContentFromInputStream();
}
