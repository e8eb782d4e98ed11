/*
 * Builds the help text, help icon, tooltip and preview image shown for a simulated field's
 * distribution, and supplies the Swing panels that display them. For a preview, createPreviewImage
 * turns a key-to-frequency table into histogram bins, reads the distribution parameters from a
 * table of name/value rows, and hands both to DistributionImageUtil, choosing the drawing method
 * by distribution type. HelpPanel shows a type's help text and icon and draws a dashed focus ring
 * while it has focus. PreviewCanvas stretches whichever image it was last given over its whole
 * area. The static methods keep no state between calls.
 */
package com.obvezo.simulation.util;

import com.spss.vis.specification.statistic.DistributionType;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.image.BufferedImage;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicGraphicsUtils;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Modeler Common\r\n\r\n© Copyright Example Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SimulationHelper
{
    /**
     * Default preview size in pixels, used by createPreviewImage when no Dimension is given.
     */
    static public final int IMAGE_WIDTH = 120;
    static public final int IMAGE_HEIGHT = 100;

    /**
     * Chooses where HelpPanel places its icon: xaxis puts it to the right of the text, and any
     * other value puts it below the text, centred.
     */
    public enum PanelType
    {
    	xaxis,
    	yaxis
    };
    /**
	 * Returns a string containing the distribution help text.
	 * 
	 * @param type
	 * @return a string describing the distribution type
	 */
	static public String getDistributionHelpText(UIHelper.DistributionType type) {
		// Empty, not null, is returned for any type without a branch, including Dice and null, so
		// the result can be set straight into a text component.
		String rc = "";
		
		// Both negative binomial variants share the NEGBIN text, and Categorical uses the
		// MULTINOMIAL text.
		if( type == UIHelper.DistributionType.Normal )
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_NORMAL_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Binomial)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_BINOMIAL_HELP.LABEL");
		else if ((type == UIHelper.DistributionType.NegativeBinomialFailures)
				|| (type == UIHelper.DistributionType.NegativeBinomialTrials))
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_NEGBIN_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Categorical)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_MULTINOMIAL_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Empirical)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_EMPIRICAL_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Poisson)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_POISSON_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Lognormal)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_LOGNORMAL_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Triangular)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_TRIANGULAR_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Uniform)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_UNIFORM_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Gamma)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_GAMMA_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Weibull)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_WEIBULL_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Beta)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_BETA_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Exponential)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_EXPONENTIAL_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Range)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_RANGE_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Bernoulli)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_BERNOULLI_HELP.LABEL");
		else if (type == UIHelper.DistributionType.Fixed)
			rc = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_FIXED_HELP.LABEL");

		return rc;
	}
	
	/**
	 * Returns an image icon given the distribution type.
	 * 
	 * @param type
	 * @return an image icon or null if none is available
	 */
	static public ImageIcon getDistributionHelpIcon(UIHelper.DistributionType type) {
		ImageIcon helpIcon = null;
		// An empty key means no icon. Empirical, Fixed, Dice and null leave the key empty, so the
		// method returns null for them.
		String iconKey = "";
		
		if( type == UIHelper.DistributionType.Normal )
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_NORMAL_HELP";
		else if (type == UIHelper.DistributionType.Binomial)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_BINOMIAL_HELP";
		else if ((type == UIHelper.DistributionType.NegativeBinomialFailures)
				|| (type == UIHelper.DistributionType.NegativeBinomialTrials))
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_NEGBIN_HELP";
		else if (type == UIHelper.DistributionType.Categorical)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_MULTINOMIAL_HELP";
		else if (type == UIHelper.DistributionType.Poisson)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_POISSON_HELP";
		else if (type == UIHelper.DistributionType.Lognormal)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_LOGNORMAL_HELP";
		else if (type == UIHelper.DistributionType.Triangular)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_TRIANGULAR_HELP";
		else if (type == UIHelper.DistributionType.Uniform)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_UNIFORM_HELP";
		else if (type == UIHelper.DistributionType.Gamma)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_GAMMA_HELP";
		else if (type == UIHelper.DistributionType.Weibull)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_WEIBULL_HELP";
		else if (type == UIHelper.DistributionType.Beta)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_BETA_HELP";
		else if (type == UIHelper.DistributionType.Exponential)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_EXPONENTIAL_HELP";
		else if (type == UIHelper.DistributionType.Range)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_RANGE_HELP";
		else if (type == UIHelper.DistributionType.Bernoulli)
			iconKey = "Simulation.Generation.SIMULATED_FIELD_DIST_BERNOULLI_HELP";

		
		// Only a non-empty key reaches UIHelper.createIcon. These keys are the text keys without
		// their .LABEL suffix.
		if( iconKey.length() > 0 )
			helpIcon = UIHelper.createIcon( iconKey );
		
		return helpIcon;
	}
	
	/**
	 * Returns the suggested tooltip to put on a distribution help icon.
	 * 
	 * @param type
	 */
	static public String getDistributionHelpIconTooltip(UIHelper.DistributionType type) {
		// Stays null for Empirical, Fixed, Dice and null, which then get a null tooltip rather
		// than a formatted one.
		String distName = null;
		
		if( type == UIHelper.DistributionType.Normal )
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_NORMAL_HELP.NAME");
		else if (type == UIHelper.DistributionType.Binomial)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_BINOMIAL_HELP.NAME");
		else if ((type == UIHelper.DistributionType.NegativeBinomialFailures)
				|| (type == UIHelper.DistributionType.NegativeBinomialTrials))
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_NEGBIN_HELP.NAME");
		else if (type == UIHelper.DistributionType.Categorical)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_MULTINOMIAL_HELP.NAME");
		else if (type == UIHelper.DistributionType.Poisson)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_POISSON_HELP.NAME");
		else if (type == UIHelper.DistributionType.Lognormal)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_LOGNORMAL_HELP.NAME");
		else if (type == UIHelper.DistributionType.Triangular)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_TRIANGULAR_HELP.NAME");
		else if (type == UIHelper.DistributionType.Uniform)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_UNIFORM_HELP.NAME");
		else if (type == UIHelper.DistributionType.Gamma)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_GAMMA_HELP.NAME");
		else if (type == UIHelper.DistributionType.Weibull)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_WEIBULL_HELP.NAME");
		else if (type == UIHelper.DistributionType.Beta)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_BETA_HELP.NAME");
		else if (type == UIHelper.DistributionType.Exponential)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_EXPONENTIAL_HELP.NAME");
		else if (type == UIHelper.DistributionType.Range)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_RANGE_HELP.NAME");
		else if (type == UIHelper.DistributionType.Bernoulli)
			distName = UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_BERNOULLI_HELP.NAME");
				
		String tooltip = null;
		
		// distName is passed as argument 0 to MessageFormat.format with the localized tooltip
		// pattern.
		if( distName != null )
			tooltip = MessageFormat.format( UIHelper.getText("Simulation.Generation.SIMULATED_FIELD_DIST_HELP_TOOLTIP"), distName );
		
		return tooltip;
	}
	
	/**
	 * Returns an array of parameter IDs for a given distribution type.
	 */
	static public String[] getParamNameIds(UIHelper.DistributionType type) {
		// The get*Parameters readers match these names against the first column of the parameter
		// table, and their order fixes the order of values in the array passed to the image code.
		// Both negative binomial variants share one list, while Dice and null fall through to
		// null.
		if (type == UIHelper.DistributionType.Normal)
			return new String[] { "mean", "stddev" };
		else if ((type == UIHelper.DistributionType.Binomial))
			return new String[] { "n", "prob" };
		else if ((type == UIHelper.DistributionType.NegativeBinomialFailures)
				|| (type == UIHelper.DistributionType.NegativeBinomialTrials))
			return new String[] { "thresh", "prob" };
		else if (type == UIHelper.DistributionType.Empirical)
			return new String[] { "min", "max", "nbins" };
		else if (type == UIHelper.DistributionType.Poisson)
			return new String[] { "mean" };
		else if (type == UIHelper.DistributionType.Categorical)
			return new String[] { "" };
		else if (type == UIHelper.DistributionType.Lognormal)
			return new String[] { "a", "b" };
		else if (type == UIHelper.DistributionType.Triangular)
			return new String[] { "min", "max", "mode" };
		else if (type == UIHelper.DistributionType.Uniform)
			return new String[] { "min", "max" };
		else if (type == UIHelper.DistributionType.Gamma)
			return new String[] { "shape", "scale" };
		else if (type == UIHelper.DistributionType.Weibull)
			return new String[] { "a", "b", "c" };
		else if (type == UIHelper.DistributionType.Beta)
			return new String[] { "shape1", "shape2" };
		else if (type == UIHelper.DistributionType.Exponential)
			return new String[] { "scale" };
		else if (type == UIHelper.DistributionType.Range)
			return new String[] { "BEGIN", "END", "PROB" };
		else if (type == UIHelper.DistributionType.Bernoulli)
			return new String[] { "prob" };
		else if (type == UIHelper.DistributionType.Fixed)
			return new String[] { "value" };
		return null;
	}
	
	/**
	 * Collects, in row order, the value of every row whose first cell equals paramNames[0]. Each
	 * row is read as {name, value}, and the value cell must be a String or null. A null or empty
	 * value adds a null entry, and a non-numeric one makes Double.valueOf throw
	 * NumberFormatException.
	 */
	private static Double[] getOneParameter(Object[][] cells, String[] paramNames) {
	    ArrayList<Double> param1 = new ArrayList<>();
		for (Object[] row : cells) {
			if (paramNames[0].equals(row[0])) {
				if(row[1] != null && ((String)row[1]).length() > 0)
					param1.add(Double.valueOf((String)row[1]));
				else
					param1.add(null);
			}
		}
		Double[] parameters = null;
		// With no matching row, parameters stays null rather than becoming an empty array.
		if(param1.size() > 0) {
			parameters = new Double[param1.size()];
			for(int i=0; i<param1.size(); i++)
				parameters[i] = param1.get(i);						
		}
		
		return parameters;
	}

	/**
	 * Reads two named parameters the same way getOneParameter reads one, then interleaves them as
	 * pairs. For example, rows mean=1, mean=2, stddev=0.5 give param1 [1,2] and param2 [0.5].
	 */
	private static Double[] getTwoParameters(Object[][] cells, String[] paramNames) {
		ArrayList<Double>  param1 = new ArrayList<>(), param2 = new ArrayList<>();
		for (Object[] row : cells) {
			if (paramNames[0].equals(row[0])) {
				if (row[1] != null && ((String) row[1]).length() > 0)
					param1.add(Double.valueOf((String) row[1]));
				else
					param1.add(null);
			} else if (paramNames[1].equals(row[0])) {
				if (row[1] != null && ((String) row[1]).length() > 0)
					param2.add(Double.valueOf((String) row[1]));
				else
					param2.add(null);
			}
		}
		
		// if arrays size not equal pad with first
		int maxSize = Math.max(param1.size(), param2.size());
		// The shorter non-empty list is padded with its own first value, so in the example param2
		// becomes [0.5,0.5]. With two lists only one can be shorter, hence the else. An empty list
		// is not padded, which leaves commonCount at zero.
		if(param1.size() > 0 && param1.size() < maxSize) {
			Double item = param1.get(0);
			for(int i=param1.size(); i<maxSize; i++)
				param1.add(item);
		} 
		else if(param2.size() > 0 && param2.size() < maxSize) {
			Double item = param2.get(0);
			for(int i=param2.size(); i<maxSize; i++)
				param2.add(item);
		}
		
		Double[] parameters = null;
		// Output alternates first and second names, so the example yields [1, 0.5, 2, 0.5]. If
		// either name had no rows, the result is null.
		int commonCount = Math.min(param1.size(), param2.size());
		if(commonCount > 0) {
			parameters = new Double[2*commonCount];
			for(int i=0; i<commonCount; i++) {
				parameters[2*i] = param1.get(i);
				parameters[2*i+1] = param2.get(i);
			}
		}
		
		return parameters;
	}

	/**
	 * Same scheme as getTwoParameters, applied to three names and producing triples in name order.
	 */
	private static Double[] getThreeParameters(Object[][] cells,  String[] paramNames) {
		ArrayList<Double> param1 = new ArrayList<>(), param2 = new ArrayList<>(), param3 = new ArrayList<>();
		for (Object[] row : cells) {
			if (paramNames[0].equals(row[0])) {
				if (row[1] != null && ((String) row[1]).length() > 0)
					param1.add(Double.valueOf((String) row[1]));
				else
					param1.add(null);
			} 
			else if (paramNames[1].equals(row[0])) {
				if (row[1] != null && ((String) row[1]).length() > 0)
					param2.add(Double.valueOf((String) row[1]));
				else
					param2.add(null);
			}
			else if (paramNames[2].equals(row[0])) {
				if (row[1] != null && ((String) row[1]).length() > 0)
					param3.add(Double.valueOf((String) row[1]));
				else
					param3.add(null);
			}
		}
		
		// if arrays size not equal pad with first
		int maxSize = Math.max(param1.size(), param2.size());
		maxSize = Math.max(maxSize, param3.size());
		// Each shorter non-empty list is padded separately, because with three lists two can be
		// short: sizes 2, 1, 1 pad the second and third lists to 2.
		if(param1.size() > 0 && param1.size() < maxSize) {
			Double item = param1.get(0);
			for(int i=param1.size(); i<maxSize; i++)
				param1.add(item);
		}
		if(param2.size() > 0 && param2.size() < maxSize) {
			Double item = param2.get(0);
			for(int i=param2.size(); i<maxSize; i++)
				param2.add(item);
		}
		if(param3.size() > 0 && param3.size() < maxSize) {
			Double item = param3.get(0);
			for(int i=param3.size(); i<maxSize; i++)
				param3.add(item);
		}
		
		Double[] parameters = null;
		// Any name with no rows makes commonCount zero and the result null. Otherwise values go
		// out as [p1, p2, p3, p1, p2, p3, ...].
		int commonCount = Math.min(param1.size(), param2.size());
		commonCount = Math.min(commonCount, param3.size());
		if(commonCount > 0) {
			parameters = new Double[3*commonCount];
			for(int i=0; i<commonCount; i++) {
				parameters[3*i] = param1.get(i);
				parameters[3*i+1] = param2.get(i);
				parameters[3*i+2] = param3.get(i);
			}
		}

		return parameters;
	}

	/**
	 * Maps a type to the parameter count passed to DistributionImageUtil.getDiscreteImage. The
	 * three ifs test disjoint sets, so at most one assigns. Null and any unlisted type, such as
	 * Dice, give 0.
	 */
	static int getNumberOfParameters(UIHelper.DistributionType type) {
		int rc = 0;
		if (type != null) {
			if ((type == UIHelper.DistributionType.Categorical)
					|| (type == UIHelper.DistributionType.Poisson)
					|| (type == UIHelper.DistributionType.Exponential)
					|| (type == UIHelper.DistributionType.Bernoulli)
					|| (type == UIHelper.DistributionType.Fixed))
				rc = 1;
			if ((type == UIHelper.DistributionType.Normal)
					|| (type == UIHelper.DistributionType.Binomial)
					|| (type == UIHelper.DistributionType.NegativeBinomialFailures)
					|| (type == UIHelper.DistributionType.NegativeBinomialTrials)
					|| (type == UIHelper.DistributionType.Lognormal)
					|| (type == UIHelper.DistributionType.Uniform)
					|| (type == UIHelper.DistributionType.Gamma)
					|| (type == UIHelper.DistributionType.Beta)
					|| (type == UIHelper.DistributionType.Empirical))
				rc = 2;
			if ((type == UIHelper.DistributionType.Triangular)
					|| (type == UIHelper.DistributionType.Range)
					|| (type == UIHelper.DistributionType.Weibull))
				rc = 3;
		}
		return rc;
	}
	
	/**
	 * Converts the frequency table into histogram bins and passes the frequencies themselves, in
	 * the map's key order, as the values for discrete and categorical images. A null table gives
	 * null bins and null values to the overload below.
	 */
	static public BufferedImage createPreviewImage( String fieldName, Object[][] cells, TreeMap<String,Double> freqTable, UIHelper.DistributionType type, String measurementLevel, Dimension dimension ) {	
		// Dice is drawn as Categorical, so the overload below uses the categorical image for it.
		if (type == UIHelper.DistributionType.Dice)
			type = UIHelper.DistributionType.Categorical;
		
		// Create the histogram bins
		Vector<HistoBin> histoBins = createHistoBins( freqTable );
	
		// Create the preview image
		if( freqTable != null )
			return createPreviewImage( fieldName, cells, histoBins, freqTable.values(), type, measurementLevel, dimension );
		else
			return createPreviewImage( fieldName, cells, histoBins, null, type, measurementLevel, dimension );		
	}
		
	/**
	 * Returns null for a null or empty table. Otherwise the key range spans the smallest to the
	 * largest numeric key; the table is ordered by key text, so its first and last keys are not those.
	 */
	private static Vector<HistoBin> createHistoBins( TreeMap<String,Double> freqTable ) {
		if (freqTable == null)
            return null;
		
		// Total case count. The compound += on a long truncates after each addition, so fractional
		// parts are dropped: frequencies 2.5 then 1.5 give 2 then 3, not 4. A null frequency fails
		// when unboxed.
		long numOfCases = 0;
		for( Map.Entry<String,Double> entry : freqTable.entrySet() ) {
			double freq = entry.getValue();
			numOfCases += freq;
		}
		
		// Number of distinct keys; only whether it is above zero is used.
		int casescanned = freqTable.values().size();
		
		if (casescanned > 0) {
			
			// non-numeric keys fall back to the position range
			double min = 1;
			// A single non-numeric key makes the stream throw, so min stays 1 and max stays the
			// map size even if other keys are numeric. getAsDouble cannot fail here because the
			// map is non-empty.
			try {
				min = freqTable.keySet().stream().mapToDouble(Double::parseDouble).min().getAsDouble();
			} catch (NumberFormatException nfe) {
			}
			double max = freqTable.size();
			try {
				max = freqTable.keySet().stream().mapToDouble(Double::parseDouble).max().getAsDouble();
			} catch (NumberFormatException nfe) {
			}
						
			// The bin count depends on the total number of cases, not on the number of distinct
			// keys.
			return createHistoData( freqTable, min, max, computeNumOfBin( numOfCases ) );
		}
		return null;
	}

	private static int computeNumOfBin(long valueCount) {	
		// Computes 3 + log10(n)·log2(n), then keeps it within 3..40. For n=100 this is 3 + 2·6.64
		// = 16.29, giving 16. For n=1 it gives 3, and n=10000 gives 56, which is capped at 40.
		// With n=0 both logs are negative infinity, their product is positive infinity, and the
		// cast yields Integer.MAX_VALUE, which is capped at 40.
		int numOfBin = (int) (3 + Math.log10(valueCount) * (Math.log(valueCount) / Math.log(2.0)));
		if (numOfBin < 3)
			numOfBin = 3;
		else if (numOfBin > 40)
			numOfBin = 40;
		return numOfBin;
	}

	private static Vector<HistoBin> createHistoData( TreeMap<String,Double> freqTable, double min, double max, int numOfBin ) {		
		// Create an array of x values that define the boundries of each bin; a single value
		// gets bins one unit wide.
		double interval = max > min ? (max - min)/(numOfBin - 1) : 1;
		// Starting one interval below min makes boundary i equal min + i·interval, so boundary 0
		// is min and boundary numOfBin−1 is max. With min 0, max 10 and 3 bins, the interval is 5
		// and the boundaries are 0, 5, 10, 15. With min and max both 4, they are 4, 5, 6, 7.
		double startPos = min - interval;	
				
		return computeFreqForEachBin( freqTable, startPos, numOfBin, interval );
	}

	private static Vector<HistoBin> computeFreqForEachBin( TreeMap<String,Double> freqTable, double startPos, int numOfBin, double interval ) {
		double[] binBoundaries;
		double[] accumulatedFreq;
		// Both arrays have one slot more than numOfBin. A negative numOfBin makes the allocation
		// throw and the method return null, but the counts arriving through computeNumOfBin are
		// always 3..40.
		try {
			binBoundaries =  new double[numOfBin + 1];
			accumulatedFreq = new double[numOfBin + 1];
			for (int i = 0; i <= numOfBin; i++) {
				binBoundaries[i] = startPos + (interval * (i + 1));			
				accumulatedFreq[i] = 0;
			}		
		} catch (Exception e) {			
			return null;
		}
		
		int iterIndex = 1;
		for( Map.Entry<String,Double> entry : freqTable.entrySet() ) {
			
			// Non-numeric keys take their 1-based position in the sorted map. This matches the
			// fallback range of 1..size used in createHistoBins.
			double value = iterIndex;
			try {
				value = Double.parseDouble(entry.getKey());
			} catch (NumberFormatException nfe) {
				// use the index value
			}
			
			double freq = entry.getValue();
			
			// A value in [boundary j, boundary j+1) is added to slot j+1, so slot 0 always stays
			// zero and each slot's boundary is the upper, exclusive edge of the range it counts.
			// With boundaries 0, 5, 10, 15, a key of 7 lands in slot 2, and a key of 10, the max,
			// lands in slot 3. The ranges do not overlap, so a value is counted at most once.
			for (int j = 0; j < numOfBin; j++) {
				if (value >= binBoundaries[j] && value < binBoundaries[j + 1]) {
					accumulatedFreq[j + 1] += freq;
				}
			}
			iterIndex++;
		}
		
		// Returns numOfBin + 1 bins, each pairing a boundary with its slot count; labels keep
		// their default empty string.
		Vector<HistoBin> histoBins = new Vector<>(numOfBin + 1);
		double maxY = 0;	
		for (int i = 0; i <= numOfBin; i++) {
			HistoBin oneBin = new HistoBin();
			oneBin.setBinBoundary(binBoundaries[i]);
			oneBin.setBinCount(accumulatedFreq[i]);		
			histoBins.add(i, oneBin);
			maxY = maxY < accumulatedFreq[i] ? accumulatedFreq[i] : maxY;
		}
		
		return histoBins;
	}
	
	/**
	 * Defaults to IMAGE_WIDTH x IMAGE_HEIGHT when no size is given. Any type not listed returns
	 * null.
	 */
	public static BufferedImage createPreviewImage( String fieldName, Object[][] cells, Vector<HistoBin> histoBins, Collection<Double> values, UIHelper.DistributionType type, String measurementLevel, Dimension imageSize ) {			
		// Stays null for a null type and for Dice when this overload is called directly.
		BufferedImage img = null;
		
		imageSize = imageSize != null ? imageSize : new Dimension( IMAGE_WIDTH, IMAGE_HEIGHT );
		
		// Every branch reads parameters from cells by the names getParamNameIds gives for the
		// type, so the row names in cells must match those lists for parameters to be found.
		if (type == UIHelper.DistributionType.Normal)
			img = DistributionImageUtil.getScaleImage(fieldName, histoBins, DistributionType.NORMAL, getTwoParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Binomial)
			img = DistributionImageUtil.getDiscreteImage(fieldName, values, UIHelper.DistributionType.Binomial, getTwoParameters(cells, getParamNameIds(type)), getNumberOfParameters(type), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.NegativeBinomialFailures)
			img = DistributionImageUtil.getDiscreteImage(fieldName, values, UIHelper.DistributionType.NegativeBinomialFailures, getTwoParameters(cells, getParamNameIds(type)), getNumberOfParameters(type), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.NegativeBinomialTrials)
			img = DistributionImageUtil.getDiscreteImage(fieldName, values, UIHelper.DistributionType.NegativeBinomialTrials, getTwoParameters(cells, getParamNameIds(type)), getNumberOfParameters(type), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Categorical)
			img = DistributionImageUtil.getCategoricalImage(fieldName, values, cells, imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Empirical) {
			// Empirical fields at the scale level are drawn from the histogram bins as a
			// continuous image with no parameters. Any other level gets the discrete image from
			// the raw frequencies. measurementLevel must be non-null for Empirical, or equals
			// throws.
			if(measurementLevel.equals("scale"))											
				img = DistributionImageUtil.getScaleImage(fieldName, histoBins, DistributionType.UNIFORM, null, imageSize.width, imageSize.height);	
			else
				img = DistributionImageUtil.getDiscreteImage(fieldName, values, UIHelper.DistributionType.Empirical, null, getNumberOfParameters(type), imageSize.width, imageSize.height);
		}
		else if (type == UIHelper.DistributionType.Poisson)
			img = DistributionImageUtil.getDiscreteImage(fieldName, values, UIHelper.DistributionType.Poisson, getOneParameter(cells, getParamNameIds(type)), getNumberOfParameters(type), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Lognormal)
			img = DistributionImageUtil.getLogNormalImage(fieldName, histoBins, getTwoParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Triangular)
			img = DistributionImageUtil.getTriangleImage(fieldName, histoBins, getThreeParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Uniform)
			img = DistributionImageUtil.getScaleImage(fieldName, histoBins, DistributionType.UNIFORM, getTwoParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Gamma)
			img = DistributionImageUtil.getScaleImage(fieldName, histoBins, DistributionType.GAMMA, getTwoParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Weibull)
			img = DistributionImageUtil.getWeibullImage(fieldName, histoBins, getThreeParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Beta)
			img = DistributionImageUtil.getScaleImage(fieldName, histoBins, DistributionType.BETA, getTwoParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Exponential)
			img = DistributionImageUtil.getScaleImage(fieldName, histoBins, DistributionType.EXPONENTIAL, getOneParameter(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Range)
			img = DistributionImageUtil.getRangeImage(fieldName, histoBins, getThreeParameters(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Bernoulli)
			img = DistributionImageUtil.getDiscreteImage(fieldName, values,UIHelper.DistributionType.Bernoulli, getOneParameter(cells, getParamNameIds(type)), getNumberOfParameters(type), imageSize.width, imageSize.height);
		else if (type == UIHelper.DistributionType.Fixed)
			img = DistributionImageUtil.getFixedValueImage(fieldName, histoBins, getOneParameter(cells, getParamNameIds(type)), imageSize.width, imageSize.height);
				
		return img;
	}
	
	/**
	 * The standard help panel used for displaying distribution info / images etc.
	 * It changes the focus border as the toggle button does.  
	 */
	public static class HelpPanel extends JPanel 
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Holds the help text, which also becomes the panel's accessible description while the
		 * panel has focus.
		 */
		private JTextArea mInfoDesc;
		
		/**
		 * Shows the distribution's help icon, or nothing when the icon is null.
		 */
		private JLabel mHelpIconLabel;
		
		public HelpPanel( Font font )
		{
			// Defaults to placing the icon to the right of the text.
			this( font, PanelType.xaxis );
		}
		
		public HelpPanel( Font font, PanelType type )
		{	
			setLayout(new GridBagLayout());
			// A TitledBorder with an empty title draws a plain frame around the panel.
			setBorder (new TitledBorder(""));		
			initLayout( font, type );
			
			/*
			 * Adds a focus listener for necessary accessibility work.
			 */
			this.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					// Repainting on each focus change makes paintComponent draw or erase the
					// dashed ring, since it checks hasFocus. While the panel is focused, the
					// accessible description carries the help text, and losing focus clears it.
					HelpPanel.this.repaint();
					HelpPanel.this.getAccessibleContext().setAccessibleName("");
					HelpPanel.this.getAccessibleContext().setAccessibleDescription(mInfoDesc.getText());
				}

				@Override
				public void focusLost(FocusEvent e) {
					HelpPanel.this.repaint();
					HelpPanel.this.getAccessibleContext().setAccessibleName("");
					HelpPanel.this.getAccessibleContext().setAccessibleDescription("");
				}
			});
				}
		
		protected void initLayout( Font font, PanelType type )
		{
			mInfoDesc = new JTextArea();
			mInfoDesc.setOpaque(false);
			mInfoDesc.setFont(font);
			mInfoDesc.setLineWrap(true);
			mInfoDesc.setWrapStyleWord(true);
			mInfoDesc.setText("");
			mInfoDesc.setFocusable(false); // this stops it from getting selected if you tab across the panel
			mInfoDesc.setMinimumSize(new Dimension(200, 100));
						
			mHelpIconLabel = new JLabel();
			
			GridBagConstraints gbc = new GridBagConstraints();
			int anchor = GridBagConstraints.NORTHWEST;
			// The text area takes all spare width and height in cell (0,0).
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = anchor;
			gbc.insets = new Insets(0,0,0,0);
			
			add(mInfoDesc, gbc);

			// The icon cell gets no extra width, so the text keeps the horizontal space.
			gbc.weightx = 0;
			gbc.weighty = 1;
			
			int x, y;
			
			// fill is still BOTH from the text area, so the label spans its cell. For the
			// below-text layout, setHorizontalAlignment therefore centres the icon within that
			// cell.
			if( type == PanelType.xaxis )
			{
				x = 1;
				y = 0;
			}
			else
			{
				x = 0;
				y = 1;		
				mHelpIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
			}
			
			gbc.gridx = x;
			gbc.gridy = y;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.insets = new Insets(0,0,0,0);
			
			add(mHelpIconLabel, gbc);			
		}
		
		/**
		 * Updates the panel with the help text of the given distribution type or hides it.
		 * 
		 * @param type
		 */
		public void setHelpForDistributionType( UIHelper.DistributionType type ) {
			// A null type clears and disables both parts. Otherwise getDistributionHelpIcon may
			// still return null, as for Empirical or Fixed, while the label stays enabled.
			if (type != null) {
				mInfoDesc.setText(getDistributionHelpText(type));
				mHelpIconLabel.setIcon(getDistributionHelpIcon(type));
				
				mInfoDesc.setEnabled( true );
				mHelpIconLabel.setEnabled( true );
			}
			else {
				mInfoDesc.setText(""); 
				mInfoDesc.setEnabled( false );
				
				mHelpIconLabel.setIcon(null);
				mHelpIconLabel.setEnabled( false );
			}
		}
		
		/**
		 * Updates the panel with the help text and the help icon
		 * 
		 * @param text
		 * @param icon
		 */
		public void setHelpTextAndIcon( String text, ImageIcon icon ) {
			// text must be non-null, because its length is read. Each part is enabled or disabled
			// independently: empty text with an icon keeps the icon label enabled.
			mInfoDesc.setText(text);
			mHelpIconLabel.setIcon(icon);

			if (text.length() == 0)
				mInfoDesc.setEnabled( false );
			else
				mInfoDesc.setEnabled( true );

			if( icon == null )
				mHelpIconLabel.setEnabled( false );
			else
				mHelpIconLabel.setEnabled( true );
		}
		
		/**
		 * Helps with painting focus ring
		 */
		@Override
		public void paintComponent(Graphics graphics)
		{	
			// The ring is painted after super so it appears over the background.
			super.paintComponent(graphics);
			if( hasFocus() )
				paintFocus(graphics);
		}
		/**
		 * Draws the focus ring around this panel
		 * @param graphics
		 */
		public void paintFocus( Graphics graphics )
		{
			// Uses the look and feel's toggle-button focus colour so the ring matches toggle
			// buttons. The rectangle shrinks by 4 pixels on every side, so a 200 by 100 panel gets
			// a ring at (4,4) sized 192 by 92.
			Color focusColor = UIManager.getColor("ToggleButton.focus");		
			graphics.setColor(focusColor);
			Rectangle focusRect = new Rectangle(0, 0, getBounds().width, getBounds().height);
		    focusRect.grow(-4, -4);			
			BasicGraphicsUtils.drawDashedRect(graphics, focusRect.x, focusRect.y, focusRect.width, focusRect.height);
		}		
	}

	
	/**
	 * One histogram bar as filled by computeFreqForEachBin: mBoundary is the upper, exclusive edge
	 * of the range counted in mCount. mLabel stays empty unless a caller sets it.
	 */
	public static class HistoBin {
		double mBoundary;
		double mCount;
		String mLabel = "";

		public void setBinBoundary(double boundary) {
			this.mBoundary = boundary;
		}
		public void setLabel(String label) {
			this.mLabel = label;
		}
		public void setBinCount(double count) {
			this.mCount = count;
		}

		public double getCount() {
		    return mCount;
		}
		public double getBoundary() {
			return mBoundary;
		}
		public String getLabel() {
			return mLabel;
		}
	}
	
	/**
	 * Shows a preview image scaled to fill the canvas; setImage can replace the image later.
	 */
	public static class PreviewCanvas extends JPanel {
		private static final long serialVersionUID = 1L;
		private BufferedImage mPrevImage;		
		private JLabel banner;


		public PreviewCanvas(BufferedImage img) {	
			mPrevImage = img;
			setLayout(new GridBagLayout());		
			// The label skips normal JLabel painting and draws only mPrevImage, stretched to the
			// label's size. It reads the field at paint time, so setImage changes what the label
			// shows.
			banner = new JLabel() {
				private static final long serialVersionUID = 1L;
				@Override
				public void paintComponent(Graphics g) {					
					g.drawImage(mPrevImage, 0, 0, getWidth(), getHeight(), null);
				}
			};	
			
			// This is only an initial size. The GridBagLayout sets the label's bounds when it lays
			// out the canvas, and with fill BOTH and full weights the label spans the whole
			// canvas.
			banner.setSize(200, 100);
			
			GridBagConstraints c = new GridBagConstraints();
			c.weightx = 1;
			c.weighty = 1;
			c.gridx = 0;
			c.gridy = 0;
			c.gridheight = 1;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.BOTH;
			add(banner, c);
		}

		/*
			Update the current preview image
		 */
		public void setImage( BufferedImage img ) {
			// Repainting the canvas also repaints its banner child, which then draws the new
			// image.
			mPrevImage = img;
			repaint();
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
		}
	}

}
