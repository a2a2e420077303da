/*
 * Typed read and write access to amplitude range settings (min, max, ref) for four signal kinds,
 * kept as double properties. Each getter reads its key through getDoubleProperty with a default,
 * passed as a supplier to its own DoubleLazy. Each setter writes the property and then resets that
 * same holder. Defaults span the signed 16-bit range for the conventional and PA values and the
 * signed 24-bit range for TFM, and each ref defaults to its max.
 */
package fr.pelnenia.impact.access;

import fr.m2m.capture.collection.lazy.DoubleLazy;
import fr.m2m.resources.ImpactProperties;

public class HardwareInfoProperties extends ImpactProperties {

	/**
	 * These are the stored property keys; changing a string stops values already saved under the
	 * old key from being read.
	 */
	private static final String CONV_AMP_MIN = "ConvAmplitudeMinValue";
	private static final String CONV_AMP_MAX = "ConvAmplitudeMaxValue";
	private static final String CONV_AMP_REF = "ConvAmplitudeRefValue";
	
	private static final String PA_ELEM_AMP_MIN = "PAElemAmplitudeMinValue";
	private static final String PA_ELEM_AMP_MAX = "PAElemAmplitudeMaxValue";
	private static final String PA_ELEM_AMP_REF = "PAElemAmplitudeRefValue";
	
	private static final String PA_SUM_AMP_MIN = "PASumAmplitudeMinValue";
	private static final String PA_SUM_AMP_MAX = "PASumAmplitudeMaxValue";
	private static final String PA_SUM_AMP_REF = "PASumAmplitudeRefValue";
	
	private static final String TFM_AMP_MIN = "TFMAmplitudeMinValue";
	private static final String TFM_AMP_MAX = "TFMAmplitudeMaxValue";
	private static final String TFM_AMP_REF = "TFMAmplitudeRefValue";

	/**
	 * Each holder is paired with exactly one key above and is reset only by that key's setter.
	 */
	private final DoubleLazy convAmpMin = new DoubleLazy();
	private final DoubleLazy convAmpMax = new DoubleLazy();
	private final DoubleLazy convAmpRef = new DoubleLazy();

	private final DoubleLazy paElemAmpMin = new DoubleLazy();
	private final DoubleLazy paElemAmpMax = new DoubleLazy();
	private final DoubleLazy paElemAmpRef = new DoubleLazy();
	
	private final DoubleLazy paSumAmpMin = new DoubleLazy();
	private final DoubleLazy paSumAmpMax = new DoubleLazy();
	private final DoubleLazy paSumAmpRef = new DoubleLazy();
	
	private final DoubleLazy tfmAmpMin = new DoubleLazy();
	private final DoubleLazy tfmAmpMax = new DoubleLazy();
	private final DoubleLazy tfmAmpRef = new DoubleLazy();
	
	public HardwareInfoProperties() {
	}

	public double getConvAmplitudeMinValue() {
		// The default -(1<<15) is -32768, the lowest signed 16-bit value.
		return convAmpMin.computeIfAbsent(()-> getDoubleProperty(CONV_AMP_MIN , - (1<<15) ));
	}

	public void setConvAmplitudeMinValue( final double value ) {
		// The property is written first, then the holder is reset, so the next get goes back
		// through getDoubleProperty.
		setDoubleProperty( CONV_AMP_MIN , value );
		convAmpMin.reset();
	}

	public double getConvAmplitudeMaxValue() {
		// The default (1<<15) - 1 is 32767.
		return convAmpMax.computeIfAbsent(()-> getDoubleProperty(CONV_AMP_MAX ,  (1<<15) - 1 ));
	}

	public void setConvAmplitudeMaxValue( final double value ) {
		setDoubleProperty( CONV_AMP_MAX , value );
		convAmpMax.reset();
	}

	public double getConvAmplitudeRefValue() {
		// The ref default equals the max default, 32767.
		return convAmpRef.computeIfAbsent(()-> getDoubleProperty(CONV_AMP_REF ,  (1<<15) - 1 ));
	}

	public void setConvAmplitudeRefValue( final double value ) {
		setDoubleProperty( CONV_AMP_REF , value );
		convAmpRef.reset();
	}
	

	public double getPAElemAmplitudeMinValue() {
		// PA element and PA sum use the same 16-bit defaults as the conventional values.
		return paElemAmpMin.computeIfAbsent(()-> getDoubleProperty(PA_ELEM_AMP_MIN , - (1<<15) ));
	}

	public void setPAElemAmplitudeMinValue( final double value ) {
		setDoubleProperty( PA_ELEM_AMP_MIN , value );
		paElemAmpMin.reset();
	}

	public double getPAElemAmplitudeMaxValue() {
		return paElemAmpMax.computeIfAbsent(()-> getDoubleProperty(PA_ELEM_AMP_MAX ,  (1<<15) - 1 ));
	}

	public void setPAElemAmplitudeMaxValue( final double value ) {
		setDoubleProperty( PA_ELEM_AMP_MAX , value );
		paElemAmpMax.reset();
	}

	public double getPAElemAmplitudeRefValue() {
		return paElemAmpRef.computeIfAbsent(()-> getDoubleProperty(PA_ELEM_AMP_REF ,  (1<<15) - 1 ));
	}

	public void setPAElemAmplitudeRefValue( final double value ) {
		setDoubleProperty( PA_ELEM_AMP_REF , value );
		paElemAmpRef.reset();
	}
	

	public double getPASumAmplitudeMinValue() {
		return paSumAmpMin.computeIfAbsent(()-> getDoubleProperty(PA_SUM_AMP_MIN , - (1<<15) ));
	}

	public void setPASumAmplitudeMinValue( final double value ) {
		setDoubleProperty( PA_SUM_AMP_MIN , value );
		paSumAmpMin.reset();
	}

	public double getPASumAmplitudeMaxValue() {
		return paSumAmpMax.computeIfAbsent(()-> getDoubleProperty(PA_SUM_AMP_MAX ,  (1<<15) - 1 ));
	}

	public void setPASumAmplitudeMaxValue( final double value ) {
		setDoubleProperty( PA_SUM_AMP_MAX , value );
		paSumAmpMax.reset();
	}

	public double getPASumAmplitudeRefValue() {
		return paSumAmpRef.computeIfAbsent(()-> getDoubleProperty(PA_SUM_AMP_REF ,  (1<<15) - 1 ));
	}

	public void setPASumAmplitudeRefValue( final double value ) {
		setDoubleProperty( PA_SUM_AMP_REF , value );
		paSumAmpRef.reset();
	}
	

	public double getTFMAmplitudeMinValue() {
		// TFM uses a wider default: -(1<<23) is -8388608.
		return tfmAmpMin.computeIfAbsent(()-> getDoubleProperty(TFM_AMP_MIN , - (1<<23) ));
	}

	public void setTFMAmplitudeMinValue( final double value ) {
		setDoubleProperty( TFM_AMP_MIN , value );
		tfmAmpMin.reset();
	}

	public double getTFMAmplitudeMaxValue() {
		// The default (1<<23) - 1 is 8388607.
		return tfmAmpMax.computeIfAbsent(()-> getDoubleProperty(TFM_AMP_MAX ,  (1<<23) - 1 ));
	}

	public void setTFMAmplitudeMaxValue( final double value ) {
		setDoubleProperty( TFM_AMP_MAX , value );
		tfmAmpMax.reset();
	}

	public double getTFMAmplitudeRefValue() {
		// As with the other kinds, the TFM ref default equals its max.
		return tfmAmpRef.computeIfAbsent(()-> getDoubleProperty(TFM_AMP_REF ,  (1<<23) - 1 ));
	}

	public void setTFMAmplitudeRefValue( final double value ) {
		setDoubleProperty( TFM_AMP_REF , value );
		tfmAmpRef.reset();
	}
		
}
