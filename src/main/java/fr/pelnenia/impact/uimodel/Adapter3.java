package fr.pelnenia.impact.uimodel;

import fr.pelnenia.impact.core.RaypathContainer;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds, in the Impact model, a raypath file name and the raypaths that it holds.
 * <p>
 * Abstract: the instance that does the work is set on the unmarshaller by
 * {@link fr.pelnenia.impact.util.ModelImpactFileHelper} from its {@link fr.pelnenia.impact.core.AdaptatorFactory}.
 */
public abstract class Adapter3 extends XmlAdapter<String, RaypathContainer> {
}
