/*
 * Gathers shared helpers for strings, XML and simulation plans. The string helpers convert between
 * null and the empty string. The XML helpers convert between text and a DOM Document, and report
 * failure by printing a stack trace and returning null or an empty string. GetDistributionByType
 * turns a UIHelper.DistributionType into a new adapter, and the remaining methods add a fixed
 * field or default header and settings to a plan.
 */
package com.obvezo.simulation.util;

import com.obvezo.simulation.adapter.DistBernoulliAdapter;
import com.obvezo.simulation.adapter.DistBetaAdapter;
import com.obvezo.simulation.adapter.DistBinomialAdapter;
import com.obvezo.simulation.adapter.DistCategoricalAdapter;
import com.obvezo.simulation.adapter.DistDiceAdapter;
import com.obvezo.simulation.adapter.DistEmpiricalAdapter;
import com.obvezo.simulation.adapter.DistExponentialAdapter;
import com.obvezo.simulation.adapter.DistFixedAdapter;
import com.obvezo.simulation.adapter.DistGammaAdapter;
import com.obvezo.simulation.adapter.DistLognormalAdapter;
import com.obvezo.simulation.adapter.DistNegbinomialAdapter;
import com.obvezo.simulation.adapter.DistNoneAdapter;
import com.obvezo.simulation.adapter.DistNormalAdapter;
import com.obvezo.simulation.adapter.DistPoissonAdapter;
import com.obvezo.simulation.adapter.DistTriangularAdapter;
import com.obvezo.simulation.adapter.DistUniformAdapter;
import com.obvezo.simulation.adapter.DistUserRangesAdapter;
import com.obvezo.simulation.adapter.DistWeibullAdapter;
import com.obvezo.simulation.adapter.Distribution;
import com.obvezo.simulation.simplan.FixedFields;
import com.obvezo.simulation.simplan.Header;
import com.obvezo.simulation.simplan.OpType;
import com.obvezo.simulation.simplan.Settings;
import com.obvezo.simulation.simplan.SimulatedFields;
import com.obvezo.simulation.simplan.SimulationPlan;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class Utilities {
	/**
	 * The empty-string sentinel that the string helpers compare against and return.
	 */
	public static String NON_NULL_EMPTY_STRING = "";
	
	/**
	 * These values go to DistNegbinomialAdapter.setType and select its trials or failures variant.
	 */
	public static final String TRIALS = "trials";
	public static final String FAILURES = "failures";
	
	/**
	 * Method isEmptyString. 
	 * @param string String
	 * @return true if string is null or "" false otherwise 
	 */
	public static boolean isEmptyString(String string) {
		// Compares with equals, so any "" instance counts as empty, but " " does not.
		return string == null || string.equals(NON_NULL_EMPTY_STRING);
	}
	
	/**
	 * Method getNonNullString. 
	 * @param string String
	 * @return returns string if it is neither null or NON_NULL_EMPTY_STRING, else returns NON_NULL_EMPTY_STRING 
	 */
	public static String getNonNullString(String string) {
		if (isEmptyString(string)) {
			return NON_NULL_EMPTY_STRING;
		}
		return string;
	}
	
	/**
	 * Method getNullString. 
	 * @param string String
	 * @return returns null if string is either null or NON_NULL_EMPTY_STRING, else returns string 
	 */
	public static String getNullString(String string) {
		if (isEmptyString(string)) {
			return null;
		}
		return string;
	}
	
	/**
	 * parseing the string to dom doc
	 */
	public static Document stringToDom(String xmlString) {
		try
		{
			DocumentBuilderFactory f =
					DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			
			f.setIgnoringElementContentWhitespace(true);
			f.setIgnoringComments(true);
			
			// keep the parser from resolving external entities and DTDs
			try
			{
				// If the parser does not recognize one of these features, the empty catch swallows
				// the exception and parsing still proceeds; any features set before the failing
				// one stay set.
				f.setFeature("http://xml.org/sax/features/external-general-entities", false);
				f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			}
			catch (ParserConfigurationException ignored)
			{
			}
			f.setXIncludeAware(false);
			
			DocumentBuilder bld = f.newDocumentBuilder();
			InputSource source = new InputSource(new StringReader(xmlString));
			
			// Malformed XML or any other failure lands in the catch below, so callers must check
			// for a null result.
			return bld.parse(source);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	public static String docToString(Document doc)
	{
		try
		{
			DOMSource domSource = new DOMSource(doc);
			StringWriter writer = new StringWriter();
			StreamResult result = new StreamResult(writer);
			TransformerFactory tf = TransformerFactory.newInstance();
				// A transformer with no stylesheet copies the DOM unchanged into the writer.
				Transformer transformer = tf.newTransformer();
				transformer.transform(domSource, result);
				return writer.toString();
		}
		catch (TransformerException ex)
		{
			ex.printStackTrace();
			// Failure returns an empty string rather than null, unlike stringToDom.
			return "";
		}
	}
	
	/**
	 * Returns a new adapter on every call; a null type makes the switch throw
	 * NullPointerException.
	 */
	public static Distribution GetDistributionByType(UIHelper.DistributionType type){
		switch (type){
			case Fixed:
				return new DistFixedAdapter();
			case Bernoulli:
				return new DistBernoulliAdapter();
			case Beta:
				return new DistBetaAdapter();
			case Binomial:
				return new DistBinomialAdapter();
			case Categorical:
				return new DistCategoricalAdapter();
			case Dice:
				return new DistDiceAdapter();
			case Empirical:
				return new DistEmpiricalAdapter();
			case Exponential:
				return new DistExponentialAdapter();
			case Gamma:
				return new DistGammaAdapter();
			case Lognormal:
				return new DistLognormalAdapter();
			case NegativeBinomialFailures:
				// Both negative binomial cases share one adapter class, told apart only by the
				// type string set here.
				DistNegbinomialAdapter negbioF = new DistNegbinomialAdapter();
				negbioF.setType(Utilities.FAILURES);
				return negbioF;
			case NegativeBinomialTrials:
				DistNegbinomialAdapter negbioT = new DistNegbinomialAdapter();
				negbioT.setType(Utilities.TRIALS);
				return negbioT;
			case Normal:
				return new DistNormalAdapter();
			case Poisson:
				return new DistPoissonAdapter();
			case Range:
				return new DistUserRangesAdapter();
			case Triangular:
				return new DistTriangularAdapter();
			case Uniform:
				return new DistUniformAdapter();
			case Weibull:
				return new DistWeibullAdapter();
			// Reached only by None, since every other constant has its own case.
			default:
				return new DistNoneAdapter();
		}
	}
	
	/**
	 * Currently does nothing.
	 */
	public static void SaveFieldSetting(UIHelper.DistributionType type, SimulatedFields.SimulatedField field, Map<String,String> params, double min, double max){		
	}
	
	/**
	 * Adds the simulated field's name to the fixed-field list unless an entry with an equal name
	 * already exists, which makes repeated calls for one field a no-op.
	 */
	public static void CreateFixedField(FixedFields fixedFields, SimulatedFields.SimulatedField field){
		
		List<FixedFields.FixedField> fields = fixedFields.getFixedField();
		for (FixedFields.FixedField f : fields){
			if (f.getName().equals(field.getName())){
				///do nothing
				return;
			}
		}
		FixedFields.FixedField f = new FixedFields.FixedField();
		f.setName(field.getName());
		// A CATEGORICAL field gets value type "string"; every other measurement level, such as a
		// continuous one, gets "double".
		if (field.getMeasurementLevel().equals(OpType.CATEGORICAL)){
			f.setValueType("string");
		} else{
			f.setValueType("double");
		}
		
		fields.add(f);		
	}
	
	public static void addSomethingRequired(SimulationPlan plan)
	{
		
		// Overwrites any header and settings already on the plan and clears the autofit timestamp.
		plan.setVersion("1.0");
		plan.setAutofitTimeStamp(null);
		Header header = new Header();
		Header.Application app = new Header.Application();
		app.setName("Modeler");
		app.setVersion("16.0");
		header.setApplication(app);
		plan.setHeader(header);
		
		Settings sets = new Settings();
		sets.setCriteria(null);
		// Zero criteria and 1000 simulated cases are the defaults written here.
		sets.setNumberOfCriteria(BigInteger.ZERO);
		sets.setSimulatedCases(BigInteger.valueOf(1000));
		plan.setSettings(sets);
	}
}
