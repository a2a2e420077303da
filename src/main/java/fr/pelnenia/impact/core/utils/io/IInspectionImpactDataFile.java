/*
 * Contract for an inspection data file that is also a resource entry. It gives accessors for its
 * named inner entries, such as analysis XML, caches, indication images, plugins and merge and
 * clean-up markers, plus delete, convert and recover operations. The default recover() fetches the
 * corrupted entry paths that ImpactDataFileCorruptSupport recorded for the root folder. It passes
 * each path to the per-path recover overload and then strips references to failed entries from the
 * root XML. Finally it calls clearCorruptedFlag when every path recovered.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.m2m.resources.IBuilderFramesListEntry;
import fr.m2m.resources.IEntry;
import fr.m2m.resources.IImpactDataEntry;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public interface IInspectionImpactDataFile extends IImpactDataFile, IImpactDataEntry {

	public IEntry getAnalyzeXmlEntry ();

	public IEntry getJobDetailsEntry ();

	public IEntry getAcqInfoEntry ();

	public IEntry getHardwareInfoEntry ();

	public IEntry getPlateformInfoEntry ();

	public IEntry getDataFramesListEntry ();

	public IEntry[] getDataCacheEntries ();

	public IEntry getIndicationFolderEntry ();

	public IEntry getCaptureIndicationFolderEntry ();

	public IEntry getCaptureIndicationImageEntry (String aImageName);

	public List<String> getCaptureIndicationImageNameList ();

	public IEntry getCaptureIndicationXmlEntry ();

	public IEntry getCaptureIndicationCharaEntry ();

	public IEntry getPluginFolderEntry ();

	public IEntry getDataFramesEntry ();

	public IEntry getMergeEntry ();

	public IEntry getCleanUpEntry ();

	public default boolean isInspectionMerged () {
		// The merge entry is null-checked because it may be absent; isInspectionCleanUp has no
		// such check and needs a non-null clean-up entry.
		return getMergeEntry() != null && this.getMergeEntry().exists();
	}

	public default boolean isInspectionCleanUp () {
		return getCleanUpEntry().exists();
	}

	public void deleteAnalysisFiles ();

	public void deleteCacheFiles ();

	public IBuilderFramesListEntry getBuilderFramesListEntry ();

	public default boolean recover() {
		boolean result = false;
		try {
			// Starts true so that an empty corrupted list counts as recovered.
			boolean recoveryOk = true;
			List<String> failedEntries = new ArrayList<>();
			for (Path entryPath : ImpactDataFileCorruptSupport.getCorruptedPaths(getRootFolder())) {
				// The overload may add entry names to failedEntries; a false result stops the
				// loop, and the flag stays set.
				recoveryOk = recover(entryPath, failedEntries);
				if (!recoveryOk) {
					break;
				}
			}
			// Copies the root XML line by line into a file named tmp in the root folder, dropping
			// every line that contains any failed entry name as a substring. It then copies that
			// file back over the root entry. This happens even when recovery stopped early.
			if (!failedEntries.isEmpty()) {
				File tmpFile = new File(getRootFolder(), "tmp");
				try (InputStream mainIs = getRootXmlEntry().read();
						InputStreamReader inputStreamReader = new InputStreamReader(mainIs);
						BufferedReader reader = new BufferedReader(inputStreamReader);
						BufferedWriter writer = new BufferedWriter(new FileWriter(tmpFile)) ) {
					String line;
					while ((line = reader.readLine()) != null) {
						if (!failedEntries.stream().anyMatch(line::contains)) {
							writer.write(line);
							writer.newLine();
						}
					}
				}
				ImpactIOUtils.copyStream(tmpFile, getRootXmlEntry());
			}
			// The flag is cleared and true returned only when no per-path recovery returned false;
			// names in failedEntries alone do not block this.
			if (recoveryOk) {
				clearCorruptedFlag();
				result = true;
			}
		} catch(Exception e) {
			// Any failure, including I/O on the root XML, is printed and the method returns false.
			e.printStackTrace();
		}
		return result;
	}

	public boolean recover(final Path aRelativePath, final List<String> aFailedEntries);

	public IApplicationImpactDataFile convertToApplication(final File aNewName) throws IOException;

	public TemporaryApplicationImpactDataFileEntry createTmpApplication(final String aSourceLocation, final String aDestinationFilename) throws IOException;

}
