/*
 * A lazily created singleton that builds two fixed IInspectionImpactDataFileOptions presets. One
 * puts a formatted date but no size in names; the other puts in neither. Formatters whose matching
 * use flag is false throw UnsupportedOperationException, so callers must check the flag before
 * formatting.
 */
package fr.pelnenia.impact.core.utils.io;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FormatOptionsFactory {

	private static FormatOptionsFactory singleton;

	/**
	 * Get singelton.
	 *
	 * @return the singelton.
	 */
	public static FormatOptionsFactory getSingleton() {
		if (singleton == null) {
			singleton = new FormatOptionsFactory();
		}
		return singleton;
	}

	public IInspectionImpactDataFileOptions createDefaultInspectionImpactDataFileOptions() {
		// The pattern gives minute precision with slashes between year, month and day. It is built
		// once per preset and captured by the returned object.
		final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd - HH:mm");
		return new IInspectionImpactDataFileOptions() {

			@Override
			public boolean useSizeInName() {
				return false;
			}

			@Override
			public boolean useDateInName() {
				return true;
			}

			@Override
			public String formatSize(long length) {
				// Size is never part of the name in this preset, so formatting it is unsupported.
				throw new UnsupportedOperationException();
			}

			@Override
			public String formatDate(Date date) {
				return dateFormat.format(date);
			}

		};
	}

	/**
	 * Preset for bare names: both use flags are false and both formatters throw.
	 */
	public IInspectionImpactDataFileOptions createOnlyNameOptions() {
		return new IInspectionImpactDataFileOptions() {

			@Override
			public boolean useSizeInName() {
				return false;
			}

			@Override
			public boolean useDateInName() {
				return false;
			}

			@Override
			public String formatSize(long length) {
				throw new UnsupportedOperationException();
			}

			@Override
			public String formatDate(Date date) {
				throw new UnsupportedOperationException();
			}

		};
	}

}
