/*
 * Adapts an inclined wedge geometry to the angled wedge interface. Geometry values are read
 * straight from the wrapped geometry held by the base class. The refracted angle combines that
 * geometry with the specimen material passed to the constructor. The wave type is derived from the
 * geometry's wave kind, and the refraction result depends on it.
 */
package fr.m2m.capture.review.model.transducer;

import fr.pelnenia.impact.uimodel.SabotIncline;
import fr.pelnenia.impact.util.ImpactTools;
import fr.m2m.capture.review.specimen.IMaterial;
import fr.m2m.capture.review.transducer.EWaveType;
import fr.m2m.capture.review.transducer.IAngledWedge;

public class AngledWedgeImpl extends WedgeImpl<SabotIncline> implements IAngledWedge {

    private final IMaterial specimenMaterial;

    public AngledWedgeImpl(SabotIncline incline, IMaterial specimenMaterial) {
        super(incline);
        this.specimenMaterial = specimenMaterial;
    }

    @Override
    public double getHeight() {
        return geometrieSabot.getHa();
    }

    @Override
    public double getOrthoHeight() {
        return geometrieSabot.getHb();
    }

    @Override
    public double getIncidentAngle() {
        return geometrieSabot.getAngle();
    }

    /**
     * Passes three values to the refraction helper: the specimen's speed for this wedge's wave
     * type, the wedge speed and the incident angle. It therefore throws the same exception as
     * getWaveType for an unmapped wave kind.
     */
    @Override
    public double getRefractedAngle() {
        return ImpactTools.computeRefractionAngle(specimenMaterial.getWaveSpeed(getWaveType()), geometrieSabot.getVitesse(), getIncidentAngle());
    }
    
    @Override
    public EWaveType getWaveType() {
        EWaveType type;
        // Maps longitudinal waves to LW and transverse waves to SW. Any other wave kind throws
        // UnsupportedOperationException rather than returning null.
        switch (geometrieSabot.getTypeOnde()) {
        case ONDE_L:
            type = EWaveType.LW;
            break;
        case ONDE_T:
            type = EWaveType.SW;
            break;
        default:
            throw new UnsupportedOperationException();
        }
        return type;
    }

    @Override
    public IMaterial getSpecimenMaterial() {
        return specimenMaterial;
    }
    
    @Override
    public double getBeamExitOffset() {
        return geometrieSabot.getA();
    }

}
