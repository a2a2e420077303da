package fr.pelnenia.impact.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Software versions and their numeric ids.
 * <p>
 * A version is written {@code MAJOR[.MINOR[.PATCH]][-QUALIFIER[N]]}, e.g. {@code 3.2.1}, {@code 3.2.1-beta},
 * {@code 3.2.1-rc2}. The qualifiers {@code snapshot}, {@code alpha}, {@code beta} and {@code rc} mark
 * pre-releases, in this order, all before the release of the same number; any other qualifier counts as
 * {@code snapshot}. Each number stays below 1000. The id orders versions as they were released:
 * <pre>
 * id = MAJOR * 10^12 + MINOR * 10^9 + PATCH * 10^6 + STAGE * 10^3 + N
 * </pre>
 * where STAGE is 1 (snapshot), 2 (alpha), 3 (beta), 4 (rc) or 999 (release, no qualifier).
 */
public final class VersionTools {

	/** The oldest version of a file that this software reads. */
	private static final String FIRST_COMPATIBLE_VERSION = "1.0.0";

	/** The first version of the software that does not read the files older than {@link #FIRST_COMPATIBLE_VERSION}. */
	private static final String FIRST_CAPTURE_VERSION_WITH_COMPATIBILITY_RESTRICTED = "1.0.0";

	private static final long MAJOR_FACTOR = 1_000_000_000_000L;
	private static final long MINOR_FACTOR = 1_000_000_000L;
	private static final long PATCH_FACTOR = 1_000_000L;
	private static final long STAGE_FACTOR = 1_000L;

	private static final String[] STAGE_NAMES = {"snapshot", "alpha", "beta", "rc"};
	private static final int RELEASE_STAGE = 999;

	private static final Pattern VERSION_PATTERN = Pattern.compile(
			"\\s*(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:[-_ .]?([A-Za-z]+)\\.?(\\d+)?)?\\s*");

	private VersionTools() {
	}

	/**
	 * A version, split into its parts.
	 */
	public static final class VersionId {

		private final long id;

		private VersionId(final long id) {
			this.id = id;
		}

		/**
		 * @return the id, larger for a later version
		 */
		public long getId() {
			return id;
		}

		public int getMajor() {
			return (int) (id / MAJOR_FACTOR);
		}

		public int getMinor() {
			return (int) (id % MAJOR_FACTOR / MINOR_FACTOR);
		}

		private int getPatch() {
			return (int) (id % MINOR_FACTOR / PATCH_FACTOR);
		}

		private int getStage() {
			return (int) (id % PATCH_FACTOR / STAGE_FACTOR);
		}

		private int getStageNumber() {
			return (int) (id % STAGE_FACTOR);
		}

		/**
		 * @return true for a release, false for a pre-release (snapshot, alpha, beta, rc)
		 */
		public boolean isRelease() {
			return getStage() == RELEASE_STAGE;
		}

		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append(getMajor()).append('.').append(getMinor()).append('.').append(getPatch());
			if (!isRelease()) {
				builder.append('-').append(STAGE_NAMES[getStage() - 1]);
				if (getStageNumber() != 0) {
					builder.append(getStageNumber());
				}
			}
			return builder.toString();
		}
	}

	/**
	 * @param id an id made by {@link VersionId#getId()}
	 * @return the version of this id
	 */
	public static VersionId createVersionId(final long id) {
		return new VersionId(id);
	}

	/**
	 * @param version a version such as "3.2.1" or "3.2.1-beta"
	 * @return the version of this text
	 * @throws IllegalArgumentException when the text is not a version
	 */
	public static VersionId getSoftwareVersionId(final String version) {
		final Matcher matcher = VERSION_PATTERN.matcher(version);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Not a version: " + version);
		}
		final long major = Long.parseLong(matcher.group(1));
		final long minor = parsePart(matcher.group(2), 1000, version);
		final long patch = parsePart(matcher.group(3), 1000, version);
		final long stageNumber = parsePart(matcher.group(5), 1000, version);
		final int stage = getStage(matcher.group(4));
		return new VersionId(major * MAJOR_FACTOR + minor * MINOR_FACTOR + patch * PATCH_FACTOR + stage * STAGE_FACTOR + stageNumber);
	}

	/**
	 * @param id an id made by {@link VersionId#getId()}
	 * @return the text of the version of this id
	 */
	public static String getSoftwareVersionStr(final long id) {
		return createVersionId(id).toString();
	}

	/**
	 * @return the oldest version of a file that this software reads
	 */
	public static VersionId getFirstCompatibleVersionId() {
		return getSoftwareVersionId(FIRST_COMPATIBLE_VERSION);
	}

	/**
	 * @return the first version of the software that does not read the files older than {@link #getFirstCompatibleVersionId()}
	 */
	public static VersionId getFirstCaptureVersionWithCompatibilityRestrictedId() {
		return getSoftwareVersionId(FIRST_CAPTURE_VERSION_WITH_COMPATIBILITY_RESTRICTED);
	}

	/**
	 * @return a negative number, zero or a positive number as version1 is older than, the same as or newer than version2
	 */
	public static int compare(final String version1, final String version2) {
		return Long.compare(getSoftwareVersionId(version1).getId(), getSoftwareVersionId(version2).getId());
	}

	private static long parsePart(final String part, final long limit, final String version) {
		if (part == null) {
			return 0;
		}
		final long value = Long.parseLong(part);
		if (value >= limit) {
			throw new IllegalArgumentException("Not a version: " + version);
		}
		return value;
	}

	private static int getStage(final String qualifier) {
		if (qualifier == null) {
			return RELEASE_STAGE;
		}
		final String name = qualifier.toLowerCase(Locale.ROOT);
		for (int i = 0; i < STAGE_NAMES.length; i++) {
			if (STAGE_NAMES[i].equals(name)) {
				return i + 1;
			}
		}
		return 1;
	}
}
