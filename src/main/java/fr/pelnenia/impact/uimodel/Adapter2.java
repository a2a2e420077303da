package fr.pelnenia.impact.uimodel;

import jakarta.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds, in the Impact model, a settings (delay laws) file name and its content.
 * <p>
 * Abstract: the instance that does the work is set on the unmarshaller by
 * {@link fr.pelnenia.impact.util.ModelImpactFileHelper} from its {@link fr.pelnenia.impact.core.AdaptatorFactory}.
 */
public abstract class Adapter2 extends XmlAdapter<String, Object> {
}
