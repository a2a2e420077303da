package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.uimodel.Impact;

/** The licence check, handed in by the caller. */
public interface ILicenseTools {

	/** Sets whether the licence is checked for a BART application. */
	public void setLicenseBartMode(boolean bartMode);

	/** True when the licences that the model needs are available. */
	public boolean isLicenseAvailableForModel(Impact model, boolean showMessage);
}
