// Stand-in for the host application's API: descriptor of an installed module.
package com.obvezo.core.extension.manager;

import com.obvezo.framework.common.core.ResourceProvider;
import com.obvezo.framework.common.core.Session;

public class ModuleDescriptor {
	private final String moduleId;
	public ModuleDescriptor(String moduleId) { this.moduleId = moduleId; }
	public String getModuleID() { return moduleId; }
	public ResourceProvider newResourceProvider(Session session) { return new ResourceProvider() {}; }
}
