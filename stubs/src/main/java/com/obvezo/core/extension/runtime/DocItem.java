// Stand-in for the host program's API, which its maker does not publish: a node of the host's
// document, holding named values and named child items in the order they were added.
package com.obvezo.core.extension.runtime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocItem {

	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private final List<DocItem> items = new ArrayList<DocItem>();

	public DocItem() {
		this(null);
	}

	private DocItem(String name) {
		this.name = name;
	}

	public void addValue(String name, Object value) {
		values.put(name, value);
	}

	public DocItem addItem(String name) {
		DocItem item = new DocItem(name);
		items.add(item);
		return item;
	}

	public Object getTypedValue(String name) {
		return values.get(name);
	}

	public double getDoubleValue(String name) throws DocumentContentException {
		Object value = values.get(name);
		if (!(value instanceof Number))
			throw new DocumentContentException("No number under " + name + ": " + value);
		return ((Number) value).doubleValue();
	}

	public Iterator<DocItem> getItems(String item, String child) {
		List<DocItem> children = new ArrayList<DocItem>();
		for (DocItem parent : items) {
			if (parent.name.equals(item)) {
				for (DocItem found : parent.items)
					if (found.name.equals(child))
						children.add(found);
				break;
			}
		}
		return children.iterator();
	}

	public boolean isEmpty() {
		return values.isEmpty() && items.isEmpty();
	}
}
