/*
 * Builds one DAC curve per shot from the calibration's DAC data and the Rafale acquisition window,
 * on the first call to getCurves. Each stored curve is wrapped between two points: a start point
 * at the acquisition start with gain 0, and an end point one acquisition depth later that repeats
 * the last gain. A shot with no stored curve gets a flat two-point curve at gain 0. The built list
 * is kept, so later calls return the same instance.
 */
package fr.m2m.capture.review.tcg;

import fr.pelnenia.impact.uimodel.CalibrationAmplitude;
import fr.pelnenia.impact.uimodel.Curve;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.gain.IDac;
import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.IDacPoint;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.tcg.dto.DacPointDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DacImpl implements IDac {

    private final CalibrationAmplitude calibrationAmplitude;
    private final Rafale rafale;
    /**
     * Null until getCurves first builds it.
     */
    private List<IDacCurve> curves = null;

    public DacImpl(CalibrationAmplitude calibrationAmplitude, Rafale rafale) {
        this.calibrationAmplitude = calibrationAmplitude;
        this.rafale = rafale;
    }

    public IGate getSynchronizingGate() {
        // Always null; no gate is tied to this DAC.
        return null;
    }

    @Override
    public List<IDacCurve> getCurves() {
        if (this.curves == null) {
            List<IDacCurve> tmpCurves = new ArrayList<>();

            fr.pelnenia.impact.uimodel.Dac dac = this.calibrationAmplitude.getDac();

            Map<Integer, IDacCurve> dicoCurves = new HashMap<>();
            // One start point shared by every curve built here, at getDepart with gain 0.
            DacPointDTO firstPoint = new DacPointDTO((float) this.rafale.getRafaleParamAcq().getDepart(), 0);
            for (Curve iterCurve : dac.getCurve()) {
                List<IDacPoint> points = new ArrayList<>();

                // premiere point a l'offset
                points.add(firstPoint);

                // les points intermediaires
                List<Double> lstTof = iterCurve.getTofs();
                List<Double> lstGain = iterCurve.getGains();
                // Assumes getTofs and getGains each hold at least getNbPoints entries, or get(i)
                // throws. The end point added after the loop sits getProfondeur past the start, so
                // start 5 and depth 40 put it at tof 45. The cast there holds because every point
                // in the list is a DacPointDTO.
                for (int i = 0; i < iterCurve.getNbPoints(); i++) {
                    points.add(new DacPointDTO(lstTof.get(i).floatValue(), lstGain.get(i).floatValue()));
                }

                // le dernier point une profondeur d'acq après le dernier point
                points.add(new DacPointDTO(firstPoint.getTof() + (float) this.rafale.getRafaleParamAcq().getProfondeur(),
                        ((DacPointDTO) points.get(points.size() - 1)).getGain()));

                // ajout au dictionnaire
                dicoCurves.put(iterCurve.getIdTir(), new DacCurveImpl(points));
            }

            // Curves are fetched by shot index 0 to nbShots-1, so a getIdTir outside that range is
            // never used. With duplicate getIdTir values, the curve put last wins.
            int nbShots = ImpactTools.computeNbTirs(this.rafale);
            for (int i = 0; i < nbShots; i++) {
                IDacCurve shotCurve = dicoCurves.get(i);
                if (shotCurve != null) {
                    tmpCurves.add(shotCurve);
                } else {
                    // construction d'une courbe piate
                    DacCurveImpl flatCurve = new DacCurveImpl(
                            Arrays.asList(firstPoint,
                                    new DacPointDTO(firstPoint.getTof() + (float) this.rafale.getRafaleParamAcq().getProfondeur(),
                                            firstPoint.getGain())));
                    // Both points have gain 0, so from the start onward the value equals the
                    // entered amplitude, since 10^0 is 1.
                    tmpCurves.add(flatCurve);
                }
            }
            // Cached unmodifiable, so callers cannot alter it and later calls skip the rebuild.
            this.curves = Collections.unmodifiableList(tmpCurves);
        }
        return this.curves;
    }
}
