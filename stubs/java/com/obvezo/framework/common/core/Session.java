// Stand-in for the host application's API: session a feature belongs to.
package com.obvezo.framework.common.core;

public class Session {
	private final Application application;
	public Session(Application application) { this.application = application; }
	public Application getApplication() { return application; }
}
