/*
 * Sparse cost matrix over pairs of true and predicted values: only costs that differ from the
 * default are stored, and any missing pair reads as the default. getCost and setCost key values by
 * their toString form. clone shares the entry list between copies, and makeUnshared copies it
 * before the first change, so each copy stays independent. save and restore write and read the
 * default and each entry through a DocItem tree under the entries and entry tags.
 */
package com.obvezo.tree.table.costs;

import com.obvezo.core.extension.runtime.DocItem;
import com.obvezo.core.extension.runtime.DocumentContentException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CostsMatrix implements Cloneable {

	/**
	 * Holds only non-default costs, and may be the same list object as a clone's while
	 * entriesShared is set.
	 */
	private List<CostsEntry> entries;

	private final Double defaultCost;

	/**
	 * True after clone until the next mutation copies the list; the clone inherits the flag
	 * through super.clone, so both sides copy on their next write.
	 */
	private boolean entriesShared;

	private final static String TAG_DEFAULT_COST = "defaultCost";
	private final static String TAG_ENTRIES = "entries";
	private final static String TAG_ENTRY = "entry";
	private final static String TAG_TRUE_VALUE = "trueValue";
	private final static String TAG_PREDICTED_VALUE = "predictedValue";
	private final static String TAG_COST = "cost";

	/**
	 * The default cost is 1.
	 */
	public CostsMatrix() {
		this(new Double(1));
	}

	public CostsMatrix(Double defaultCost) {
		this.entriesShared = false;
		this.entries = new ArrayList<CostsEntry>();
		this.defaultCost = defaultCost;
	}

	/**
	 * Copies the given list, so later changes to the caller's list do not reach this matrix.
	 */
	protected CostsMatrix(Double defaultCost, List<CostsEntry> entries) {
		this.defaultCost = defaultCost;
		this.entries = new ArrayList<CostsEntry>(entries);
	}

	protected int find(Object trueValue, Object predictedValue) {
		// Scans from the end and returns the index of the last entry matching both values by
		// equals, or -1; the arguments must already be in the stored form to match.
		for (int i = entries.size() - 1; i >= 0; --i) {
			CostsEntry entry = entries.get(i);
			if (entry.getTrueValue().equals(trueValue)
					&& entry.getPredictedValue().equals(predictedValue))
				return i;
		}
		return -1;
	}

	/**
	 * Passes the values to find as given, unlike getCost and setCost, so a match needs the already
	 * converted string form.
	 */
	public boolean contains(Object trueValue, Object predictedValue) {
		return find(trueValue, predictedValue) >= 0;
	}

	public Double getCost(Object trueValue, Object predictedValue) {
		// Example: with default 1.0 and a single entry ("a","b",3.0), getCost("a","b") gives 3.0
		// and getCost("b","a") gives 1.0; a null value throws in convertValue.
		int index = find(convertValue(trueValue), convertValue(predictedValue));
		if (index >= 0)
			return entries.get(index).getCost();
		else
			return this.defaultCost;
	}
	
	public Object convertInteger(Integer value) {
        return value.longValue();
    }
    
	public Object convertLong(Long value) {
		return value.longValue();
    }

    public Object convertFloat(Float value) {
    	return value.doubleValue();
    }
    
    public Object convertDouble(Double value) {
    	return value.doubleValue();
    }
    
    public Object convertString(String value) {
    	return new String(value);
    }
	
    // Entries are keyed by the string form of the values
    private Object convertValue(Object value){
    	return value.toString();
    }
    
    
	public void setCost(Object trueValue, Object predictedValue, Double cost) {
		Object rtv = convertValue(trueValue);
		Object rpv = convertValue(predictedValue);
		int index = find(rtv, rpv);
		// Keeps the list sparse: setting a stored pair back to the default removes it, a new
		// non-default cost is appended, and a new default cost changes nothing. For example, with
		// default 1.0, setCost(x,y,2.0) adds an entry and setCost(x,y,1.0) removes it again; a
		// null cost throws.
		if (index >= 0) {
			// A shared list is copied before writing, so a clone's entries stay as they were.
			makeUnshared();
			if (cost.equals(this.defaultCost)) {
				entries.remove(index);
			} else {
				entries.set(index, new CostsEntry(rtv, rpv, cost));
			}
		} else if (!cost.equals(this.defaultCost)) {
			makeUnshared();
			entries.add(new CostsEntry(rtv, rpv, cost));
		}
	}

	public Double getDefaultCost() {
		return defaultCost;
	}

	public CostsEntry getEntry(int index) {
		return entries.get(index);
	}

	public int size() {
		return entries.size();
	}

	public Iterator<CostsEntry> iterator() {
		return entries.iterator();
	}

	/**
	 * Returns true only for the same object, or when this matrix has been cloned and the other
	 * holds the very same list object with an equal default, as a clone and its source do until
	 * either changes.
	 */
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (obj == null || !(obj instanceof CostsMatrix))
			return false;
		if (!entriesShared)
			return false;
		CostsMatrix otherMatrix = (CostsMatrix) obj;
		if (entries != otherMatrix.entries
				|| !this.defaultCost.equals(otherMatrix.defaultCost)) {
			return false;
		}
		return true;
	}

	public Object clone() {
		try {
			// Set before copying so the clone inherits the flag as well.
			entriesShared = true;
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// shouldn't happen, since we are cloneable
			throw new InternalError();
		}
	}

	private void makeUnshared() {
		if (entriesShared) {
			this.entries = new ArrayList<CostsEntry>(this.entries);
			this.entriesShared = false;
		}
	}

	/**
	 * Immutable triple of true value, predicted value and cost; equals compares all three.
	 */
	public static class CostsEntry {

		private final Object trueValue;
		private final Object predValue;
		private final Double cost;

		public CostsEntry(Object trueValue, Object predValue, Double cost) {
			this.trueValue = trueValue;
			this.predValue = predValue;
			this.cost = cost;
		}

		public boolean equals(Object obj) {
			if (obj instanceof CostsEntry) {
				CostsEntry other = (CostsEntry) obj;
				return trueValue.equals(other.trueValue)
						&& predValue.equals(other.predValue)
						&& cost.equals(other.cost);
			} else {
				return false;
			}
		}

		public Object getTrueValue() {
			return trueValue;
		}

		public Object getPredictedValue() {
			return predValue;
		}

		public Double getCost() {
			return cost;
		}
	}

	/**
	 * Writes defaultCost, then one entry item per stored pair under a single entries item; pairs
	 * at the default do not appear, because setCost never keeps them.
	 */
	public void save(DocItem parentItem) {
		parentItem.addValue(TAG_DEFAULT_COST, this.defaultCost);
		DocItem entriesItem = parentItem.addItem(TAG_ENTRIES);
		Iterator<CostsEntry> iterator = this.entries.iterator();
		while (iterator.hasNext()) {
			CostsEntry entry = iterator.next();
			DocItem entryItem = entriesItem.addItem(TAG_ENTRY);
			entryItem.addValue(TAG_TRUE_VALUE, entry.getTrueValue());
			entryItem.addValue(TAG_PREDICTED_VALUE, entry.getPredictedValue());
			entryItem.addValue(TAG_COST, entry.getCost());
		}
	}

	public static CostsMatrix restore(DocItem parentItem)
			throws DocumentContentException {
		// Reads the default cost, then appends each entry directly to the new matrix's list
		// without going through setCost, so the values keep the type getTypedValue returns.
		Double defaultCost = new Double(parentItem
				.getDoubleValue(TAG_DEFAULT_COST));
		CostsMatrix costsMatrix = new CostsMatrix(defaultCost);
		List<CostsEntry> entries = costsMatrix.entries;
		Iterator<DocItem> items = parentItem.getItems(TAG_ENTRIES, TAG_ENTRY);
		while (items.hasNext()) {
			DocItem entryItem = items.next();
			Object trueValue = entryItem.getTypedValue(TAG_TRUE_VALUE);
			Object predValue = entryItem.getTypedValue(TAG_PREDICTED_VALUE);
			Double cost = new Double(entryItem.getDoubleValue(TAG_COST));
			entries.add(new CostsEntry(trueValue, predValue, cost));
		}
		return costsMatrix;
	}

}
