/*
 * Converts objects from the imported uimodel package into the review package's interface types
 * (specimen, geometry, weld, material, transducer, wedge, probe, sweep, gate, scanner, extrusion).
 * Most methods pick an implementation by testing the runtime class of the argument with a chain of
 * instanceof checks, cast to the matched class and pass it to that implementation's constructor.
 * The first matching check wins, so if one tested class extends another, the more specific test
 * must stay above the more general one. Unmatched input, including null in any dispatching method,
 * ends in UnsupportedOperationException. No state is kept between calls.
 */
package fr.m2m.capture.review;

import fr.pelnenia.impact.uimodel.ATFM;
import fr.pelnenia.impact.uimodel.BackStrip;
import fr.pelnenia.impact.uimodel.Balayage;
import fr.pelnenia.impact.uimodel.BalayageCompound;
import fr.pelnenia.impact.uimodel.BalayageElectronique;
import fr.pelnenia.impact.uimodel.BalayageImportCivaLaws;
import fr.pelnenia.impact.uimodel.BalayageSectoriel;
import fr.pelnenia.impact.uimodel.BrasSinus;
import fr.pelnenia.impact.uimodel.CalibrationTofdConv;
import fr.pelnenia.impact.uimodel.Cao2D5;
import fr.pelnenia.impact.uimodel.Cao2D5Cyl;
import fr.pelnenia.impact.uimodel.Cao2D5Plane;
import fr.pelnenia.impact.uimodel.ChamferDoubleU;
import fr.pelnenia.impact.uimodel.ChamferDoubleV;
import fr.pelnenia.impact.uimodel.ChamferJ;
import fr.pelnenia.impact.uimodel.ChamferK;
import fr.pelnenia.impact.uimodel.ChamferKUU;
import fr.pelnenia.impact.uimodel.ChamferKUV;
import fr.pelnenia.impact.uimodel.ChamferKVU;
import fr.pelnenia.impact.uimodel.ChamferStraight;
import fr.pelnenia.impact.uimodel.ChamferU;
import fr.pelnenia.impact.uimodel.ChamferV;
import fr.pelnenia.impact.uimodel.ChamferXUU;
import fr.pelnenia.impact.uimodel.ChamferXUUU;
import fr.pelnenia.impact.uimodel.ChamferXUUV;
import fr.pelnenia.impact.uimodel.ChamferXUV;
import fr.pelnenia.impact.uimodel.ChamferXVU;
import fr.pelnenia.impact.uimodel.ChamferXVV;
import fr.pelnenia.impact.uimodel.ChamferXVVU;
import fr.pelnenia.impact.uimodel.ChamferXVVV;
import fr.pelnenia.impact.uimodel.ChamferY;
import fr.pelnenia.impact.uimodel.CodeurMeca;
import fr.pelnenia.impact.uimodel.DecMonoCirculaire;
import fr.pelnenia.impact.uimodel.DecMonoRectangle;
import fr.pelnenia.impact.uimodel.DecMultiLineaire;
import fr.pelnenia.impact.uimodel.DecMultiMatriciel;
import fr.pelnenia.impact.uimodel.Decoupage;
import fr.pelnenia.impact.uimodel.DepthRange;
import fr.pelnenia.impact.uimodel.ElementarySweep;
import fr.pelnenia.impact.uimodel.FTP;
import fr.pelnenia.impact.uimodel.Geometrie;
import fr.pelnenia.impact.uimodel.GeometrieSabot;
import fr.pelnenia.impact.uimodel.Materiau;
import fr.pelnenia.impact.uimodel.Nozzle;
import fr.pelnenia.impact.uimodel.NozzleCoder;
import fr.pelnenia.impact.uimodel.NozzleWeldSetInK;
import fr.pelnenia.impact.uimodel.NozzleWeldSetInV;
import fr.pelnenia.impact.uimodel.NozzleWeldSetOnV;
import fr.pelnenia.impact.uimodel.OneAxisCoder;
import fr.pelnenia.impact.uimodel.Parallelepipede;
import fr.pelnenia.impact.uimodel.Piece;
import fr.pelnenia.impact.uimodel.PieceParametrique;
import fr.pelnenia.impact.uimodel.Range;
import fr.pelnenia.impact.uimodel.RollScanCoder;
import fr.pelnenia.impact.uimodel.SabotIncline;
import fr.pelnenia.impact.uimodel.SabotPlat;
import fr.pelnenia.impact.uimodel.SectorialSweep;
import fr.pelnenia.impact.uimodel.SoundpathRange;
import fr.pelnenia.impact.uimodel.TeeWeld;
import fr.pelnenia.impact.uimodel.Threshold;
import fr.pelnenia.impact.uimodel.Transducer;
import fr.pelnenia.impact.uimodel.TwoAxisCoder;
import fr.pelnenia.impact.uimodel.WedgeTRL;
import fr.pelnenia.impact.uimodel.Weld;
import fr.pelnenia.impact.uimodel.WeldSTS;
import fr.m2m.capture.review.gate.IRange;
import fr.m2m.capture.review.gate.IThreshold;
import fr.m2m.capture.review.salvo.ISalvo;
import fr.m2m.capture.review.salvo.ITofdSettings;
import fr.m2m.capture.review.scan.IScan;
import fr.m2m.capture.review.scanner.IScanner;
import fr.m2m.capture.review.specimen.ICylinder;
import fr.m2m.capture.review.specimen.IExtrusion;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.specimen.IPlane;
import fr.m2m.capture.review.specimen.ISpecimen;
import fr.m2m.capture.review.specimen.IWeld;
import fr.m2m.capture.review.specimen.IWeldBead;
import fr.m2m.capture.review.sweep.ISweep;
import fr.m2m.capture.review.transducer.IElementDicing;
import fr.m2m.capture.review.transducer.IProbe;
import fr.m2m.capture.review.transducer.ITransducer;
import fr.m2m.capture.review.transducer.IWedge;

import java.util.List;

/**
 * Static-only factory; callers reach every member through the class name.
 */
public final class ObjectFactory {

  /**
   * The private constructor stops anyone from creating instances.
   */
  private ObjectFactory() {
  }

  /**
   * Only parametric pieces are handled, so any other Piece subtype or a null piece throws.
   */
  public static ISpecimen createSpecimen(Piece piece) {
    if (piece instanceof PieceParametrique) {
      return new fr.m2m.capture.review.model.specimen.SpecimenImpl((PieceParametrique) piece);
    }
    throw new UnsupportedOperationException();
  }

  /**
   * A null or unrecognised geometry fails every instanceof test and throws. Planes and external
   * cylinders go through the public createPlane and createCylinder methods, while nozzle, tee-weld
   * and 2.5D CAD shapes are built directly.
   */
  public static IGeometry createGeometry(Geometrie g) {
    if (g instanceof Parallelepipede) {
      return createPlane((Parallelepipede) g);
    }
    if (g instanceof fr.pelnenia.impact.uimodel.CylindreExterne) {
      return createCylinder((fr.pelnenia.impact.uimodel.CylindreExterne) g);
    }
    if (g instanceof Nozzle) {
      return new fr.m2m.capture.review.model.specimen.NozzleImpl((Nozzle) g);
    }
    if (g instanceof fr.pelnenia.impact.uimodel.PieceTeeWeld) {
      return new fr.m2m.capture.review.model.specimen.PieceTeeWeldImpl(
              (fr.pelnenia.impact.uimodel.PieceTeeWeld) g);
    }
    if (g instanceof Cao2D5) {
      return new fr.m2m.capture.review.model.specimen.ExtrudedGeometryImpl((Cao2D5) g);
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Does no type or null check and passes the argument straight to the constructor.
   */
  public static IPlane createPlane(Parallelepipede parallelepipede) {
    return new fr.m2m.capture.review.model.specimen.PlaneImpl(parallelepipede);
  }

  public static ICylinder createCylinder(fr.pelnenia.impact.uimodel.CylindreExterne c) {
    return new fr.m2m.capture.review.model.specimen.CylinderImpl(c);
  }

  /**
   * Back strips are the only bead type this factory builds.
   */
  public static IWeldBead createWeldBead(BackStrip bs) {
    return new fr.m2m.capture.review.model.specimen.BackStripWeldBeadImpl(bs);
  }

  /**
   * Resolution order is tee weld first, then WeldSTS by chamfer shape, then nozzle welds chosen by
   * the geometry rather than the weld. The specimen argument is used only in the nozzle branch and
   * only when a weld is given. A null weld with a non-nozzle geometry falls through to the final
   * throw.
   */
  public static IWeld createWeld(Weld weld, Geometrie geometrie, IGeometry specimen) {
    if (weld instanceof TeeWeld) {
      return new fr.m2m.capture.review.model.specimen.TeeWeldImpl((TeeWeld) weld);
    }
    // For a WeldSTS, the chamfer returned by getChamfer decides the implementation, and the weld,
    // the cast chamfer and the raw geometry are all passed on. A null or unlisted chamfer reaches
    // the else branch and throws, even when the geometry is a nozzle, because this branch returns
    // or throws before the nozzle check.
    if (weld instanceof WeldSTS) {
      final var w = (WeldSTS) weld;
      final var chamfer = w.getChamfer();
      if (chamfer instanceof ChamferV) {
        return new fr.m2m.capture.review.model.specimen.ChamferVImpl(
                w, (ChamferV) chamfer, geometrie);
      } else if (chamfer instanceof ChamferU) {
        return new fr.m2m.capture.review.model.specimen.ChamferUImpl(
                w, (ChamferU) chamfer, geometrie);
      } else if (chamfer instanceof ChamferDoubleV) {
        return new fr.m2m.capture.review.model.specimen.ChamferDoubleVImpl(
                w, (ChamferDoubleV) chamfer, geometrie);
      } else if (chamfer instanceof ChamferDoubleU) {
        return new fr.m2m.capture.review.model.specimen.ChamferDoubleUImpl(
                w, (ChamferDoubleU) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXVV) {
        return new fr.m2m.capture.review.model.specimen.ChamferXVVImpl(
                w, (ChamferXVV) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXVU) {
        return new fr.m2m.capture.review.model.specimen.ChamferXVUImpl(
                w, (ChamferXVU) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXUV) {
        return new fr.m2m.capture.review.model.specimen.ChamferXUVImpl(
                w, (ChamferXUV) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXUU) {
        return new fr.m2m.capture.review.model.specimen.ChamferXUUImpl(
                w, (ChamferXUU) chamfer, geometrie);

      } else if (chamfer instanceof ChamferXVVV) {
        return new fr.m2m.capture.review.model.specimen.ChamferXVVVImpl(
                w, (ChamferXVVV) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXVVU) {
        return new fr.m2m.capture.review.model.specimen.ChamferXVVUImpl(
                w, (ChamferXVVU) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXUUU) {
        return new fr.m2m.capture.review.model.specimen.ChamferXUUUImpl(
                w, (ChamferXUUU) chamfer, geometrie);
      } else if (chamfer instanceof ChamferXUUV) {
        return new fr.m2m.capture.review.model.specimen.ChamferXUUVImpl(
                w, (ChamferXUUV) chamfer, geometrie);

      } else if (chamfer instanceof ChamferY) {
        return new fr.m2m.capture.review.model.specimen.ChamferYImpl(
                w, (ChamferY) chamfer, geometrie);

      } else if (chamfer instanceof ChamferK) {
        return new fr.m2m.capture.review.model.specimen.ChamferKImpl(
                w, (ChamferK) chamfer, geometrie);
      } else if (chamfer instanceof ChamferKVU) {
        return new fr.m2m.capture.review.model.specimen.ChamferKVUImpl(
                w, (ChamferKVU) chamfer, geometrie);
      } else if (chamfer instanceof ChamferKUV) {
        return new fr.m2m.capture.review.model.specimen.ChamferKUVImpl(
                w, (ChamferKUV) chamfer, geometrie);
      } else if (chamfer instanceof ChamferKUU) {
        return new fr.m2m.capture.review.model.specimen.ChamferKUUImpl(
                w, (ChamferKUU) chamfer, geometrie);

      } else if (chamfer instanceof ChamferJ) {
        return new fr.m2m.capture.review.model.specimen.ChamferJImpl(
                w, (ChamferJ) chamfer, geometrie);

      } else if (chamfer instanceof ChamferStraight) {
        return new fr.m2m.capture.review.model.specimen.ChamferStraightImpl(
                w, (ChamferStraight) chamfer, geometrie);

      } else {
        throw new UnsupportedOperationException();
      }
    }
    // Reached only when the weld is neither a TeeWeld nor a WeldSTS, which includes a null weld.
    if (geometrie instanceof Nozzle) {
      final var nozzle = (Nozzle) geometrie;
      // With no weld object, a nozzle weld is built from the nozzle's fillet alone. The assembly
      // lookup below is skipped, so specimen may be null on this path.
      if (weld == null) {
        return new fr.m2m.capture.review.model.specimen.NozzleWeldImpl(
                nozzle.getFillet());
      }
      // The assembly view of the specimen is taken once and shared by all three nozzle weld kinds.
      // A null specimen fails here before any weld type is tested.
      final var assembly = specimen.asAssembly();
      if (weld instanceof NozzleWeldSetInV) {
        return new fr.m2m.capture.review.model.specimen.NozzleWeldSetInVImpl((NozzleWeldSetInV) weld, nozzle, assembly);
      } else if (weld instanceof NozzleWeldSetInK) {
        return new fr.m2m.capture.review.model.specimen.NozzleWeldSetInKImpl((NozzleWeldSetInK) weld, nozzle, assembly);
      } else if (weld instanceof NozzleWeldSetOnV) {
        return new fr.m2m.capture.review.model.specimen.NozzleWeldSetOnVImpl((NozzleWeldSetOnV) weld, nozzle, assembly);
      } else {
        throw new UnsupportedOperationException();
      }
    }
    // Reached for a weld that is not a tee or STS weld when the geometry is not a nozzle.
    throw new UnsupportedOperationException();
  }

  /**
   * Unlike the other factories here, a null material gives null instead of an exception. Callers
   * such as createWedge and createTransducer may therefore receive a null IMaterial.
   */
  public static IMaterial createMaterial(Materiau m) {
    IMaterial rtn = null;
    if (null != m) {
      rtn = new fr.m2m.capture.review.model.specimen.MaterialImpl(m);
    }
    return rtn;
  }

  /**
   * The transmission and reception flags are passed unchanged to each dicing implementation
   * together with the transducer. Matrix and linear multi-element dicings are tested before
   * rectangular and circular single-element ones, and any other Decoupage throws.
   */
  public static IElementDicing createDicing(Transducer t, Decoupage decoupage,
          boolean transmission, boolean reception) {
    if (decoupage instanceof DecMultiMatriciel) {
      return new fr.m2m.capture.review.model.transducer.MatrixDicingImpl(
              (DecMultiMatriciel) decoupage, t, transmission, reception);
    } else if (decoupage instanceof DecMultiLineaire) {
      return new fr.m2m.capture.review.model.transducer.LinearDicingImpl(
              (DecMultiLineaire) decoupage, t, transmission, reception);
    } else if (decoupage instanceof DecMonoRectangle) {
      return new fr.m2m.capture.review.model.transducer.RectangularDicingImpl(
              (DecMonoRectangle) decoupage, t, transmission, reception);
    } else if (decoupage instanceof DecMonoCirculaire) {
      return new fr.m2m.capture.review.model.transducer.CircularDicingImpl(
              (DecMonoCirculaire) decoupage, t, transmission, reception);
    }
    throw new UnsupportedOperationException();
  }

  /**
   * The material is passed only to the inclined wedge. A flat wedge ignores it, so null is
   * acceptable there.
   */
  public static IWedge createWedge(GeometrieSabot geometrieSabot, IMaterial material) {
    if (geometrieSabot instanceof SabotPlat) {
      return new fr.m2m.capture.review.model.transducer.FlatWedgeImpl(
              (SabotPlat) geometrieSabot
      );
    } else if (geometrieSabot instanceof SabotIncline) {
      return new fr.m2m.capture.review.model.transducer.AngledWedgeImpl(
              (SabotIncline) geometrieSabot, material
      );
    }
    throw new UnsupportedOperationException();
  }

  public static ITransducer createTransducer(Transducer transducer, IMaterial material) {
    return new fr.m2m.capture.review.model.transducer.TransducerImpl(transducer, material);
  }

  /**
   * This overload omits the transmission and reception flags and uses ProbeImpl's three-argument
   * constructor.
   */
  public static IProbe createProbe(Transducer t, Decoupage d, WedgeTRL w) {
    return new fr.m2m.capture.review.model.transducer.ProbeImpl(t, d, w);
  }

  public static IProbe createProbe(Transducer t, Decoupage d, WedgeTRL w, boolean transmission, boolean reception) {
    return new fr.m2m.capture.review.model.transducer.ProbeImpl(t, d, w, transmission, reception);
  }

  /**
   * Sectorial, electronic, compound and imported-law sweeps map one-to-one to implementations. The
   * channel offsets, salvo, scan and transducer list are forwarded unchanged to whichever sweep is
   * built.
   */
  public static ISweep createSweep(Balayage balayage, ISalvo salvo,
          IScan scan, List<ITransducer> transducers, int emissionChannelOffset, int receptionChannelOffset) {
    if (balayage instanceof BalayageSectoriel) {
      return new fr.m2m.capture.review.model.sweep.SectorialSweepImpl(
              (BalayageSectoriel) balayage, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
    } else if (balayage instanceof BalayageElectronique) {
      return new fr.m2m.capture.review.model.sweep.LinearSweepImpl(
              (BalayageElectronique) balayage, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
    } else if (balayage instanceof BalayageCompound) {
      return new fr.m2m.capture.review.model.sweep.CompoundSweepImpl(
              (BalayageCompound) balayage, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
    } else if (balayage instanceof BalayageImportCivaLaws) {
      return new fr.m2m.capture.review.model.sweep.CustomSweepImpl(
              (BalayageImportCivaLaws) balayage, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
    } else if (balayage instanceof FTP) {
      // An FTP acquisition is split by its emission sweep: an ElementarySweep gives the FMC
      // implementation, while a SectorialSweep gives the PWI one, which also receives the cast
      // emission sweep.
      final var ftp = (FTP) balayage;
      if (ftp.getEmissionSweep() instanceof ElementarySweep) {
        return new fr.m2m.capture.review.model.sweep.FMCSweepImpl(
                ftp, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
      } else if (ftp.getEmissionSweep() instanceof SectorialSweep) {
        return new fr.m2m.capture.review.model.sweep.PWISweepImpl(
                ftp, (SectorialSweep) ftp.getEmissionSweep(), salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
      }
    } else if (balayage instanceof ATFM) {
      return new fr.m2m.capture.review.model.sweep.ATFMSweepImpl(
              (ATFM) balayage, salvo, scan, transducers, emissionChannelOffset, receptionChannelOffset);
    }
    // Also reached by an FTP whose emission sweep is neither elementary nor sectorial, because
    // that inner if chain has no else branch.
    throw new UnsupportedOperationException();
  }

  /**
   * TofdSettingsImpl has no qualifier or import, so it resolves within this class's own package.
   */
  public static ITofdSettings createTofdSettings(CalibrationTofdConv c, ISalvo s) {
    return new TofdSettingsImpl(c, s);
  }

  /**
   * Wraps the threshold with no type dispatch or null check.
   */
  public static IThreshold createThreshold(Threshold threshold) {
    return new fr.m2m.capture.review.gate.ThresholdImpl(threshold);
  }

  /**
   * Depth ranges need the salvo's shots and digitization window to be built, while sound-path
   * ranges need only the range itself. The salvo is read only in the depth branch.
   */
  public static IRange createRange(Range range, ISalvo salvo) {
    if (range instanceof DepthRange) {
      // Goes through asStandardSalvo, so a depth range depends on the salvo supporting that view
      // and exposing a sweep with shots.
      final var comps = salvo.asStandardSalvo().getSweep().getShots();
      final var digitization = salvo.getDigitization();
      // Digitization start and end are read from the same salvo and passed with the shots, so the
      // range is tied to that salvo's acquisition window.
      return new fr.m2m.capture.review.gate.DepthRangeImpl((DepthRange) range, comps,
              digitization.getDigitStart(), digitization.getDigitEnd());
    }
    if (range instanceof SoundpathRange) {
      return new fr.m2m.capture.review.gate.SoundPathRangeImpl((SoundpathRange) range);
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Maps each supported mechanical encoder class to its scanner implementation. One-axis,
   * two-axis, roll, arm and nozzle encoders are tested in that order, and anything else, including
   * null, throws.
   */
  public static IScanner createScanner(CodeurMeca c) {
    if (c instanceof OneAxisCoder) {
      return new fr.m2m.capture.review.scanner.OneAxisScannerImpl((OneAxisCoder) c);
    } else if (c instanceof TwoAxisCoder) {
      return new fr.m2m.capture.review.scanner.TwoAxisScannerImpl((TwoAxisCoder) c);
    } else if (c instanceof RollScanCoder) {
      return new fr.m2m.capture.review.scanner.RollScannerImpl((RollScanCoder) c);
    } else if (c instanceof BrasSinus) {
      return new fr.m2m.capture.review.scanner.RotatingArmScannerImpl((BrasSinus) c);
    } else if (c instanceof NozzleCoder) {
      return new fr.m2m.capture.review.scanner.NozzleScannerImpl((NozzleCoder) c);
    }
    throw new UnsupportedOperationException();
  }

  /**
   * Handles planar and cylindrical 2.5D CAD profiles only. Other Cao2D5 subtypes and null throw.
   */
  public static IExtrusion creatExtrusion(Cao2D5 c) {
    if (c instanceof Cao2D5Plane) {
      return new fr.m2m.capture.review.model.specimen.PlanarExtrusionImpl((Cao2D5Plane) c);
    }
    if (c instanceof Cao2D5Cyl) {
      return new fr.m2m.capture.review.model.specimen.CircularExtrusionImpl((Cao2D5Cyl) c);
    }
    throw new UnsupportedOperationException();
  }

}
