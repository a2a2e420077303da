/*
 * Converts raypath containers to and from numbered binary file names inside an impact model entry.
 * Marshalling only reserves a name and keeps the container in memory. finalizeSave later writes
 * every pending container to the entry set by setImpactModelEntry, and unmarshalling reads from
 * that same entry, so that entry must be set before either is called.
 */
package fr.m2m.capture.review.adapter;

import fr.pelnenia.impact.core.IBinaryFileNumbered;
import fr.pelnenia.impact.core.IImpactModelEntrySettable;
import fr.pelnenia.impact.core.RaypathContainer;
import fr.pelnenia.impact.uimodel.Adapter3;
import fr.m2m.hal.exceptions.HALFileAccessException;
import fr.m2m.resources.IEntry;
import fr.m2m.resources.IImpactModelEntry;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * An adapter for loading and saving raypaths.
 */
public class AdapterRaypath extends Adapter3 implements IImpactModelEntrySettable, IBinaryFileNumbered {
	private final static String PREFIX = "binaryFile_";
	private final static String BASE_NAME = "raypath_";
	private final static String EXTENSION = ".bin";
	private final Map<String, RaypathContainer> raypathContainerMap = new HashMap<String, RaypathContainer>();
	private IImpactModelEntry root = null;
	private boolean loadBinaries = true;
	private int binaryFileNumber = 0;

	@Override
	public RaypathContainer unmarshal(String relativeFileName) {
		// Stays null when binaries are disabled or the name does not follow the raypath pattern,
		// so such references resolve to no container.
		RaypathContainer raypathContainer = null;
		if (loadBinaries) {
			final String pattern = "binaryFile_raypath_\\d+.bin";
			if (relativeFileName.matches(pattern)) {
				IEntry entry = root.getBinaryEntry(Paths.get(relativeFileName));
				try (InputStream is = entry.read()) {
					raypathContainer = RaypathContainer.load(is);
				} catch (IOException e) {
					throw new HALFileAccessException(entry, e);
				}
			}
		}
		return raypathContainer;
	}

	@Override
	public String marshal(RaypathContainer raypathContainer) {

		// Post-increment: the current counter names this file, so right after a reset the first
		// call yields binaryFile_raypath_0.bin and the next binaryFile_raypath_1.bin.
		final int binaryFileNumber = this.binaryFileNumber;
		this.binaryFileNumber++;

		String fileName = PREFIX + BASE_NAME + Integer.toString(binaryFileNumber) + EXTENSION;
		// Nothing is written here; a name reused after resetBinaryFileNumber replaces the pending
		// container stored under it.
		raypathContainerMap.put(fileName, raypathContainer);

		return fileName;
	}

	public void setImpactModelEntry(IImpactModelEntry impactModelEntry) {
		this.root = impactModelEntry;
	}

	public void loadBinaries(boolean loadBinaries) {
		this.loadBinaries = loadBinaries;
	}

	public void resetBinaryFileNumber() {
		binaryFileNumber = 0;
	}

	public void finalizeSave() throws IOException {
		// An IO failure is rethrown unchecked from inside the lambda, which stops the loop and
		// leaves the map uncleared.
		raypathContainerMap.forEach((fileName, contained) -> {
			IEntry entry = root.getBinaryEntry(Paths.get(fileName));
			try (OutputStream os = entry.create()) {
				contained.save(os);
			} catch (IOException e) {
				throw new HALFileAccessException(entry, e);
			}
		});
		// Clearing means a later save will not write these containers again.
		raypathContainerMap.clear();
	}
}
