// Stand-in for the host application's API: UI support of the framework.
package com.obvezo.framework.ui.common;

public interface FrameworkUISupport {
}
