// Stand-in for the maker's resources library (fr.m2m.resources): an acquisition's properties file, with typed getters and setters.
package fr.m2m.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Properties;

/**
 * A properties file of an acquisition. Numbers are written as Java writes doubles, booleans as true/false, dates
 * in ISO-8601 with their offset (2024-03-01T10:15:30+01:00).
 */
public class ImpactProperties extends Properties {

	private static final long serialVersionUID = 1L;

	/**
	 * @param entry the properties file
	 * @throws IOException when it cannot be read
	 */
	public void load(IEntry entry) throws IOException {
		try (InputStream in = entry.read()) {
			load(in);
		}
	}

	/**
	 * @param file the properties file
	 * @throws IOException when it cannot be read
	 */
	public void load(File file) throws IOException {
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		}
	}

	protected double getDoubleProperty(String key, double defaultValue) {
		final String value = getProperty(key);
		return value == null ? defaultValue : Double.parseDouble(value.trim());
	}

	protected void setDoubleProperty(String key, double value) {
		setProperty(key, Double.toString(value));
	}

	protected boolean getBooleanProperty(String key, boolean defaultValue) {
		final String value = getProperty(key);
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	protected Date getDateProperty(String key, Date defaultValue) {
		final String value = getProperty(key);
		return value == null ? defaultValue
				: Date.from(OffsetDateTime.parse(value.trim(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant());
	}

	protected void setDateProperty(String key, Date value) {
		setProperty(key, OffsetDateTime.ofInstant(value.toInstant(), ZoneId.systemDefault())
				.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
	}
}
