// Stand-in for the visualization library: the root of a chart specification, parsed from vizml text.
package com.spss.vis.specification;

import com.spss.vis.specification.data.DataSpecification;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class VisualizationSpecification extends Specification {

	public VisualizationSpecification(Reader vizml) throws IOException {
		super("visualization");
		final Deque<Specification> open = new ArrayDeque<>();
		final StringBuilder text = new StringBuilder();
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(vizml), new DefaultHandler() {
				@Override
				public void startElement(String uri, String localName, String qName, Attributes atts) {
					Specification s = open.isEmpty() ? VisualizationSpecification.this : create(qName);
					if (!open.isEmpty())
						open.peek().add(s);
					else
						s.tag = qName;
					for (int i = 0; i < atts.getLength(); i++)
						s.attributes.put(atts.getQName(i), atts.getValue(i));
					open.push(s);
					text.setLength(0);
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					text.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					Specification s = open.pop();
					if (s.children.isEmpty())
						s.content = text.toString();
					text.setLength(0);
				}
			});
		} catch (SAXException | ParserConfigurationException e) {
			throw new IOException(e);
		}
	}

	public ExtensionSpecification[] getExtensionSpecifications() {
		return childrenOfType(ExtensionSpecification.class);
	}

	public DataSpecification[] getDataSpecifications() {
		return childrenOfType(DataSpecification.class);
	}

	public Specification getSpecification(String id) {
		return find(id);
	}

	/** The stand-in repaints from the tree on every paint, so there is nothing to notify. */
	public void fireSpecificationChangedEvent(SpecificationChangeEvent event) {
	}

	/** The tree written back as vizml, with every change made through this API. */
	public String toXml() {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		write(out, "");
		return out.toString();
	}
}
