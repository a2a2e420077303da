package fr.pelnenia.impact.util;

import fr.pelnenia.impact.core.AdaptatorFactory;
import fr.pelnenia.impact.core.AdapterElement;
import fr.pelnenia.impact.core.IImpactModelEntrySettable;
import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.ObjectFactory;
import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.IEntry;
import fr.m2m.resources.IImpactModelEntry;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;
import jakarta.xml.bind.annotation.adapters.XmlAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

/**
 * Reads the files of the Impact model (root.xml, jobDetails.xml, indications, palettes...) with JAXB, with the
 * adapters of an {@link AdaptatorFactory} for the files that the model names.
 * <p>
 * The versions and dates of a file are attributes of the root element of its model file:
 * <ul>
 * <li>root.xml of an application, kept in the root.xml of the acquisitions made with it: {@code creationSoftwareVersion},
 * {@code creationDate}, {@code lastModificationSoftwareVersion}, {@code lastModificationDate} and
 * {@code familleAppType};</li>
 * <li>root.xml of an acquisition: {@code inspectionCreationSoftwareVersion}, {@code inspectionCreationDate};</li>
 * <li>analyze.xml of an acquisition: {@code lastModificationSoftwareVersion}, {@code lastModificationDate}.</li>
 * </ul>
 * Versions are as {@link VersionTools} reads them, dates are xs:dateTime; a missing attribute reads as null.
 */
public class ModelImpactFileHelper {

	private static final String CREATION_SOFTWARE_VERSION = "creationSoftwareVersion";
	private static final String CREATION_DATE = "creationDate";
	private static final String LAST_MODIFICATION_SOFTWARE_VERSION = "lastModificationSoftwareVersion";
	private static final String LAST_MODIFICATION_DATE = "lastModificationDate";
	private static final String FAMILLE_APP_TYPE = "familleAppType";
	private static final String INSPECTION_CREATION_SOFTWARE_VERSION = "inspectionCreationSoftwareVersion";
	private static final String INSPECTION_CREATION_DATE = "inspectionCreationDate";

	/** How many models read without their binaries are kept. */
	private static final int CACHE_SIZE = 16;

	private static volatile ModelImpactFileHelper singleton;

	private final AdaptatorFactory adaptatorFactory;
	private final JAXBContext context;
	private final Map<String, CachedModel> noBinariesCache = new LinkedHashMap<String, CachedModel>(CACHE_SIZE, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, CachedModel> eldest) {
			return size() > CACHE_SIZE;
		}
	};

	private static final class CachedModel {
		private final long lastModified;
		private final long size;
		private final Impact impact;

		private CachedModel(long lastModified, long size, Impact impact) {
			this.lastModified = lastModified;
			this.size = size;
			this.impact = impact;
		}
	}

	/**
	 * Sets up the helper that {@link #getSingleton()} gives.
	 *
	 * @param adaptatorFactory the adapters for the files that the model names
	 * @param modelClasses     classes read besides those of the Impact model
	 */
	public static synchronized void initialization(AdaptatorFactory adaptatorFactory, Class<?>... modelClasses) {
		singleton = new ModelImpactFileHelper(adaptatorFactory, modelClasses);
	}

	/**
	 * @return the helper set up by {@link #initialization}, or null before
	 */
	public static ModelImpactFileHelper getSingleton() {
		return singleton;
	}

	private ModelImpactFileHelper(AdaptatorFactory adaptatorFactory, Class<?>... modelClasses) {
		this.adaptatorFactory = adaptatorFactory;
		final List<Class<?>> classes = new ArrayList<>();
		classes.add(ObjectFactory.class);
		classes.addAll(Arrays.asList(modelClasses));
		try {
			this.context = JAXBContext.newInstance(classes.toArray(new Class<?>[classes.size()]));
		} catch (JAXBException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Reads a model object from a file, without the files that it names.
	 */
	public <T> T load(Class<T> clazz, File file) throws IOException {
		return load(clazz, new CaptureFileEntry(file));
	}

	/**
	 * Reads a model object from an entry, without the files that it names.
	 */
	public synchronized <T> T load(Class<T> clazz, IEntry entry) throws IOException {
		return unmarshal(clazz, entry, null, false);
	}

	/**
	 * Reads the model of an acquisition or an application, with the files that it names.
	 */
	public synchronized Impact loadImpactModelEntry(IImpactModelEntry modelEntry) throws IOException {
		return unmarshal(Impact.class, modelEntry.getRootXmlEntry(), modelEntry, true);
	}

	/**
	 * Reads a root.xml without the files that it names; the model is kept while the file is unchanged.
	 */
	public Impact loadImpactNoBinariesWithCache(File rootXmlFile) throws IOException {
		return loadNoBinariesWithCache(new CaptureFileEntry(rootXmlFile));
	}

	/**
	 * Reads the model of an acquisition or an application without the files that it names; the model is kept while
	 * the file is unchanged.
	 */
	public Impact loadImpactNoBinariesWithCache(IImpactModelEntry modelEntry) throws IOException {
		return loadNoBinariesWithCache(modelEntry.getRootXmlEntry());
	}

	private synchronized Impact loadNoBinariesWithCache(IEntry rootXmlEntry) throws IOException {
		final Path rootPath = rootXmlEntry.getRootPath().toAbsolutePath();
		final String key = rootPath + "|" + rootXmlEntry.getEntryName();
		final long lastModified = Files.exists(rootPath) ? Files.getLastModifiedTime(rootPath).toMillis() : -1L;
		final long size = Files.exists(rootPath) ? Files.size(rootPath) : -1L;
		CachedModel cached = noBinariesCache.get(key);
		if (cached == null || cached.lastModified != lastModified || cached.size != size) {
			cached = new CachedModel(lastModified, size, unmarshal(Impact.class, rootXmlEntry, null, false));
			noBinariesCache.put(key, cached);
		}
		return cached.impact;
	}

	private <T> T unmarshal(Class<T> clazz, IEntry entry, IImpactModelEntry modelEntry, boolean loadBinaries) throws IOException {
		try (InputStream is = entry.read()) {
			final Unmarshaller unmarshaller = context.createUnmarshaller();
			for (AdapterElement<?> adapterElement : adaptatorFactory.getAdapters()) {
				setAdapter(unmarshaller, adapterElement);
				if (adapterElement.getAdapter() instanceof IImpactModelEntrySettable) {
					final IImpactModelEntrySettable settable = (IImpactModelEntrySettable) adapterElement.getAdapter();
					settable.setImpactModelEntry(modelEntry);
					settable.loadBinaries(loadBinaries);
				}
			}
			return unmarshaller.unmarshal(new StreamSource(is), clazz).getValue();
		} catch (JAXBException e) {
			throw new IOException("Cannot read " + entry.getRootPath() + " (" + entry.getEntryName() + ")", e);
		}
	}

	private static <A extends XmlAdapter<?, ?>> void setAdapter(Unmarshaller unmarshaller, AdapterElement<A> adapterElement) {
		unmarshaller.setAdapter(adapterElement.getAdapterClass(), adapterElement.getAdapter());
	}

	// Application (root.xml)

	public String readApplicationCreationSoftwareVersion(File rootXmlFile) throws IOException {
		return readRootAttribute(new CaptureFileEntry(rootXmlFile), CREATION_SOFTWARE_VERSION);
	}

	public String readApplicationCreationSoftwareVersion(IImpactModelEntry modelEntry) throws IOException {
		return readRootAttribute(modelEntry.getRootXmlEntry(), CREATION_SOFTWARE_VERSION);
	}

	public String readApplicationLastModificationSoftwareVersion(File rootXmlFile) throws IOException {
		return readRootAttribute(new CaptureFileEntry(rootXmlFile), LAST_MODIFICATION_SOFTWARE_VERSION);
	}

	public String readApplicationLastModificationSoftwareVersion(IImpactModelEntry modelEntry) throws IOException {
		return readRootAttribute(modelEntry.getRootXmlEntry(), LAST_MODIFICATION_SOFTWARE_VERSION);
	}

	public Date readApplicationCreationDate(File rootXmlFile) throws IOException {
		return toDate(readRootAttribute(new CaptureFileEntry(rootXmlFile), CREATION_DATE));
	}

	public Date readApplicationCreationDate(IImpactModelEntry modelEntry) throws IOException {
		return toDate(readRootAttribute(modelEntry.getRootXmlEntry(), CREATION_DATE));
	}

	public Date readApplicationLastModificationDate(File rootXmlFile) throws IOException {
		return toDate(readRootAttribute(new CaptureFileEntry(rootXmlFile), LAST_MODIFICATION_DATE));
	}

	public Date readApplicationLastModificationDate(IImpactModelEntry modelEntry) throws IOException {
		return toDate(readRootAttribute(modelEntry.getRootXmlEntry(), LAST_MODIFICATION_DATE));
	}

	public EnumFamilleAppType readFamilleAppType(File rootXmlFile) throws IOException {
		final String value = readRootAttribute(new CaptureFileEntry(rootXmlFile), FAMILLE_APP_TYPE);
		try {
			return value != null ? EnumFamilleAppType.fromValue(value) : null;
		} catch (IllegalArgumentException e) {
			throw new IOException("Invalid " + FAMILLE_APP_TYPE + " in " + rootXmlFile + ": " + value, e);
		}
	}

	// Acquisition (root.xml)

	public String readInspectionCreationSoftwareVersion(File rootXmlFile) throws IOException {
		return readRootAttribute(new CaptureFileEntry(rootXmlFile), INSPECTION_CREATION_SOFTWARE_VERSION);
	}

	public String readInspectionCreationSoftwareVersion(IImpactModelEntry modelEntry) throws IOException {
		return readRootAttribute(modelEntry.getRootXmlEntry(), INSPECTION_CREATION_SOFTWARE_VERSION);
	}

	public Date readInspectionCreationDate(File rootXmlFile) throws IOException {
		return toDate(readRootAttribute(new CaptureFileEntry(rootXmlFile), INSPECTION_CREATION_DATE));
	}

	public Date readInspectionCreationDate(IImpactModelEntry modelEntry) throws IOException {
		return toDate(readRootAttribute(modelEntry.getRootXmlEntry(), INSPECTION_CREATION_DATE));
	}

	// Analysis (analyze.xml)

	public String readAnalysisLastModificationSoftwareVersion(File analyzeFile) throws IOException {
		return readRootAttribute(new CaptureFileEntry(analyzeFile), LAST_MODIFICATION_SOFTWARE_VERSION);
	}

	public String readAnalysisLastModificationSoftwareVersion(IEntry analyzeEntry) throws IOException {
		return readRootAttribute(analyzeEntry, LAST_MODIFICATION_SOFTWARE_VERSION);
	}

	public Date readAnalysisLastModificationDate(File analyzeFile) throws IOException {
		return toDate(readRootAttribute(new CaptureFileEntry(analyzeFile), LAST_MODIFICATION_DATE));
	}

	public Date readAnalysisLastModificationDate(IEntry analyzeEntry) throws IOException {
		return toDate(readRootAttribute(analyzeEntry, LAST_MODIFICATION_DATE));
	}

	/**
	 * @return the attribute of the root element of the XML entry, or null when it has none of this name
	 */
	private static String readRootAttribute(IEntry xmlEntry, String attributeName) throws IOException {
		try (InputStream is = xmlEntry.read()) {
			final XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(is);
			try {
				while (reader.hasNext()) {
					if (reader.next() == XMLStreamConstants.START_ELEMENT) {
						return reader.getAttributeValue(null, attributeName);
					}
				}
				throw new IOException("No root element in " + xmlEntry.getRootPath() + " (" + xmlEntry.getEntryName() + ")");
			} finally {
				reader.close();
			}
		} catch (XMLStreamException e) {
			throw new IOException("Cannot read " + xmlEntry.getRootPath() + " (" + xmlEntry.getEntryName() + ")", e);
		}
	}

	private static Date toDate(String dateTime) throws IOException {
		if (dateTime == null) {
			return null;
		}
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.trim()).toGregorianCalendar().getTime();
		} catch (DatatypeConfigurationException | IllegalArgumentException e) {
			throw new IOException("Invalid date: " + dateTime, e);
		}
	}
}
