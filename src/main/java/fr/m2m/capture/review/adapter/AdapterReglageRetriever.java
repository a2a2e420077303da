/*
 * Turns a file parameter into a ReglageRetriever opened on the impact model entry given by
 * setImpactModelEntry. Marshalling is unsupported, and finalizeSave has nothing to write.
 */
package fr.m2m.capture.review.adapter;

import fr.pelnenia.impact.core.IImpactModelEntrySettable;
import fr.pelnenia.impact.core.ReglageRetriever;
import fr.pelnenia.impact.uimodel.Adapter2;
import fr.m2m.resources.IImpactModelEntry;

import java.io.FileNotFoundException;
import java.io.IOException;

public class AdapterReglageRetriever extends Adapter2 implements IImpactModelEntrySettable {
	private boolean loadBinaries = true;
	private IImpactModelEntry impactModelEntry;

	@Override
	public Object unmarshal(String fileParam) {
		if (loadBinaries) {
			try {
				return new ReglageRetriever(impactModelEntry, fileParam);
			} catch (FileNotFoundException e) {
				return null;
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		// With binary loading switched off, no file is opened and every reference resolves to
		// null.
		return null;
	}

	@Override
	public String marshal(Object object) {
		throw new UnsupportedOperationException();
	}

	public void loadBinaries(boolean loadBinaries) {
		this.loadBinaries = loadBinaries;
	}

	@Override
	public void setImpactModelEntry(IImpactModelEntry impactModelEntry) {
		this.impactModelEntry = impactModelEntry;
	}

	public void finalizeSave() {
	}
}
