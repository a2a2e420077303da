/*
 * Wraps a coder configuration and exposes its axes as encoded-axis DTOs. Each subclass supplies
 * only getAxis, which turns an axis's position in the coder's list into a display label.
 * getEncodedAxis combines that label with the axis's resolution, inversion, mode and input, builds
 * the list on the first call, and caches it.
 */
package fr.m2m.capture.review.scanner;

import fr.pelnenia.impact.uimodel.AxeCodeur;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.EnumMode;
import fr.m2m.capture.review.scanner.dto.EncodedAxisDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ScannerImpl<T extends CodeurMeca> implements IScanner {
  protected enum EnumAxis {
    FIRST("C1"),
    SECOND("C2"),
    SCAN("Scan"),
    INC("Inc"),
    TIME("Time"),
    X("X"),
    Y("Y"),
    Z("Z"),
    SKEW("Skew"),
    RADIUS("R"),
    THETA("Θ"),
    THETA3("Θ3"),
    UNKNOWN("Unknown");

    private final String _name;

    EnumAxis(final String name) {
      _name = name;
    }

    public String getName() {
      return _name;
    }
  }

  public abstract EnumAxis getAxis(final int axisId);

  public final T codeurMeca;
  public List<IEncodedAxis> encodedAxis;

  public ScannerImpl(T codeurMeca) {
    this.codeurMeca = codeurMeca;
  }

  public String getName() {
    return codeurMeca.getIdNom();
  }

  /**
   * Only QUADRATURE and CLOCK_DIR are translated. Any other mode makes building the axis list
   * throw UnsupportedOperationException.
   */
  private static EScannerMode getScannerMode(final EnumMode mode) {
    switch (mode) {
      case QUADRATURE:
        return EScannerMode.QUADRATURE;
      case CLOCK_DIR:
        return EScannerMode.CLOCK_DIR;
    }
    throw new UnsupportedOperationException();
  }

  @Override
  public List<IEncodedAxis> getEncodedAxis() {
    // The list is built once and then reused, so later changes to the coder's axes are not
    // reflected unless the public encodedAxis field is set back to null. Axes beyond a subclass's
    // mapping get the label Unknown.
    if (encodedAxis == null) {
      final List<IEncodedAxis> axisDtoList = new ArrayList<>();
      final List<AxeCodeur> axisList = codeurMeca.getAxe();
      for (int i = 0; i < axisList.size(); ++i) {
        final AxeCodeur axis = axisList.get(i);
        axisDtoList.add(
            new EncodedAxisDTO(
                getAxis(i).getName(),
                axis.getResolution(),
                axis.isInverted(),
                getScannerMode(axis.getMode()),
                axis.getInput()));
      }
      encodedAxis = Collections.unmodifiableList(axisDtoList);
    }
    return encodedAxis;
  }
}
