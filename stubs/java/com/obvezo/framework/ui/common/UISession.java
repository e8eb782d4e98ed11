// Stand-in for the host application's API: UI session.
package com.obvezo.framework.ui.common;

public interface UISession {
	FrameworkUISupport getFrameworkUISupport();
}
