/*
 * Holds an ordered list of value/probability pairs keyed by each value's string form. It supports
 * lookup, replace-or-append updates, and saving to and restoring from a DocItem tree under
 * "entries"/"entry" items. The nested Property descriptor lets the matrix be used as a bean
 * property value, copying into a fresh list and delegating persistence to save and restore.
 * PriorsEntry is immutable, so each update swaps in a new entry rather than changing one.
 */
package com.obvezo.tree.table.priors;

import com.obvezo.core.extension.runtime.DocItem;
import com.obvezo.core.extension.runtime.DocumentContentException;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriorsMatrix implements Cloneable
{
    /**
     * The order of this list matters: it is the save order and part of equals.
     */
    private List<PriorsEntry> entries = null;

    private static final String TAG_ENTRIES = "entries";
    private static final String TAG_ENTRY = "entry";
    private static final String TAG_VALUE = "value";
    private static final String TAG_PROBABILITY = "probability";

    public PriorsMatrix() {
        entries = new ArrayList<PriorsEntry>();
    }

    protected PriorsMatrix(List<PriorsEntry> e) {
        // The list is copied so the new matrix can add or replace entries without affecting the
        // source, while the immutable entries themselves are shared.
        entries = new ArrayList<PriorsEntry>(e);
    }

    public PriorsEntry getEntry(int x) {
        return entries.get(x);
    }

    /**
     * Gets the position of an entry given a value (keys are case-sensitive)
     *
     * @return position of the entry, or -1 if not found.
     */
    protected int find(Object key) {
        // Keys match when their toString forms are equal, so Integer 3 and the String "3" find the
        // same entry. Scanning from the end returns the last match when several exist.
        for (int i = entries.size() - 1; i >= 0; i--) {
            PriorsEntry entry = entries.get(i);
            if ((entry.getValue().toString()).equals(key.toString())) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Object key) {
        return find(key) >= 0;
    }

    /**
     * Gets a probability given a key (case-sensitive)
     *
     * @return a probability or null if key not found
     */
    public Double getProbability(Object key) {
        int pos = find(key);
        return (pos >= 0 ? entries.get(pos).getProbability() : null);
    }

    public void setProbability(Object key, Double probability) {
        int pos = find(key);
        if (pos >= 0) {
            // Replacing in place keeps the entry's position, and the stored key becomes the
            // argument passed rather than the old value object.
            entries.set(pos, new PriorsEntry(key, probability));
        } else {
            entries.add(new PriorsEntry(key, probability));
        }
    }

    public int size() {
        return entries.size();
    }

    public Iterator<PriorsEntry> iterator() {
        return entries.iterator();
    }

    public Object clone() {
        return new PriorsMatrix(entries);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj == null) || !(obj instanceof PriorsMatrix)) {
            return false;
        }
        PriorsMatrix v = (PriorsMatrix) obj;
        // Two matrices are equal only when both lists hold equal entries in the same order.
        return (entries.equals(v.entries));
    }

    public void save(DocItem docItem) {
        DocItem entriesDocItem = docItem.addItem(TAG_ENTRIES);
        Iterator<PriorsEntry> it = entries.iterator();
        while (it.hasNext()) {
            PriorsEntry entry = it.next();
            DocItem entryItem = entriesDocItem.addItem(TAG_ENTRY);
            entryItem.addValue(TAG_VALUE, entry.getValue());
            entryItem.addValue(TAG_PROBABILITY, entry.getProbability());
        }
    }

    public static PriorsMatrix restore(DocItem docItem) throws DocumentContentException {
        PriorsMatrix matrix = new PriorsMatrix();
        List<PriorsEntry> entries =matrix.entries;

        Iterator<DocItem> it = docItem.getItems(TAG_ENTRIES, TAG_ENTRY);
        while (it.hasNext()) {
            DocItem entry = it.next();
            Object value = entry.getTypedValue(TAG_VALUE);
            // The probability is read as a double and boxed, while the value keeps the type
            // recorded in the document.
            Double probability = new Double(entry.getDoubleValue(TAG_PROBABILITY));
            entries.add(new PriorsMatrix.PriorsEntry(value, probability));
        }
        return matrix;
    }

    public static class Property extends PropertyDescriptor {
        public Property(String prop) throws IntrospectionException {
            // Passing null read and write method names gives a descriptor with no accessor
            // methods, as PropertyDescriptor allows.
            super(prop, PriorsMatrix.class, null, null);
        }

        public boolean isValidValue(Object value) {
            return value == null || value instanceof PriorsMatrix;
        }

        public Object copy(Object value) {
            return new PriorsMatrix(((PriorsMatrix) value).entries);
        }

        public void saveValue(DocItem docItem, Object value) {
            // A null matrix writes nothing, which restoreValue reads back as null through the
            // empty item.
            if (value != null) {
                ((PriorsMatrix) value).save(docItem);
            }
        }

        public Object restoreValue(DocItem docItem) throws DocumentContentException {
            return (docItem.isEmpty() ? null : PriorsMatrix.restore(docItem));
        }
    }

    public static class PriorsEntry {
        private final Object value;
        private final Double probability;

        public PriorsEntry(Object value, Double probability) {
            this.value = value;
            this.probability = probability;
        }

        public boolean equals(Object obj) {
            if (obj instanceof PriorsEntry) {
                PriorsEntry entry = (PriorsEntry) obj;
                // Both value and probability must be equal, and the value is compared with equals,
                // not the string form that find uses.
                return value.equals(entry.value) && probability.equals(entry.probability);
            }
            return false;
        }

        public Object getValue() {
            return value;
        }

        public Double getProbability() {
            return probability;
        }
    }
}
