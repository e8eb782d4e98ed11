package com.obvezo.simulation.util;

import com.spss.vis.graphboard.Graphboard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * 
 * This is a custom popup menu with graph board views, it supports Copy & Export menus.
 *
 */

@Copyright("")
public class SimPopupMenu extends JPopupMenu {
	private Graphboard graphBoard;

	public SimPopupMenu(Graphboard graphBoard) {
		this.graphBoard = graphBoard;
		// The items are built once at construction. Each action runs against the Graphboard given
		// here.
		init();
	}

	private void init() {
		// Copy
		JMenuItem copyItem = new JMenuItem(UIHelper.getSwingResourceProvider().getLabel("copy"));
		copyItem.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("copy").intValue());

		//Export
		JMenuItem exportItem = new JMenuItem(UIHelper.getSwingResourceProvider().getLabel("exportMenu") + "...");
		exportItem.setMnemonic(UIHelper.getSwingResourceProvider().getAccessKey("exportMenu").intValue());

		copyItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				//taken care by graphboard side(Copy Graph)
					graphBoard.getSwingActions().COPY_GRAPH.actionPerformed(null);
				}
		});
		
		// add action listener for event "Export"
		
		exportItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				//taken care by graphboard side(Export Image)
					graphBoard.getSwingActions().EXPORT_IMAGE.actionPerformed(null);
				}
		});

		// add the Copy  to the popup menu
		this.add(copyItem);
		
		// add the Export to the popup menu
		this.add(exportItem);
	
	}
}
