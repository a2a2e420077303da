/*
 * Stores a set of integer identifiers in an entry as raw 4-byte ints in the platform's native byte
 * order, and reads them back. Writing deletes any existing content and rewrites every value.
 * Reading replaces the contents of the given or a new set. Both methods are synchronized on the
 * instance and turn IOException into RuntimeException.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.m2m.resources.IBuilderFramesListEntry;
import fr.m2m.resources.IEntry;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.HashSet;
import java.util.Set;

public class BuilderDataFramesListEntry implements IBuilderFramesListEntry {

	private final IEntry dataFramesListEntry;

	public BuilderDataFramesListEntry(final IEntry entryToUse) {
		dataFramesListEntry= entryToUse;
	}

	public synchronized void buildFileFromList(final Set<Integer> listIdentifiers) {


    	if( dataFramesListEntry.exists()) {
    		try {
				dataFramesListEntry.delete();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		try (WritableByteChannel wbcList = dataFramesListEntry.createBinary()){
			// The buffer holds 4 bytes per identifier, so for example 3 identifiers give 12 bytes,
			// written in the set's iteration order.
			ByteBuffer bbListBuffer = ByteBuffer.allocateDirect(listIdentifiers.size() * (Integer.SIZE / Byte.SIZE));
			// Native order means the data is read back correctly only on a machine with the same
			// byte order.
			bbListBuffer.order(ByteOrder.nativeOrder());
			for (Integer aIntInList : listIdentifiers ) {
				bbListBuffer.putInt(aIntInList);
			}
			// The position goes back to 0 after filling, so the write covers every value put in.
			bbListBuffer.position(0);
			wbcList.write(bbListBuffer);
			bbListBuffer.clear();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public synchronized Set<Integer> buildListFromFile(final Set<Integer> listToUse) {
		// Null, rather than an empty set, signals that the entry does not exist.
		if (!dataFramesListEntry.exists())
			return null;
		Set<Integer> metaListEntry;
		if (listToUse == null)
			metaListEntry = new HashSet<Integer>();
		else
			metaListEntry = listToUse;
		try (SeekableByteChannel sbcList = dataFramesListEntry.readBinary()) {
			int fileSize = (int) sbcList.size();
			// Trailing bytes that do not make up a full int are ignored; for example, 10 bytes
			// give 2 ints.
			int nbInt = fileSize / (Integer.SIZE / Byte.SIZE);
			ByteBuffer bbListByte = ByteBuffer.allocateDirect(fileSize);
			bbListByte.order(ByteOrder.nativeOrder());
			sbcList.read(bbListByte);
			bbListByte.position(0);
			// A set passed in is emptied first, so its old contents are replaced and not merged.
			metaListEntry.clear();
			for (int i = 0; i < nbInt; i++) {
				metaListEntry.add(bbListByte.getInt());
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return metaListEntry;
	}


}
