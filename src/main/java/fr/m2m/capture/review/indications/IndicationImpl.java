/*
 * Read-only view over a model indication that renames its fields for the review API and converts
 * their values. Ids and text pass straight through, while acceptance state and sizing type are
 * mapped onto local enums. Each numeric measurement becomes a new DataResult through build, which
 * puts NaN with unit "none" in place of a missing value. toString calls nearly all of these
 * getters to print a multi-line summary, so any conversion that throws makes toString throw as
 * well.
 */
package fr.m2m.capture.review.indications;

import fr.pelnenia.impact.uimodel.EnumSizingTypeIndication;
import fr.pelnenia.impact.uimodel.EnumStateIndication;
import fr.pelnenia.impact.uimodel.EnumUnit;
import fr.pelnenia.impact.uimodel.Indication;

import java.util.ArrayList;
import java.util.List;

public final class IndicationImpl implements IIndication {

    /**
     * Every getter reads this object afresh, so results follow later changes to it and nothing is
     * cached.
     */
    private final Indication indication;

    public IndicationImpl(Indication indication) {
        this.indication = indication;
    }

    public int getId() {
        return indication.getId();
    }

    public String getSalvoName() {
        return indication.getSalvoName();
    }

    public String getGateName() {
        return indication.getGateName();
    }

    /**
     * The public names differ from the model's: the commentary comes from the notes and the type
     * from the tag.
     */
    public String getCommentary() {
        return indication.getNotes();
    }

    public String getType() {
        return indication.getTag();
    }

    public String getMeasurementType() {
        return indication.getMeasurementType();
    }

    /**
     * Returned as a plain int, unlike the other peak values, so it carries no unit and has no NaN
     * fallback.
     */
    public int getPeakShot() {
        return indication.getShot();
    }

    /**
     * Copies the model's images into a new list on each call, so callers may change the result
     * without touching the indication. A null image list from the model would make addAll throw
     * NullPointerException.
     */
    public List<String> getImages() {
        List<String> result = new ArrayList<>();
        result.addAll(indication.getImages());
        return result;
    }

    /**
     * Both conversions go through the overloaded transform methods, which are chosen by the
     * argument's type.
     */
    public EIndicationAcceptance getAcceptance() {
        return transform(indication.getStateIndication());
    }

    public EIndicationSizing getTypeSizing() {
        return transform(indication.getAutoSizing());
    }

    /**
     * If the model holds null here, toString prints the word null, as it does for the other text
     * fields.
     */
    public String getAutoSizingCriteria() {
        return indication.getAutoSizingCriteria();
    }

    /**
     * Each measurement getter calls build anew, so every call returns a separate DataResult. A
     * model field left null yields NaN and never a null result.
     */
    public IDataResult getPeakDepth() {
        return build(indication.getDepthPic());
    }

    public IDataResult getPeakSoundpath() {
        return build(indication.getSoundpath());
    }

    public IDataResult getPeakAmplitude() {
        return build(indication.getAmpPic());
    }

    public IDataResult getPeakScan() {
        return build(indication.getScan());
    }

    public IDataResult getPeakIndex() {
        return build(indication.getIndex());
    }

    public IDataResult getPeakAngle() {
        return build(indication.getAngle());
    }

    public IDataResult getPeakAmpTcg() {
        return build(indication.getAmpTcg());
    }

    public IDataResult getPeakAmpDac() {
        return build(indication.getAmpDac());
    }

    public IDataResult getPeakX() {
        return build(indication.getX());
    }

    public IDataResult getPeakY() {
        return build(indication.getY());
    }

    public IDataResult getPeakZ() {
        return build(indication.getZ());
    }

    public IDataResult getPeakMaterialLoss() {
        return build(indication.getMaterialLoss());
    }

    /**
     * Area values follow the same pattern, and several model names differ from the public ones,
     * such as length, width, height and diagonal distance feeding the Area getters.
     */
    public IDataResult getDepthMinArea() {
        return build(indication.getDepthMinArea());
    }

    public IDataResult getDepthMaxArea() {
        return build(indication.getDepthMaxArea());
    }

    public IDataResult getDepthAverageArea() {
        return build(indication.getDepthAverageArea());
    }

    public IDataResult getLengthArea() {
        return build(indication.getLength());
    }

    public IDataResult getWidthArea() {
        return build(indication.getWidth());
    }

    public IDataResult getHeightArea() {
        return build(indication.getHeight());
    }

    public IDataResult getDiagonalArea() {
        return build(indication.getDiagonalDistance());
    }

    public IDataResult getPeakTof() {
        return build(indication.getTof());
    }

    public IDataResult getPeakTrueDepth() {
        return build(indication.getTrueDepthPic());
    }

    public IDataResult getPeakDte() {
        return build(indication.getDtePeak());
    }

    public IDataResult getPeakErs() {
        return build(indication.getErsPeak());
    }

    public IDataResult getPeakRpd() {
        return build(indication.getRpdPeak());
    }

    public IDataResult getPeakWcd() {
        return build(indication.getWcdPeak());
    }

    public IDataResult getAmplitudeAverageArea() {
        return build(indication.getAmpAverageArea());
    }

    public IDataResult getSoundPathAverageArea() {
        return build(indication.getSoundPathAverageArea());
    }

    public IDataResult getTofAverageArea() {
        return build(indication.getTofAverageArea());
    }

    /**
     * Start and end pairs, and the deltas for time of flight and sound path, come straight from
     * the model; nothing here computes a delta from its start and end.
     */
    public IDataResult getDepthStart() {
        return build(indication.getDepthStart());
    }

    public IDataResult getDepthEnd() {
        return build(indication.getDepthEnd());
    }

    public IDataResult getScanStart() {
        return build(indication.getScanStart());
    }

    public IDataResult getScanEnd() {
        return build(indication.getScanEnd());
    }

    public IDataResult getIndexStart() {
        return build(indication.getIndexStart());
    }

    public IDataResult getIndexEnd() {
        return build(indication.getIndexEnd());
    }

    public IDataResult getTofStart() {
        return build(indication.getTofStart());
    }

    public IDataResult getTofEnd() {
        return build(indication.getTofEnd());
    }

    public IDataResult getDeltaTof() {
        return build(indication.getDeltaTof());
    }

    public IDataResult getTrueDepthStart() {
        return build(indication.getTrueDepthStart());
    }

    public IDataResult getTrueDepthEnd() {
        return build(indication.getTrueDepthEnd());
    }

    public IDataResult getSoundpathStart() {
        return build(indication.getSoundpathStart());
    }

    public IDataResult getSoundpathEnd() {
        return build(indication.getSoundpathEnd());
    }

    public IDataResult getDeltaSoundpath() {
        return build(indication.getDeltaSoundpath());
    }

    /**
     * A null state reads as Pending. Any state other than the three listed throws
     * UnsupportedOperationException, which also makes toString throw.
     */
    private static EIndicationAcceptance transform(EnumStateIndication indication) {
        if (indication == null) {
            return EIndicationAcceptance.Pending;
        }

        switch (indication) {
            case ACCEPT:
                return EIndicationAcceptance.Accepted;
            case REJECT:
                return EIndicationAcceptance.Rejected;
            case PENDING:
                return EIndicationAcceptance.Pending;

            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Null falls back to Manual, so an indication with no recorded sizing looks manually sized.
     * Any unlisted type throws UnsupportedOperationException.
     */
    private static EIndicationSizing transform(EnumSizingTypeIndication indication) {
        if (indication == null) {
            return EIndicationSizing.Manual;
        }

        switch (indication) {
            case MANUAL:
                return EIndicationSizing.Manual;
            case MANUAL_MERGED:
                return EIndicationSizing.ManualMerged;
            case AUTO:
                return EIndicationSizing.AutoSizing;
            case AA_WELD:
                return EIndicationSizing.AA_WELD;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * The unit becomes the lower-cased name of the enum constant, and a null result gives NaN with
     * "none", taken from EnumUnit.NONE. A non-null result whose unit is null would throw
     * NullPointerException on name().
     */
    private static DataResult build(fr.pelnenia.impact.uimodel.DataResult result) {
        return result == null ? new DataResult(Double.NaN, EnumUnit.NONE.name().toLowerCase()) : new DataResult(result.getValue(), result.getUnit().name().toLowerCase());
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ID : ").append(this.getId());
        strBuilder.append("\n");
        strBuilder.append("INFOS");
        strBuilder.append("\n");
        strBuilder.append("Salvo name : ").append(this.getSalvoName());
        strBuilder.append(" Gate name: ").append(this.getGateName());
        strBuilder.append(" Commentary : ").append(this.getCommentary());
        strBuilder.append(" Tag : ").append(this.getType());
        strBuilder.append(" State : ").append(this.getAcceptance().name());
        // Printed through the enum's toString, whereas the state line above uses name().
        strBuilder.append(" Auto-Sizing : ").append(this.getTypeSizing());
        strBuilder.append(" Auto-Sizing Criteria : ").append(this.getAutoSizingCriteria());
        strBuilder.append(" Images : ");
        for (String image : this.getImages()) {
            strBuilder.append(image).append(" ");
        }
        strBuilder.append("\n");
        strBuilder.append("DATA");
        strBuilder.append("\n");
        strBuilder.append("Amplitude : ").append(this.getPeakAmplitude().toString());
        strBuilder.append(" Depth : ").append(this.getPeakDepth().toString());
        // The shot number sits among the DataResult values but prints as a bare int with no unit.
        strBuilder.append(" shot# : ").append(this.getPeakShot());
        strBuilder.append(" Soundpath : ").append(this.getPeakSoundpath().toString());
        strBuilder.append(" Scan : ").append(this.getPeakScan().toString());
        strBuilder.append(" Index : ").append(this.getPeakIndex().toString());
        strBuilder.append(" Angle : ").append(this.getPeakAngle().toString());
        strBuilder.append(" Amp/Tcg : ").append(this.getPeakAmpTcg().toString());
        strBuilder.append(" X : ").append(this.getPeakX().toString());
        strBuilder.append(" Y : ").append(this.getPeakY().toString());
        strBuilder.append(" Z : ").append(this.getPeakZ().toString());
        strBuilder.append(" Material loss : ").append(this.getPeakMaterialLoss().toString());
        strBuilder.append(" TOF : ").append(this.getPeakTof().toString());
        strBuilder.append(" True Depth : ").append(this.getPeakTrueDepth().toString());
        strBuilder.append(" DTE : ").append(this.getPeakDte().toString());
        strBuilder.append(" RPD : ").append(this.getPeakRpd().toString());
        strBuilder.append(" WCD : ").append(this.getPeakWcd().toString());
        strBuilder.append(" ERS : ").append(this.getPeakErs().toString());
        strBuilder.append("\n");
        strBuilder.append("AREA");
        strBuilder.append("\n");
        strBuilder.append("Length : ").append(this.getLengthArea().toString());
        strBuilder.append(" Width : ").append(this.getWidthArea().toString());
        strBuilder.append(" Height : ").append(this.getHeightArea().toString());
        strBuilder.append(" Diagonal Distance : ").append(this.getDiagonalArea().toString());
        strBuilder.append(" Depth start : ").append(this.getDepthStart().toString());
        strBuilder.append(" Depth end : ").append(this.getDepthEnd().toString());
        strBuilder.append(" TOF start : ").append(this.getTofStart().toString());
        strBuilder.append(" TOF end : ").append(this.getTofEnd().toString());
        strBuilder.append(" Soundpath start : ").append(this.getSoundpathStart().toString());
        strBuilder.append(" Soundpath end : ").append(this.getSoundpathEnd().toString());
        strBuilder.append(" Soundpath delta : ").append(this.getDeltaSoundpath().toString());
        strBuilder.append(" True Depth start : ").append(this.getTrueDepthStart().toString());
        strBuilder.append(" True Depth end : ").append(this.getTrueDepthEnd().toString());
        strBuilder.append(" Scan start : ").append(this.getScanStart().toString());
        strBuilder.append(" Scan end : ").append(this.getScanEnd().toString());
        strBuilder.append(" Index start : ").append(this.getIndexStart().toString());
        strBuilder.append(" Index end : ").append(this.getIndexEnd().toString());
        strBuilder.append(" Depth min area : ").append(this.getDepthMinArea().toString());
        strBuilder.append(" Depth max area : ").append(this.getDepthMaxArea().toString());
        strBuilder.append(" Depth average area : ").append(this.getDepthAverageArea().toString());
        strBuilder.append(" Amplitude average area : ").append(this.getAmplitudeAverageArea().toString());
        strBuilder.append(" Soundpath average area : ").append(this.getSoundPathAverageArea().toString());
        strBuilder.append(" ToF average area : ").append(this.getTofAverageArea().toString());
        // The ToF delta closes the AREA line with no newline after it, so the string ends without
        // a line break.
        strBuilder.append(" ToF delta : ").append(this.getDeltaTof().toString());

        return strBuilder.toString();
    }

}
