/*
 * Builds a contingency table of named cross factors and probability cells in memory. prepare
 * attaches it to a simulation plan after filling in the cell and factor counts. Each cell holds
 * one category per factor, in factor order, so removing factor i also removes category i from
 * every cell. clear swaps in a fresh empty table, and factors must then be added again. While
 * cells exist, prepare needs at least one addFactor before it, because it counts factors through
 * getCrossFactors.
 */
package com.obvezo.simulation.adapter;

import com.obvezo.simulation.simplan.ContingencyTable;
import com.obvezo.simulation.simplan.SimulationPlan;
import com.obvezo.simulation.util.Copyright;

import java.math.BigInteger;
import java.util.List;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Modeler Common\r\n\r\n\u00A9 Copyright Acme Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class ContingencyTableAdapter {
	ContingencyTable contingencyTable = new ContingencyTable();
	public void prepare(SimulationPlan simPlan) {
    	int cellSize = contingencyTable.getTableCell().size();
    	// With no cells the plan is left untouched and keeps whatever table it already had.
    	if(cellSize ==  0) {
    		return;
    	}
		contingencyTable.setNumOfCrossProbValues(BigInteger.valueOf(cellSize));
		int factorSize = contingencyTable.getCrossFactors().getFactor().size();
		contingencyTable.setNumOfCrossFactors(BigInteger.valueOf(factorSize));
		simPlan.setContingencyTable(contingencyTable);
	}
	
	public void addFactor(String name) {
		ContingencyTable.CrossFactors.Factor factor = new ContingencyTable.CrossFactors.Factor();
        factor.setName(name);
        if(contingencyTable.getCrossFactors() == null) {
        	contingencyTable.setCrossFactors(new ContingencyTable.CrossFactors());
        }
        // Names are not checked for duplicates, so adding "a" twice gives two factors.
        contingencyTable.getCrossFactors().getFactor().add(factor);
	}
	
	public void clear() {
		contingencyTable = new ContingencyTable();
	}
	
	public void removeFactor(String name) {
		List<ContingencyTable.CrossFactors.Factor> factors = contingencyTable.getCrossFactors().getFactor();
		// Walks backwards so that a removal does not shift indices still to be visited. Every
		// factor with the name goes, along with its column in every cell. Example: [a,b,a] minus a
		// removes index 2, then index 0, leaving [b].
		for(int i = factors.size() - 1; i >= 0; i--){
			if(factors.get(i).getName().equals(name)) {
				factors.remove(i);
				removeInCell(i);
			}
		}
		
	}

	/**
	 * The values must come one per factor, in factor order, because removeInCell deletes
	 * categories by position.
	 */
	public void addCell(double prob, List<String> values) {
		ContingencyTable.TableCell cell = new ContingencyTable.TableCell();
		cell.setProbability(prob);
		List<ContingencyTable.TableCell.CrossCategory> categories = cell.getCrossCategory();
		for(int i = 0; i < values.size(); i++) {
			ContingencyTable.TableCell.CrossCategory category = new ContingencyTable.TableCell.CrossCategory();
			category.setCategory(values.get(i));
			categories.add(category);
		}
		contingencyTable.getTableCell().add(cell);
	}
	
	private void removeInCell(int index) {
		List<ContingencyTable.TableCell> cells = contingencyTable.getTableCell();
		for(ContingencyTable.TableCell cell : cells) {
			List<ContingencyTable.TableCell.CrossCategory> categories = cell.getCrossCategory();
			// A cell with no category at this index throws IndexOutOfBoundsException.
			categories.remove(index);
		}
		
	}
	
}
