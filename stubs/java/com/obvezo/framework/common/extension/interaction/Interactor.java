// Stand-in for the host application's API: request channel from a node to the server.
package com.obvezo.framework.common.extension.interaction;

import com.obvezo.framework.common.PaswException;
import com.obvezo.framework.common.core.Properties;
import java.io.IOException;

public interface Interactor {
	void initInteractor() throws PaswException, IOException;
	void disposeInteractor() throws PaswException, IOException;
	byte[] request(String requestName, Properties properties, byte[] data) throws PaswException, IOException;
	String getModuleID();
}
