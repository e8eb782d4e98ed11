// Stand-in for the host application's API: node feature (properties, containers, interactors, session).
package com.obvezo.framework.common.extension;

import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Session;
import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.spi.InteractorListener;

public interface Feature extends ExtensionObject {
	Object getProperty(String name);
	void setProperty(String name, Object value);
	Container getContainer(String name);
	void setContainer(String name, Container container);
	Interactor newInteractor(String id, InteractorListener listener);
	Session getSession();
}
