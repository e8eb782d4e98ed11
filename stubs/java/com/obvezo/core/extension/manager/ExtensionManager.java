// Stand-in for the host application's API: registry of module descriptors.
package com.obvezo.core.extension.manager;

import java.util.HashMap;
import java.util.Map;

public class ExtensionManager {
	private final Map<String, ModuleDescriptor> descriptors = new HashMap<String, ModuleDescriptor>();
	public synchronized ModuleDescriptor getModuleDescriptor(String moduleId) { return descriptors.computeIfAbsent(moduleId, ModuleDescriptor::new); }
}
