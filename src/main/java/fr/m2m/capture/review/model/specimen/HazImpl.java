/*
 * Wraps a heat-affected-zone model, passing its width straight through and converting its type to
 * the review enum on first request, then caching that type.
 */
package fr.m2m.capture.review.model.specimen;

import fr.pelnenia.impact.uimodel.EnumHazType;
import fr.pelnenia.impact.uimodel.Haz;
import fr.m2m.capture.review.specimen.EHazType;
import fr.m2m.capture.review.specimen.IHaz;

public class HazImpl implements IHaz
{
	private final Haz haz;
	private EHazType type;

	public HazImpl(Haz haz)
	{
		this.haz = haz;
	}

	@Override
	public EHazType getType()
	{
		if (type == null)
		{
			type = convertType(haz.getHazType());
		}

		return type;
	}

	@Override
	public double getWidth()
	{
		return haz.getWidth();
	}

	/**
	 * Only STRAIGHT and ALONG_BEVEL are mapped; any other value throws, and a null type fails in
	 * the switch with a NullPointerException.
	 */
	private EHazType convertType(EnumHazType hazType)
	{
		switch (hazType)
		{
			case STRAIGHT:
				return EHazType.STRAIGHT;
			case ALONG_BEVEL:
				return EHazType.CHAMFER;
			default:
				throw new UnsupportedOperationException();
		}
	}

}
