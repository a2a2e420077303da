package fr.pelnenia.impact.util;

import fr.pelnenia.impact.uimodel.EnumTypeSynchronisation;
import fr.pelnenia.impact.uimodel.Porte;
import fr.pelnenia.impact.uimodel.Rafale;

import java.util.List;

/**
 * What the software works out from the gates of a salvo.
 */
public final class GateTools {

	/** The id of the synchro (interface) gate of a salvo. */
	public static final int SYNCHRO_GATE_ID = 31;

	private GateTools() {
	}

	/**
	 * A synchronised gate starts from the detection of the salvo's synchronising gate (a salvo has at most one),
	 * or from the synchro gate when the salvo has none.
	 *
	 * @param index the index of a synchronised gate in the salvo's gate list
	 * @return the index of the gate it is synchronised on in that list, or 31 for the synchro gate
	 */
	public static int getSynchroId(final Rafale rafale, final int index) {
		final List<Porte> portes = rafale.getPortes().getPorte();
		for (int i = 0; i < portes.size(); i++) {
			// The gate itself is skipped so a synchronising gate is never synchronised on itself;
			// the first other synchronising gate wins.
			if (i != index && portes.get(i).getSynchronisation() == EnumTypeSynchronisation.SYNCHRONISANTE) {
				return i;
			}
		}
		// 31 is not an index of the list, so callers must not use it to look up a gate.
		return SYNCHRO_GATE_ID;
	}
}
