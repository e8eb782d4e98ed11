/*
 * Turns UI action names into one of two behaviours: a help request for the current tab, or a
 * preview-table callback sent to the hosting application. Both paths work through the
 * ExtensionObjectSwingUI given to the constructor. That object supplies the callback request
 * factory, the extension object and the UI session. Any other action name is ignored.
 */
package com.obvezo.simulation;

import com.obvezo.core.extension.feature.FeatureImpl;
import com.obvezo.framework.ui.common.FrameworkUISupport;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.common.UISession;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.ui.swing.FrameworkSwingSupportImpl;

/*
 * handle simulation action event
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ActionHandler {

	/**
     * name of the previewTable action
     */
    private static final String PREVIEWTABLE = "previewTable"; 
	/*
     * the UI object which this helper operates on
     */
    private ExtensionObjectSwingUI extensionObjectSwingUI;
    
    
    /**
     * The stored UI object is dereferenced on both action paths, so a null here surfaces as a
     * NullPointerException on the first help or preview action.
     */
    public ActionHandler (ExtensionObjectSwingUI theExtensionObjectSwingUI) {
		extensionObjectSwingUI = theExtensionObjectSwingUI;
	}
    
    /**
     * Perform the action events.
     * @param actionName The action name
     * @param tabName name of the tab the action came from
     */
    public void handleAction(String actionName, String tabName) {
        // These are separate checks rather than else-if, but the two names differ, so one call
        // runs at most one handler. A null actionName throws here.
        if (actionName.equals("helpButton")) {
        	handleHelpButton(tabName);
        }
        if (actionName.equals("preview")) {
        	// The callback sent to the application is always named previewTable, not the incoming
        	// preview name.
        	handlePreviewTable(actionName);
        }
    }
    
    /**
     * sends the previewTable action request to the application.
     */
    private void handlePreviewTable(String actionName) {
    	// The request carries only the action name; its payload argument is null.
    	UICallbackRequest request =extensionObjectSwingUI.newUICallbackRequest(PREVIEWTABLE, null);
        Object ret = extensionObjectSwingUI.invokeUICallback(request);
        // A null return is read as "no handler in the application"; it only prints to stderr and
        // does not raise an error.
        if (ret == null) { // the application did not handle this action
        	System.err.println("Action " + request.getActionName() + " not handled by the Application");
        }
    }
    
    /**
     * handle and direct native help for each tab
     */
    private void handleHelpButton(String tabName) {
    	// The framework gets the first chance to show help; the tab lookup below runs only when
    	// helpRequested returns false.
    	if (!((FrameworkSwingSupport) getUISession().getFrameworkUISupport()).helpRequested(extensionObjectSwingUI)) {
    		String helpLink = "";
            // Three known panel class names map to help topic ids. Any other tab leaves helpLink
            // empty, so no help call is made.
            if (tabName.equals("com.spss.clementine.ui.panel.FilterPanel")) {
            	helpLink = "shared_filter";
            } else if (tabName.equals("com.spss.clementine.ui.panel.TypePanel")) {
            	helpLink = "shared_type";
            } else if (tabName.equals("com.spss.clementine.ui.panel.GraphOutputPanel")) {
            	helpLink = "graph_outputtab"; 
            }
            // The topic is passed with the [nativeHelp] prefix, for example
            // [nativeHelp]shared_type. The cast to FrameworkSwingSupportImpl throws
            // ClassCastException if the session supplies a different implementation.
            if (!helpLink.equals("")) {
            	((FrameworkSwingSupportImpl) getFrameworkUISupport()).doHelp(getFeature().getExtensionID(), "[nativeHelp]"+helpLink);
            }
    	}
	}
    
    private FrameworkUISupport getFrameworkUISupport() {
    	return getUISession().getFrameworkUISupport();
	}
    
    /**
     * Assumes the UI's extension object is a FeatureImpl; its extension id selects the help set.
     */
    private FeatureImpl getFeature() {
        return (FeatureImpl) extensionObjectSwingUI.getExtensionObject();
    }
    
    /**
     * The session is looked up again on every call through the Swing resource provider rather than
     * cached.
     */
    private UISession getUISession() {
        return  extensionObjectSwingUI.getSwingResourceProvider().getUISession();
    }
}
