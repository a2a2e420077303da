// Stands in for the maker's hardware layer (HAL) platform provider: for review it only decodes data.bin's frames.
package fr.m2m.hal;

/*
 * data.bin layout (the same for every platform)
 *
 * Numbers are in native byte order: int = 4 bytes, float = 4-byte IEEE float, double = 8-byte IEEE double.
 * The file is a sequence of frames, one per trigger, all holding the same blocks. A frame is:
 *   int    marker      -3232534
 *   int    size        the frame's whole size in bytes, these two ints included
 *   int    frameId     the frame's id: the trigger id that the data views ask for
 *   double time        trigger time, in seconds
 *   int    coderCount  then int[coderCount]: the encoder values at the trigger
 *   blocks up to the frame's end; a block is five ints: kind, salvo, sub, i, j (0 where unused), then its body:
 *     kind 1 signal        sub = gate, i = compression factor, j = shot   int n, float[n] samples
 *     kind 2 peak          sub = gate, i = shot                           float value, int sampleIndex, int status
 *     kind 3 peak echo     sub = gate                                     int n (one per shot), n x (float value, int sampleIndex, int status)
 *     kind 4 gain          -                                              float analog gain, float digital gain, float adjustment gain
 *     kind 5 profile       sub = zone                                     int n (one per column), float[n] depths
 *     kind 6 image         sub = zone                                     int columns, int rows, float[columns * rows] pixels, row after row
 *     kind 7 horiz. echo   sub = zone                                     int n (one per column), n x (float value, int rowIndex, int status)
 *     kind 8 vert. echo    sub = zone                                     int n (one per row), n x (float value, int columnIndex, int status)
 *     kind 9 channel       sub = zone, i = part, j = channel in the part  int n, float[n] samples
 *   salvo: the salvo's index in the settings. gate: the gate's index, 32 for the digitization gate.
 *   zone: 0 for TFM, 29 for the ATFM specimen zone, 30 for the ATFM profile zone.
 *   sampleIndex: the peak's sample from the gate's start. status: 0 nothing detected, 1 valid, 2 synchronisation lost.
 * The first frame's blocks tell which data the acquisition holds. A salvo's shot count is its largest shot index + 1
 * over its peak and signal blocks, or the n of its peak echo blocks. Amplitudes (samples, peak and echo values, pixels)
 * are raw: the data views divide them by the hardware info's reference values. Gains are in dB.
 * A file that breaks the framing (no marker where a frame starts, a size below 24, a frame past the file's end) is
 * corrupted: openDataEntry throws HALDataFileCorruptedException.
 */

import fr.m2m.hal.access.FrameAccess;
import fr.m2m.hal.access.IFrameAccess;
import fr.m2m.hal.exceptions.HALDataFileCorruptedException;
import fr.m2m.hal.platform.EnumPlatform;
import fr.pelnenia.impact.access.GeneralPlatformProperties;
import fr.pelnenia.impact.core.utils.io.IInspectionImpactDataFile;

import java.io.IOException;

/**
 * Gives access to the recorded data of an acquisition.
 */
public class CaptureHalPlatformApiProvider {

	private CaptureHalPlatformApiProvider() {
	}

	/**
	 * Builds the provider that reviews the data recorded by a platform.
	 *
	 * @param classLoader the caller's class loader
	 * @param platform the platform that recorded the data
	 * @return the provider
	 */
	public static CaptureHalPlatformApiProvider buildPlatformForReviewOnly(final ClassLoader classLoader,
			final EnumPlatform platform) {
		return new CaptureHalPlatformApiProvider();
	}

	/**
	 * Opens the recorded frames (data.bin) of an acquisition.
	 *
	 * @param inspectionFile the acquisition
	 * @param platformProperties the properties of the platform that recorded it
	 * @return the frame access, to close after use
	 * @throws IOException if data.bin can't be read
	 * @throws HALDataFileCorruptedException if data.bin breaks the framing; data.bin is then marked as corrupted in
	 *         the acquisition, so that its recover() repairs it
	 */
	public IFrameAccess openDataEntry(final IInspectionImpactDataFile inspectionFile,
			final GeneralPlatformProperties platformProperties) throws IOException {
		try {
			return new FrameAccess(inspectionFile.getDataEntry(), platformProperties);
		} catch (HALDataFileCorruptedException e) {
			inspectionFile.markAsCorrupted(inspectionFile.getDataEntry());
			throw e;
		}
	}
}
