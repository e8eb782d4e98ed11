/*
 * Parses the server's XML data model of fields into Structure objects that carry name, storage and
 * measure attributes, and reads those attributes back. A single shared structure definition, built
 * once in a static block, gives every parsed field the same three attributes in that order.
 */
package com.obvezo.simulation.util;

import com.obvezo.core.property.descriptor.DefaultStructure;
import com.obvezo.core.property.descriptor.DefaultStructureDefinition;
import com.obvezo.core.property.descriptor.StringProperty;
import com.obvezo.framework.common.core.Structure;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the data model that the server sends back for the generated fields:
 * &lt;Fields&gt;&lt;Field name="" storage="" measure=""/&gt;...&lt;/Fields&gt;.
 */
public class DataModelHelper {

	/**
	 * The order of the attributes added below must match the Object array built in parseDataModel.
	 */
	private static final DefaultStructureDefinition FIELD_DEFINITION = new DefaultStructureDefinition("field");
	static {
		FIELD_DEFINITION.addAttribute(new StringProperty("name"));
		FIELD_DEFINITION.addAttribute(new StringProperty("storage"));
		FIELD_DEFINITION.addAttribute(new StringProperty("measure"));
	}

	/**
	 * One structure per Field element, in document order; an unreadable reply gives an empty list.
	 */
	public static List<Structure> parseDataModel(String dataModel) {
		List<Structure> fields = new ArrayList<Structure>();
		try {
			// getElementsByTagName finds Field elements at any depth, not only directly under
			// Fields.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(dataModel))).getElementsByTagName("Field");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element field = (Element) nodes.item(i);
				// getAttribute returns an empty string for a missing attribute, so a Field without
				// a measure gets "" rather than null.
				fields.add(new DefaultStructure(FIELD_DEFINITION, new Object[] { field.getAttribute("name"),
						field.getAttribute("storage"), field.getAttribute("measure") }));
			}
		} catch (Exception e) {
			// Any failure to build the parser or to parse the text is printed, and the method
			// returns what it had collected, which is empty when parsing fails.
			e.printStackTrace();
		}
		return fields;
	}

	public static String getFieldName(Structure field) {
		return (String) field.getAttributeValue("name");
	}

	public static String getStorage(Structure field) {
		return (String) field.getAttributeValue("storage");
	}

	public static String getMeasure(Structure field) {
		return (String) field.getAttributeValue("measure");
	}
}
