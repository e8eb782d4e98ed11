// Stand-in for the visualization library: a node of the chart specification tree read from vizml text.
package com.spss.vis.specification;

import com.spss.vis.implementation.swingControllers.SwingController;
import com.spss.vis.specification.aesthetic.ColorAestheticSpecification;
import com.spss.vis.specification.aesthetic.DashAestheticSpecification;
import com.spss.vis.specification.aesthetic.PatternAestheticSpecification;
import com.spss.vis.specification.data.DerivedVariableSpecification;
import com.spss.vis.specification.data.EmbeddedSourceSpecification;
import com.spss.vis.specification.data.SourceVariableSpecification;
import com.spss.vis.specification.element.ElementSpecification;
import com.spss.vis.specification.facet.TableLayoutSpecification;
import com.spss.vis.specification.format.FormatSpecification;
import com.spss.vis.specification.format.RelabelSpecification;
import com.spss.vis.specification.guide.LineGuideSpecification;
import com.spss.vis.specification.label.LabelSpecification;
import com.spss.vis.specification.label.TextSpecification;
import com.spss.vis.specification.style.StyleCycleSpecification;
import com.spss.vis.specification.style.StyleSpecification;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of the vizml text: its tag, attributes (in text order), child elements and, for a
 * leaf, its text. Subclasses give typed access to the parts the project reads.
 */
public class Specification {
	String tag;
	final Map<String, String> attributes = new LinkedHashMap<>();
	final List<Specification> children = new ArrayList<>();
	Specification parent;
	String content;

	protected Specification(String tag) {
		this.tag = tag;
	}

	/** The value of the attribute (for an extension: of the key), or null. */
	public String get(String key) {
		return attributes.get(key);
	}

	public String getId() {
		return get("id");
	}

	/** The kind of element: its tag (interval, line, labelFrame, ...). */
	public String getType() {
		return tag;
	}

	public Specification getParent() {
		return parent;
	}

	public void remove(Specification child) {
		if (children.remove(child))
			child.parent = null;
	}

	/** All descendants (not this node) of the type, in text order. */
	public <T> T[] findDescendantsOfType(Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(type, found);
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(type, found.size());
		return found.toArray(result);
	}

	private <T> void collect(Class<T> type, List<T> found) {
		for (Specification c : children) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			c.collect(type, found);
		}
	}

	protected void set(String key, String value) {
		if (value == null)
			attributes.remove(key);
		else
			attributes.put(key, value);
	}

	protected String content() {
		return content;
	}

	protected void setContent(String text) {
		content = text;
	}

	protected void add(Specification child) {
		if (child.parent != null)
			child.parent.remove(child);
		child.parent = this;
		children.add(child);
	}

	/** The direct children of the type. */
	protected <T> T[] childrenOfType(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Specification c : children)
			if (type.isInstance(c))
				found.add(type.cast(c));
		@SuppressWarnings("unchecked")
		T[] result = (T[]) Array.newInstance(type, found.size());
		return found.toArray(result);
	}

	/** The attribute of the first direct child with the tag, or null. */
	protected String childAttribute(String childTag, String key) {
		for (Specification c : children)
			if (c.tag.equals(childTag))
				return c.get(key);
		return null;
	}

	/** The texts of the direct children with the tag. */
	protected List<String> childContents(String childTag) {
		List<String> texts = new ArrayList<>();
		for (Specification c : children)
			if (c.tag.equals(childTag))
				texts.add(c.content == null ? "" : c.content);
		return texts;
	}

	/** The node with the id anywhere in this node's tree. */
	protected Specification lookup(String id) {
		Specification root = this;
		while (root.parent != null)
			root = root.parent;
		return root.find(id);
	}

	Specification find(String id) {
		if (id == null)
			return null;
		if (id.equals(get("id")))
			return this;
		for (Specification c : children) {
			Specification s = c.find(id);
			if (s != null)
				return s;
		}
		return null;
	}

	static Specification create(String tag) {
		Specification s = switch (tag) {
			case "extension" -> new ExtensionSpecification();
			case "embeddedSource" -> new EmbeddedSourceSpecification();
			case "sourceVariable" -> new SourceVariableSpecification();
			case "derivedVariable" -> new DerivedVariableSpecification();
			case "interval", "line", "area", "point", "path", "polygon", "edge", "schema" -> new ElementSpecification();
			case "lineGuide" -> new LineGuideSpecification();
			case "label" -> new LabelSpecification();
			case "text" -> new TextSpecification();
			case "format" -> new FormatSpecification();
			case "relabel" -> new RelabelSpecification();
			case "style" -> new StyleSpecification();
			case "styleCycle" -> new StyleCycleSpecification();
			case "color" -> new ColorAestheticSpecification();
			case "dash" -> new DashAestheticSpecification();
			case "pattern" -> new PatternAestheticSpecification();
			case "tableLayout" -> new TableLayoutSpecification();
			case "swingController" -> new SwingController();
			default -> new Specification(tag);
		};
		s.tag = tag;
		return s;
	}

	void write(StringBuilder out, String indent) {
		out.append(indent).append('<').append(tag);
		for (Map.Entry<String, String> a : attributes.entrySet())
			out.append(' ').append(a.getKey()).append("=\"").append(escape(a.getValue()).replace("\"", "&quot;")).append('"');
		if (children.isEmpty() && (content == null || content.isEmpty())) {
			out.append("/>\n");
		} else if (children.isEmpty()) {
			out.append('>').append(escape(content)).append("</").append(tag).append(">\n");
		} else {
			out.append(">\n");
			for (Specification c : children)
				c.write(out, indent + "  ");
			out.append(indent).append("</").append(tag).append(">\n");
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
