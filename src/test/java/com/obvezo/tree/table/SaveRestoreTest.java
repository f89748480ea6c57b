/*
 * Round-trips the costs and priors matrices through a DocItem, the node of the host's document,
 * using each matrix's save and static restore. Restoring costs needs the default cost that save
 * writes, so an empty item is refused. The priors property wrapper must accept only priors
 * matrices or null, copy them independently, and restore an empty item as null.
 */
package com.obvezo.tree.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvezo.core.extension.runtime.DocItem;
import com.obvezo.core.extension.runtime.DocumentContentException;
import com.obvezo.tree.table.costs.CostsMatrix;
import com.obvezo.tree.table.priors.PriorsMatrix;

import org.junit.Test;

/** Costs and priors matrices written to and read from the host's document. */
public class SaveRestoreTest {

	@Test
	public void costsMatrixKeepsItsCostsAndDefault() throws Exception {
		CostsMatrix costs = new CostsMatrix();
		costs.setCost("HIGH", "LOW", 5.0);
		// One cost is set by value names and one by index, so the matrix holds two entries.
		costs.setCost(2, 3, 0.5);
		DocItem doc = new DocItem();
		costs.save(doc);

		CostsMatrix restored = CostsMatrix.restore(doc);
		assertEquals(2, restored.size());
		assertEquals(5.0, restored.getCost("HIGH", "LOW"), 0);
		assertEquals(0.5, restored.getCost(2, 3), 0);
		// A pair that was never set reads back as the default cost 1.0, so the default must be
		// saved and restored along with the entries.
		assertEquals(1.0, restored.getCost("LOW", "HIGH"), 0);
	}

	@Test(expected = DocumentContentException.class)
	public void costsMatrixWithoutDefaultCostIsRefused() throws Exception {
		// An empty item holds no default cost, and restore must throw instead of guessing a value.
		CostsMatrix.restore(new DocItem());
	}

	@Test
	public void priorsMatrixAndItsPropertyRoundTrip() throws Exception {
		PriorsMatrix priors = new PriorsMatrix();
		priors.setProbability("HIGH", 0.25);
		priors.setProbability("LOW", 0.75);
		DocItem doc = new DocItem();
		priors.save(doc);
		assertEquals(priors, PriorsMatrix.restore(doc));

		PriorsMatrix.Property property = new PriorsMatrix.Property("tree.CustomPriors");
		// The property accepts a priors matrix or null, and rejects a plain string.
		assertTrue(property.isValidValue(priors) && property.isValidValue(null));
		assertTrue(!property.isValidValue("HIGH"));
		Object copy = property.copy(priors);
		priors.setProbability("LOW", 0.5);
		// Changing the original after copying must leave the copy alone, so the copy cannot share
		// its entries.
		assertNotEquals(priors, copy);
		DocItem propertyDoc = new DocItem();
		property.saveValue(propertyDoc, copy);
		assertEquals(copy, property.restoreValue(propertyDoc));
		// An item that holds no saved value must restore as null, not as an empty matrix.
		assertNull(property.restoreValue(new DocItem()));
	}
}
