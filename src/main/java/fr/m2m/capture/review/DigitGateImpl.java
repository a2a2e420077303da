/*
 * An IGate for the gate addressed as id 32 in a given salvo, read from the Impact and Rafale
 * models. Color maps, the recording and the range are built on first request and kept in the
 * nullable fields. Detection mode, threshold and synchronizing gate are always null. Unlike
 * GateImpl, a missing palette throws UnsupportedOperationException instead of returning null.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.access.GekkoNameUtil;
import fr.pelnenia.impact.access.HardwareInfoProperties;
import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.uimodel.GatePalette;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.uimodel.RafaleParamAcq;
import fr.pelnenia.impact.uimodel.SalvoPalette;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.gate.EDetectionMode;
import fr.m2m.capture.review.gate.IGate;
import fr.m2m.capture.review.gate.IGateRecording;
import fr.m2m.capture.review.gate.IRange;
import fr.m2m.capture.review.gate.IThreshold;
import fr.m2m.capture.review.gate.dto.SoundPathRangeDTO;
import fr.m2m.hal.access.IFrameAccess;

import java.util.Set;

public class DigitGateImpl implements IGate {
  private final int salvoId;
  private final Impact impact;
  private final Rafale rafale;
  private final IFrameAccess frameAccess;
  private final HardwareInfoProperties hwInfoProperties;
  /**
   * Passed unchanged to the recording.
   */
  private final Set<Integer> triggerIds;
  
  /**
   * Cache fields, null until the matching getter first succeeds.
   */
  private IColorMap signalValueColorMap = null;
  private IColorMap signalTimeColorMap = null;
  private IColorMap signalDepthColorMap = null;
  private IGateRecording gateRecording = null;
  private IRange range = null;
  
  public DigitGateImpl(int salvoId, Impact impact, Rafale rafale, IFrameAccess frameAccess, HardwareInfoProperties hwInfoProperties, Set<Integer> triggerIds) {
    this.salvoId = salvoId;
    this.impact = impact;
    this.rafale = rafale;
    this.frameAccess = frameAccess;
    this.hwInfoProperties = hwInfoProperties;
    this.triggerIds = triggerIds;
  }

  @Override
  public String getName() {
    return getName(ELang.EN);
  }

  // The digitization gate is addressed with gate id 32
  @Override
  public String getName(ELang lang) {
    // Any language other than EN or FR throws.
    switch(lang) {
      case EN:
        return GekkoNameUtil.getGateName(GekkoNameUtil.ELanguage.EN, impact, salvoId, 32);
      case FR:
        return GekkoNameUtil.getGateName(GekkoNameUtil.ELanguage.FR, impact, salvoId, 32);
      default:
        throw new UnsupportedOperationException();
    }
  }

  @Override
  public IColorMap getSignalValueColorMap() {
    if (signalValueColorMap == null) {
      // The value map comes from the salvo-level palette, found by salvoId alone, while the time
      // and depth maps come from the gate palette for id 32.
      final SalvoPalette salvoPalette = ImpactTools.findSalvoPalette(impact, salvoId);
      if (salvoPalette == null)
        throw new UnsupportedOperationException();

      final ColorMap cm = salvoPalette.getAmpColorMap();
      // DISCRETE becomes a step map and GRADIENT a linear one; any other mode throws and leaves
      // the field null, so the next call tries again.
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
      // The gate palette is looked up again for each map; the depth map reads the same palette.
      final GatePalette palette = ImpactTools.findGatePalette(impact, salvoId, 32);
      if (palette == null)
        throw new UnsupportedOperationException();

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
      final GatePalette palette = ImpactTools.findGatePalette(impact, salvoId, 32);
      if (palette == null)
        throw new UnsupportedOperationException();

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
    // Without frame access no recording exists, and nothing is cached, so a later call checks
    // again.
    if (frameAccess == null)
      return null;
    
    if (gateRecording == null) {
      // getRange() runs first and caches the range; the last argument is null, so no digitization
      // gate is handed to the recording.
      gateRecording = new GateRecordingImpl(salvoId, 32, rafale, frameAccess, hwInfoProperties, getRange(), triggerIds, null);
    }
    return gateRecording;
  }

  @Override
  public EDetectionMode getDetectionMode() {
    // This gate has no detection mode, so callers must handle null.
    return null;
  }

  @Override
  public IThreshold getThreshold() {
    return null;
  }

  @Override
  public IRange getRange() {
    if (range == null) {
      final RafaleParamAcq paramAcq = rafale.getRafaleParamAcq();
      // The range starts at getDepart and spans getProfondeur, e.g. depart 10 and profondeur 50
      // give 10 to 60.
      range = new SoundPathRangeDTO(paramAcq.getDepart(), paramAcq.getDepart() + paramAcq.getProfondeur());
    }
    return range;
  }

  @Override
  public IGate getSynchronizingGate() {
    return null;
  }

}
