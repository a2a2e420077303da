/*
 * Presents a model ColorMap as a discrete color map. Positions are step boundaries, and color item
 * i covers the band from position i up to position i+1. Values are read from the wrapped ColorMap
 * on each call, so changes to it show through; getValueSteps builds a new set each time.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.ColorMap;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.colorMap.EColorMapType;
import fr.m2m.capture.review.colorMap.IColor;
import fr.m2m.capture.review.colorMap.IDiscreteColorMap;
import fr.m2m.capture.review.colorMap.ILinearColorMap;

import java.util.LinkedHashSet;
import java.util.Set;

public class DiscreteColorMapImpl implements IDiscreteColorMap {
  public ColorMap colorMap;
  public DiscreteColorMapImpl(ColorMap colorMap){
    this.colorMap = colorMap;
  }
  @Override
  public double getMinValue() {return colorMap.getMin();}
  @Override
  public double getMaxValue() {return colorMap.getMax();}
  /**
   * LinkedHashSet keeps position order and drops duplicate positions.
   */
  @Override
  public Set<Double> getValueSteps() {return new LinkedHashSet<Double>(colorMap.getPositions());}
  @Override
  public IColor getBelowMinColor() {return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getBelowMinColor()));}
  @Override
  public IColor getAboveMaxColor() {return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getAboveMaxColor()));}
  /**
   * Trace with positions [0, 10, 20]: 15 stops at index 2, step 20, item 1. Exactly 10 also moves
   * past it to step 20, so a boundary belongs to the band above it. 20 gives item 1, 25 gives NaN
   * and the above-max color, and -1 gives below-min. An empty position list fails at get(0).
   */
  @Override
  public IColor getColorForValue(double value) {
    if (value < colorMap.getPositions().get(0))
      return getBelowMinColor();
    int index = 0;
    double step = Double.NaN;
    while (index < colorMap.getPositions().size()-1 && colorMap.getPositions().get(index) <= value)
      index++;
    
    if (colorMap.getPositions().get(index) >= value)
      step = colorMap.getPositions().get(index);
    
    if (Double.isNaN(step))
      return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getAboveMaxColor()));
    else
      return getColorBelowStep(step);
  }
  @Override
  public IColor getColorAboveStep(double step) {
    // The step must equal a position exactly; otherwise indexOf gives -1 and the list get throws.
    // The last position has no band above it.
    int idx = colorMap.getPositions().indexOf(step);
    if (idx == colorMap.getPositions().size() - 1)
      return null;
    else
      return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getColorItems().get(idx)));
  }
  @Override
  public IColor getColorBelowStep(double step) {
    int idx = colorMap.getPositions().indexOf(step);
    // The first position has no band below it, so null is returned.
    if (idx == 0)
      return null;
    else
      return new PaletteColorImpl(ImpactTools.colorItemToColor(colorMap.getColorItems().get(idx - 1)));
  }
  
  @Override public EColorMapType type() {return EColorMapType.DISCRETE;}
  @Override public IDiscreteColorMap asDiscrete() {return this;}
  @Override public ILinearColorMap asLinear() {return null;}
}
