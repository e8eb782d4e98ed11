package com.obvezo.simulation.ui.peer;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.interaction.InteractorEvent;
import com.obvezo.framework.common.extension.spi.InteractorListener;
import com.obvezo.framework.ui.common.UICallbackRequest;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUI;
import com.obvezo.framework.ui.swing.ExtensionObjectSwingUIContext;
import com.obvezo.framework.ui.swing.FrameworkSwingSupport;
import com.obvezo.framework.ui.swing.SwingUIEvent;
import com.obvezo.framework.ui.swing.spi.ExtensionObjectSwingUIPeer;
import com.obvezo.simulation.ui.control.SimEvalOutputPanel;
import com.obvezo.simulation.util.Copyright;
import com.obvezo.simulation.util.UIHelper;
import com.obvezo.ui.swing.common.SwingFeatureUI;
import com.obvezo.ui.swing.control.CFAnnotationsPanel;
import com.obvezo.ui.swing.control.TabbedSelectorPanel;
import com.spss.vis.graphboard.Graphboard;
import com.spss.vis.graphboard.palette.GraphboardToolBar;
import com.spss.vis.graphboard.vismodel.NviznModelEvent;
import com.spss.vis.graphboard.vismodel.NviznModelEventListener;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Class that extends ExtensionObjectSwingUIPeer for UIPeer for Simulation Evaluation nodes 
 * output UI
 */
@Copyright("\r\n\r\n" +
    "Licensed Materials - Property of Example Corp.\r\n\r\n" +
    "Example Products: Example Desktop\r\n\r\n" +
    "\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\n" +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
    "Schedule Contract with Example Corp.\r\n\r\n")
public class SimulationEvalOutputUIPeer implements ExtensionObjectSwingUIPeer, InteractorListener, NviznModelEventListener{
//	************************************************************************
//	********************************Attributes******************************
//	************************************************************************
	/**
	 * View menu items
	 */
	private JCheckBoxMenuItem toolTipitem = new JCheckBoxMenuItem();
	private JRadioButtonMenuItem statisticModeItem = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem editModeItem = new JRadioButtonMenuItem();
	private JRadioButtonMenuItem exploreModeItem = new JRadioButtonMenuItem();

	private ExtensionObjectSwingUI extensionUI;
	
	/**
	 * graphboard unit
	 */
	private Graphboard graphBoard = null;
	/**
	 * Container
	 */
	private SimEvalOutputPanel displayPanel;
	
	/** 
	 * Empty implementation of onInteractorEvent method
	 */
	public void onInteractorEvent(InteractorEvent event) {
	}
	
	/** 
	 * Empty implementation of disposeSwingUI method
	 */
	public void disposeSwingUI() {
	}
	
	/** 
	 * Handles the UI events
	 * @param actionName name of the UI action
	 * @param value value relevant to UI action 
	 * @param properties properties details of action 
	 */
	public void handleAction(String actionName, String value, Properties properties) {
		if (actionName.equals("copy")) {
			// Which copy runs depends on whether the current output key is a chart or a table; for
			// any other output nothing is copied.
			if (displayPanel.getBuilder().isVizOut(displayPanel.getCurrentKey())) {
				// for charts
				graphBoard.getSwingActions().COPY_GRAPH.actionPerformed(null);
			} else if (displayPanel.getBuilder().isTableOut(displayPanel.getCurrentKey())) {
				// for tables
				JTable copyTable = displayPanel.getTable();
				
				StringBuffer sbf = new StringBuffer();
				// copy the headers of the selected columns, then the selected cells, tab separated
				int numcols=copyTable.getSelectedColumnCount();
				int numrows=copyTable.getSelectedRowCount();
				int[] rowsselected=copyTable.getSelectedRows();
				int[] colsselected=copyTable.getSelectedColumns();
				// Column indices come from the view's selection, so with nothing selected only a
				// lone newline is copied.
				for (int j=0;j<numcols;j++) {
					String headValue = copyTable.getTableHeader().getColumnModel().getColumn(colsselected[j]).getHeaderValue().toString();
					// Blank headers become two spaces so that each column keeps a visible cell in
					// the header line.
					if (headValue == null || headValue.trim().length() == 0 ) {
						headValue = "  ";
					}
					sbf.append(headValue);
					if (j<numcols-1) {
						sbf.append("\t");
					}
				}
				sbf.append("\n");			
				for (int i=0;i<numrows;i++) 
				{
					for (int j=0;j<numcols;j++) 
					{
						sbf.append(copyTable.getValueAt(rowsselected[i],colsselected[j]));
						if (j<numcols-1) {
							sbf.append("\t");
						}	
					}
				sbf.append("\n");			
				}			
				StringSelection stsel  = new StringSelection(sbf.toString()); 
				Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
				// The selection acts as its own clipboard owner.
				system.setContents(stsel,stsel);
			}
			
			
		}else if (actionName.equals("save") || actionName.equals("saveAs") || actionName.equals("store")	|| actionName.equals("close") || 
				actionName.equals("closeDelete") || actionName.equals("headerAndFooter") || actionName.equals("pageSetup")
				||actionName.equals("publish") || actionName.equals("saveToProject") )
		{
				// These actions are passed through unchanged to the framework callback.
				UICallbackRequest callbackRequest = extensionUI.newUICallbackRequest(actionName, null);
				extensionUI.invokeUICallback(callbackRequest);
		} else if (actionName.equals("print") || actionName.equals("printPreview")) {
			UICallbackRequest callbackRequest = extensionUI.newUICallbackRequest(actionName, null);

			/*
			 * SENDING COMP TO BE PRINTED *
			 */
			if (((TabbedSelectorPanel) extensionUI.getJTabbedPane())
					.getSelectedComponent() instanceof CFAnnotationsPanel) {
				callbackRequest.setProperty("printableComp", ((TabbedSelectorPanel) extensionUI.getJTabbedPane()).getSelectedComponent());
			} else {
				callbackRequest.setProperty("printableComp", displayPanel.getPrintable()); 
			}
			extensionUI.invokeUICallback(callbackRequest);

		}  else if (actionName.equals("printButton")) {
			// The toolbar print button is sent as a plain "print" request with the same printable
			// choice as the menu action.
			UICallbackRequest callbackRequest = extensionUI.newUICallbackRequest("print", null);

			/*
			 * SENDING COMP TO BE PRINTED *
			 */
			if (((TabbedSelectorPanel) extensionUI.getJTabbedPane())
					.getSelectedComponent() instanceof CFAnnotationsPanel) {
				callbackRequest.setProperty("printableComp", ((TabbedSelectorPanel) extensionUI.getJTabbedPane()).getSelectedComponent());
			} else {
				callbackRequest.setProperty("printableComp", displayPanel.getPrintable()); 
			}
			extensionUI.invokeUICallback(callbackRequest);

		} else if(actionName.equals("closeButton")){
			// The toolbar close button maps to the framework "close" action.
			UICallbackRequest callbackRequest = extensionUI.newUICallbackRequest("close", null);
			extensionUI.invokeUICallback(callbackRequest);
		} else if(actionName.equals("helpButton")){
			handleHelpButton();
		}
	}
		
	/**
	 * Handler method for HELP button in toolbar
	 */
	private void handleHelpButton() {
		// Help is routed through the framework UI support of the current session, passing this UI
		// as the context.
		FrameworkSwingSupport frameworkUISupport =
		(FrameworkSwingSupport) extensionUI.getSwingResourceProvider().getUISession().
			getFrameworkUISupport();
		frameworkUISupport.helpRequested(extensionUI);
	}	

	/** 
	 * initialisation code for UI.
	 * @param ui the ExtensionUI 
	 * @param properties properties of action
	 * @param context the context of action
	 */
	public void initSwingUI(ExtensionObjectSwingUI ui, Properties properties, ExtensionObjectSwingUIContext context) {

		extensionUI = ui;
		// The resource provider is stored in UIHelper first, as every label, access key and icon
		// lookup below goes through it.
		UIHelper.setSwingResourceProvider(extensionUI.getSwingResourceProvider());
		
		
		/**	Graphboards menu items  **/
		
		// tooltip view menu item and label 
		toolTipitem.setLabel(UIHelper.getSwingResourceProvider().getLabel("Tooltips"));
		toolTipitem.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("Tooltips"));
		
		
		// Statistic Mode view menu item and label 
		statisticModeItem.setLabel(UIHelper.getSwingResourceProvider().getLabel("StatisticMode"));
		statisticModeItem.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("StatisticMode"));
		
		// Edit Mode view menu item and label 
		editModeItem.setLabel(UIHelper.getSwingResourceProvider().getLabel("EditMode"));
		editModeItem.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("EditMode"));

		// Explore Mode view menu item and label 
		exploreModeItem.setLabel(UIHelper.getSwingResourceProvider().getLabel("ExploreMode"));
		exploreModeItem.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("ExploreMode"));

		// The output panel is handed over as the value of the "emptyProperty" control; if it is
		// absent or of another type, displayPanel and graphBoard stay as they were.
		Object controlValue = ui.getControlValue("emptyProperty");
		if (controlValue != null && (controlValue instanceof SimEvalOutputPanel)){
			displayPanel = (SimEvalOutputPanel)controlValue;
		}
		
		if (displayPanel != null) {
			graphBoard = displayPanel.getGraphBoard();
		}
		

		// get view menu JMenu
        // The left toolbar panel is expected to hold the file menu bar at index 0, the edit menu
        // bar at index 1 and the view menu bar at index 2; the casts fail if that layout differs.
        JMenuBar viewMenuBar = (JMenuBar) ((SwingFeatureUI) ui).getLeftToolbarJPanel().getComponent(2);
        JMenu viewMenu = viewMenuBar.getMenu(0);
  
        // get file menu
        JMenuBar jMenuBar = (JMenuBar) (((SwingFeatureUI)ui).getLeftToolbarJPanel()).getComponent(0);
        JMenu fileMenu = jMenuBar.getMenu(0);

        // create export menu under file
        JMenu exportMenu = new JMenu();
        exportMenu.setLabel(UIHelper.getSwingResourceProvider().getLabel("exportMenu"));
        exportMenu.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("exportMenu"));
        exportMenu.setIcon(UIHelper.createIcon("exportMenu"));
        
        // create the export as text item of the export menu
        JMenuItem exportText = new JMenuItem();
        exportText.setLabel(UIHelper.getSwingResourceProvider().getLabel("exportText"));
        exportText.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleExportText();
            }
        });
        exportMenu.add(exportText);
        
        // create the export as HTML item of the export menu
        JMenuItem exportHtml = new JMenuItem();
        exportHtml.setLabel(UIHelper.getSwingResourceProvider().getLabel("exportHTML"));
        exportHtml.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleExportHTML();
            }
        });
        exportMenu.add(exportHtml);

        // add export menu to file menu unless running in cloud mode
        if(System.getProperty("com.ibm.spss.modeler.options.cloudmode", "").isEmpty())
             fileMenu.insert(exportMenu, 12);

		/**
		 * Setting selected/checked values for view menu checkbox items
		 */
		toolTipitem.setSelected(true);
		// Explore mode is the starting mode, matching the graphboard's edit flag being off;
		// tooltips start checked so the toggle action flips them off on the first uncheck.
		exploreModeItem.setSelected(true);

		/** Toggles the graphboard tooltips **/
		toolTipitem.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				if (graphBoard != null) {
					graphBoard.getSwingActions().TOGGLE_TOOLTIP_CONTROLLER
						.actionPerformed(null);
				}
			}
		});

		statisticModeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (statisticModeItem.isSelected()) {
					// The radio items are not grouped in a ButtonGroup, so each handler clears the
					// other two by hand to keep exactly one mode selected.
					statisticModeItem.setSelected(true);
					editModeItem.setSelected(false);
					exploreModeItem.setSelected(false);

					if (graphBoard != null) {
						// The peer is detached from the model while edit mode is switched, so the
						// resulting EDIT_MODE_CHANGED event does not reach modelChanged and re-run
						// the same menu and model update; it is attached again right after.
						graphBoard.getModel().removeListener(SimulationEvalOutputUIPeer.this);
						graphBoard.setEditEnabled(false);
						graphBoard.getModel().addListener(SimulationEvalOutputUIPeer.this);
						displayPanel.getBuilder().updateGraphModel(graphBoard.getModel(), "StatisticMode", displayPanel.getCurrentKey(), displayPanel.getCurrentKey());
						// Static and explore modes both attach the panel's mouse listener, once,
						// while edit mode removes it, so chart clicks reach the panel only outside
						// edit mode.
						graphBoard.getVisualizationComponent().getJComponent().removeMouseListener(displayPanel.getListener());
						graphBoard.getVisualizationComponent().getJComponent().addMouseListener(displayPanel.getListener());
					}
				}
			}
		});

		editModeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (editModeItem.isSelected()) {
					editModeItem.setSelected(true);
					statisticModeItem.setSelected(false);
					exploreModeItem.setSelected(false);

					if (graphBoard != null) {
						// The listener is removed before enabling editing so that this change is
						// not echoed back through modelChanged while the menu state is set here.
						graphBoard.getModel().removeListener(SimulationEvalOutputUIPeer.this);
						graphBoard.setEditEnabled(true);
						graphBoard.getModel().addListener(SimulationEvalOutputUIPeer.this);
						displayPanel.getBuilder().updateGraphModel(graphBoard.getModel(), "EditMode", displayPanel.getCurrentKey(), displayPanel.getCurrentKey());
						graphBoard.getVisualizationComponent().getJComponent().removeMouseListener(displayPanel.getListener());
					}
				}
			}
		});

		exploreModeItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (exploreModeItem.isSelected()) {
					exploreModeItem.setSelected(true);
					statisticModeItem.setSelected(false);
					editModeItem.setSelected(false);

					if (graphBoard != null) {
						// Listener removal around setEditEnabled keeps modelChanged from reacting
						// to a mode change this handler itself makes.
						graphBoard.getModel().removeListener(SimulationEvalOutputUIPeer.this);
						graphBoard.setEditEnabled(false);
						graphBoard.getModel().addListener(SimulationEvalOutputUIPeer.this);
						displayPanel.getBuilder().updateGraphModel(graphBoard.getModel(), "SelectionMode", displayPanel.getCurrentKey(), displayPanel.getCurrentKey());
						graphBoard.getVisualizationComponent().getJComponent().removeMouseListener(displayPanel.getListener());
						graphBoard.getVisualizationComponent().getJComponent().addMouseListener(displayPanel.getListener());
					}
				}
			}
		});

		// add items to view menu
		viewMenu.add(toolTipitem);
		viewMenu.add(statisticModeItem);
		viewMenu.add(editModeItem);
		viewMenu.add(exploreModeItem);
		
		/** Add Palettes to View menu **/
		if (viewMenu != null && graphBoard != null) {
			viewMenu.addSeparator();

			List<GraphboardToolBar> palettes = graphBoard.getPalettes();
			for (int i = 0; i < palettes.size(); i++) {
				GraphboardToolBar graphboardToolBar = palettes.get(i);

				// Add check box menu item to view menu only if the palette is available
				if (graphboardToolBar.getAvailability() != GraphboardToolBar.Behavior.UNAVAILABLE) {
					JCheckBoxMenuItem paletteItem = graphboardToolBar.getCheckBoxMenuItem();
					viewMenu.add(paletteItem);
				}
			}
		}
		
		// The panel keeps references to the view and edit menus so it can work with them itself.
		if (displayPanel != null) {
			displayPanel.setViewMenu(viewMenu);
			// get edit menu JMenu
			JMenuBar editMenuBar = (JMenuBar) ((SwingFeatureUI) ui).getLeftToolbarJPanel().getComponent(1);
			JMenu editMenu = editMenuBar.getMenu(0);
			displayPanel.setEditMenu(editMenu);
		}

		if (graphBoard != null) {
			graphBoard.getModel().addListener(this);
		}
		
	}

	/** 
	 * Empty implementation of onSwingUIEvent method
	 */
	public void onSwingUIEvent(SwingUIEvent event) {
	}
	
	/**
	 * Replaces the panel used by every action handler; it does not change graphBoard, which is
	 * taken from the panel only in initSwingUI.
	 */
	public void setDisplayPanel(final SimEvalOutputPanel displayPanel) {
		this.displayPanel = displayPanel;
	}
	
	/**
	 * Class that handles image data copy to clip board
	 *
	 */
	public static class ImageSelection implements Transferable {
		
		/**
		 * Image of that is copied
		 */
		private Image image;
		/**
		 * Constructor for Class
		 * @param image image data 
		 */
		public ImageSelection(Image image) {
			this.image = image;
		}
		/** 
		 * Returns the flavour of image
		 */
		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] {DataFlavor.imageFlavor};
		}

		/**
		 * Returns image flavour status
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return DataFlavor.imageFlavor.equals(flavor);
		}

		/**
		 * Returns image data
		 * @exception UnsupportedFlavorException throws unsupported exception
		 * @exception IOException throws io exception
		 */
		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			// Any flavor other than imageFlavor is refused with UnsupportedFlavorException, as the
			// Transferable contract requires.
			if (!DataFlavor.imageFlavor.equals(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return image;
		}
	}
	
	/**
	 * Nothing is exported when the panel is not set or has no HTML; a cancelled dialog yields a
	 * null path, which saveTextFile ignores.
	 */
	private void handleExportHTML() {
		if (displayPanel == null) return;
		String html = displayPanel.getExportHTML();
		if (html != null && html.length() > 0) {
			String filepath = launchSaveFileChooser(
					UIHelper.getText("SaveFileDialogHTMLDescription.LABEL"), 
					UIHelper.getText("SaveFileDialogHTMLSuffix.LABEL"));
			// save html to file
			saveTextFile(html, filepath);
		}
	}
	/**
	 * Same flow as the HTML export, with the text labels and suffix.
	 */
	private void handleExportText() {
		if (displayPanel == null) return;
		String text = displayPanel.getExportText();
		if (text != null && text.length() > 0) {
			String filepath = launchSaveFileChooser(
					UIHelper.getText("SaveFileDialogTextDescription.LABEL"), 
					UIHelper.getText("SaveFileDialogTextSuffix.LABEL"));
			// save text to file
			saveTextFile(text, filepath);
		}
	}
	/**
	 * Returns the absolute path of the chosen file, or null unless the user approves the dialog.
	 */
	private String launchSaveFileChooser(final String description, final String suffix) {
		final JFileChooser fileChooser = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter(description, suffix);
		fileChooser.setFileFilter(filter);
		String filepath = null;
		
		// This resets the choosable filters after the extension filter is set as the current one,
		// so the dialog offers only the default filter in its list.
		configureSaveFileChooser(fileChooser);
		
        if (fileChooser.showDialog(extensionUI.getRootComponent(), getApproveButtonText()) == JFileChooser.APPROVE_OPTION) {
        	filepath = fileChooser.getSelectedFile().getAbsolutePath();
        }
        return filepath;
	}
    /**
     * Configure the save file chooser.
     */
    private void configureSaveFileChooser(JFileChooser fileChooser) {
        fileChooser.setDialogTitle(getSaveDialogTitle());
        fileChooser.resetChoosableFileFilters();
        fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
    }
    /**
     * Get the save file chooser dialog title.
     * @return The save file chooser dialog title.
     */
    private String getSaveDialogTitle() {
        return UIHelper.getText("SaveFileDialogTitle.LABEL");
    }

    /**
     * Gets the label to display on the button that approves the dialog.
     *
     * @return The label to display on the button that starts the OK action.
     */
    private String getApproveButtonText() {
        return UIHelper.getText("SaveFileDialogApproveText.LABEL");
    }

	/**
	 * Writes the text as UTF-8 bytes, replacing any existing file; a null text or path writes
	 * nothing, and write errors are not reported to the user. The file is closed either way.
	 */
	private void saveTextFile(String text, String filepath) {
		if (text == null || filepath == null) return;
		try (FileOutputStream outputStream = new FileOutputStream(filepath)) {
			outputStream.write(text.getBytes("UTF-8"));
		}
		catch (IOException ioE) {
		}
	}
	
	/**
	 * Keeps the view menu mode items in step with edit mode changes of the graphboard
	 * @param event model change information
	 */
	public void modelChanged(NviznModelEvent event) {
		graphBoard.getModel();
		int type = event.getType();
		if (type == NviznModelEvent.EDIT_MODE_CHANGED) {
			
			// This branch runs only for changes that did not come from the view menu handlers,
			// since they detach this listener first; it brings the radio items in line with the
			// graphboard's own edit state.
			if (graphBoard.isEditEnabled()) {
				editModeItem.setSelected(true);
				statisticModeItem.setSelected(false);
				exploreModeItem.setSelected(false);

				if (graphBoard != null) {
					displayPanel.getBuilder().updateGraphModel(graphBoard.getModel(), "EditMode", displayPanel.getCurrentKey(), displayPanel.getCurrentKey());
					// In edit mode the panel's mouse listener is taken off the chart, as the
					// static and explore handlers add it back.
					graphBoard.getVisualizationComponent().getJComponent().removeMouseListener(displayPanel.getListener());
				}
			}
			else {
				exploreModeItem.setSelected(true);
				statisticModeItem.setSelected(false);
				editModeItem.setSelected(false);

				if (graphBoard != null) {
					// Any state other than edit falls back to explore mode, never to statistic
					// mode, because the graphboard flag only tells edit from non-edit.
					graphBoard.setEditEnabled(false);
					displayPanel.getBuilder().updateGraphModel(graphBoard.getModel(), "SelectionMode", displayPanel.getCurrentKey(), displayPanel.getCurrentKey());
					graphBoard.getVisualizationComponent().getJComponent().removeMouseListener(displayPanel.getListener());
					graphBoard.getVisualizationComponent().getJComponent().addMouseListener(displayPanel.getListener());
				}
			}
				
		}
	}

}
