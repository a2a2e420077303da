/*
 * Builds one TCG curve per shot from the calibration's DAC data and the Rafale acquisition window,
 * on the first call to getCurves. Each stored curve starts at the acquisition start with gain 0
 * and ends one acquisition depth later with the last stored gain. Shots with no stored curve get a
 * flat gain-0 curve. It also hands back the synchronizing gate given at construction.
 */
package fr.m2m.capture.review.tcg;

import fr.pelnenia.impact.uimodel.CalibrationAmplitude;
import fr.pelnenia.impact.uimodel.Curve;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.gain.ITcg;
import fr.m2m.capture.review.gain.ITcgCurve;
import fr.m2m.capture.review.gain.ITcgPoint;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.tcg.dto.TcgPointDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TcgImpl implements ITcg {

    private final CalibrationAmplitude calibrationAmplitude;
    private final Rafale rafale;
    /**
     * Returned as given by getSynchronizingGate; it plays no part in building the curves.
     */
    private final IGate synchroGate;
    /**
     * Null until getCurves first builds it; the same list is then returned.
     */
    private List<ITcgCurve> curves = null;

    public TcgImpl(CalibrationAmplitude calibrationAmplitude, Rafale rafale, IGate synchroGate) {
        this.calibrationAmplitude = calibrationAmplitude;
        this.rafale = rafale;
        this.synchroGate = synchroGate;
    }

    public IGate getSynchronizingGate() {
        return this.synchroGate;
    }

    @Override
    public List<ITcgCurve> getCurves() {
        if (this.curves == null) {
            List<ITcgCurve> tmpCurves = new ArrayList<>();

            fr.pelnenia.impact.uimodel.Dac dac = this.calibrationAmplitude.getDac();

            Map<Integer, ITcgCurve> dicoCurves = new HashMap<>();
            // Shared start point for every curve, at getDepart with gain 0.
            ITcgPoint firstPoint = new TcgPointDTO((float) this.rafale.getRafaleParamAcq().getDepart(), 0);
            for (Curve iterCurve : dac.getCurve()) {
                List<ITcgPoint> points = new ArrayList<>();

                // premiere point a l'offset
                points.add(firstPoint);

                // les points intermediaires
                List<Double> lstTof = iterCurve.getTofs();
                List<Double> lstGain = iterCurve.getGains();
                // Reads getNbPoints pairs, assuming both lists are at least that long. The end
                // point added next sits getProfondeur past the start, so start 2 and depth 50 give
                // tof 52, and it copies the gain of the last point.
                for (int i = 0; i < iterCurve.getNbPoints(); i++) {
                    points.add(new TcgPointDTO(lstTof.get(i).floatValue(), lstGain.get(i).floatValue()));
                }

                // le dernier point une profondeur d'acq après le dernier point
                points.add(new TcgPointDTO(firstPoint.getTof() + (float) this.rafale.getRafaleParamAcq().getProfondeur(),
                        points.get(points.size() - 1).getGain()));

                // ajout au dictionnaire
                dicoCurves.put(iterCurve.getIdTir(), new TcgCurveImpl(points));
            }

            // Lookup is by shot index 0 to nbShots-1, so a curve whose getIdTir is outside that
            // range is dropped. A duplicate getIdTir keeps the curve put last.
            int nbShots = ImpactTools.computeNbTirs(this.rafale);
            for (int i = 0; i < nbShots; i++) {
                ITcgCurve shotCurve = dicoCurves.get(i);
                if (shotCurve != null) {
                    tmpCurves.add(shotCurve);
                } else {
                    // construction d'une courbe piate
                    TcgCurveImpl flatCurve = new TcgCurveImpl(
                            Arrays.asList(firstPoint,
                                    new TcgPointDTO(firstPoint.getTof() + (float) this.rafale.getRafaleParamAcq().getProfondeur(),
                                            firstPoint.getGain())));
                    // From the start onward this flat curve returns gain 0 everywhere.
                    tmpCurves.add(flatCurve);
                }
            }
            // Cached unmodifiable, so the build runs once per instance.
            this.curves = Collections.unmodifiableList(tmpCurves);
        }
        return this.curves;
    }
}
