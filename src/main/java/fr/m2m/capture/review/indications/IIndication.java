package fr.m2m.capture.review.indications;

import java.util.List;

/**
 * An indication of the report: where it was found, its peak and its area measurements, its acceptance.
 */
public interface IIndication {

    /**
     * @return the id of the indication.
     */
    int getId();

    /**
     * @return the name of the salvo the indication was found on.
     */
    String getSalvoName();

    /**
     * @return the name of the gate the indication was found in.
     */
    String getGateName();

    /**
     * @return the operator's notes.
     */
    String getCommentary();

    /**
     * @return the tag of the indication.
     */
    String getType();

    /**
     * @return the kind of measurement.
     */
    String getMeasurementType();

    /**
     * @return the shot of the peak.
     */
    int getPeakShot();

    /**
     * @return the names of the images attached to the indication.
     */
    List<String> getImages();

    /**
     * @return the acceptance state.
     */
    EIndicationAcceptance getAcceptance();

    /**
     * @return how the indication was sized.
     */
    EIndicationSizing getTypeSizing();

    /**
     * @return the criteria of the automatic sizing.
     */
    String getAutoSizingCriteria();

    /**
     * @return the depth of the peak.
     */
    IDataResult getPeakDepth();

    /**
     * @return the sound path of the peak.
     */
    IDataResult getPeakSoundpath();

    /**
     * @return the amplitude of the peak.
     */
    IDataResult getPeakAmplitude();

    /**
     * @return the scan position of the peak.
     */
    IDataResult getPeakScan();

    /**
     * @return the index position of the peak.
     */
    IDataResult getPeakIndex();

    /**
     * @return the angle of the peak.
     */
    IDataResult getPeakAngle();

    /**
     * @return the amplitude of the peak relative to the TCG.
     */
    IDataResult getPeakAmpTcg();

    /**
     * @return the amplitude of the peak relative to the DAC.
     */
    IDataResult getPeakAmpDac();

    /**
     * @return the X coordinate of the peak.
     */
    IDataResult getPeakX();

    /**
     * @return the Y coordinate of the peak.
     */
    IDataResult getPeakY();

    /**
     * @return the Z coordinate of the peak.
     */
    IDataResult getPeakZ();

    /**
     * @return the material loss at the peak.
     */
    IDataResult getPeakMaterialLoss();

    /**
     * @return the minimum depth in the area.
     */
    IDataResult getDepthMinArea();

    /**
     * @return the maximum depth in the area.
     */
    IDataResult getDepthMaxArea();

    /**
     * @return the average depth in the area.
     */
    IDataResult getDepthAverageArea();

    /**
     * @return the length of the area.
     */
    IDataResult getLengthArea();

    /**
     * @return the width of the area.
     */
    IDataResult getWidthArea();

    /**
     * @return the height of the area.
     */
    IDataResult getHeightArea();

    /**
     * @return the diagonal distance of the area.
     */
    IDataResult getDiagonalArea();

    /**
     * @return the time of flight of the peak.
     */
    IDataResult getPeakTof();

    /**
     * @return the true depth of the peak.
     */
    IDataResult getPeakTrueDepth();

    /**
     * @return the DTE of the peak.
     */
    IDataResult getPeakDte();

    /**
     * @return the ERS of the peak.
     */
    IDataResult getPeakErs();

    /**
     * @return the RPD of the peak.
     */
    IDataResult getPeakRpd();

    /**
     * @return the WCD of the peak.
     */
    IDataResult getPeakWcd();

    /**
     * @return the average amplitude in the area.
     */
    IDataResult getAmplitudeAverageArea();

    /**
     * @return the average sound path in the area.
     */
    IDataResult getSoundPathAverageArea();

    /**
     * @return the average time of flight in the area.
     */
    IDataResult getTofAverageArea();

    /**
     * @return the start depth of the area.
     */
    IDataResult getDepthStart();

    /**
     * @return the end depth of the area.
     */
    IDataResult getDepthEnd();

    /**
     * @return the start scan position of the area.
     */
    IDataResult getScanStart();

    /**
     * @return the end scan position of the area.
     */
    IDataResult getScanEnd();

    /**
     * @return the start index position of the area.
     */
    IDataResult getIndexStart();

    /**
     * @return the end index position of the area.
     */
    IDataResult getIndexEnd();

    /**
     * @return the start time of flight of the area.
     */
    IDataResult getTofStart();

    /**
     * @return the end time of flight of the area.
     */
    IDataResult getTofEnd();

    /**
     * @return the time of flight extent of the area.
     */
    IDataResult getDeltaTof();

    /**
     * @return the start true depth of the area.
     */
    IDataResult getTrueDepthStart();

    /**
     * @return the end true depth of the area.
     */
    IDataResult getTrueDepthEnd();

    /**
     * @return the start sound path of the area.
     */
    IDataResult getSoundpathStart();

    /**
     * @return the end sound path of the area.
     */
    IDataResult getSoundpathEnd();

    /**
     * @return the sound path extent of the area.
     */
    IDataResult getDeltaSoundpath();
}
