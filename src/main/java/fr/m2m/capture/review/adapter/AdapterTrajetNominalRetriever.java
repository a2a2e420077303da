/*
 * Resolves a file parameter to a TrajetRetriever opened on the impact model entry set through
 * setImpactModelEntry. Marshalling is unsupported, and finalizeSave has nothing to write.
 */
package fr.m2m.capture.review.adapter;

import fr.pelnenia.impact.core.IImpactModelEntrySettable;
import fr.pelnenia.impact.core.TrajetRetriever;
import fr.pelnenia.impact.uimodel.Adapter7;
import fr.m2m.resources.IImpactModelEntry;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AdapterTrajetNominalRetriever extends Adapter7 implements IImpactModelEntrySettable {
	private IImpactModelEntry impactModelEntry = null;
	private boolean loadBinaries = true;

	@Override
	public Object unmarshal(String fileParam) {
		if (loadBinaries) {
			try {
				return new TrajetRetriever(impactModelEntry, fileParam);
			} catch (FileNotFoundException e) {
				return null;
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		// When loadBinaries(false) has been called, no file is touched and the result is always
		// null.
		return null;
	}

	@Override
	public String marshal(Object object) {
		throw new UnsupportedOperationException();
	}

	public void setImpactModelEntry(IImpactModelEntry impactModelEntry) {
		this.impactModelEntry = impactModelEntry;
	}

	public void loadBinaries(boolean loadBinaries) {
		this.loadBinaries = loadBinaries;
	}

	public void finalizeSave() {
	}
}
