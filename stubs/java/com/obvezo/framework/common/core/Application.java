// Stand-in for the host application's API: application a session runs in.
package com.obvezo.framework.common.core;

public class Application {
	private final Object frameworkApplicationSupport;
	public Application(Object frameworkApplicationSupport) { this.frameworkApplicationSupport = frameworkApplicationSupport; }
	public Object getFrameworkApplicationSupport() { return frameworkApplicationSupport; }
}
