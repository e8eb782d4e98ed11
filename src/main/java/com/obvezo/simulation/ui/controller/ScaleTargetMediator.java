/*
 * Coordinates a chart component, a feedback canvas and a detail panel around two named guide
 * lines, one lower and one upper, drawn on a distribution chart. The constructor registers itself
 * with the canvas and panel and reads the guide line names and mode flags from the first extension
 * specification. loadLineValues copies each line's current position from the component's hit info
 * into two GuideLineInfo holders, and updateVisLinesPos writes the held values back into the
 * specification with fresh labels. Conversions between a line value and a fraction of the data go
 * through the first embedded source not named "tableData", using either cumulative-column lookup
 * or weighted counting depending on mIsCumulative. Mean, median and standard deviation prefer
 * values stored in the extension and otherwise are computed from the weighted data.
 */
package com.obvezo.simulation.ui.controller;

import com.obvezo.simulation.util.Copyright;
import com.spss.vis.component.VisualizationComponent;
import com.spss.vis.component.hit.HitInfo;
import com.spss.vis.component.hit.HitProcessor;
import com.spss.vis.exception.VisualizationException;
import com.spss.vis.specification.DataValue;
import com.spss.vis.specification.ExtensionSpecification;
import com.spss.vis.specification.Length;
import com.spss.vis.specification.Specification;
import com.spss.vis.specification.VisualizationSpecification;
import com.spss.vis.specification.data.DataSpecification;
import com.spss.vis.specification.data.DerivedVariableSpecification;
import com.spss.vis.specification.data.EmbeddedSourceSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.data.VariableSpecification;
import com.spss.vis.specification.element.ElementSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;
import com.spss.vis.specification.style.FrameStyle;
import com.spss.vis.specification.style.StyleSpecification;
import com.spss.vis.specification.style.TextAlignmentType;

import java.awt.Shape;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeMap;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Modeler Desktop\r\n\r\n\u00a9 Copyright Example Corp. 1994, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ScaleTargetMediator {
	/**
	 * Passed to the detail panel's percentChanged when a named guide line has no X value yet,
	 * before the panel is reloaded.
	 */
	private final double DEFAULT_PERCENT = 95;
	private VisualizationComponent mVisComp;
	private ScaleTargetFeedbackCanvas mCanvas;
	private ScaleTargetDetailPanel mDetailPanel;
	/**
	 * Holder for the lower line; getGuideLineInfo(true) returns it and mGuideLine2 holds the upper
	 * line.
	 */
	private GuideLineInfo mGuideLine1;
	private GuideLineInfo mGuideLine2;
	/**
	 * Read from the extension keys "lowerSlider" and "upperSlider"; both stay null when the
	 * specification has no extension.
	 */
	private String mLowerGuideName;
	private String mUpperGuideName;
	/**
	 * Set only from the extension keys "lowerinfinity" and "upperinfinity" or through the setters;
	 * no calculation in this class reads them.
	 */
	private boolean mIsLowerLineInfinity;
	private boolean mIsUpperLineInfinity;
	private ChartOptionsDlg mOptionDlg;
	/**
	 * Chooses the cumulative or the weighted-count path in the value and percent conversions; set
	 * in the constructor and refreshed each time isCumulative() is called.
	 */
	private boolean mIsCumulative = false;
	/**
	 * A non-empty value under this key both marks the chart as cumulative and gives the
	 * specification id of the column holding cumulative fractions.
	 */
	public static final String ASCENDING_KEY = "ascending";
	public static final String DESCENDING_KEY = "descending";
	/**
	 * Compared case-insensitively with source variable ids to find the column that splits rows
	 * into numbered groups in the multi-series percent calculations.
	 */
	private String legendVarId = "Legend";
	/**
	 * Cleared at the start of each loadLineValues call and set only when the matching named line
	 * is found among the hits with an X value.
	 */
	private boolean mIsValidValue1;
	private boolean mIsValidValue2;

	/**
	 * Guide names must be loaded before anything compares hit names against them, so
	 * loadGuideLineIds runs before the first loadLineValues can be called; only the first
	 * extension specification is consulted for every setting.
	 */
	public ScaleTargetMediator( VisualizationComponent visComp, ScaleTargetFeedbackCanvas canvas, ScaleTargetDetailPanel detail) {
		mVisComp = visComp;
		mCanvas = canvas;
		mDetailPanel = detail;
		mCanvas.setMediator(this);
		mDetailPanel.setMediator(this);
		mGuideLine1 = new GuideLineInfo();
		mGuideLine2 = new GuideLineInfo();
		loadGuideLineIds();
		VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
	    if (extSpecArray.length >0){
	    	// Any non-empty value turns on cumulative mode; a missing or empty value leaves the
	    	// default false.
	    	String ascendingId = extSpecArray[0].get(ASCENDING_KEY);	    	
	    	if (ascendingId != null && ascendingId.length() >0)
	    		mIsCumulative = true; 
	    	
	    	String lowerInf = extSpecArray[0].get("lowerinfinity");
	    	String upperInf = extSpecArray[0].get("upperinfinity");
	    	// Only the exact lowercase string "true" sets a flag; other values leave it false.
	    	if (lowerInf != null && "true".equals(lowerInf))
	    		this.setLowerLineInfinity(true);
	    	if (upperInf != null && "true".equals(upperInf))
	    		this.setUpperLineInfinity(true);

	    }	    
	}
	
	/**
	 * Refreshes the detail panel and, only when a dialog has been registered through
	 * setChartOptionDialog, moves its slider to match.
	 */
	public void updateTable(){
		mDetailPanel.refresh();
		if (mOptionDlg != null)
			mOptionDlg.refreshSliderPosition();
	}
	

    /**
     * With refresh false the component's current hits are used; with refresh true a HitProcessor
     * is run over the visualization and its items replace them. A failure while running the
     * processor is only printed, and the processor's items are still used.
     */
    public void loadLineValues(boolean refresh) throws VisualizationException{
    	Collection<HitInfo> hitInfos = mVisComp.getHits(true);

    	if (refresh){
            HitProcessor processor = new HitProcessor(true, true); 
            try
            {
                mVisComp.getVisualization().runProcessor(processor);
            }
            catch( VisualizationException e )
            {
                e.printStackTrace();
            }
            hitInfos = processor.getItems();    		
    	}
    	
       	// Both flags start false so a line absent from this pass reports as invalid rather than
       	// keeping an earlier result.
       	mIsValidValue1 = false;
    	mIsValidValue2 = false;
        for( HitInfo inf : hitInfos )
        {
            //loop through the main shapes for the model design
            Shape[] shapes = inf.getShapes();
            // Hits without shapes are skipped because the pixel position is taken from the first
            // shape below.
            if( shapes == null )
            	continue;
            // Only main line-guide hits are considered; other hit types and subtypes fall through
            // the loop.
            if( "lineGuide".equals( inf.getType() ) && "main".equals( inf.getSubType() ) )
            {
                LineGuideSpecification lgs = (LineGuideSpecification) inf.getSpecification(); 
                DataValue dv = lgs.getX();
                // If either named line has no X value, the panel is set to the default percent and
                // reloaded, and the method returns without reading the remaining hits.
                if(dv==null &&  (getGuideLineName(true).equals(lgs.getName()) || getGuideLineName(false).equals(lgs.getName())))
                {
                	mDetailPanel.percentChanged(DEFAULT_PERCENT);
                	mDetailPanel.loadDetailPanel();
                	return;               	
                }
                if(getGuideLineName(true).equals(lgs.getName()))
                {
                	mGuideLine1.setValue(dv.toDouble());
                	// The line's horizontal pixel position is the left edge of its first shape's
                	// bounding box.
                	mGuideLine1.setXCoorPos(shapes[ 0 ].getBounds().x);
                	mGuideLine1.setInfo(inf);
                	mIsValidValue1 = true;
                }
                else if(getGuideLineName(false).equals(lgs.getName()))
                {
                	mGuideLine2.setValue(dv.toDouble());
                	mGuideLine2.setXCoorPos(shapes[ 0 ].getBounds().x);
                	mGuideLine2.setInfo(inf);
                	mIsValidValue2 = true;

                }               	
            }
        }		
    }
	
	/**
	 * Returns the live holder, so callers see later updates; after reset() replaces the holders, a
	 * reference obtained earlier no longer tracks this mediator.
	 */
	public GuideLineInfo getGuideLineInfo(boolean isLowerLine){
		if(isLowerLine)
			return mGuideLine1;
		else
			return mGuideLine2;
	}
	
	public boolean isValidValue(boolean isLowerLine){
		if(isLowerLine)
			return mIsValidValue1;
		else
			return mIsValidValue2;

	}
	

	/**
	 * Replaces both holders with fresh ones; the validity flags are left as they were until the
	 * next loadLineValues.
	 */
	public void reset(){		
		mGuideLine1 = new GuideLineInfo();
		mGuideLine2 = new GuideLineInfo();
	}
	
	public String getGuideLineName(boolean isLowerLine){
		if(isLowerLine)
			return mLowerGuideName;
		else
			return mUpperGuideName;
	}
	
	/**
	 * Formats with the default-locale number format, taking fraction digits from the first format
	 * under the first element's X variable and always turning grouping off, with no prefix or
	 * suffix. Without any element it returns String.valueOf, so 1.5 gives "1.5"; with an element
	 * but no format it keeps at most two fraction digits, so 3.14159 gives "3.14".
	 */
	public String formatValue(double v){
		String rc = String.valueOf(v);
		NumberFormat format = NumberFormat.getNumberInstance();
		com.spss.vis.specification.VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		com.spss.vis.specification.element.ElementSpecification intervals[] =
				visSpec.findDescendantsOfType(com.spss.vis.specification.element.ElementSpecification.class);
		if(intervals.length>0){
			VariableSpecification varSpec  = intervals[0].getX();
			com.spss.vis.specification.format.FormatSpecification formats[] =
					varSpec.findDescendantsOfType(com.spss.vis.specification.format.FormatSpecification.class);
			if(formats.length>0)
			{
				com.spss.vis.specification.format.FormatSpecification f = formats[0];
				if(f.getMinimumFractionDigits()!=null)
					format.setMinimumFractionDigits(f.getMinimumFractionDigits());
				if(f.getMaximumFractionDigits()!=null)
					format.setMaximumFractionDigits(f.getMaximumFractionDigits());
				format.setGroupingUsed(false);
				rc = format.format(v);
			}
			else{
				format.setGroupingUsed(false);
				format.setMaximumFractionDigits(2);
				rc = format.format(v);
			}
		}
		return rc;
	}

	/**
	 * Builds the same number as formatValue but also honours the format's grouping setting and
	 * wraps the result in its prefix and suffix when these are non-empty. With no format found,
	 * grouping is off and at most two fraction digits are kept, as in formatValue.
	 */
	public String displayFormatValue(double v){
		String rc = String.valueOf(v);
		NumberFormat format = NumberFormat.getNumberInstance();
		com.spss.vis.specification.VisualizationSpecification visSpec = mVisComp.getVisualization().getSpecification();
		com.spss.vis.specification.element.ElementSpecification intervals[] =
				visSpec.findDescendantsOfType(com.spss.vis.specification.element.ElementSpecification.class);
		if(intervals.length>0){
			VariableSpecification varSpec  = intervals[0].getX();
			com.spss.vis.specification.format.FormatSpecification formats[] =
					varSpec.findDescendantsOfType(com.spss.vis.specification.format.FormatSpecification.class);
			if(formats.length>0)
			{
				com.spss.vis.specification.format.FormatSpecification f = formats[0];
				if(f.getMinimumFractionDigits()!=null)
					format.setMinimumFractionDigits(f.getMinimumFractionDigits());
				if(f.getMaximumFractionDigits()!=null)
					format.setMaximumFractionDigits(f.getMaximumFractionDigits());
				if(f.getUseGrouping()!=null)
					format.setGroupingUsed(f.getUseGrouping());
				rc = format.format(v);
				if(f.getPrefix()!=null && f.getPrefix().length()>0)
					rc = f.getPrefix() + rc;
				if(f.getSuffix()!=null && f.getSuffix().length()>0)
					rc = rc + f.getSuffix();
			}
			else{
				format.setGroupingUsed(false);
				format.setMaximumFractionDigits(2);
				rc = format.format(v);
			}
		}
		return rc;
	}

	
	public void setChartOptionDialog(ChartOptionsDlg optionDlg){
		mOptionDlg = optionDlg;
	}
	
	public void reloadDetailPanel(){
		mDetailPanel.loadDetailPanel();
	}
	
	/**
	 * 
	 * @param percent fraction between 0 and 1
	 * @return the line value at the given fraction
	 */
	public double getLineValueAtPercent(double percent){
	    // The percent argument is a fraction; the line value is found in the first embedded source
	    // whose id is not "tableData", and 0 is returned when there is none.
	    VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    DataSpecification datas [] = visSpec.getDataSpecifications();
	    for( DataSpecification data : datas )
	    {
	       if( data instanceof EmbeddedSourceSpecification )
	       {
	          EmbeddedSourceSpecification sourceSpec = (EmbeddedSourceSpecification)data;
	          // The source with id "tableData" is skipped here, so the conversions read a
	          // different source than the statistics do.
	          if( !"tableData".equals( sourceSpec.getId() ) )
	          {
	              String names[] = sourceSpec.getNames();
	              com.spss.vis.specification.element.ElementSpecification elemArray[] =
	              visSpec.findDescendantsOfType(com.spss.vis.specification.element.ElementSpecification.class);
	              // Only the first element's X variable is used to pick the value column.
	              SourceVariableSpecification xVar = (SourceVariableSpecification)elemArray[0].getX();
	              //TODO: is it enough to just support one x-variable. should I consider about faceting or other cases like 3 D
	              String sourceName = xVar.getSourceName();
	              // If no column name matches the X variable's source name, column 0 is used.
	              int xVarIndex = 0;
	              for(int i=0;i<names.length;i++){
	            	  if(sourceName.equals(names[i])){
	            		  xVarIndex = i;
	            		  break;
	            	  }
	              }
	              if(mIsCumulative)
	            	  return calculateCumulativeDistLineValue(sourceSpec,xVarIndex,percent, elemArray[0]);
	              else
	            	  return this.calculateProbDensityLineValue(sourceSpec, xVarIndex, percent);
	          	}
	       }
	    }
	    return 0;
	}
	
	public double getPercentAtLineValue(double value){
	    // Inverse of getLineValueAtPercent over the same source and column lookup, returning a
	    // fraction that displayPercent turns into a percentage; 0 when no matching source exists.
	    VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    DataSpecification datas [] = visSpec.getDataSpecifications();
	    for( DataSpecification data : datas )
	    {
	       if( data instanceof EmbeddedSourceSpecification )
	       {
	          EmbeddedSourceSpecification sourceSpec = (EmbeddedSourceSpecification)data;
	          if( !"tableData".equals( sourceSpec.getId() ) )
	          {
	              String names[] = sourceSpec.getNames();
	              com.spss.vis.specification.element.ElementSpecification elemArray[] =
	              visSpec.findDescendantsOfType(com.spss.vis.specification.element.ElementSpecification.class);
	              SourceVariableSpecification xVar = (SourceVariableSpecification)elemArray[0].getX();
	              //TODO: is it enough to just support one x-variable. should I consider about faceting or other cases like 3 D
	              String sourceName = xVar.getSourceName();
	              int xVarIndex = 0;
	              for(int i=0;i<names.length;i++){
	            	  if(sourceName.equals(names[i])){
	            		  xVarIndex = i;
	            		  break;
	            	  }
	              }
	              if(mIsCumulative)
	            	  return calculateCumulativeDistPercent(sourceSpec,xVarIndex,value, elemArray[0]);
	              else
	            	  return this.calculateProbDensityPercent(sourceSpec, xVarIndex, value);
	          	}
	       }
	    }
	    return 0;
	}

	public double[] getPercentAtLineValues(double value){
	    // Per-series variant of getPercentAtLineValue; a source with exactly two columns yields a
	    // one-element array, others one entry per legend group, and no matching source yields {0}.
	    VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    DataSpecification datas [] = visSpec.getDataSpecifications();
	    for( DataSpecification data : datas )
	    {
	       if( data instanceof EmbeddedSourceSpecification )
	       {
	          EmbeddedSourceSpecification sourceSpec = (EmbeddedSourceSpecification)data;
	          if( !"tableData".equals( sourceSpec.getId() ) )
	          {
	              String names[] = sourceSpec.getNames();
	              com.spss.vis.specification.element.ElementSpecification elemArray[] =
	              visSpec.findDescendantsOfType(com.spss.vis.specification.element.ElementSpecification.class);
	              SourceVariableSpecification xVar = (SourceVariableSpecification)elemArray[0].getX();
	              //TODO: is it enough to just support one x-variable. should I consider about faceting or other cases like 3 D
	              String sourceName = xVar.getSourceName();
	              int xVarIndex = 0;
	              for(int i=0;i<names.length;i++){
	            	  if(sourceName.equals(names[i])){
	            		  xVarIndex = i;
	            		  break;
	            	  }
	              }
	              if(mIsCumulative)
	            	  return calculateCumulativeDistPercents(sourceSpec,xVarIndex,value, elemArray[0]);
	              else
	            	  return this.calculateProbDensityPercents(sourceSpec, xVarIndex, value);
	          	}
	       }
	    }
	    return new double[]{0};
	}

	
	
	public double getMean(){
		// A non-empty "mean" extension value is parsed and returned as is; Double.parseDouble
		// throws NumberFormatException for text that is not a number. Otherwise the weighted mean
		// of the data is computed.
		VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
	    if (extSpecArray.length >0){
	    	String mean = extSpecArray[0].get("mean");
	    	if (mean != null && mean.length() > 0)
	    		return Double.parseDouble(mean); 
	    }
		return getMeanFromData();
	}
	
	public double getMedian(){		
		// A non-empty "median" extension value takes precedence over the weighted median computed
		// from the data.
		VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
	    if (extSpecArray.length >0){
	    	String median = extSpecArray[0].get("median");
	    	if (median != null && median.length() > 0)
	    		return Double.parseDouble(median); 
	    }
		return getMedianFromData();
	}
	
	/**
	 * the standard deviation
	 */
	public double getStandardDeviation(){
		// A non-empty "stddev" extension value takes precedence over the value computed from the
		// data.
		VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
	    if (extSpecArray.length >0){
	    	String stddev = extSpecArray[0].get("stddev");
	    	if (stddev != null && stddev.length() > 0)
	    		return Double.parseDouble(stddev); 
	    }
		return getStandardDeviationFromData();	
	}
	
	
	/**
	 * Plain accessors for the infinity flags read from the extension in the constructor.
	 */
	public boolean isUpperLineInfinity() {
		return mIsUpperLineInfinity;
	}

	public void setUpperLineInfinity(boolean upperLineInfinity) {
		mIsUpperLineInfinity = upperLineInfinity;
	}

	public boolean isLowerLineInfinity() {
		return mIsLowerLineInfinity;
	}

	public void setLowerLineInfinity(boolean lowerLineInfinity) {
		mIsLowerLineInfinity = lowerLineInfinity;
	}
	
	/**
	 * Every existing label is removed first, so the line ends up with just the one label added
	 * here. The new label is rotated 270 degrees, left aligned, with a white frame and one unit of
	 * padding on each side.
	 */
	public void updateLineLabel(LineGuideSpecification lgs,String labelText){

		com.spss.vis.specification.label.LabelSpecification labelArray[] = lgs.getLabelSpecifications();
		for(com.spss.vis.specification.label.LabelSpecification lbl : labelArray){
			lbl.getParent().remove(lbl);
		}
		com.spss.vis.specification.label.LabelSpecification lblSpec = new com.spss.vis.specification.label.LabelSpecification(labelText);
		StyleSpecification style = new StyleSpecification();
		style.setTextAngle(270.0);
		style.setTextAlignment(TextAlignmentType.LEFT);
		lblSpec.setStyle(style);
				
		FrameStyle frameStyle = new StyleSpecification();
		frameStyle.setColor(java.awt.Color.white);
		frameStyle.setSecondaryColor(java.awt.Color.white);
		
		frameStyle.setPaddingLeft(new Length("1"));
		frameStyle.setPaddingRight(new Length("1"));
		lblSpec.setTextFrameStyle(frameStyle);
		lgs.addLabel(lblSpec);

	}
	
	/**
	 * Re-reads the "ascending" extension key and caches the answer in mIsCumulative; with no
	 * extension specification the cached value is returned unchanged.
	 */
	public boolean isCumulative() {
		 VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
		 ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
		 if (extSpecArray.length >0){
		    	String ascendingId = extSpecArray[0].get(ASCENDING_KEY);	    	
		    	if (ascendingId != null && ascendingId.length() >0)
		    		mIsCumulative = true; 
		    	else
		    		mIsCumulative = false;
		 }
		return mIsCumulative;
	}

	
	/**
	 * Writes each holder's value into the X of the line guide with the matching name, then
	 * relabels it. The label is the percent, a line break, then the display-formatted value, so a
	 * value of 12.5 at fraction 0.9 gives "90%" over "12.5" when no format applies.
	 */
	public void updateVisLinesPos(){
		double pos;
		VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
		LineGuideSpecification array[] =
			visSpec.findDescendantsOfType(LineGuideSpecification.class);
		for(LineGuideSpecification spec : array){
			if(getGuideLineName(true).equals(spec.getName())){
				pos = getGuideLineInfo(true).getValue();
				spec.setX(new DataValue(pos));
				String labelText = displayPercent(getPercentAtLineValue(pos)) + "%" + "\n" + displayFormatValue(pos);
				updateLineLabel(spec,labelText);
			}
			else if(getGuideLineName(false).equals(spec.getName())){
				pos = getGuideLineInfo(false).getValue();
				spec.setX(new DataValue(pos));
				String labelText = displayPercent(getPercentAtLineValue(pos)) + "%" + "\n" + displayFormatValue(pos);
				updateLineLabel(spec,labelText);
			}
		}		 
	}
	

	/**
	 * Scales a fraction to a percentage with up to two fraction digits and no grouping, so 0.9
	 * gives "90" and 0.125 gives "12.5".
	 */
	public String displayPercent(double v){
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMinimumFractionDigits(0);
		format.setMaximumFractionDigits(2);
		format.setGroupingUsed(false);
		return format.format(v * 100);

	}
    
    /**
     * Returns the value column and a matching weight column from the first embedded source of any
     * id, or null when there is none. The weight column belongs to the first source variable in
     * the specification whose weight flag is TRUE.
     */
    private double[][] getStatisticsData(){
    	VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	    DataSpecification datas [] = visSpec.getDataSpecifications();
	    for( DataSpecification data : datas )
	    {
	       if( data instanceof EmbeddedSourceSpecification )
	       {
	          EmbeddedSourceSpecification sourceSpec = (EmbeddedSourceSpecification)data;
	          String names[] = sourceSpec.getNames();
	          com.spss.vis.specification.element.ElementSpecification intervalArray[] =
	          visSpec.findDescendantsOfType(com.spss.vis.specification.element.ElementSpecification.class);
	          SourceVariableSpecification  xVar = (SourceVariableSpecification)intervalArray[0].getX();
	          String sourceName = xVar.getSourceName();
	          int valueIndex = 0;
	          for(int i=0;i<names.length;i++){
	        	  if(sourceName.equals(names[i])){
	        		  valueIndex = i;
	        		  break;
	        	  }
	          }
	          Object[] objects = sourceSpec.getData();
	          // The value column is cast to double[], so the X column is required to hold numbers.
	          double[] values = (double[])objects[valueIndex];
	          SourceVariableSpecification weightVar = null;
	          SourceVariableSpecification[] sourceVarArray =
	          	visSpec.findDescendantsOfType(SourceVariableSpecification.class);
	          for(SourceVariableSpecification sourceVar: sourceVarArray){
	      		if(sourceVar.getWeight()!=null && sourceVar.getWeight()==Boolean.TRUE){
	      			weightVar = sourceVar;
	      			break;
	      		}
	      	 }
	          // Sized to the value column so the default weights line up row for row with the
	          // values.
	          double[] weights = new double [values.length];
	    	  if(weightVar!=null){
	    		  int weightIndex = 0;
	    		  sourceName = weightVar.getSourceName();
	    		  for(int i=0;i<names.length;i++){
	    			    if(sourceName.equals(names[i])){
	    			       weightIndex = i;
	    			       break;
	    		        }
	    		    }
	    		  Object wObj = objects[weightIndex];	    	          
	    		  // Weight text is parsed per row with a null entry counting as 1; a numeric
	    		  // column is used directly, and any other column type gives every row weight 1.
	    		  if(wObj instanceof String[]){	                	  
	    	    	  String[] strArray = (String[])wObj;	                	  
	    			  for(int i=0;i<strArray.length;i++){
	    	    		  if(strArray[i]!=null)
	    	    			  weights[i] = Double.parseDouble(strArray[i]);
	    	    		  else
	    	    			  weights[i] = 1;
	    			  }
	    		  }
	    		  else if(wObj instanceof double[]){
	    			  weights = (double[])wObj;
	    		  } 
	    		  else{
	    			  Arrays.fill(weights,1);
	    		  }
	    	  }
	    	  else{//if weight is not specified, the default weight is 1
    			  Arrays.fill(weights,1);
	    	  }
	    	  return new double[][]{values,weights};
	       }
       }
	   return null;
	}
	
    /**
     * Reads the names that identify the lower and upper guide lines among the hits and line guide
     * specifications.
     */
    private void loadGuideLineIds()
    {
       VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
       ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
       if (extSpecArray.length >0){
    	   mLowerGuideName = extSpecArray[0].get("lowerSlider");
    	   mUpperGuideName = extSpecArray[0].get("upperSlider");
       }              
    }	
    
    
    /**
     * Weighted mean, sum of value times weight over total weight; values {1,3} with weights {1,3}
     * give (1+9)/4 = 2.5. Returns 0 when there is no data or the total weight is not positive.
     */
    private double getMeanFromData(){
	    double rc = 0.0;
	    double[][] data = getStatisticsData();
	    if(data != null){
	    	double[] values = data[0];
	    	double[] weights = data[1];	    	
	        double valueTotal = 0;
	        double weightTotal = 0;
	        for (int i=0;i<values.length;i++){
	        	valueTotal += values[i] * weights[i];
	        	weightTotal += weights[i];
	        }
	        if(weightTotal > 0)
	        	rc = valueTotal / weightTotal;	        
	    }
	    return rc;
    }

   /**
    * Weighted median: a sorted map merges equal values by summing their weights, then keys are
    * walked upward until the running weight is strictly above half the total. Values {1,2,3} with
    * weight 1 each give half 1.5 and return 2; values {1,2} return 2, since a running weight of
    * exactly half does not stop the walk. Returns 0 without data.
    */
   private double getMedianFromData(){        
        double rc = 0.0;
        double[][] data = getStatisticsData();
	    if(data != null){
	    	double[] values = data[0];
	    	double[] weights = data[1];	        	
	        double weightTotal = 0;
	        TreeMap<Double,Double>  map = new TreeMap<Double,Double> (); 
	        for (int i=0;i<values.length;i++){
	        	Double prev = map.get(values[i]);
	        	map.put(values[i], prev == null ? weights[i] : prev + weights[i]);
	        	weightTotal += weights[i];
	        }        
	        double total = 0;
	        Iterator<Double> iter = map.keySet().iterator();
	        while(iter.hasNext()){
	        	double d = iter.next();        	
	        	total += map.get(d);        	
	        	if(total > weightTotal/2 ){
	        		rc = d;
	        		break;
	        	}
	        }
	    }
	    return rc;
    }
   
   /**
    * Weighted population standard deviation, dividing by total weight rather than total minus one.
    * The centre comes from getMean(), which may be the extension value rather than the data mean.
    * Values {1,3} with weight 1 give mean 2, squared sum 2, and sqrt(2/2) = 1.
    */
   private double getStandardDeviationFromData(){        	    	
	    double rc = 0.0;
	    double[][] data = getStatisticsData();
	    if(data != null){
	    	double mean = getMean();
	    	double[] values = data[0];
	    	double[] weights = data[1];	        	
	        double sum = 0;
	        double weightTotal = 0;
	        for (int i=0;i<values.length;i++){
	        	sum +=(values[i]-mean)*(values[i]-mean)*weights[i];
	        	weightTotal += weights[i];	        	    	
	        }	        
	        if(weightTotal > 0)
	        	rc =  Math.sqrt(sum/weightTotal);	        
	    }
	    return rc;
    }
   
   /**
    * Reads the cumulative fraction directly from the column named by the "ascending" key and
    * returns it for the first row whose x is at or above value, or the last row's fraction when
    * value exceeds every x. When the element's Y is a derived variable the fraction is flipped to
    * 1 minus it. With x {1,2,3} and fractions {0.2,0.5,1.0}, value 1.5 gives 0.5, and value 4
    * gives 1.0, or 0 when flipped.
    */
   private double calculateCumulativeDistPercent(EmbeddedSourceSpecification sourceSpec,int xVarIndex,double value,ElementSpecification elem){
	   VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	   VariableSpecification yVar = elem.getY();
	   boolean isAscending = true;
	   if(yVar instanceof  DerivedVariableSpecification)
		   isAscending = false;
	   //now search Y variable
	   SourceVariableSpecification weightVar = null;
       ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
       if (extSpecArray.length >0){
	    	String ascendingId = extSpecArray[0].get(ASCENDING_KEY);
	    	// The specification is looked up by the id stored under the "ascending" key; anything
	    	// that is not a variable leaves the default all-ones weights.
	    	Specification spec = visSpec.getSpecification(ascendingId);
	    	if(spec instanceof VariableSpecification)
	    		weightVar = (SourceVariableSpecification)spec;	    		 
       }             
	   Object[] objects = sourceSpec.getData();
	   double[] values = (double[])objects[xVarIndex];	            
	   double[] weights = this.getWeightData(sourceSpec, weightVar, values);

	   for(int i=0;i<values.length;i++){
		   if(value<=values[i]){
			   if(isAscending)
				   return weights[i];
			   else
				   return 1 - weights[i];
		   }
	   }
	   if(isAscending)
		   return weights[weights.length-1];
	   else
		   return 1 - weights[weights.length-1];
   }

   /**
    * With exactly two columns this behaves as calculateCumulativeDistPercent wrapped in an array.
    * Otherwise rows are split by an integer legend column, and each group keeps the fraction of
    * the last row, in data order, whose x is at or below value. Groups with no such row get 0, or
    * 1 when flipped.
    */
   private double[] calculateCumulativeDistPercents(EmbeddedSourceSpecification sourceSpec,int xVarIndex,double value,ElementSpecification elem){
	   VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	   VariableSpecification yVar = elem.getY();
	   boolean isAscending = true;
	   if(yVar instanceof  DerivedVariableSpecification)
		   isAscending = false;
	   //now search Y variable
	   SourceVariableSpecification weightVar = null;
       ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
       if (extSpecArray.length >0){
	    	String ascendingId = extSpecArray[0].get(ASCENDING_KEY);
	    	Specification spec = visSpec.getSpecification(ascendingId);
	    	if(spec instanceof VariableSpecification)
	    		weightVar = (SourceVariableSpecification)spec;	    		 
       }             
	   Object[] objects = sourceSpec.getData();
	   double[] values = (double[])objects[xVarIndex];	            
	   double[] weights = this.getWeightData(sourceSpec, weightVar, values);
	   if(objects.length == 2){
		   for(int i=0;i<values.length;i++){
			   if(value<=values[i]){
				   if(isAscending)
					   return new double[]{weights[i]};
				   else
					   return new double[]{1 - weights[i]};
			   }
		   }
		   if(isAscending)
			   return new double[]{weights[weights.length-1]};
		   else
			   return new double[]{1 - weights[weights.length-1]};
	   }else{
		   SourceVariableSpecification legendVar = null;
		   SourceVariableSpecification[] sourceVarArray =
	          	visSpec.findDescendantsOfType(SourceVariableSpecification.class);
		   for(SourceVariableSpecification sourceVar: sourceVarArray){
			   if(legendVarId.equalsIgnoreCase(sourceVar.getId())){
				   legendVar = sourceVar;
				   break;
			   }
		   }
		   String[] names = sourceSpec.getNames();
		   int legendVarIndex = 0;
		   for(int i=0;i<names.length;i++){
			   if(legendVar.getSourceName().equals(names[i])){
				   legendVarIndex = i;
				   break;
			   }
		   }
		   String[] legend = (String[])objects[legendVarIndex]; 
		   // Group count is the last row's legend number plus one, so groups are numbered from 0
		   // and the last row is required to carry the highest number. Legend entries
		   // "0","0","1","1" give two groups.
		   int count = 1 + Integer.parseInt(legend[legend.length-1]);
		   double[] weightArray = new double[count];
		   for(int i=0;i<values.length;i++){
			   int currLegend = Integer.parseInt(legend[i]);
			   // With legend {0,0,1,1}, x {1,2,1,2}, fractions {0.4,1,0.3,1} and value 1.5, group
			   // 0 gets 0.4 and group 1 gets 0.3.
			   if(values[i] <= value){
				   weightArray[currLegend] = weights[i];
			   } 
		   }
		   double[] rc = new double[count];
		   for(int i=0;i<count;i++){
			   if(isAscending)
				   rc[i] = weightArray[i];
			   else
				   rc[i] = 1 - weightArray[i];
		   }
		   return rc;
	   }
   }  
   
   /**
    * Weighted share of rows with x at or below value, either over all rows when the source has
    * exactly two columns or per legend group otherwise. Values {1,2,3,4} with weight 1 and value
    * 2.5 give 2/4 = 0.5; a group or series with zero total weight stays 0.
    */
   private double[] calculateProbDensityPercents(EmbeddedSourceSpecification sourceSpec,int xVarIndex,double value){
	   SourceVariableSpecification weightVar = null;
	   VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	   SourceVariableSpecification[] sourceVarArray =
          	visSpec.findDescendantsOfType(SourceVariableSpecification.class);
	   for(SourceVariableSpecification sourceVar: sourceVarArray){
  		   if(sourceVar.getWeight()!=null && sourceVar.getWeight()==Boolean.TRUE){
  			   weightVar = sourceVar;
  			   break;
  		   }
  	   }
	   Object[] objects = sourceSpec.getData();
	   double[] values = (double[])objects[xVarIndex];	            
	   double[] weights = this.getWeightData(sourceSpec, weightVar, values);
	   if(objects.length == 2){
		   double weightTotal = 0;
		   double total = 0;
		   for(int i=0;i<values.length;i++){
			   if(values[i]<=value){
				   weightTotal += weights[i];
			   }
			   total += weights[i];
		   }
		   if(total>0)
			   return new double[]{weightTotal/total};
		   return new double[]{0.0};
	   }else{
		   SourceVariableSpecification legendVar = null;
		  
		   // The same source variable list used for the weight search is reused to find the legend
		   // variable by id.
		   for(SourceVariableSpecification sourceVar: sourceVarArray){
			   if(legendVarId.equalsIgnoreCase(sourceVar.getId())){
				   legendVar = sourceVar;
				   break;
			   }
		   }
		   String[] names = sourceSpec.getNames();
		   int legendVarIndex = 0;
		   for(int i=0;i<names.length;i++){
			   if(legendVar.getSourceName().equals(names[i])){
				   legendVarIndex = i;
				   break;
			   }
		   }
		   String[] legend = (String[])objects[legendVarIndex]; 
		   int count = 1 + Integer.parseInt(legend[legend.length-1]);
		   double[] weightTotalArray = new double[count];
		   double[] totals = new double[count];
		   for(int i=0;i<values.length;i++){
			   int currLegend = Integer.parseInt(legend[i]);
			   if(values[i] <= value){
				   weightTotalArray[currLegend] += weights[i];
			   }
			   // Every row adds to its group total, while only rows at or below value add to the
			   // numerator above.
			   totals[currLegend]+=weights[i];
		   }
		   double[] rc = new double[count];
		   for(int i=0;i<count;i++){
			   if(totals[i]>0)
				   rc[i] = weightTotalArray[i]/totals[i];
		   }
		   return rc;
	   }
	   
   }
   
   /**
    * Single-series form of calculateProbDensityPercents that counts all rows together even when
    * the source has a legend column.
    */
   private double calculateProbDensityPercent(EmbeddedSourceSpecification sourceSpec,int xVarIndex,double value){
	  SourceVariableSpecification weightVar = null;
	   VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	   SourceVariableSpecification[] sourceVarArray =
	       	visSpec.findDescendantsOfType(SourceVariableSpecification.class);
	   for(SourceVariableSpecification sourceVar: sourceVarArray){
 		   if(sourceVar.getWeight()!=null && sourceVar.getWeight()==Boolean.TRUE){
 			   weightVar = sourceVar;
 			   break;
 		   }
 	   }
	   Object[] objects = sourceSpec.getData();
	   double[] values = (double[])objects[xVarIndex];	            
	   double[] weights = this.getWeightData(sourceSpec, weightVar, values);
	   double weightTotal = 0;
	   double total = 0;
	   for(int i=0;i<values.length;i++){
		   if(values[i]<=value){
			   weightTotal += weights[i];
		   }
		   total += weights[i];
	   }
	   if(total>0)
		   return weightTotal/total;
	   return 0.0;
	   
   }
   
   /**
    * Inverse of calculateCumulativeDistPercent: returns the x of the first row whose cumulative
    * fraction reaches percent, comparing against 1 minus percent when the Y variable is derived.
    * With x {1,2,3} and fractions {0.2,0.5,1.0}, percent 0.3 gives 2, and flipped percent 0.9
    * compares 0.1 and gives 1. If no row qualifies the last x is returned.
    */
   private double calculateCumulativeDistLineValue(EmbeddedSourceSpecification sourceSpec,int xVarIndex,double percent,ElementSpecification elem){
	   VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	   VariableSpecification yVar = elem.getY();
	   boolean isAscending = true;
	   if(yVar instanceof  DerivedVariableSpecification)
		   isAscending = false;
	   //now search Y variable
	   SourceVariableSpecification weightVar = null;
       ExtensionSpecification extSpecArray[] = visSpec.getExtensionSpecifications();
       if (extSpecArray.length >0){
	    	String ascendingId = extSpecArray[0].get(ASCENDING_KEY);
	    	Specification spec = visSpec.getSpecification(ascendingId);
	    	if(spec instanceof VariableSpecification)
	    		weightVar = (SourceVariableSpecification)spec;	    		 
       }             
	   Object[] objects = sourceSpec.getData();
	   double[] values = (double[])objects[xVarIndex];	            
	   double[] weights = this.getWeightData(sourceSpec, weightVar, values);

	   for(int i=0;i<weights.length;i++){
		   if(isAscending){
			   if(percent<=weights[i])
				   return values[i];
		   }else{
			   if(1 - percent <=weights[i])
				   return values[i];
		   }
	   }
	   return values[values.length-1];
   }


   /**
    * Weighted quantile: pairs each value with its weight, orders them with
    * ValueWeightPair.ValueWeightComparator, and returns the value at which the running weight
    * first reaches percent times the total weight. For pairs in the order (1,1),(2,1),(3,1),(4,1)
    * and percent 0.6 the threshold is 2.4 and the result is 3. The result stays 0 when the
    * threshold is never reached, as with no rows.
    */
   private double calculateProbDensityLineValue(EmbeddedSourceSpecification sourceSpec,int xVarIndex,double percent){
	  SourceVariableSpecification weightVar = null;
	   VisualizationSpecification visSpec=mVisComp.getVisualization().getSpecification();
	   SourceVariableSpecification[] sourceVarArray =
	       	visSpec.findDescendantsOfType(SourceVariableSpecification.class);
	   for(SourceVariableSpecification sourceVar: sourceVarArray){
		   if(sourceVar.getWeight()!=null && sourceVar.getWeight()==Boolean.TRUE){
			   weightVar = sourceVar;
			   break;
		   }
	   }
	   Object[] objects = sourceSpec.getData();
	   double[] values = (double[])objects[xVarIndex];
	   double[] weights = this.getWeightData(sourceSpec, weightVar, values);

	   ValueWeightPair[] pairArray = new ValueWeightPair[values.length];
	   for(int i=0;i<values.length;i++){
		   pairArray[i] = new ValueWeightPair(values[i],weights[i]);
	   }
	   Arrays.sort(pairArray, new ValueWeightPair.ValueWeightComparator());
	   // The total is summed over the weights before sorting, which gives the same sum as over the
	   // sorted pairs.
	   double total = 0;
	   for(int i=0;i<values.length;i++){
		   total += weights[i];
	   }

	   double sumThreshold = percent * total;

	   double sum = 0;
	   double find = 0;
	   for(int i=0;i<pairArray.length;i++){
		   sum += pairArray[i].getWeight();
		   if(sum >= sumThreshold){
			   find = pairArray[i].getValue();
			   break;
		   }
	   }
	   return find;
  }

   /**
    * Shared by the conversion methods to build per-row weights for the given weight variable, with
    * the same rules as getStatisticsData. A missing weight variable or an unsupported column type
    * gives weight 1 for every row, and a weight name that matches no column falls back to column
    * 0.
    */
   private double[] getWeightData(EmbeddedSourceSpecification sourceSpec,SourceVariableSpecification weightVar,double[] values){
	   Object[] objects = sourceSpec.getData();
	   String names[] = sourceSpec.getNames();
	   double[] weights =  new double [values.length];
	   if(weightVar!=null){
		  int weightIndex = 0;
		  String sourceName = weightVar.getSourceName();
		  for(int i=0;i<names.length;i++){
			    if(sourceName.equals(names[i])){
			       weightIndex = i;
			       break;
		        }
		    }
		  Object wObj = objects[weightIndex];	    	          
		  // Weight text is parsed per row; Double.parseDouble throws NumberFormatException for
		  // text that is not a number, and a null entry counts as weight 1.
		  if(wObj instanceof String[]){	                	  
	    	  String[] strArray = (String[])wObj;	                	  
			  for(int i=0;i<strArray.length;i++){
	    		  if(strArray[i]!=null)
	    			  weights[i] = Double.parseDouble(strArray[i]);
	    		  else
	    			  weights[i] = 1;
			  }
		  }
		  else if(wObj instanceof double[]){
			  weights = (double[])wObj;
		  } 
		  else{
			  Arrays.fill(weights,1);
		  }
	  }
	  else{//if weight is not specified, the default weight is 1
		  Arrays.fill(weights,1);
	  }
	  return weights;
   }

/**
 * Exposes the chart component that every specification lookup in this class reads from.
 */
public VisualizationComponent getVisComp() {
	return mVisComp;
}


   
}
