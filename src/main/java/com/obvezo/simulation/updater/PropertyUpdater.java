/*
 * Loads a feature's simulation settings from two XML containers and merges settings from one
 * feature into another. initPropertiesFromContainer reads the "StatXML" container into a string
 * and stores it as parameter_xml. It then parses that string with Handler into fields,
 * correlations, fitted distributions and a contingency table. Next it parses "DataModelXML" with
 * DataModelHandler into FieldBean records, writes them back out as XML into initdatamodel, and
 * copies each bean's storage into the matching field. updateProperties matches fields by fieldname
 * and keeps locked target fields. The static structure definitions are shared by every instance
 * and handler, and other code reads their attributes by position.
 */
package com.obvezo.simulation.updater;

import com.obvezo.core.property.descriptor.BooleanProperty;
import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.core.property.descriptor.DefaultStructureDefinition;
import com.obvezo.core.property.descriptor.DoubleProperty;
import com.obvezo.core.property.descriptor.StringListProperty;
import com.obvezo.core.property.descriptor.StringProperty;
import com.obvezo.core.property.descriptor.StructureListProperty;
import com.obvezo.core.property.descriptor.StructureProperty;
import com.obvezo.framework.common.container.Container;
import com.obvezo.framework.common.core.Structure;
import com.obvezo.framework.common.extension.Feature;
import com.obvezo.simulation.util.Copyright;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Simulation Common\r\n\r\n\u00a9 Copyright Example Vendor 1994, 2013\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class PropertyUpdater {

	/**
	 * Holds one distribution parameter as a name and a value, both strings. Categories and
	 * empirical probabilities are stored the same way.
	 */
	static DefaultStructureDefinition paramDefine = new DefaultStructureDefinition("parameter");

	/**
	 * Distribution with only a name and a params list. It is used for the first ("best")
	 * distribution of a field, which goes into the field's distribution slot.
	 */
	static DefaultStructureDefinition distDefine = new DefaultStructureDefinition("distribution");

	/**
	 * Same as distDefine plus a fit string at index 2, which updateFittedDist fills. Every
	 * candidate distribution in fieldsFittedDist uses this shape.
	 */
	static DefaultStructureDefinition distIncludeFitDefine;

    /**
     * Code elsewhere reads this by index: 0 fieldname, 1 storage, 2 locked, 3 distribution, 4 min,
     * 5 max.
     */
    static DefaultStructureDefinition fieldDefine;

    /**
     * One contingency table cell: a probability (index 0) and its list of category strings (index
     * 1).
     */
    static DefaultStructureDefinition tableCellDefine;

    /**
     * Index 2 holds the factor-name list and index 3 holds the cell list; makeCrossFactor and
     * endElement address them by these numbers.
     */
    static DefaultStructureDefinition conTableDefine;

    /**
     * One observed value with its frequency. makeFrequences builds a list of these and sorts it by
     * value.
     */
    static DefaultStructureDefinition frequenceDefine;

    /**
     * Per-field fitting result: name, measurement level, every candidate distribution seen, and
     * the observed frequencies.
     */
    static DefaultStructureDefinition fieldFittedDistDefine;

    /**
     * Pairwise correlation: two field names and a double value, which is 0 when the value is
     * absent or unparsable.
     */
    static DefaultStructureDefinition correlationDefine;

	static {
		// Attributes are added in order, and the handlers build their value arrays in this same
		// order. Reordering these calls would therefore shift every index-based read and write in
		// this class.
		paramDefine.addAttribute(new StringProperty("paramname"));
		paramDefine.addAttribute(new StringProperty("paramvalue"));

		distDefine.addAttribute(new StringProperty("distname"));
		distDefine.addAttribute(new StructureListProperty("params", paramDefine));

		distIncludeFitDefine = new DefaultStructureDefinition("distributionincludefit");
		distIncludeFitDefine.addAttribute(new StringProperty("distname"));
		distIncludeFitDefine.addAttribute(new StructureListProperty("params", paramDefine));
		distIncludeFitDefine.addAttribute(new StringProperty("fit"));

		fieldDefine = new DefaultStructureDefinition("field");
		fieldDefine.addAttribute(new StringProperty("fieldname"));
		fieldDefine.addAttribute(new StringProperty("storage"));
		fieldDefine.addAttribute(new BooleanProperty("locked"));
		fieldDefine.addAttribute(new StructureProperty("distribution"));
		fieldDefine.addAttribute(new StringProperty("min"));
		fieldDefine.addAttribute(new StringProperty("max"));
		
		tableCellDefine = new DefaultStructureDefinition("tableCell");
		conTableDefine = new DefaultStructureDefinition("conTable");
		tableCellDefine.addAttribute(new DoubleProperty("probability"));
		tableCellDefine.addAttribute(new StringListProperty("category"));
		conTableDefine.addAttribute(new DoubleProperty("numOfCrossProbValues"));
		conTableDefine.addAttribute(new DoubleProperty("numOfCrossFactors"));
		conTableDefine.addAttribute(new StringListProperty("corssFactors"));
		conTableDefine.addAttribute(new StructureListProperty("tableCells",tableCellDefine));
		
		frequenceDefine = new DefaultStructureDefinition("frequence");
		frequenceDefine.addAttribute(new StringProperty("value"));
		frequenceDefine.addAttribute(new DoubleProperty("freq"));
		
		fieldFittedDistDefine = new DefaultStructureDefinition("fieldsFittedDist");
		fieldFittedDistDefine.addAttribute(new StringProperty("name"));
		fieldFittedDistDefine.addAttribute(new StringProperty("measurement"));
		fieldFittedDistDefine.addAttribute(new StructureListProperty("dists", distIncludeFitDefine));
		fieldFittedDistDefine.addAttribute(new StructureListProperty("frequences",frequenceDefine));
		
		correlationDefine = new DefaultStructureDefinition("correlation");
		correlationDefine.addAttribute(new StringProperty("field1"));
		correlationDefine.addAttribute(new StringProperty("field2"));
		correlationDefine.addAttribute(new DoubleProperty("corValue"));
		
	}

	/**
	 * Linear scan that returns the first index whose attribute under key equals value, or -1. A
	 * null value returns -1 at once, and because value.equals is used, a null attribute never
	 * matches. Example: fieldnames [a, b, b] with value "b" gives 1.
	 */
	private int find(List<Structure> structures, String key, String value) {
		if (value == null) {
			return -1;
		}
		for (int i = 0; i < structures.size(); i++)
			if (value.equals(structures.get(i).getAttributeValue(key))) {
				return i;
			}
		return -1;

	}

	/**
	 * Updates the properties of a feature from another feature, keeping locked fields.
	 * @param toFeature feature to be updated.
	 * @param fromFeature feature whose properties are taken over.
	 */
	public void updateProperties(Feature toFeature, Feature fromFeature) {
        // The label, parameter_xml, fieldsFittedDist and initdatamodel are always taken from the
        // source. Correlations are taken only when the target's refitCorrelations flag is true;
        // that flag must be set, because unboxing a null Boolean throws.
        toFeature.setProperty("pasw.annotation_label", fromFeature.getProperty("pasw.annotation_label"));
		List<Structure> fromFields = (List<Structure>) fromFeature.getProperty("fields");
		List<String> fromCorrelationFieldNames = (List<String>) fromFeature.getProperty("correlationFieldNames");

		List<Structure> toFields = (List<Structure>) toFeature.getProperty("fields");
		List<String> toCorrelationFieldNames = (List<String>) toFeature.getProperty("correlationFieldNames");

        toFeature.setProperty("parameter_xml", fromFeature.getProperty("parameter_xml"));
        toFeature.setProperty("fieldsFittedDist", fromFeature.getProperty("fieldsFittedDist"));
        toFeature.setProperty("initdatamodel", fromFeature.getProperty("initdatamodel"));
		if ((Boolean) toFeature.getProperty("refitCorrelations")) {
            toFeature.setProperty("correlations", fromFeature.getProperty("correlations"));
		}

		// Names are snapshotted first because toFields is appended to, replaced in and removed
		// from while the loops run over these fixed lists. Attribute 0 is the fieldname.
		List<String> fromFieldNames = new ArrayList<String>();
		List<String> toFieldNames = new ArrayList<String>();
		for (Structure fieldUi : fromFields)
			fromFieldNames.add((String) fieldUi.getAttributeValue(0));
		for (Structure fieldUi : toFields)
			toFieldNames.add((String) fieldUi.getAttributeValue(0));

		// A name present in both features is replaced from the source unless the target entry is
		// locked. A name only in the source is appended. Example: from [a, b] and to [a(locked),
		// c] keeps a untouched and appends b, giving [a, c, b].
		for (String fieldName : fromFieldNames) {
			if (toFieldNames.contains(fieldName)) {
				int toindex = find(toFields, "fieldname", fieldName);
				// The locked attribute is unboxed, so it must hold a Boolean; makeField sets it to
				// false by default.
				if (toindex > -1 && !(((Boolean) toFields.get(toindex).getAttributeValue("locked")).equals(Boolean.TRUE))) {
					int fromindex = find(fromFields, "fieldname", fieldName);
					if (fromindex > -1) {
						// notClearMinMax is unboxed into the primitive parameter, so the property
						// must be set.
						overrideField(fromFields, toFields, fromindex, toindex, (Boolean) toFeature.getProperty("notClearMinMax"));
					}
				}
			} else {
				int index = -1;
				if ((index = find(fromFields, "fieldname", fieldName)) > -1) {
					toFields.add(fromFields.get(index));
				}
			}
		}
		// Removes unlocked target fields whose names the source lacks. find runs afresh on each
		// pass because each removal shifts later positions. Continuing the example, unlocked c is
		// removed, giving [a, b].
		for (int i = 0; i < toFieldNames.size(); i++) {
			String fieldName = toFieldNames.get(i);
			if (!fromFieldNames.contains(fieldName)) {
				int index = find(toFields, "fieldname", fieldName);
				if (index > -1 && !(((Boolean) toFields.get(index).getAttributeValue("locked")).equals(Boolean.TRUE))) {
					index = -1;
					if ((index = find(toFields, "fieldname", fieldName)) > -1) {
						toFields.remove(index);
					}
				}
			}
		}

		// Missing names are gathered first and appended after the loop, so the list is not changed
		// while it is iterated.
		List<String> addFieldNames = new ArrayList<String>();
		for (String fieldName : fromCorrelationFieldNames) {
			if (!toCorrelationFieldNames.contains(fieldName)) {
				addFieldNames.add(fieldName);
			}
		}

		toCorrelationFieldNames.addAll(addFieldNames);

		// A name the source lacks is dropped only when a same-named target field exists and is
		// unlocked. A name with no matching field (index -1) is kept. Example: from [x] and to [x,
		// y] with y unlocked gives [x].
		List<String> deleteFieldNames = new ArrayList<String>();
		for (String fieldName : toCorrelationFieldNames) {
			if (!fromCorrelationFieldNames.contains(fieldName)) {
				int index = find(toFields, "fieldname", fieldName);
				if (index > -1 && !(((Boolean) toFields.get(index).getAttributeValue("locked")).equals(Boolean.TRUE))) {
					deleteFieldNames.add(fieldName);
				}
			}
		}
		// removeAll drops every occurrence of each listed name.
		toCorrelationFieldNames.removeAll(deleteFieldNames);
		toFeature.setProperty("correlationFieldNames", toCorrelationFieldNames);
		toFeature.setProperty("fields", toFields);
		toFeature.setProperty("contingencyTable", fromFeature.getProperty("contingencyTable"));
		
		// The input field list is rebuilt from the merged toFields order, so fields appended from
		// the source come last.
		List<String> fieldsOrder = new ArrayList<String>();
		for(Structure fieldUi:toFields){
			fieldsOrder.add((String)fieldUi.getAttributeValue(0));
		}
		toFeature.setProperty("mcsimu_gen.InputFieldList", fieldsOrder);
		toFeature.setProperty("refitted", true);
	}

	/**
	 * Puts the source entry at the target position. With notClearMinMax, the target's min and max
	 * (indexes 4 and 5) are first written onto the source entry. The result of
	 * changeAttributeValue is kept each time, so only the returned structure carries the change.
	 */
	private void overrideField(List<Structure> from, List<Structure> to, int fromindex, int toindex, boolean notClearMinMax) {
		if (notClearMinMax) {
			Structure fromfield = from.get(fromindex);
			Structure tofield = to.get(toindex);
			fromfield = fromfield.changeAttributeValue(4, tofield.getAttributeValue(4));
			fromfield = fromfield.changeAttributeValue(5, tofield.getAttributeValue(5));
			to.set(toindex, fromfield);
		} else {
			to.set(toindex, from.get(fromindex));
		}
	}

	/**
	 * initialize the feature properties from a container file("StatXML")
	 * @param feature feature need to be initialized 
	 */
	public void initPropertiesFromContainer(Feature feature) {
        // Without a StatXML container no property is touched.
        Container container = feature.getContainer("StatXML");
		Reader reader = null;
		StringWriter sw = new StringWriter();
		// The text is read in 512-char UTF-8 chunks into one string. It is kept as parameter_xml
		// and is also the input to the parse.
		char[] buffer = new char[512];
		int length = 0;
		try {
			if (container != null) {
				reader = new InputStreamReader(container.getContentFromInputStream(), "UTF-8");

				while ((length = reader.read(buffer)) != -1) {
					sw.write(buffer, 0, length);
				}
				sw.close();
                feature.setProperty("parameter_xml", sw.toString());
				InputSource source = new InputSource();
				source.setCharacterStream(new StringReader(sw.toString()));
				source.setEncoding("UTF-8");
				// A new Handler is needed for each parse because it accumulates lists and
				// per-element state.
				Handler handler = new Handler();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setValidating(false);
				// external entities are not resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				parser.parse(source, handler);
				// After parsing, each handler result is stored as a property. getConTable is null
				// when no ContingencyTable element appeared.
				ArrayList<Structure> fields = handler.getFields();
                feature.setProperty("correlations", handler.getCorrelations());
                feature.setProperty("fittedCorrelations", handler.getFittedcorrelations());
                feature.setProperty("correlationFieldNames", handler.getcorrelationFieldNames());
                feature.setProperty("fieldsFittedDist", handler.getFieldsfitteddists());
                feature.setProperty("contingencyTable", handler.getConTable());
                // Returns null when DataModelXML is absent or its parse throws; then fields are
                // stored as parsed.
                List<FieldBean> allfields = initTypeTableFromContainer(feature);
				if (allfields != null) {
                    // The data model is written back as XML, and the input field order follows the
                    // data model rather than StatXML.
                    feature.setProperty("initdatamodel", convertToString(allfields));
                    setFieldsOrder(feature, allfields);
                    ArrayList<Structure> newFields = new ArrayList<Structure>();
					// Each parsed field whose name matches a bean gets that bean's storage at
					// index 1, and the first match wins. Example: field "age" with valueType
					// "double" and bean "age" with storage "integer" becomes storage "integer".
					// Unmatched fields keep their parsed storage.
					for (Structure uisetting : fields) {
						Structure newuisetting = uisetting;
						for (FieldBean fb : allfields) {
							if (fb.getFieldName().equals(uisetting.getAttributeValue(0))) {
								newuisetting = uisetting.changeAttributeValue(1, fb.getStorage());
								break;
							}
						}
						newFields.add(newuisetting);
					}
                    feature.setProperty("fields", newFields);
				} else {
                    feature.setProperty("fields", fields);
				}
			}
		} catch (Exception e) {
			// Any read or parse error is printed and swallowed. Properties set before the error
			// stay set, for example parameter_xml when only the parse throws.
			e.printStackTrace();
		} finally {
			// Closing is attempted for both reader and writer, and any error while closing is
			// ignored.
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ex) {
			}
			try {
				if (sw != null)
					sw.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Writes field names in data model order under the same property key that updateProperties
	 * rebuilds.
	 */
	private void setFieldsOrder(Feature feature, List<FieldBean> allfields) {
		List<String> names = new ArrayList<String>();
		for(int i=0;i<allfields.size();i++){
			names.add(allfields.get(i).getFieldName());
		}
        feature.setProperty("mcsimu_gen.InputFieldList", names);
	}

	/**
	 * Returns the parsed beans, which may be an empty list. It returns null when there is no
	 * container or when any exception occurs, and that exception is discarded.
	 */
	private List<FieldBean> initTypeTableFromContainer(Feature feature) {
        Container container = feature.getContainer("DataModelXML");
		Reader reader = null;
		try {
			if (container != null) {
				reader = new InputStreamReader(container.getContentFromInputStream(), "UTF-8");
				// The reader is parsed directly as a stream, not buffered into a string as StatXML
				// is.
				InputSource source = new InputSource(reader);
				DataModelHandler handler = new DataModelHandler();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setValidating(false);
				// external entities are not resolved
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				parser.parse(source, handler);
				return handler.getFields();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ex) {
			}
		}
		return null;
	}

	/**
	 * Builds a Fields document whose Field, Range, Values and MissingValues elements use the names
	 * DataModelHandler reads. Example: bean "age" with range ["0","99"] and no values gives a
	 * Field with Range minValue="0" maxValue="99" and an empty Values element. Any exception
	 * returns "".
	 */
	private String convertToString(List<FieldBean> fields) {
		try {
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document doc = builder.newDocument();
			Element root = doc.createElement("Fields");
			doc.appendChild(root);
			for (FieldBean bean : fields) {
				Element field = doc.createElement("Field");
				field.setAttribute("name", bean.getFieldName());
				field.setAttribute("measure", bean.getMeasure());
				field.setAttribute("role", bean.getRole());
				field.setAttribute("storage", bean.getStorage());
				root.appendChild(field);

				Element range = doc.createElement("Range");
				range.setAttribute("minValue", bean.getRange()[0]);
				range.setAttribute("maxValue", bean.getRange()[1]);
				field.appendChild(range);

				Element values = doc.createElement("Values");
				// Each values entry is [value, flagValue], in the order DataModelHandler stores
				// them.
				for (String[] v : bean.getValues()) {
					Element value = doc.createElement("Value");
					value.setAttribute("flagValue", v[1]);
					value.setAttribute("value", v[0]);
					values.appendChild(value);
				}
				field.appendChild(values);

				// Missing Values;
				if (bean.isMissingEnabled()) {
					Element missingvalue = doc.createElement("MissingValues");
					missingvalue.setAttribute("treatNullAsMissing", Boolean.toString(bean.isNullIncluded()));
					missingvalue.setAttribute("treatWhitespaceAsMissing", Boolean.toString(bean.isWhitespaceIncluded()));

					if (bean.isRangeIncluded()) {
						Element missingrange = doc.createElement("Range");
						missingrange.setAttribute("minValue", bean.getRangeLowerBound());
						missingrange.setAttribute("maxValue", bean.getRangeUpperBound());
						missingvalue.appendChild(missingrange);
					}
					if (bean.getMissingValues().size() > 0) {
						Element mvalues = doc.createElement("Values");
						for (String miss : bean.getMissingValues()) {
							Element mvalue = doc.createElement("Value");
							mvalue.setAttribute("value", miss);
							mvalues.appendChild(mvalue);
						}
						missingvalue.appendChild(mvalues);
					}
					field.appendChild(missingvalue);
				}
			}
			// A default identity Transformer turns the DOM into text.
			DOMSource src = new DOMSource(doc);
			StringWriter stringWriter = new StringWriter();
			StreamResult dest = new StreamResult(stringWriter);
			TransformerFactory.newInstance().newTransformer().transform(src, dest);
			return stringWriter.toString();
		} catch (Exception e) {
		}
		return "";
	}

    /**
     * SAX handler for StatXML. It holds one "current" structure per open element kind and moves it
     * into a result list at the matching endElement. Updates use changeAttributeValue, and the
     * returned structure replaces the held reference. Nesting is assumed: distribution,
     * Parameters, Category and Probability elements act on whatever field and distribution are
     * currently open.
     */
    private static class Handler extends DefaultHandler {
		private int depth = 0;

		private ArrayList<Structure> fields = new ArrayList<Structure>();

		private ArrayList<Structure> correlations = new ArrayList<Structure>();

		private ArrayList<Structure> fittedcorrelations = new ArrayList<Structure>();

		private ArrayList<String> correlationFieldNames = new ArrayList<String>();

		private ArrayList<Structure> fieldsfitteddists = new ArrayList<Structure>();

		private Structure correlation;

		private Structure fittedcorrelation;

		private Structure field;

		private Structure conTable;
		
		private Structure tableCell;

		private Structure fieldsfitteddist;

		private Structure distribution;

		private Structure distributionbest;

		private Structure categoryparameter;

		private Structure categoryparameterbest;

		/**
		 * Raw space-separated observed values from an Array element, held until ScanedData closes.
		 */
		private String values;

		/**
		 * Raw space-separated counts paired with values by position.
		 */
		private String freqs;

		/**
		 * Counts distribution elements inside the current SimulatedField. Only the first becomes
		 * the field's best distribution.
		 */
		private int distCount = 0;

		/**
		 * True between the start and end of an Empirical element. While it is true, Probability
		 * elements add to a Probability parameter.
		 */
		private boolean inEmpirical = false;

		/**
		 * Exact, case-sensitive element names that are treated as distributions.
		 */
		private List<String> allDistNames = new ArrayList<String>();

		Handler() {
			allDistNames.add("Uniform");
            allDistNames.add("Weibull");
			allDistNames.add("Normal");
            allDistNames.add("Gamma");
            allDistNames.add("Lognormal");
            allDistNames.add("Triangular");
            allDistNames.add("Exponential");
            allDistNames.add("Empirical");
            allDistNames.add("Beta");
			allDistNames.add("Poisson");
			allDistNames.add("Binomial");
			allDistNames.add("Negbinomial");
            allDistNames.add("Categorical");
            
		}

		public ArrayList<Structure> getCorrelations() {
			return correlations;
		}

		public ArrayList<Structure> getFields() {
			return fields;
		}

		public ArrayList<Structure> getFittedcorrelations() {
			return fittedcorrelations;
		}

		public ArrayList<String> getcorrelationFieldNames() {
			return correlationFieldNames;
		}

		public ArrayList<Structure> getFieldsfitteddists() {
			return fieldsfitteddists;
		}

		public Structure getConTable() {
			return conTable;
		}

        /**
         * Dispatches on qName, and names not listed are ignored. SimulatedField resets distCount
         * and opens both the field and its fitted-distribution holder.
         */
        @Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			if ("SimulatedField".equals(qName)) {
				distCount = 0;
				makeField(attributes);
				makeFieldsfitteddist(attributes);
			} else if (allDistNames.contains(qName)) {
				// Example: a field containing Normal then Gamma makes Normal both candidate and
				// best (distCount 1) and Gamma only a candidate (distCount 2). distributionbest is
				// cleared when Normal ends, so Gamma's parameters go only to its candidate.
				distCount++;
				makeDistribution(qName);
				if (distCount == 1) {
					makeBestDistribution(qName);
				}
				// The Empirical element's own attributes are recorded as parameters at once. Later
				// Probability children are then collected into one joined string.
				if ("Empirical".equals(qName)) {
					inEmpirical = true;
					makeParameter(attributes);
				}
			} else if ("Parameters".equals(qName)) {
				makeParameter(attributes);
			} else if ("Category".equals(qName)) {
				makeCategoryParameter(attributes);
			} else if ("Probability".equals(qName)) {
				makeProbability(attributes);
			} else if ("Fit".equals(qName)) {
				updateFittedDist(attributes);
			} else if ("CorrCell".equals(qName)) {
				// One CorrCell yields a correlation, a fitted correlation and up to two recorded
				// field names, all from the same attributes.
				makeCorrelation(attributes);
				addcorrelationFieldName(attributes);
				makeFittedcorrelation(attributes);
			} else if ("Array".equals(qName)) {
				storeFrequence(attributes);
			} else if("ContingencyTable".equals(qName)){
				makeConTable(attributes);
			} else if("Factor".equals(qName)){
				makeCrossFactor(attributes);
			} else if("TableCell".equals(qName)){
				makeTableCell(attributes);
			} else if("CrossCategory".equals(qName)){
				makeCrossCategory(attributes);
			}
		}

		/**
		 * Appends to the open cell's category list at index 1. It is ignored outside a TableCell
		 * or without a category attribute.
		 */
		private void makeCrossCategory(Attributes attributes) {
			if(tableCell!=null && attributes.getValue("category")!=null){
				((ArrayList)tableCell.getAttributeValue(1)).add(attributes.getValue("category"));
			}
			
		}

		/**
		 * A cell is created only when none is open. A missing probability becomes 0.0, and a
		 * non-numeric one throws NumberFormatException.
		 */
		private void makeTableCell(Attributes attributes) {
			if(tableCell ==null){
				Object [] params = new Object[2];
				if(attributes.getValue("probability")!=null){
					params[0]= Double.valueOf(attributes.getValue("probability"));
				} else {
					params[0]= 0.0;
				}
				params[1]=new ArrayList<String>();
				tableCell = new DefaultStructure(PropertyUpdater.tableCellDefine, params);
			}
			
		}

		/**
		 * Appends the factor name to the table's list at index 2. It is ignored before any
		 * ContingencyTable has started.
		 */
		private void makeCrossFactor(Attributes attributes) {
			if(conTable!=null){
				if(attributes.getValue("name")!=null){
					((ArrayList)conTable.getAttributeValue(2)).add(attributes.getValue("name"));
				}
			}
			
		}

		/**
		 * Only the first ContingencyTable is built, because conTable is never reset. Both counts
		 * are parsed as Double and default to 0.0.
		 */
		private void makeConTable(Attributes attributes) {
			if(conTable ==null){
				Object [] params = new Object[4];
				if(attributes.getValue("numOfCrossProbValues")!=null){
					params[0]= Double.valueOf(attributes.getValue("numOfCrossProbValues"));
				} else {
					params[0]= 0.0;
				}
				if(attributes.getValue("numOfCrossFactors")!=null){
					params[1]= Double.valueOf(attributes.getValue("numOfCrossFactors"));
				} else {
					params[1] = 0.0;
				}
				params[2] = new ArrayList<String>();
				params[3] = new ArrayList<Structure>();
				conTable = new DefaultStructure(PropertyUpdater.conTableDefine, params);
			}			
		}

		/**
		 * Collect the observed values and their counts
		 * @param attributes
		 */
		private void storeFrequence(Attributes attributes) {
			// An Array named "observed" fills values and one named "counts" fills freqs. Other
			// names are ignored, and a repeat overwrites the earlier string.
			if(attributes.getValue("name")!=null){
				if(attributes.getValue("name").equals("observed")){
					values = attributes.getValue("values");
				} else if (attributes.getValue("name").equals("counts")){
					freqs = attributes.getValue("values");
				}
			}
		}

		/**
		 * Writes the fit text into index 2 of the current candidate only. The prefix depends on
		 * fitName: "A=" if it starts with A, "K=" if it starts with K, and "fitValue=" otherwise.
		 * Example: fitName "KS", fitValue "0.12" and p "0.3" give "K=0.12 p=0.3". A missing p
		 * gives "K=0.12 p=".
		 */
		private void updateFittedDist(Attributes attributes) {
			if (distribution != null) {
				String value = "fitValue=";
				if(attributes.getValue("fitName")!=null){
					if(attributes.getValue("fitName").startsWith("A")){
						value = "A=";
					} else if (attributes.getValue("fitName").startsWith("K")){
						value = "K=";
					}
				}
				if (attributes.getValue("fitValue") != null) {
					value = value + attributes.getValue("fitValue");
				}
				value = value + " p=";
				if (attributes.getValue("p") != null) {
					value = value + attributes.getValue("p");
				}
				distribution = distribution.changeAttributeValue(2, value);
			}

		}

		/**
		 * Sets the probability (index 1) on the open category parameter and on its best
		 * counterpart. Inside Empirical it also appends the value to the Probability parameter of
		 * both distributions.
		 */
		private void makeProbability(Attributes attributes) {
			if (categoryparameter != null) {
				if (attributes.getValue("value") != null) {
					categoryparameter = categoryparameter.changeAttributeValue(1, attributes.getValue("value"));
				}
			}
			if (categoryparameterbest != null) {
				if (attributes.getValue("value") != null) {
					categoryparameterbest = categoryparameterbest.changeAttributeValue(1, attributes.getValue("value"));
				}
			}

			// add for empirical
			if (inEmpirical) {
				if (distribution != null) {
					Object value = null;
					if (attributes.getValue("value") == null) {
						value = "";
					} else {
						value = attributes.getValue("value");
					}
					addEmpiricalProbability(value, distribution);
				}
				if (distributionbest != null) {
					Object value = null;
					if (attributes.getValue("value") == null) {
						value = "";
					} else {
						value = attributes.getValue("value");
					}
					addEmpiricalProbability(value, distributionbest);
				}
			}
		}

		/**
		 * Searches params from the end for one named Probability and appends ",value" to it. If
		 * there is none, it adds a new one. Example: values 0.2, 0.3, 0.5 give "0.2,0.3,0.5", and
		 * a missing value gives a trailing comma. set is needed because changeAttributeValue's
		 * result must replace the list entry.
		 */
		private void addEmpiricalProbability(Object value, Structure dist) {
			ArrayList<DefaultStructure> structures = (ArrayList<DefaultStructure>) dist.getAttributeValue("params");
			for (int i = structures.size() - 1; i >= 0; i--) {
				if (structures.get(i).getAttributeValue("paramname").equals("Probability")) {
					String valuestr = structures.get(i).getAttributeValue("paramvalue").toString() + "," + value.toString();
					structures.set(i, (DefaultStructure) structures.get(i).changeAttributeValue(1, valuestr));
					return;
				}
			}
			Object[] params = new Object[2];
			params[0] = "Probability";
			params[1] = value;
			((ArrayList) dist.getAttributeValue("params")).add(new DefaultStructure(PropertyUpdater.paramDefine, params));
		}

		/**
		 * The category value becomes the parameter name, and the probability stays "" until
		 * makeProbability. The best counterpart exists only while the first distribution is open.
		 * Both are added to params when Category ends.
		 */
		private void makeCategoryParameter(Attributes attributes) {
			Object[] params = new Object[2];
			params[0] = "";
			params[1] = "";
			if (attributes.getValue("value") != null) {
				params[0] = attributes.getValue("value");
			}
			categoryparameter = new DefaultStructure(PropertyUpdater.paramDefine, params);

			if (distributionbest != null) {
				params[0] = "";
				params[1] = "";
				if (attributes.getValue("value") != null) {
					params[0] = attributes.getValue("value");
				}

				categoryparameterbest = new DefaultStructure(PropertyUpdater.paramDefine, params);
			}

		}

		/**
		 * Every attribute becomes a name/value parameter, in attribute order. Example: mean="0"
		 * sd="1" gives mean=0 and sd=1. A distribution element must be open, because the candidate
		 * list is read without a null check.
		 */
		private void makeParameter(Attributes attributes) {
			for (int i = 0; i < attributes.getLength(); i++) {
				Object[] params = new Object[2];
				params[0] = "";
				params[1] = "";
				if (attributes.getQName(i) != null) {
					params[0] = attributes.getQName(i);
				}
				if (attributes.getValue(i) != null) {
					params[1] = attributes.getValue(i);
				}
				((ArrayList) distribution.getAttributeValue("params")).add(new DefaultStructure(PropertyUpdater.paramDefine, params));
			}

			if (distributionbest != null) {
				for (int i = 0; i < attributes.getLength(); i++) {
					Object[] params = new Object[2];
					params[0] = "";
					params[1] = "";
					if (attributes.getQName(i) != null) {
						params[0] = attributes.getQName(i);
					}
					if (attributes.getValue(i) != null) {
						params[1] = attributes.getValue(i);
					}
					((ArrayList) distributionbest.getAttributeValue("params")).add(new DefaultStructure(PropertyUpdater.paramDefine, params));
				}
			}
		}

		/**
		 * New candidate with an empty params list and an empty fit string, which a later Fit
		 * element replaces.
		 */
		private void makeDistribution(String qName) {
			Object[] params = new Object[3];
			params[0] = "";
			if (qName != null) {
				params[0] = qName;
			}
			params[1] = new ArrayList();
			params[2] = "";
			distribution = new DefaultStructure(PropertyUpdater.distIncludeFitDefine, params);
		}

		/**
		 * The best distribution uses distDefine, so it has no fit slot.
		 */
		private void makeBestDistribution(String qName) {
			Object[] params = new Object[2];
			params[0] = "";
			if (qName != null) {
				params[0] = qName;
			}

			params[1] = new ArrayList();
			distributionbest = new DefaultStructure(PropertyUpdater.distDefine, params);

		}

		/**
		 * colVar goes to field1, rowVar to field2 and value to corValue. A new array is used, so
		 * this structure is separate from the one makeCorrelation builds.
		 */
		private void makeFittedcorrelation(Attributes attributes) {
			Object[] params = new Object[3];
			if (attributes.getValue("colVar") != null) {
				params[0] = attributes.getValue("colVar");
			} else {
				params[0] = "";
			}
			if (attributes.getValue("rowVar") != null) {
				params[1] = attributes.getValue("rowVar");
			} else {
				params[1] = "";
			}
			// A missing, blank or unparsable value becomes 0.
			if (attributes.getValue("value") != null && attributes.getValue("value").trim().length() > 0) {
				try {
					params[2] = Double.valueOf(attributes.getValue("value"));
				} catch (Exception ex) {
					params[2] = 0d;
				}
			} else {
				params[2] = 0d;
			}
            fittedcorrelation = new DefaultStructure(PropertyUpdater.correlationDefine, params);
		}

		/**
		 * Example: value " " or "abc" gives 0 and "0.4" gives 0.4. Missing names become "".
		 */
		private void makeCorrelation(Attributes attributes) {
			Object[] params = new Object[3];
			if (attributes.getValue("colVar") != null) {
				params[0] = attributes.getValue("colVar");
			} else {
				params[0] = "";
			}
			if (attributes.getValue("rowVar") != null) {
				params[1] = attributes.getValue("rowVar");
			} else {
				params[1] = "";
			}
			if (attributes.getValue("value") != null && attributes.getValue("value").trim().length() > 0) {
				try {
					params[2] = Double.valueOf(attributes.getValue("value"));
				} catch (Exception e) {
					params[2] = 0d;
				}
			} else {
				params[2] = 0d;
			}

			correlation = new DefaultStructure(PropertyUpdater.correlationDefine, params);

		}

		/**
		 * Measurement defaults to "continuous". makeFrequences compares it with "categorical" to
		 * choose its source data.
		 */
		private void makeFieldsfitteddist(Attributes attributes) {
			Object[] params = new Object[4];
			if (attributes.getValue("name") != null) {
				params[0] = attributes.getValue("name");
			} else {
				params[0] = "";
			}
			if (attributes.getValue("measurementLevel") != null) {
				params[1] = attributes.getValue("measurementLevel");
			} else {
				params[1] = "continuous";
			}
			params[2] = new ArrayList();
			params[3] = new ArrayList<Structure>();			
			fieldsfitteddist = new DefaultStructure(PropertyUpdater.fieldFittedDistDefine, params);

		}

		/**
		 * Storage comes from valueType and defaults to "double". Locked is false, there is no
		 * distribution yet, and min and max are "".
		 */
		private void makeField(Attributes attributes) {
			Object[] params = new Object[6];
			if (attributes.getValue("name") != null) {
				params[0] = attributes.getValue("name");
			} else {
				params[0] = "";
			}
			if (attributes.getValue("valueType") != null) {
				params[1] = attributes.getValue("valueType");
			} else {
				params[1] = "double";
			}
			params[2] = false;
			params[3] = null;
			params[4] = "";
			params[5] = "";
			field = new DefaultStructure(PropertyUpdater.fieldDefine, params);

		}

		/**
		 * colVar is recorded before rowVar, and each name appears only once, in first-seen order.
		 */
		private void addcorrelationFieldName(Attributes attributes) {
			if (attributes.getValue("colVar") != null) {
				addToCorrelationFieldNames(attributes.getValue("colVar"));
			}
			if (attributes.getValue("rowVar") != null) {
				addToCorrelationFieldNames(attributes.getValue("rowVar"));
			}

		}

		private void addToCorrelationFieldNames(String value) {
			if (!correlationFieldNames.contains(value)) {
				correlationFieldNames.add(value);
			}
		}

        @Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			// Closing a SimulatedField commits the field and its fitted-distribution holder and
			// clears both, so the next field starts empty.
			if ("SimulatedField".equals(qName)) {
				if (field != null) {
					fields.add(field);
					field = null;
				}
				if (fieldsfitteddist != null) {
					fieldsfitteddists.add(fieldsfitteddist);
					fieldsfitteddist = null;
				}
			} else if (allDistNames.contains(qName)) {
				// A closing distribution is appended to the open field's dists list. The best one
				// is stored at field index 3, so a SimulatedField must be open around it.
				if (distribution != null) {
					((ArrayList<Structure>) fieldsfitteddist.getAttributeValue("dists")).add(distribution);
					distribution = null;
				}
				if (distributionbest != null) {
					// field is reassigned because changeAttributeValue returns the updated
					// structure.
					field = field.changeAttributeValue(3, distributionbest);
					distributionbest = null;
				}
				// add for empirical
				if ("Empirical".equals(qName)) {
					inEmpirical = false;
				}
			} else if ("Category".equals(qName)) {
				// Category parameters are committed at the end tag, after Probability children
				// have filled in their values.
				if (categoryparameter != null) {
					((ArrayList<Structure>) distribution.getAttributeValue("params")).add(categoryparameter);
					categoryparameter = null;
				}

				if (categoryparameterbest != null) {
					((ArrayList<Structure>) distributionbest.getAttributeValue("params")).add(categoryparameterbest);
					categoryparameterbest = null;
				}

			} else if ("CorrCell".equals(qName)) {
				// Correlation and fitted correlation are added together, so both lists keep the
				// same index for each cell.
				if (correlation != null) {
					correlations.add(correlation);
					fittedcorrelations.add(fittedcorrelation);
					correlation = null;
					fittedcorrelation = null;
				}

			} else if("ScanedData".equals(qName)){
				// Frequencies are built only when both arrays were seen. The strings are then
				// cleared so the next ScanedData starts fresh.
				if(values!=null && freqs!=null){
					makeFrequences(values, freqs);
				}
				values = null;
				freqs = null;
			} else if("TableCell".equals(qName)){
				// The finished cell goes into the table's cell list at index 3 and is cleared, so
				// the next TableCell start makes a new cell.
				if(tableCell !=null && conTable!=null){
					((ArrayList<Structure>)conTable.getAttributeValue(3)).add(tableCell);
					tableCell = null;
				}
			}

		}

		/**
		 * For a categorical field, frequencies come from the best distribution's category
		 * parameters. Otherwise observed values are paired with counts by position, but only when
		 * both arrays have the same length. Example: values "3 1 2" and counts "5 2 4" give (3,5),
		 * (1,2), (2,4), sorted to (1,2), (2,4), (3,5).
		 */
		private void makeFrequences(String values, String freqs) {
			if (fieldsfitteddist != null) {
				List<Structure> allfreqs = (List<Structure>)fieldsfitteddist.getAttributeValue("frequences");
				if (fieldsfitteddist != null && "categorical".equals(fieldsfitteddist.getAttributeValue(1))) {
					// This reads the distribution set when the first distribution element closed,
					// so the scanned data must end after it.
					if (field.getAttributeValue("distribution") != null) {
						ArrayList<Structure> allParams = (ArrayList<Structure>)((Structure) field.getAttributeValue("distribution")).getAttributeValue("params");
						for (Structure pm : allParams) {
							Object[] params = new Object[2];
							params[0] = pm.getAttributeValue(0);
							// Throws if a parameter value is not numeric; the exception leaves the
							// parse and is caught by initPropertiesFromContainer.
							params[1] = Double.valueOf(pm.getAttributeValue(1).toString());
							allfreqs.add(new DefaultStructure(PropertyUpdater.frequenceDefine, params));
						}
					}
				} else {
					// Splitting on a single space means two spaces in a row produce an empty
					// token, which Double.valueOf rejects.
					String[] fs = freqs.split(" ");
					String[] vs = values.split(" ");
					if (fs.length == vs.length) {
						for (int i = 0; i < fs.length; i++) {
							Object[] params = new Object[2];
							params[0] = vs[i];
							params[1] = Double.valueOf(fs[i]);
							allfreqs.add(new DefaultStructure(PropertyUpdater.frequenceDefine, params));
						}
					}
				}
				// numeric values are sorted by number, others by text
				Collections.sort(allfreqs, new Comparator() {
					// Example: "10" against "9" compares as numbers and puts 9 first, while text
					// order would put "10" first. If either value fails to parse, that pair
					// compares as text.
					public int compare(Object o1, Object o2) {
						if (o1 instanceof Structure && o2 instanceof Structure) {
							Structure s1 = (Structure) o1;
							Structure s2 = (Structure) o2;
							try {
								return Double.compare(Double.parseDouble((String) s1.getAttributeValue("value")), Double.parseDouble((String) s2.getAttributeValue("value")));
							} catch (Exception ex) {
								return ((String) s1.getAttributeValue("value")).compareTo((String) s2.getAttributeValue("value"));
							}
						}
						// Non-Structure elements compare as equal.
						return 0;
					}
				});
			}

		}

	}

	/**
	 * Mutable record of one data-model Field. The constructor sets empty strings and lists, so
	 * getters return non-null until a setter is given null.
	 */
	static class FieldBean {
		public String fieldName = null;

		public String measure = null;

		public String role = null;

		public String storage = null;

		/**
		 * Two slots: index 0 is the minimum and index 1 the maximum, both "" until a Range fills
		 * them.
		 */
		public String[] range = null;

		/**
		 * Each entry is [value, flagValue], and both default to "".
		 */
		public List<String[]> values = null;

		/**
		 * Set once a MissingValues element appears inside the field.
		 */
		public boolean missingEnabled = false;

		public boolean nullIncluded = false;

		public boolean whitespaceIncluded = false;

		public List<String> missingValues = null;

		/**
		 * Set by a Range inside MissingValues. The bounds then take that Range's attributes, which
		 * are null when absent.
		 */
		public boolean rangeIncluded = false;

		public String rangeLowerBound = null;

		public String rangeUpperBound = null;

		public FieldBean() {
			fieldName = "";
			measure = "";
			role = "";
			storage = "";
			range = new String[2];
			range[0] = "";
			range[1] = "";
			values = new ArrayList<String[]>();
			missingValues = new ArrayList<String>();
			rangeLowerBound = "";
			rangeUpperBound = "";
		}

		public String getFieldName() {
			return fieldName;
		}

		public void setFieldName(String fieldName) {
			this.fieldName = fieldName;
		}

		public String getMeasure() {
			return measure;
		}

		public void setMeasure(String measure) {
			this.measure = measure;
		}

		public String getRole() {
			return role;
		}

		public void setRole(String role) {
			this.role = role;
		}

		public String getStorage() {
			return storage;
		}

		public void setStorage(String storage) {
			this.storage = storage;
		}

		public String[] getRange() {
			return range;
		}

		public void setRange(String[] range) {
			this.range = range;
		}

		public List<String[]> getValues() {
			return values;
		}

		public void setValues(List<String[]> values) {
			this.values = values;
		}

		public boolean isMissingEnabled() {
			return missingEnabled;
		}

		public void setMissingEnabled(boolean missingEnabled) {
			this.missingEnabled = missingEnabled;
		}

		public boolean isNullIncluded() {
			return nullIncluded;
		}

		public void setNullIncluded(boolean nullIncluded) {
			this.nullIncluded = nullIncluded;
		}

		public boolean isWhitespaceIncluded() {
			return whitespaceIncluded;
		}

		public void setWhitespaceIncluded(boolean whitespaceIncluded) {
			this.whitespaceIncluded = whitespaceIncluded;
		}

		public List<String> getMissingValues() {
			return missingValues;
		}

		public void setMissingValues(List<String> missingValues) {
			this.missingValues = missingValues;
		}

		public boolean isRangeIncluded() {
			return rangeIncluded;
		}

		public void setRangeIncluded(boolean rangeIncluded) {
			this.rangeIncluded = rangeIncluded;
		}

		public String getRangeLowerBound() {
			return rangeLowerBound;
		}

		public void setRangeLowerBound(String rangeLowerBound) {
			this.rangeLowerBound = rangeLowerBound;
		}

		public String getRangeUpperBound() {
			return rangeUpperBound;
		}

		public void setRangeUpperBound(String rangeUpperBound) {
			this.rangeUpperBound = rangeUpperBound;
		}
	}

    /**
     * Builds one FieldBean per Field element. isMissing routes Range and Value either to the
     * field's own range and values or to its missing-value settings.
     */
    private static class DataModelHandler extends DefaultHandler {
		
		private List<FieldBean> fields = new ArrayList<FieldBean>();

		/**
		 * Null outside a Field, so Range and Value elements there are ignored.
		 */
		private FieldBean currentField = null;

		private boolean isMissing = false;

		public List<FieldBean> getFields() {
			return fields;
		}

        @Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			// Absent attributes leave the constructor's "" defaults in place.
			if("Field".equals(qName)){
				currentField=new FieldBean();
                if(attributes.getValue("name")!=null){
                    currentField.setFieldName(attributes.getValue("name"));
                }
                if(attributes.getValue("measure")!=null){
                    currentField.setMeasure(attributes.getValue("measure"));
                }
                if(attributes.getValue("role")!=null){
                	currentField.setRole(attributes.getValue("role"));
                }
                if(attributes.getValue("storage")!=null){
                	currentField.setStorage(attributes.getValue("storage"));
                }
			}
            // Blank or absent flags become false. Boolean.valueOf gives true only for "true" in
            // any case, so "TRUE" gives true and "yes" gives false.
            if ("MissingValues".equals(qName)) {
				isMissing = true;
				if (currentField != null) {
					currentField.setMissingEnabled(true);
					if (attributes.getValue("treatNullAsMissing") != null && attributes.getValue("treatNullAsMissing").trim().length() > 0) {
						currentField.setNullIncluded(Boolean.valueOf(attributes.getValue("treatNullAsMissing")));
					} else {
						currentField.setNullIncluded(false);
					}
					if (attributes.getValue("treatWhitespaceAsMissing") != null && attributes.getValue("treatWhitespaceAsMissing").trim().length() > 0) {
						currentField.setWhitespaceIncluded(Boolean.valueOf(attributes.getValue("treatWhitespaceAsMissing")));
					} else {
						currentField.setWhitespaceIncluded(false);
					}
				}

			}
            // Outside MissingValues, a Range fills only the slots whose attributes are present.
            // Inside, it marks the missing range as included.
            if ("Range".equals(qName) && currentField != null) {
				if (!isMissing) {
					if (attributes.getValue("minValue") != null) {
						currentField.getRange()[0] = attributes.getValue("minValue");
					}
					if (attributes.getValue("maxValue") != null) {
						currentField.getRange()[1] = attributes.getValue("maxValue");
					}
				} else {
					currentField.setRangeIncluded(true);
					currentField.setRangeLowerBound(attributes.getValue("minValue"));
					currentField.setRangeUpperBound(attributes.getValue("maxValue"));
				}
			}
            // Outside MissingValues a Value adds a [value, flagValue] pair. Inside, it adds the
            // value string to the missing list, with "" when the attribute is absent.
            if ("Value".equals(qName) && currentField != null) {
				if (!isMissing) {
					String[] value = new String[2];
					if (attributes.getValue("value") != null) {
						value[0] = attributes.getValue("value");
					} else {
						value[0] = "";
					}
					if (attributes.getValue("flagValue") != null) {
						value[1] = attributes.getValue("flagValue");
					} else {
						value[1] = "";
					}
					currentField.getValues().add(value);
				} else {
					String value = "";
					if (attributes.getValue("value") != null) {
						value = attributes.getValue("value");
					} 
					currentField.getMissingValues().add(value);
				}
			}

		}

        @Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
            // A Field is committed at its end tag and cleared, so stray Range or Value elements
            // after it are ignored.
            if ("Field".equals(qName) && currentField != null) {
				fields.add(currentField);
				currentField = null;
			}
            // Clearing the flag sends later Range and Value elements back to the field's own
            // settings.
            if ("MissingValues".equals(qName)) {
				isMissing = false;
			}
		}
	}
}
