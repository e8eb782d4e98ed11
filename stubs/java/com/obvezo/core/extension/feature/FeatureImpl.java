// Stand-in for the host application's API: node feature (properties, containers, interactors, session).
package com.obvezo.core.extension.feature;

import com.obvezo.core.FrameworkApplicationSupportImpl;
import com.obvezo.core.property.DefaultPropertySetProvider;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Application;
import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.core.Session;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import java.util.LinkedHashMap;
import java.util.Map;

public class FeatureImpl extends DefaultPropertySetProvider implements Feature, Properties {
	private static final Session DEFAULT_SESSION = new Session(new Application(new FrameworkApplicationSupportImpl()));
	private static volatile InteractorFactory interactorFactory;
	private final String extensionId;
	private final Map<String, Container> containers = new LinkedHashMap<String, Container>();
	private Session session = DEFAULT_SESSION;
	public FeatureImpl(String extensionId) { this.extensionId = extensionId; }
	public static void setInteractorFactory(InteractorFactory factory) { interactorFactory = factory; }
	public String getExtensionID() { return extensionId; }
	@Override
	public Container getContainer(String name) { return containers.get(name); }
	@Override
	public void setContainer(String name, Container container) { containers.put(name, container); }
	@Override
	public Interactor newInteractor(String id, InteractorListener listener) {
		InteractorFactory factory = interactorFactory;
		if (factory == null) throw new IllegalStateException("no InteractorFactory set");
		return factory.newInteractor(this, id, listener);
	}
	@Override
	public Session getSession() { return session; }
	public void setSession(Session session) { this.session = session; }
}
