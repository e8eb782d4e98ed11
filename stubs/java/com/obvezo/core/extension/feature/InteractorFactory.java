// Stand-in for the host application's API: hook through which a host creates a node's interactors.
package com.obvezo.core.extension.feature;

import com.obvezo.framework.common.extension.interaction.Interactor;
import com.obvezo.framework.common.extension.spi.InteractorListener;

public interface InteractorFactory {
	Interactor newInteractor(FeatureImpl feature, String interactorId, InteractorListener listener);
}
