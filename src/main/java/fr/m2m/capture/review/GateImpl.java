/*
 * An IGate for a gate identified by salvoId and gateId, backed by a Porte from the model. Color
 * maps, threshold, range and recording are built on first request and cached; a missing palette or
 * threshold gives null, which is not cached. The recording is given the salvo's digitization gate
 * only when no synchronizing gate is set. Detection mode is mapped from the Porte on every call
 * through a static helper that is also public.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.GekkoNameUtil;
import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.uimodel.EnumModeDetection;
import fr.pelnenia.impact.uimodel.GatePalette;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Porte;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.SalvoPalette;
import fr.pelnenia.impact.uimodel.Threshold;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.gate.EDetectionMode;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.gate.IRange;
import fr.m2m.capture.review.gate.IThreshold;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Set;

public class GateImpl implements IGate {
  /**
   * Used to look up names and palettes in the Impact model.
   */
  private final int salvoId, gateId;
  private final Impact impact;
  private final Rafale rafale;
  private final Porte porte;
  /**
   * Supplies the range conversion and the digitization gate for the recording.
   */
  private final ISalvo salvo;
  private final IFrameAccess frameAccess;
  private final HardwareInfoProperties hwInfoProperties;
  private final Set<Integer> triggerIds;
  /**
   * May be null, as with the shorter constructor, and that changes what the recording receives.
   */
  private final IGate synchronizingGate;
  
  private IColorMap signalValueColorMap = null;
  private IColorMap signalTimeColorMap = null;
  private IColorMap signalDepthColorMap = null;
  private IGateRecording gateRecording = null;
  private IThreshold threshold = null;
  private IRange range = null;
  
  public GateImpl(int salvoId, int gateId, Impact impact, Rafale rafale, Porte porte, ISalvo salvo, IFrameAccess frameAccess, HardwareInfoProperties hwInfoProperties, Set<Integer> triggerIds) {
    this(salvoId, gateId, impact, rafale, porte, salvo, frameAccess, hwInfoProperties, triggerIds, null);
  }
  
  public GateImpl(int salvoId, int gateId, Impact impact, Rafale rafale, Porte porte, ISalvo salvo, IFrameAccess frameAccess, HardwareInfoProperties hwInfoProperties, Set<Integer> triggerIds, IGate synchronizingGate) {
    this.salvoId = salvoId;
    this.gateId = gateId;
    this.impact = impact;
    this.rafale = rafale;
    this.porte = porte;
    this.salvo = salvo;
    this.frameAccess = frameAccess;
    this.hwInfoProperties = hwInfoProperties;
    this.triggerIds = triggerIds;
    this.synchronizingGate = synchronizingGate;
  }

  public int getGateId() {
    return gateId;
  }
  
  @Override
  public String getName() {
    return getName(ELang.EN);
  }

  @Override
  public String getName(ELang lang) {
    // Any language other than EN or FR throws.
    switch(lang) {
      case EN:
        return GekkoNameUtil.getGateName(GekkoNameUtil.ELanguage.EN, impact, salvoId, gateId);
      case FR:
        return GekkoNameUtil.getGateName(GekkoNameUtil.ELanguage.FR, impact, salvoId, gateId);
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public IColorMap getSignalValueColorMap() {
    if (signalValueColorMap == null) {
      // The value map comes from the salvo-level palette; with no palette, null is returned
      // without caching, so the next call looks it up again.
      final SalvoPalette salvoPalette = ImpactTools.findSalvoPalette(impact, salvoId);
      if (salvoPalette == null)
        return null;

      final ColorMap cm = salvoPalette.getAmpColorMap();
      // An unknown color mode throws and leaves the field null.
      switch (cm.getColorMode()) {
        case DISCRETE:
          signalValueColorMap = new DiscreteColorMapImpl(cm);
          break;
        case GRADIENT:
          signalValueColorMap = new LinearColorMapImpl(cm);
          break;
        default:
          throw new UnsupportedOperationException();
      }
    }
    return signalValueColorMap;
  }

  @Override
  public IColorMap getSignalTimeColorMap() {
    if (signalTimeColorMap == null) {
      // The time map uses the gate-level palette for this salvoId and gateId.
      final GatePalette palette = ImpactTools.findGatePalette(impact, salvoId, gateId);
      if (palette == null)
        return null;

      final ColorMap cmTOF = palette.getTofColorMap();
      switch (cmTOF.getColorMode()) {
        case DISCRETE:
          signalTimeColorMap = new DiscreteColorMapImpl(cmTOF);
          break;
        case GRADIENT:
          signalTimeColorMap = new LinearColorMapImpl(cmTOF);
          break;
        default:
          throw new UnsupportedOperationException();
      }
    }
    return signalTimeColorMap;
  }

  @Override
  public IColorMap getSignalDepthColorMap() {
    if (signalDepthColorMap == null) {
      final GatePalette palette = ImpactTools.findGatePalette(impact, salvoId, gateId);
      if (palette == null)
        return null;

      // The depth map reads the same gate palette as the time map.
      final ColorMap cmDepth = palette.getDepthColorMap();
      switch (cmDepth.getColorMode()) {
        case DISCRETE:
          signalDepthColorMap = new DiscreteColorMapImpl(cmDepth);
          break;
        case GRADIENT:
          signalDepthColorMap = new LinearColorMapImpl(cmDepth);
          break;
        default:
          throw new UnsupportedOperationException();
      }
    }
    return signalDepthColorMap;
  }

  @Override
  public IGateRecording getRecording() {
    // Without frame access there is no recording, and nothing is cached.
    if (frameAccess == null)
      return null;
    
    if (gateRecording == null) {
      // getRange() runs first and caches the range. With a synchronizing gate, null is passed for
      // the digitization gate; otherwise the salvo's own digitization gate is used.
      if (getSynchronizingGate() != null)
        gateRecording = new GateRecordingImpl(salvoId, gateId, rafale, frameAccess, hwInfoProperties, getRange(), triggerIds, null);
      else
        gateRecording = new GateRecordingImpl(salvoId, gateId, rafale, frameAccess, hwInfoProperties, getRange(), triggerIds, salvo.getDigitization());
    }
    return gateRecording;
  }

  @Override
  public EDetectionMode getDetectionMode() {
    // Not cached: it is mapped again from the Porte on each call.
    return getDetectionMode(porte.getDetection());
  }
  
  /**
   * Maps the model's detection mode to the API detection mode.
   */
  public static EDetectionMode getDetectionMode(EnumModeDetection enumModeDetection) {
    // Values not listed throw UnsupportedOperationException; a null argument makes the enum switch
    // throw NullPointerException.
    switch(enumModeDetection) {
      case PIC_MAX:
        return EDetectionMode.MAX_PEAK;
      case FRONT_MAX:
        return EDetectionMode.MAX_THRESHOLD;
      case PREMIER_FRONT:
        return EDetectionMode.FIRST_THRESHOLD;
      case DERNIER_PIC:
        return EDetectionMode.LAST_PEAK;
      case PREMIER_PIC:
        return EDetectionMode.FIRST_PEAK;
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public IThreshold getThreshold() {
    if (threshold == null) {
      final Threshold porteThreshold = porte.getThreshold();
      // A Porte without a threshold gives null, and the Porte is checked again on the next call.
      if (porteThreshold != null)
        threshold = ObjectFactory.createThreshold(porteThreshold);
    }
    return threshold;
  }

  @Override
  public IRange getRange() {
    if (range == null)
      range = ObjectFactory.createRange(porte.getRange(), salvo);
    return range;
  }

  @Override
  public IGate getSynchronizingGate() {
    return synchronizingGate;
  }
}
