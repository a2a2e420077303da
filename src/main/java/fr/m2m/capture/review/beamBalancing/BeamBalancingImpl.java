/*
 * Computes beam balancing correction gains once, at construction, from the calibration amplitude's
 * beam balancing settings and three values derived from the rafale: whether calibration amplitude
 * is on, the shot count and the skew count.
 */
package fr.m2m.capture.review.beamBalancing;

import fr.pelnenia.impact.core.utils.collection.CollectionUtil;
import fr.pelnenia.impact.uimodel.BeamBalancing;
import fr.pelnenia.impact.uimodel.CalibrationAmplitudeMulti;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.util.ImpactCalibrationTools;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.gain.IBeamBalancing;

import java.util.List;

/**
 * Beam Balancing Correction implementation
 */
public class BeamBalancingImpl implements IBeamBalancing
{
    /**
     * The computed beam Balancing Correction gains
     */
    private final List<Double> gains;
    
    /**
     * Constructor
     * 
     * @param rafale the hit
     * @param cAm the calibration amplitude
     */
    public BeamBalancingImpl (Rafale rafale,CalibrationAmplitudeMulti cAm)
    {
        BeamBalancing beamBalancing = cAm.getBeamBalancing();
        int skews = ImpactTools.getSkewCount(rafale);
        // The helper's result is converted to a list and stored in a final field, so the gains are
        // never recomputed for this object.
        gains = CollectionUtil.toList(ImpactCalibrationTools.getBeamBalancingGains(beamBalancing,
                ImpactCalibrationTools.hasCalibrationAmplitudeOn(rafale),
                ImpactTools.computeNbTirs(rafale),
                skews));
    }

    /**
     * Returns the same list instance on every call, so callers share it.
     */
    @Override
    public List<Double> getGains() { return gains; }
}
