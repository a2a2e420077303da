/*
 * A temporary variant of the application entry, marked by an app.tmp file in its root folder. The
 * marker entry is cached lazily and dropped by clear, so it is rebuilt on next use. After a
 * save-as, a marked root folder is deleted. The extension is the application extension with a
 * trailing tilde.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.IOException;

public class TemporaryApplicationImpactDataFileEntry extends ApplicationImpactDataFileEntry {

	private IEntry tmpEntry;

	public TemporaryApplicationImpactDataFileEntry(File rootFolder) {
		super(rootFolder);
	}
	
	 public IEntry getTmpEntry() {
	        if (tmpEntry == null)
	            tmpEntry = new CaptureFileEntry(new File(getRootFolder(), "app.tmp"));
	        return tmpEntry;
	    }
	
	@Override
	public void clear() { 
		super.clear();
		if (tmpEntry != null) {
			tmpEntry = null;
		}		
	}

	public boolean isTmpFile() {
		return getTmpEntry().exists();
	}

	@Override
	public void postSaveAs(IImpactDataFile oldFile) throws IOException {
		super.postSaveAs(oldFile);

		if (isTmpFile()) ImpactIOUtils.deleteDirectory(getRootFolder());

	}
	public static String getExtension() {
		return ApplicationImpactDataFileController.getSingleton().getDefaultExtension() + "~";
	}

}
