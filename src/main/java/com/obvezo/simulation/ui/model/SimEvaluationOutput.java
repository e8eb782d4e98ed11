/*
 * Turns a field-set descriptor string and a statistics XML document into a SimEvaluationDataSet,
 * and holds the chart display options that go with it. The constructor first splits the descriptor
 * into Field records (name, label, measure and a value-to-label map), then runs a SAX parse whose
 * Handler builds one SimEvaluationData per target element, filled with histogram pairs, mean and
 * standard deviation, outlier bins and tornado correlations. The Handler reads the same Field list
 * to look up measures and iteration labels, so the descriptor must be parsed before the XML. Any
 * parse failure leaves the data set null.
 */
package com.obvezo.simulation.ui.model;

import com.obvezo.simulation.util.Copyright;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * Parses the statsXML of a simulation evaluation into a data set and holds
 * the chart display options.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Modeler Common\r\n\r\n\u00a9 Copyright IBM Corp. 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SimEvaluationOutput {

	public static final String SIMOUTPUT_PDF = "Pdf";
	public static final String SIMOUTPUT_CDF = "Cdf";
	public static final String SIMOUTPUT_PDF_CATEGORY = "PdfCategory";
	public static final String SIMOUTPUT_PDF_PROB = "PdfProb";
	public static final String SIMOUTPUT_TORNADO = "Tornado";
	public static final String SIMOUTPUT_DISTRIBUTION = "Distribution";
	public static final String SIMOUTPUT_INFO = "Information";

	/**
	 * Result of the XML parse; stays null when parsing throws.
	 */
	private SimEvaluationDataSet datas;
	private String iterationField;
	/**
	 * Filled by parseFieldSet in descriptor order and handed to the Handler by reference for
	 * measure and label lookups.
	 */
	private List<Field> fields = new ArrayList<Field>();
	private String statsXML;

	private static final String ITERATION_FIELD_NAME_TAG = "iterationFieldName";
	private static final String STATSXML_TAG = "statsXML";

	/**
	 * custom chart properties
	 */

	// pdf or cdf
	private boolean showPdf;
	private boolean showCdf;
	// pdf properties
	private boolean showMean;
	private boolean showMedian;
	private int sigma;
	// cdf properties
	private List<Double> customPercentiles;
	private int intervals;
	private boolean useQuartiles;
	private boolean showPercentilesTable;
	private List<Double> customRefLines;
	private List<Double> percentiles;

	// categorical chart properties
	private boolean descending;
	private boolean groupByCategory;
	private boolean showProbValue;
	private boolean showCategoryValue;
	/**
	 * One descriptor segment; values maps a raw category value, such as "1", to its display label.
	 */
	class Field {
		String fieldName;
		String fieldMeasure;
		String fieldLabel;
		HashMap<String, String> values = new HashMap<String, String>();

		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getFieldMeasure() {
			return fieldMeasure;
		}

		public void setFieldMeasure(String fieldMeasure) {
			this.fieldMeasure = fieldMeasure;
		}

		public String getFieldLabel() {
			return fieldLabel;
		}

		public void setFieldLabel(String fieldLabel) {
			this.fieldLabel = fieldLabel;
		}

		public HashMap<String, String> getValues() {
			return values;
		}

		public void setValues(HashMap<String, String> values) {
			this.values = values;
		}
	}

	/**
	 * The order matters: fields must be filled before getSimEvaluationDataSet runs, because the
	 * Handler looks up measures and labels in them while parsing.
	 */
	public SimEvaluationOutput(String statsXML, String iterationField, String fieldSet) {
		this.iterationField = iterationField;
		this.statsXML = statsXML;
		parseFieldSet(fieldSet);
		this.datas = getSimEvaluationDataSet(statsXML);
	}

	/**
	 * Segments are split on ";", and each segment on "values:", so names and labels cannot contain
	 * those separators or ",". For example, "name:Region,label:Area,measure:nominal,values:..."
	 * gives the name Region, the label Area and the measure nominal; unknown prefixes are ignored,
	 * and a prefix that is missing leaves that property null.
	 */
	private void parseFieldSet(String fieldSet) {
		String[] fieldSets = fieldSet.split(";");
		for (String s : fieldSets) {
			Field field = new Field();
			String[] parts = s.split("values:");
			String[] ps = parts[0].split(",");
			for (String t : ps) {
				if (t.startsWith("name:")) {
					if (t.length() > 5) {
						field.setFieldName(t.substring(5));
					} else {
						field.setFieldName("");
					}
				} else if (t.startsWith("label:")) {
					if (t.length() > 6) {
						field.setFieldLabel(t.substring(6));
					} else {
						field.setFieldLabel("");
					}
				} else if (t.startsWith("measure:")) {
					if (t.length() > 8) {
						field.setFieldMeasure(t.substring(8));
					} else {
						field.setFieldMeasure("");
					}
				}

			}
			// The values text must be longer than its first and last characters, which are
			// stripped before the brace groups are read.
			if (parts[1].length() > 2) {
				String temp = parts[1].substring(1, parts[1].length() - 1);
				// Each pass takes the next {...} group and continues after its closing brace; the
				// loop stops at the first group that lacks either brace.
				while (temp.length() > 0) {
					int start = temp.indexOf("{");
					if (start > -1) {
						int end = temp.indexOf("}", start);
						if (end > -1) {
							String key = "";
							String value = "";
							// Inside a group, an entry starting "value:" supplies the key and any
							// other entry supplies the label after its first 11 characters. So
							// "{value:2,<11-char prefix>Low}" maps "2" to "Low".
							String[] sz = temp.substring(start + 1, end).split(",");
							for (String m : sz) {
								if (m.startsWith("value:")) {
									if (m.length() > "value:".length())
										key = m.substring("value:".length());
								} else {
									// the label entry has an 11 character prefix
									if (m.length() > 11)
										value = m.substring(11);
								}
							}
							// Groups with an empty key are dropped, and a repeated key overwrites
							// the earlier label.
							if (key.length() > 0)
								field.getValues().put(key, value);
							temp = temp.substring(end + 1);

						} else
							break;
					} else
						break;
				}
			}
			fields.add(field);
		}
	}

	/**
	 * 
	 * sax xml handler class to parse statsXML.
	 * 
	 */
	private static class Handler extends DefaultHandler {

		/**
		 * store simulation dataset information.
		 */
		private SimEvaluationDataSet dataSet;

		/**
		 * store simulation xmls datas.
		 */
		private SimEvaluationData data;
		/**
		 * store each simulation data detail information.
		 */
		private SimEvaluationDetailData dataDetail;

		/**
		 * store the current tag
		 */
		private String preTag = null;

		/**
		 * store feature
		 */
		private String feature = null;

		/**
		 * store the type of the current array
		 */
		private String preType = null;

		/**
		 * store the name of the current array
		 */
		private String preName = null;

		/**
		 * store observedSB list, like : 4 6 4 2 3
		 */
		private StringBuilder observedSB = new StringBuilder();

		/**
		 * store frequencySB list, like : 2 4 6 4 2
		 */
		private StringBuilder frequencySB = new StringBuilder();
		
		/**
		 * Collects the text of string- or real-typed Arrays under a Correlations element named
		 * "Tornado"; the two builders are paired by index in addTornadoData.
		 */
		private StringBuilder correlationValueSB = new StringBuilder();
		
		private StringBuilder correlationNameSB = new StringBuilder();

		/**
		 * Space-separated numbers from the OutMeans, OutCases and OutWeights Arrays, matched
		 * position by position when the OutlierBins element closes.
		 */
		private StringBuilder outMeansSB = new StringBuilder();
		private StringBuilder outCasesSB = new StringBuilder();
		private StringBuilder outWeightsSB = new StringBuilder();
		/**
		 * store observedSB list, like : 4 6 4 2 3
		 */
		private String[] observedList;

		/**
		 * store frequencySB list, like : 2 4 6 4 2
		 */
		private String[] frequencyList;

		/**
		 * Used as the data set label and as the field whose value map supplies iteration labels.
		 */
		private String iterationField;

		List<Field> allFields;

		public Handler(String iterationField, List<Field> allFields) {
			this.iterationField = iterationField;
			this.allFields = allFields;
		}

		/**
		 * get SimEvaluationDataSet.
		 * 
		 * @return SimEvaluationDataSet.
		 */
		public SimEvaluationDataSet getSimEvaluationDataSet() {
			// Null until a Targets element has been started.
			return dataSet;
		}

		/**
		 * Returns the measure of the first field whose name matches, or "" when none does.
		 */
		private String getMeasureByFieldName(String fieldName) {
			for (Field field : allFields) {
				if (field.getFieldName().equals(fieldName)) {
					return field.getFieldMeasure();
				}
			}
			return "";
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String,
		 * java.lang.String, java.lang.String, org.xml.sax.Attributes)
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// preTag is cleared on every end tag, so any text that comes after a nested element
			// closes is not buffered.
			preTag = qName;
			// Every later element writes into this data set, so Targets must come before any
			// target element.
			if ("Targets".equals(qName)) {
				dataSet = new SimEvaluationDataSet();
				dataSet.setLabel(iterationField);
			} else if ("Category".equals(qName)) {
				// caseCount is parsed without a null check; a missing or non-integer attribute
				// throws and aborts the whole parse. The detail is attached to the current
				// target's data.
				SimEvaluationDetailData dt = new SimEvaluationDetailData();
				dt.setCaseCount(Integer.parseInt(attributes.getValue("caseCount")));
				dt.setCategoryValue(attributes.getValue("value"));
				data.getDetails().add(dt);
			} else if ("ContinuousTarget".equals(qName) || "CategoricalTarget".equals(qName)) {
				// type 0 is a continuous target, type 1 a categorical one
				dataSet.setType("ContinuousTarget".equals(qName) ? 0 : 1);
				// Name and measure are overwritten by each target, so the last target element sets
				// them.
				String name = attributes.getValue("name");
				dataSet.setName(name);
				dataSet.setMeasure(getMeasureByFieldName(name));
				// Iteration is optional; when present, "2.0" becomes "2" and that key is looked up
				// in the iteration field's value map.
				String iteration = attributes.getValue("Iteration");
				int caseCount = 0;
				String ccStr = attributes.getValue("caseCount");
				if (ccStr != null) {
					caseCount = Integer.parseInt(ccStr);

				}
				// A fresh data object per target; the Category, Histogram and Correlations
				// elements that follow attach to it.
				data = new SimEvaluationData();
				data.setCaseCount(caseCount);
				if (iteration != null) {
					data.setIterationValue(convertToIntStr(iteration));
					data.setIterationLabel(getIterationLabel(convertToIntStr(iteration)));
					data.setMeasure(getMeasureByFieldName(iterationField));
				}
				dataSet.addIterationData(data);
			} else if ("Histogram".equals(qName)) {
				// For categorical targets the histogram belongs to an existing Category detail,
				// chosen by the description text after "Category:"; if several details match, the
				// last one wins. Continuous targets get a new detail that is added when the
				// histogram ends.
				if (dataSet.getType() == 1) {
					String des = attributes.getValue("description");
					if (des != null) {
						String value = des.substring("Category:".length());
						for (int i = 0; i < data.getDetails().size(); i++) {
							if (compare(value, data.getDetails().get(i).getCategoryValue())) {
								dataDetail = data.getDetails().get(i);
							}
						}
					}
				} else {
					dataDetail = new SimEvaluationDetailData();
				}

			} else if ("Statistic".equals(qName)) {
				// Writes into the current dataDetail, so a Statistic element must follow a
				// Histogram start.
				processStatsValue(attributes);
			} else if ("Coordinates".equals(qName)) {
				// feature decides which buffer characters() appends Array text to.
				feature = attributes.getValue("feature");
			}
			else if ("Correlations".equals(qName)) {
				feature = attributes.getValue("name");
			}
			else if ("OutlierBins".equals(qName)) {
				feature = "OutlierBins";
			}
			 else if ("Array".equals(qName)) {
				 // Array type and name refine that choice for tornado and outlier arrays.
				 preType = attributes.getValue("type");
				 preName = attributes.getValue("name");
			}
		}

		// the same category may be written differently, like "2" and "2.0",
		// so numeric values are compared as numbers
		private boolean compare(String value, String categoryValue) {
			// Tries a string comparison first, then a numeric one. For example, "2" and "2.0" both
			// parse to 2.0 and match, while "a" and "b" fail to parse and give false.
			if (value.equals(categoryValue))
				return true;
			try {
				double dvalue = Double.parseDouble(value);
				double dCategoryValue = Double.parseDouble(categoryValue);
				if (dvalue != dCategoryValue) {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
			return true;
		}

		/**
		 * convert iteration value str, to make xml value and iteration field
		 * label consistent.
		 */
		private String convertToIntStr(String iteration) {
			// Truncates at the first dot without rounding: "2.7" becomes "2" and "-1.5" becomes
			// "-1".
			int index = iteration.indexOf(".");

			// without a decimal point the value is kept as it is
			if (index == -1) {
				return iteration;
			}
			// if iteration is int or float type, need to convert it to int
			// value
			// for example, convert 2.0 to 2
			return iteration.substring(0, index);
		}

		private String getIterationLabel(String iteration) {
			// Starts with the raw value, then takes the map entry from every field named like the
			// iteration field, so the last such field wins, and a value without an entry yields
			// null.
			String label = iteration;
			for (Field field : allFields) {
				if (field.getFieldName().equals(iterationField)) {
					label = field.getValues().get(iteration);
				}
			}
			return label;
		}

		/**
		 * process statistic element
		 * 
		 * @param attributes
		 */
		private void processStatsValue(Attributes attributes) {
			// The value falls back to 0.0 when it is missing or unparsable; names other than mean
			// and stdDeviation are ignored.
			String name = attributes.getValue("name");
			Double value = 0.0;
			try {
				value = Double.parseDouble(attributes.getValue("value"));
			} catch (Exception e) {
			}

			if (name.equals("mean")) {
				dataDetail.setMean(value);

			} else if (name.equals("stdDeviation")) {
				dataDetail.setStdd(value);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String,
		 * java.lang.String, java.lang.String)
		 */
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {

			if (qName.equals("Histogram")) {
				addHistogramsData();
			} else if (qName.equals("Correlations")) {
				addTornadoData();
			}	else if (qName.equals("OutlierBins")) {
				addOutlierData();
			}

			preTag = null;

		}

		/**
		 * Runs only when means were buffered, and walks the means array, so cases and weights are
		 * read by the same index. Inside the try, a failed parse leaves that value and the ones
		 * after it at 0: if the case count fails, the weight stays 0 even when it is valid.
		 */
		private void addOutlierData(){
			if (outMeansSB.length() > 0) {
				
				// The split uses single spaces, so a leading space produces an empty first token,
				// which fails to parse and yields an all-zero bin.
				String[] means = outMeansSB.toString().split(" ");
				String[] cases = outCasesSB.toString().split(" ");
				String[] weights = outWeightsSB.toString().split(" ");
				for (int i = 0; i < means.length; i++) {
					Double mean = 0d;
					Double c = 0d;
					Double weight = 0d;

					try {
						mean = Double.parseDouble(means[i]);
						c = Double.parseDouble(cases[i]);
						weight = Double.parseDouble(weights[i]);
					} catch (Exception ex) {
					}

					dataDetail.getOutlier().add(new SimEvaluationOutlierBin(weight, mean, c));
				}

				// recycle outlier string builders
				outMeansSB.delete(0, outMeansSB.length());
				outCasesSB.delete(0, outCasesSB.length());
				outWeightsSB.delete(0, outWeightsSB.length());
			}
		}
		
		private void addTornadoData() {
			// Nothing happens without buffered names, and in that case the value buffer is not
			// cleared either.
			if (correlationNameSB.length() < 1) {
				return;
			}
			
			String[] values = correlationValueSB.toString().split(" ");
			String[] names = null;
			String correlationNames = correlationNameSB.toString();
			if (!correlationNames.startsWith("\"")) {
				names = correlationNames.split(" ");
			}else {
				ArrayList<String> nameList = new ArrayList<String>();
				// Lazily matches text between quotes that are not escaped. For "\"a b\" \"c\"" the
				// matches are "a b", " " and "c"; the blank one is dropped below, and any
				// backslashes are stripped afterwards.
				Pattern p  =  Pattern.compile("(?<=(?<!\\\\)\").+?(?=(?<!\\\\)\")");  
				Matcher m  =  p.matcher(correlationNames);
				while (m.find()) {
					String quoted =  m.group();
					if (quoted.trim().length() > 0) {
						if (quoted.contains("\\")) 
							quoted = quoted.replace("\\", "");
						nameList.add(quoted);
					}
				}
				names = nameList.toArray(new String[0]);
			}
			
			// Registers each name as an input of the data set; the first measure recorded for a
			// name is kept.
			addInputMeasure(names);
			
			//store values to tornado, like: name-->value
			for (int i = 0; i < values.length; i++) {
				double v = 0;
				try {
					v = Double.parseDouble(values[i]);
				} catch (Exception ex) {
					// if wrong data, just use default 0 value
				}
				
				data.getTornado().add(new PairValue(names[i], v));
			}
			
			//recycle tornado string builders
			correlationValueSB.delete(0, correlationValueSB.length());
			correlationNameSB.delete(0, correlationNameSB.length());			
		}

		private void addInputMeasure(String[] names) {
			for (String name : names) {
				if (!dataSet.getInputs().containsKey(name)) {
					dataSet.getInputs().put(name, getMeasureByFieldName(name));
				}
			}
		}
		
		/**
		 * Observed values and frequencies are paired by index into the current detail's histogram;
		 * a pair with an unparsable entry is kept with 0 in that place.
		 */
		private void addHistogramsData() {
			List<SimEvaluationDetailData> detailDataList = data.getDetails();
			observedList = observedSB.toString().split(" ");
			frequencyList = frequencySB.toString().split(" ");

			for (int i = 0; i < observedList.length; i++) {
				double value = 0;
				double frequency = 0;
				try {
					value = Double.parseDouble(observedList[i]);
					frequency = Double.parseDouble(frequencyList[i]);
				} catch (Exception ex) {
				}

				PairValue pair = new PairValue(value, frequency);
				dataDetail.getHistogramData().add(pair);
			}

			// continuous targets collect a new detail per histogram
			if (dataSet.getType() == 0) {
				// Categorical details were already added when their Category element started, so
				// only continuous ones are appended here.
				detailDataList.add(dataDetail);
			}

			// recycle observedSB and frequencySB to construct
			// observedSB
			// and frequencySB of next histogram.
			observedSB.delete(0, observedSB.length());
			frequencySB.delete(0, frequencySB.length());
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
		 */
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			// SAX may deliver one element's text in several chunks, which is why the content is
			// appended to builders instead of being assigned.
			if (preTag != null) {
				String content =  new String(ch, start, length);
				if ("Array".equals(preTag)) {
					if (feature.equals("observed")) {
						observedSB.append(content);
					} else if (feature.equals("frequency")) {
						frequencySB.append(content);
					} else if (feature.equals("Tornado") && preType.equals("real")) {
						correlationValueSB.append(content);
					} else if (feature.equals("Tornado") && preType.equals("string")) {
						correlationNameSB.append(content);
					} else if (feature.equals("OutlierBins") && preName.equals("OutMeans")) {
						outMeansSB.append(content);
					} else if (feature.equals("OutlierBins") && preName.equals("OutCases")) {
						outCasesSB.append(content);
					} else if (feature.equals("OutlierBins") && preName.equals("OutWeights")) {
						outWeightsSB.append(content);
					}
				}
			}
		}

	}

	/**
	 * get SimEvaluationDataSet according the statsXML.
	 * 
	 * @param statsXML
	 *            the statsXML of evaulation object.
	 * @return the SimEvaluationDataSet.
	 */
	private SimEvaluationDataSet getSimEvaluationDataSet(String statsXML) {
		// The Handler receives this object's fields, which the constructor has already filled.
		Handler handler = new Handler(iterationField, fields);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setValidating(false);

		try {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = factory.newSAXParser();
			// The XML string is encoded as UTF-8 bytes before the parser reads it.
			parser.parse(new ByteArrayInputStream(statsXML.getBytes("UTF-8")), handler);
			return handler.getSimEvaluationDataSet();
		} catch (Exception ex) {
		}
		return null;
	}

	public void setShowPdf(boolean showPdf) {
		this.showPdf = showPdf;
	}

	public void setShowCdf(boolean showCdf) {
		this.showCdf = showCdf;
	}

	public void setShowMean(boolean showMean) {
		this.showMean = showMean;
	}

	public void setShowMedian(boolean showMedian) {
		this.showMedian = showMedian;
	}

	/**
	 * Stored in the field named sigma; getSigmas returns it unchanged.
	 */
	public void setSigmas(int sigma) {
		this.sigma = sigma;
	}

	public void setShowCategoryValue(boolean showCategoryValue) {
		this.showCategoryValue = showCategoryValue;
	}

	public void setShowProbValue(boolean showProbValue) {
		this.showProbValue = showProbValue;
	}

	public void setGroupByCategory(boolean groupByCategory) {
		this.groupByCategory = groupByCategory;
	}

	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	/**
	 * The list is stored by reference, and getPercentiles returns that same list.
	 */
	public void setPercentiles(List<Double> percentiles) {
		this.percentiles = percentiles;
	}

	public void setCustomRefLines(List<Double> customRefLines) {
		this.customRefLines = customRefLines;
	}

	public void setShowPercentilesTable(boolean showPercentilesTable) {
		this.showPercentilesTable = showPercentilesTable;

	}

	public void setUseQuartiles(boolean useQuartiles) {
		this.useQuartiles = useQuartiles;
	}

	public void setIntervals(int intervals) {
		this.intervals = intervals;
	}

	public void setCustomPercentiles(List<Double> customPercentiles) {
		this.customPercentiles = customPercentiles;
	}

	/**
	 * whether show cdf.
	 * 
	 * @return true if the cdf chart is to be shown.
	 */
	public boolean isShowCdf() {
		return showCdf;
	}

	/**
	 * whether show mean.
	 * 
	 * @return true if the mean is to be shown.
	 */
	public boolean isShowMean() {
		return showMean;
	}

	/**
	 * whether show median.
	 * 
	 * @return true if the median is to be shown.
	 */
	public boolean isShowMedian() {
		return showMedian;
	}

	/**
	 * Get sigma value
	 * 
	 * @return int sigma
	 */
	public int getSigmas() {
		return sigma;
	}

	/**
	 * whether show pdf.
	 * 
	 * @return true if the pdf chart is to be shown.
	 */
	public boolean isShowPdf() {
		return showPdf;
	}

	public boolean isShowCategoryValue() {
		return showCategoryValue;
	}

	public boolean isShowProbValue() {
		return showProbValue;
	}

	public boolean isGroupByCategory() {
		return groupByCategory;
	}

	public boolean isDescending() {
		return descending;
	}

	/**
	 * These getters return the stored lists themselves, so a caller's changes affect this object.
	 */
	public List<Double> getPercentiles() {
		return percentiles;
	}

	public List<Double> getCustomRefLines() {
		return customRefLines;
	}

	public boolean isShowPercentilesTable() {
		return showPercentilesTable;
	}

	public boolean isUseQuartiles() {
		return useQuartiles;
	}

	public int getIntervals() {
		return intervals;
	}

	public List<Double> getCustomPercentiles() {
		return customPercentiles;
	}

	/**
	 * @return the datas
	 */
	public SimEvaluationDataSet getDatas() {
		// Null when the statistics XML could not be parsed.
		return datas;
	}

}
