package fr.m2m.capture.review.specimen;

import fr.m2m.capture.review.transducer.EWaveType;

/**
 * A material.
 */
public interface IMaterial
{

	/**
	 * Get the speed of a wave type in the material.
	 *
	 * @param waveType the wave type.
	 * @return the wave speed.
	 */
	double getWaveSpeed(EWaveType waveType);
}
