/*
 * Base sweep that turns the sweep settings held in a Balayage into an immutable list of shots,
 * built on the first getShots call and cached afterwards. getShots first picks, by concrete sweep
 * type, the shot count, angle start and step, focusing settings, gain curves and raypath source.
 * It then derives the skew planes, the emitting and receiving transducers and a curvature radius,
 * and builds one ShotDTO per shot index from the per-shot channel tables. The static helpers turn
 * channel tables into delay maps, delay maps into apertures, and focusing settings into focusing
 * DTOs. The subclasses pass their own Balayage subtype and add type-specific getters.
 */
package fr.m2m.capture.review.model.sweep;

import fr.pelnenia.impact.core.AdapterRaypathAccessor;
import fr.pelnenia.impact.core.RaypathContainer;
import fr.pelnenia.impact.core.ReglageRetriever;
import fr.pelnenia.impact.core.TrajetRetriever;
import fr.pelnenia.impact.core.utils.maths.MathUtil;
import fr.pelnenia.impact.uimodel.ATFM;
import fr.pelnenia.impact.uimodel.Balayage;
import fr.pelnenia.impact.uimodel.BalayageCompound;
import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.pelnenia.impact.uimodel.BalayageImportCivaLaws;
import fr.pelnenia.impact.uimodel.BalayageSectoriel;
import fr.pelnenia.impact.uimodel.Desorientation;
import fr.pelnenia.impact.uimodel.ElementarySweep;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.Focalisation;
import fr.pelnenia.impact.uimodel.FocalisationDistance;
import fr.pelnenia.impact.uimodel.FocalisationParcoursUT;
import fr.pelnenia.impact.uimodel.FocalisationProfondeur;
import fr.pelnenia.impact.uimodel.Point;
import fr.pelnenia.impact.uimodel.ProfondeurBE;
import fr.pelnenia.impact.uimodel.SectorialSweep;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.gain.IBeamBalancing;
import fr.m2m.capture.review.gain.IDac;
import fr.m2m.capture.review.gain.IDacCurve;
import fr.m2m.capture.review.gain.ITcg;
import fr.m2m.capture.review.gain.ITcgCurve;
import fr.m2m.capture.review.geom.LocalPointDTO;
import fr.m2m.capture.review.model.sweep.dto.ApertureDTO;
import fr.m2m.capture.review.model.sweep.dto.ProjectionFocusingDTO;
import fr.m2m.capture.review.model.sweep.dto.ShotDTO;
import fr.m2m.capture.review.model.sweep.dto.SoundPathFocusingDTO;
import fr.m2m.capture.review.model.sweep.dto.TrueDepthFocusingDTO;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.scan.EAxisDirection;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.specimen.EGeometryType;
import fr.m2m.capture.review.sweep.IAperture;
import fr.m2m.capture.review.sweep.IFocusing;
import fr.m2m.capture.review.sweep.IRaypath;
import fr.m2m.capture.review.sweep.IShot;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IAngledWedge;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.IRectangularDicing;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.capture.review.transducer.IWedge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ASweepImpl implements ISweep {
    /**
     * Source sweep settings; their runtime type picks the branch in getShots, and any type not
     * handled there throws UnsupportedOperationException.
     */
    private final Balayage balayage;
    private final ISalvo salvo;
    private final IScan scan;
    /**
     * Searched by probe membership to find the transducers owning the salvo's emitter and
     * receiver.
     */
    private final List<ITransducer> transducers;
    /**
     * Subtracted from each active channel number when the delay maps are built, so map keys are
     * channel numbers relative to this offset; the reception offset plays the same role for
     * reception.
     */
    private final int emissionChannelOffset;
    private final int receptionChannelOffset;
    /**
     * Null until a getShots call completes, then the unmodifiable list returned by every later
     * call.
     */
    private List<IShot> shots;

    /**
     * Stores references only; no shot, delay map or raypath is computed until getShots is called.
     */
    public ASweepImpl(Balayage balayage, ISalvo salvo, IScan scan, List<ITransducer> transducers, int emissionChannelOffset, int receptionChannelOffset) {
        this.balayage = balayage;
        this.salvo = salvo;
        this.scan = scan;
        this.transducers = transducers;
        this.emissionChannelOffset = emissionChannelOffset;
        this.receptionChannelOffset = receptionChannelOffset;
    }

    @Override
    public List<IShot> getShots() {
        // The list is assigned only after every shot is built, so an exception during the build
        // leaves the cache null and a later call starts again.
        if (shots == null) {
            List<IShot> list = new ArrayList<>();

            // Each of these finals is assigned once in every branch below; the compiler's
            // definite-assignment check keeps a new branch from leaving one unset.
            final int shotCount;
            final double initialAngle;
            final double angleStep;
            final Focalisation focalisation;
            final ProfondeurBE toDepth;
            final List<ITcgCurve> tcgCurves;
            final List<IDacCurve> dacCurves;
            final List<Double> offsetGains;
            final RaypathContainer raypathContainer;
            // Electronic sweeps keep one angle for every shot (step 0) and focus at a fixed depth
            // from getProfondeurBE, so no Focalisation is read.
            if (balayage instanceof BalayageElectronique) {
                final BalayageElectronique electroniqueSweep = (BalayageElectronique) balayage;
                shotCount = ImpactTools.computeNbTirs(electroniqueSweep);
                initialAngle = electroniqueSweep.getAngle();
                angleStep = 0.0;
                focalisation = null;
                toDepth = electroniqueSweep.getProfondeurBE();
                // TCG, DAC and beam-balancing lists each stay null when absent; a present list is
                // later indexed by shot number, so it must hold at least shotCount entries.
                final ITcg tcg = salvo.getGain().getTcg();
                tcgCurves = tcg != null ? tcg.getCurves() : null;
                final IDac dac = salvo.getGain().getDac();
                dacCurves = dac != null ? dac.getCurves() : null;
                final IBeamBalancing balancing = salvo.getGain().getBeamBalancing();
                offsetGains = balancing != null ? balancing.getGains() : null;
                // Precomputed raypaths come first; otherwise they are rebuilt from the trajectory
                // data with the first wave-type mask, and with neither source the shots carry no
                // raypath.
                if (balayage.getRaypaths() != null) {
                    raypathContainer = balayage.getRaypaths();
                } else if (balayage.getTrajets() != null) {
                    final int raypathType = ImpactTools.getTypeOndeMasks(balayage)[0];
                    raypathContainer = RaypathContainer.build(new AdapterRaypathAccessor((TrajetRetriever) balayage.getTrajets(), raypathType));
                } else {
                    raypathContainer = null;
                }
            } else if (balayage instanceof BalayageCompound) {
                // Compound sweeps take their angle step from ImpactTools rather than from a stored
                // value, and focus through their Focalisation.
                final BalayageCompound compoundSweep = (BalayageCompound) balayage;
                shotCount = ImpactTools.computeNbTirs(compoundSweep);
                initialAngle = compoundSweep.getAngleDebut();
                angleStep = ImpactTools.computeAngleStep(compoundSweep);
                focalisation = compoundSweep.getFocalisation();
                toDepth = null;
                final ITcg tcg = salvo.getGain().getTcg();
                tcgCurves = tcg != null ? tcg.getCurves() : null;
                final IDac dac = salvo.getGain().getDac();
                dacCurves = dac != null ? dac.getCurves() : null;
                final IBeamBalancing balancing = salvo.getGain().getBeamBalancing();
                offsetGains = balancing != null ? balancing.getGains() : null;
                if (balayage.getRaypaths() != null) {
                    raypathContainer = balayage.getRaypaths();
                } else if (balayage.getTrajets() != null) {
                    final int raypathType = ImpactTools.getTypeOndeMasks(balayage)[0];
                    raypathContainer = RaypathContainer.build(new AdapterRaypathAccessor((TrajetRetriever) balayage.getTrajets(), raypathType));
                } else {
                    raypathContainer = null;
                }
            } else if (balayage instanceof BalayageSectoriel) {
                // For sectorial sweeps shotCount spans every skew plane; it is split per plane
                // after this chain.
                final BalayageSectoriel sectorialSweep = (BalayageSectoriel) balayage;
                shotCount = ImpactTools.computeNbTirs(sectorialSweep);
                initialAngle = sectorialSweep.getAngleDebut();
                angleStep = sectorialSweep.getPasAngulaire();
                focalisation = sectorialSweep.getFocalisation();
                toDepth = null;
                final ITcg tcg = salvo.getGain().getTcg();
                tcgCurves = tcg != null ? tcg.getCurves() : null;
                final IDac dac = salvo.getGain().getDac();
                dacCurves = dac != null ? dac.getCurves() : null;
                final IBeamBalancing balancing = salvo.getGain().getBeamBalancing();
                offsetGains = balancing != null ? balancing.getGains() : null;
                if (balayage.getRaypaths() != null) {
                    raypathContainer = balayage.getRaypaths();
                } else if (balayage.getTrajets() != null) {
                    final int raypathType = ImpactTools.getTypeOndeMasks(balayage)[0];
                    raypathContainer = RaypathContainer.build(new AdapterRaypathAccessor((TrajetRetriever) balayage.getTrajets(), raypathType));
                } else {
                    raypathContainer = null;
                }
            } else if (balayage instanceof BalayageImportCivaLaws) {
                // Imported laws carry no angle model, so the start and step are NaN and every shot
                // angle computed below is NaN as well; the count is Ns times Nt.
                final BalayageImportCivaLaws civaLawsSweep = (BalayageImportCivaLaws) balayage;
                shotCount = civaLawsSweep.getNs() * civaLawsSweep.getNt();
                initialAngle = Double.NaN;
                angleStep = Double.NaN;
                focalisation = null;
                toDepth = null;
                final ITcg tcg = salvo.getGain().getTcg();
                tcgCurves = tcg != null ? tcg.getCurves() : null;
                final IDac dac = salvo.getGain().getDac();
                dacCurves = dac != null ? dac.getCurves() : null;
                final IBeamBalancing balancing = salvo.getGain().getBeamBalancing();
                offsetGains = balancing != null ? balancing.getGains() : null;
                if (balayage.getRaypaths() != null) {
                    raypathContainer = balayage.getRaypaths();
                } else if (balayage.getTrajets() != null) {
                    final int raypathType = ImpactTools.getTypeOndeMasks(balayage)[0];
                    raypathContainer = RaypathContainer.build(new AdapterRaypathAccessor((TrajetRetriever) balayage.getTrajets(), raypathType));
                } else {
                    raypathContainer = null;
                }
            } else if (balayage instanceof FTP) {
                // FTP sweeps read no gain curves or offsets, and since focalisation and toDepth
                // stay null, their shots get null focusing.
                final FTP ftpSweep = (FTP) balayage;
                if (ftpSweep.getEmissionSweep() instanceof ElementarySweep) {
                    // An elementary emission sweep gives one shot per aperture element, all at
                    // angle 0, with no raypaths.
                    shotCount = ftpSweep.getAperture();
                    initialAngle = 0.0;
                    angleStep = 0.0;
                    focalisation = null;
                    toDepth = null;
                    tcgCurves = null;
                    dacCurves = null;
                    offsetGains = null;
                    raypathContainer = null;
                } else if (ftpSweep.getEmissionSweep() instanceof SectorialSweep) {
                    final SectorialSweep sectorialSweep = (SectorialSweep) ftpSweep.getEmissionSweep();
                    initialAngle = sectorialSweep.getInitialAngle();
                    angleStep = sectorialSweep.getAngleStep();
                    // The count includes both ends, e.g. from -30 to 30 with step 5 gives round(60
                    // / 5) + 1 = 13 shots; rounding absorbs floating-point error in the division.
                    shotCount = (int) (Math.round((sectorialSweep.getFinalAngle() - initialAngle) / sectorialSweep.getAngleStep()) + 1);
                    focalisation = null;
                    toDepth = null;
                    tcgCurves = null;
                    dacCurves = null;
                    offsetGains = null;
                    if (balayage.getRaypaths() != null) {
                        raypathContainer = balayage.getRaypaths();
                    } else if (balayage.getTrajets() != null) {
                        final int raypathType = ImpactTools.getTypeOndeMasks(balayage)[0];
                        raypathContainer = RaypathContainer.build(new AdapterRaypathAccessor((TrajetRetriever) balayage.getTrajets(), raypathType));
                    } else {
                        raypathContainer = null;
                    }
                } else {
                    throw new UnsupportedOperationException();
                }
            } else if (balayage instanceof ATFM) {
                // TFM gives one shot per receiver element, with angle 0 and no focusing, gain
                // curves or raypaths.
                shotCount = salvo.getReceiver().getElementDicing().getElementCount();
                initialAngle = 0.0;
                angleStep = 0.0;
                focalisation = null;
                toDepth = null;
                tcgCurves = null;
                dacCurves = null;
                offsetGains = null;
                raypathContainer = null;
            } else {
                throw new UnsupportedOperationException();
            }

            // Per-shot channel, amplitude and delay tables; when absent, every shot gets empty
            // delay maps and so an empty aperture.
            final ReglageRetriever reglages = (ReglageRetriever) balayage.getReglages();

            // Sectorial sweeps may be repeated over several skew planes
            final Desorientation desorientation;
            final int shotCountPerPlan;
            if (balayage instanceof BalayageSectoriel) {
                desorientation = ((BalayageSectoriel) balayage).getDesorientation();
                // Integer division, e.g. 60 shots over 3 planes gives 20 per plane; the split
                // expects shotCount to be a multiple of the plane count.
                shotCountPerPlan = shotCount / ImpactTools.getNbPlan(desorientation);
            } else {
                desorientation = null;
                shotCountPerPlan = shotCount;
            }

            // Optional.get throws NoSuchElementException when no transducer owns the probe, so the
            // salvo's emitter and receiver must both belong to the given transducers.
            final ITransducer emissionTransducer = transducers.stream()
                    .filter(t -> t.getProbes().contains(salvo.getEmitter()))
                    .findAny()
                    .get();
            final ITransducer receiverTransducer = transducers.stream()
                    .filter(t -> t.getProbes().contains(salvo.getReceiver()))
                    .findAny()
                    .get();

            final double radius;
            // The radius is the cylinder's external radius only when the receiving transducer sits
            // on a cylinder and its orientation, 0 or 90, lines it up with whichever scan axis
            // runs along THETA; otherwise positive infinity is passed to every raypath.
            if (scan.getInspectedGeometry(receiverTransducer).type() == EGeometryType.CYLINDER
                    && (scan.getTransducerOrientation(receiverTransducer) == 0 && scan.getMainAxisDirection() == EAxisDirection.THETA
                    || scan.getTransducerOrientation(receiverTransducer) == 90 && scan.getSecondAxisDirection() == EAxisDirection.THETA)) {
                radius = scan.getInspectedGeometry(receiverTransducer).asCylinder().getExternalRadius();
            } else {
                radius = Double.POSITIVE_INFINITY;
            }

            // Index i selects this shot's row in the channel tables and its entry in every gain,
            // curve and focusing-point list.
            for (final int i : MathUtil.count(shotCount)) {
                final Map<Integer, Double> emissionDelays, receptionDelays;

                if (reglages != null) {
                    emissionDelays = buildDelayMap(
                            reglages.getVoiesEmmission(i),
                            reglages.getAmplitudesEmmission(i),
                            reglages.getRetardsEmmission(i),
                            emissionChannelOffset);
                    receptionDelays = buildDelayMap(
                            reglages.getVoiesReception(i),
                            reglages.getAmplitudesReception(i),
                            reglages.getRetardsReception(i),
                            receptionChannelOffset);
                } else {
                    emissionDelays = Collections.emptyMap();
                    receptionDelays = Collections.emptyMap();
                }

                // Missing curves leave null and a missing beam balancing leaves a gain offset of
                // 0.0.
                ITcgCurve tcgCurve = null;
                if (tcgCurves != null) {
                    tcgCurve = tcgCurves.get(i);
                }

                IDacCurve dacCurve = null;
                if (dacCurves != null) {
                    dacCurve = dacCurves.get(i);
                }

                double gain = 0.0;
                if (offsetGains != null) {
                    gain = offsetGains.get(i);
                }

                final double skew, angle;
                // With skew planes, i splits into a plane and an in-plane index, e.g. 20 shots per
                // plane and i = 47 give plane 2, index 7: skew = start + 2 × skew step, angle =
                // initialAngle + 7 × angleStep.
                if (desorientation != null) {
                    int planeIndex = i / shotCountPerPlan;
                    int indexInPlane = i % shotCountPerPlan;
                    skew = desorientation.getAngleDebut() + planeIndex * desorientation.getPasAngulaire();
                    angle = initialAngle + angleStep * indexInPlane;
                } else {
                    skew = 0.0;
                    angle = initialAngle + angleStep * i;
                }

                // Both maps are non-null on every path above, so the aperture is never null here;
                // computeFocusing relies on that.
                final IAperture aperture = computeAperture(emissionDelays, receptionDelays);
                final IFocusing focusing;
                // A fixed electronic depth takes precedence over a Focalisation, and sweeps with
                // neither get null focusing.
                if (toDepth != null) {
                    focusing = new TrueDepthFocusingDTO(toDepth.getProfondeur());
                } else if (focalisation != null) {
                    // Focusing is resolved against the receiving transducer and probe, using this
                    // shot's aperture to re-centre projection points.
                    focusing = computeFocusing(focalisation, i, shotCount, receiverTransducer, salvo.getReceiver(), aperture);
                } else {
                    focusing = null;
                }
                // The raypath index restarts in each skew plane, so every plane reuses the same
                // set of raypaths.
                final IShot shot = new ShotDTO(
                        angle,
                        skew,
                        computeRaypath(raypathContainer, i % shotCountPerPlan, radius),
                        aperture,
                        focusing,
                        emissionDelays, receptionDelays,
                        tcgCurve,
                        dacCurve,
                        gain);
                list.add(shot);
            }

            shots = Collections.unmodifiableList(list);
        }

        return shots;
    }

    /**
     * Maps each active channel, minus the offset, to its delay widened to double; the three arrays
     * are read in parallel by index, so amplitudes and delays must be at least as long as
     * channels, and a repeated channel keeps its last delay. E.g. channels {5, 6}, amplitudes {1,
     * 0}, delays {2.5, 3} and offset 4 give {1=2.5}.
     */
    private static Map<Integer, Double> buildDelayMap(int[] channels, float[] amplitudes, float[] delays, int offset) {
        final Map<Integer, Double> delayMap = new HashMap<>();
        MathUtil.count(channels.length).forEach(e -> {
            // Only channels with a positive amplitude are active
            if (amplitudes[e] > 0) {
                delayMap.put(channels[e] - offset, (double) delays[e]);
            }
        });
        return delayMap;
    }

    /**
     * Reads the i-th raypath with its maximum point count and wraps it with the curvature radius
     * in a RaypathImpl, whose first argument is fixed at 1; returns null when the sweep has no
     * raypath source.
     */
    private static IRaypath computeRaypath(RaypathContainer raypathContainer, int i, double radius) {
        if (raypathContainer != null) {
            final RaypathContainer.Raypath raypath = raypathContainer.getRaypath(i, raypathContainer.getRaypathMaxPointCount(i));
            return new RaypathImpl(1, raypath, radius);
        } else {
            return null;
        }
    }

    /**
     * The aperture's emission and reception channels are the key sets of the delay maps, i.e. the
     * active channels after the offset; null is returned only for a null map, which getShots never
     * passes.
     */
    private static IAperture computeAperture(Map<Integer, Double> emissionDelays, Map<Integer, Double> receptionDelays) {
        if (emissionDelays != null && receptionDelays != null) {
            return new ApertureDTO(emissionDelays.keySet(), receptionDelays.keySet());
        } else {
            return null;
        }
    }

    /**
     * Sound-path focusing keeps the same path depth for every shot, projection focusing takes the
     * i-th point and shifts it along x, and true-depth focusing interpolates linearly between
     * start and end depths; any other Focalisation type throws.
     */
    private static IFocusing computeFocusing(
            Focalisation focalisation, int i, int shotCount, ITransducer transducer, IProbe receiver, IAperture aperture) {
        if (focalisation == null) {
            return null;
        } else if (focalisation instanceof FocalisationParcoursUT) {
            final FocalisationParcoursUT soundPathFocusing = (FocalisationParcoursUT) focalisation;
            return new SoundPathFocusingDTO(soundPathFocusing.getProfondeurTrajet());
        } else if (focalisation instanceof FocalisationDistance) {
            final FocalisationDistance projectionFocalisation = (FocalisationDistance) focalisation;
            final List<Point> focusingPoints = projectionFocalisation.getPointsFocalisation();
            final double angle, offset, recentrage;
            final IWedge wedge = transducer.getWedge();
            if (wedge != null) {
                final IAngledWedge angledWedge = wedge.asAngledWedge();
                angle = angledWedge != null ? Math.toRadians(angledWedge.getIncidentAngle()) : 0.0;
                // Distance from the transducer's reference point to the beam exit point, e.g. a 40
                // long wedge with exit offset 12 gives 28 from BACK, 12 from FRONT and 0 from the
                // exit point itself.
                switch (transducer.getReference()) {
                    case BACK:
                        offset = wedge.getLength() - wedge.getBeamExitOffset();
                        break;
                    case FRONT:
                        offset = wedge.getBeamExitOffset();
                        break;
                    case BEAM_EXIT_POINT:
                        offset = 0.0;
                        break;
                    default:
                        throw new UnsupportedOperationException();
                }
            } else {
                angle = 0.0;
                offset = 0.0;
            }
            // The receiver must have rectangular dicing; element count and pitch are both taken
            // along the longitudinal axis.
            final IRectangularDicing rectangularDicing = receiver.getElementDicing().asRectangularDicing();
            final int elementCount = rectangularDicing.getLongitudinalElementCount();
            final double pitch = rectangularDicing.getLongitudinalPitch();

            final Set<Integer> lawChannels = aperture.getReceptionChannels();
            // The median is the midpoint of the lowest and highest active reception channels, e.g.
            // channels 8 to 23 give 15.5; with 32 elements, pitch 0.6 and angle 0 the shift is (16
            // - 15.5) × 0.6 = 0.3. With no active channel both ends default to half the element
            // count, so the shift is zero.
            final double median = 0.5 * (
                    lawChannels.stream().mapToDouble(Number::doubleValue).reduce(Math::min).orElse(0.5 * elementCount) +
                            lawChannels.stream().mapToDouble(Number::doubleValue).reduce(Math::max).orElse(0.5 * elementCount));

            // Shift between the probe centre and the centre of the active aperture
            recentrage = (0.5 * elementCount - median) * pitch / Math.cos(angle);
            // The point list must hold an entry for every shot index; only x is corrected by the
            // exit offset plus the aperture shift, while y and z are kept.
            final Point point = focusingPoints.get(i);
            return new ProjectionFocusingDTO(projectionFocalisation.getDistanceDebut(), projectionFocalisation.getAngleInclinaison(),
                    new LocalPointDTO(point.getX() - (offset + recentrage), point.getY(), point.getZ()));
        } else if (focalisation instanceof FocalisationProfondeur) {
            final FocalisationProfondeur trueDepthFocalisation = (FocalisationProfondeur) focalisation;
            final double startDepth = trueDepthFocalisation.getProfondeurDebut();
            // Depths are spread evenly over the shots, e.g. 10 to 40 over 4 shots gives a step of
            // 10 and depths 10, 20, 30, 40; a single shot stays at the start depth, which also
            // avoids dividing by zero.
            final double focalisationStep = shotCount > 1 ? (trueDepthFocalisation.getProfondeurFin() - startDepth) / (shotCount - 1) : 0.0;
            return new TrueDepthFocusingDTO(startDepth + focalisationStep * i);
        } else {
            throw new UnsupportedOperationException();
        }
    }
}
