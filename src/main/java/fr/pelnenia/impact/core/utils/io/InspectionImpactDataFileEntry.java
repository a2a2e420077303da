/*
 * Gives access to the named entries of an inspection data archive, creating each
 * CaptureZipFileEntry on first request and caching it in a field or a name-keyed map until clear()
 * drops the cache. Save, save-as, temporary-application creation and recovery are built on these
 * getters: they copy streams entry by entry between this archive, a pre-save temporary file or a
 * target file through ImpactIOUtils.copyStreamIfExists. The acquisition entries build their paths
 * from the data entry's name and from whether M2kConfig.xml exists, so their location is fixed at
 * first access. Metadata queries read the root model or the analysis entry and rethrow
 * IOExceptions as HALFileAccessException.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.pelnenia.impact.core.utils.collection.CollectionUtil;
import fr.pelnenia.impact.uimodel.EnumFamilleAppType;
import fr.pelnenia.impact.uimodel.Impact;
import fr.pelnenia.impact.uimodel.Rafale;
import fr.pelnenia.impact.util.FullDiskException;
import fr.pelnenia.impact.util.ImpactTools;
import fr.pelnenia.impact.util.ModelImpactFileHelper;
import fr.pelnenia.impact.util.VersionTools;
import fr.m2m.capture.review.CaptureReviewInformation;
import fr.m2m.capture.review.platform.EPlatformType;
import fr.m2m.capture.review.platform.EProductType;
import fr.m2m.capture.review.recovery.Tools;
import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;
import fr.m2m.hal.exceptions.HALFileAccessException;
import fr.m2m.resources.AcquisitionInfoProperties;
import fr.m2m.resources.CaptureZipFileEntry;
import fr.m2m.resources.IBuilderFramesListEntry;
import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.IOException;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class InspectionImpactDataFileEntry
    extends AImpactDataFileEntry
    implements IInspectionImpactDataFile
{

  /**
   * Application this inspection was created from, or null when built through the shorter
   * constructors; onSaveAndSaveAs copies the illustration and screenshots from it only when it is
   * set.
   */
  private final IApplicationImpactDataFile applicationOrigin;

  private IEntry dataEntry;

  private IEntry dataFramesEntry;

  /**
   * Cache of peak entries keyed by entry name, created on first use by getDataPeaksEntry and
   * emptied by clear().
   */
  private HashMap<String, IEntry> dataPeaksEntriesMap;

  /**
   * Cache of horizontal-echo entries keyed by formatted entry name, filled by getDataHEchoEntry.
   */
  private HashMap<String, IEntry> dataHEchoEntriesMap;

  /**
   * Cache of vertical-echo entries keyed by formatted entry name, filled by getDataVEchoEntry.
   */
  private HashMap<String, IEntry> dataVEchoEntriesMap;

  private IEntry analyzeXmlEntry;

  private IEntry acqInfoEntry;

  private IEntry hardwareInfoEntry;

  private IEntry plateformInfoEntry;

  private IEntry jobDetailsEntry;

  private IEntry mergeEntry;

  private IEntry dataFramesListEntry;

  private IEntry cleanupEntry;

  private IEntry indicationFolderEntry;

  private IEntry captureIndicationEntry;

  private IEntry captureIndicationXmlEntry;

  private IEntry captureIndicationCharaEntry;

  private IEntry pluginFolderEntry;

  private IBuilderFramesListEntry builderFramesListEntry;

  /**
   * Image entries of the capture-indication image folder, keyed by their full relative Path rather
   * than by the bare image name.
   */
  private HashMap<Path, IEntry> captureIndicationImageEntriesMap;

  private final IInspectionImpactDataFileOptions formatOptions;

  public InspectionImpactDataFileEntry( File file )
  {
    // Uses the factory's default inspection options and, through the next constructor, no
    // originating application.
    this( file, FormatOptionsFactory.getSingleton().createDefaultInspectionImpactDataFileOptions() );
  }

  public InspectionImpactDataFileEntry( File file, IInspectionImpactDataFileOptions formatOptions )
  {
    this( null, file, formatOptions );
  }

  public InspectionImpactDataFileEntry( IApplicationImpactDataFile applicationOrigin, File file,
      IInspectionImpactDataFileOptions formatOptions )
  {
    // The superclass receives only the archive file; the origin and options are kept here.
    super( file );
    this.applicationOrigin = applicationOrigin;
    this.formatOptions = formatOptions;
  }

  @Override
  public void clear()
  {
    // The superclass state is reset first, then every lazily built entry here is dropped so the
    // next getter call rebuilds it against the current archive. Maps are emptied rather than
    // replaced, since they are only created on first use.
    super.clear();
    // zip
    dataEntry = null;
    dataFramesEntry = null;
    if ( dataPeaksEntriesMap != null )
    {
      dataPeaksEntriesMap.clear();
    }
    if ( dataHEchoEntriesMap != null )
    {
      dataHEchoEntriesMap.clear();
    }
    if ( dataVEchoEntriesMap != null )
    {
      dataVEchoEntriesMap.clear();
    }
    if ( captureIndicationImageEntriesMap != null )
    {
      captureIndicationImageEntriesMap.clear();
    }
    analyzeXmlEntry = null;
    jobDetailsEntry = null;
    acqInfoEntry = null;
    hardwareInfoEntry = null;
    plateformInfoEntry = null;
    dataFramesListEntry = null;
    indicationFolderEntry = null;
    captureIndicationEntry = null;
    captureIndicationXmlEntry = null;
    captureIndicationCharaEntry = null;
    pluginFolderEntry = null;
    mergeEntry = null;
    cleanupEntry = null;
    // Resetting this array forces getDataCacheEntries to scan the archive headers again.
    dataPeaksEntries = null;
    builderFramesListEntry = null;
    // The acquisition entries are dropped too because their paths depend on whether M2kConfig.xml
    // existed when they were first built.
    m2kConfigXmlEntry = null;
    acquiInfoXmlEntry = null;
    acqAdEntry = null;
    acqDataEntry = null;
    acqDescEntry = null;
    acqDescXmlEntry = null;
    acqGridEntry = null;
    civaConfigEntry = null;
  }

  // zip
  // ---

  @Override
  public IEntry getAnalyzeXmlEntry()
  {
    if ( analyzeXmlEntry == null )
    {
      analyzeXmlEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.ANALYZE_FILENAME,
          getCaptureZipParameters() );
    }
    return analyzeXmlEntry;
  }

  @Override
  public IEntry getJobDetailsEntry()
  {
    if ( jobDetailsEntry == null )
    {
      jobDetailsEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.JOB_DETAIL_FILENAME,
          getCaptureZipParameters() );
    }
    return jobDetailsEntry;
  }

  @Override
  public IEntry getAcqInfoEntry()
  {
    if ( acqInfoEntry == null )
    {
      acqInfoEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.ACQ_INFO_FILENAME,
          getCaptureZipParameters() );
    }
    return acqInfoEntry;
  }

  @Override
  public IEntry getHardwareInfoEntry()
  {
    if ( hardwareInfoEntry == null )
    {
      hardwareInfoEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.HARDWARE_INFO_FILENAME,
          getCaptureZipParameters() );
    }
    return hardwareInfoEntry;
  }

  @Override
  public IEntry getPlateformInfoEntry()
  {
    if ( plateformInfoEntry == null )
    {
      plateformInfoEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.PLATEFORM_INFO_FILENAME,
          getCaptureZipParameters() );
    }
    return plateformInfoEntry;
  }

  @Override
  public IEntry getDataFramesListEntry()
  {
    if ( dataFramesListEntry == null )
    {
      dataFramesListEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.DATA_FRAMES_LIST_FILENAME,
          getCaptureZipParameters() );
    }
    return dataFramesListEntry;
  }

  @Override
  public IEntry getDataEntry()
  {
    if ( dataEntry == null )
    {
      // Unlike the other entries, the data entry builds its parameters through
      // buildCaptureZipParameters and then turns encryption off for it. The m2k, acquisition and
      // civa entries take their path prefix from this entry's name.
      CaptureZipParameters zipParams = buildCaptureZipParameters();
      zipParams.setEncryptFiles( false );
      dataEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.DATA_FILENAME, zipParams );
    }
    return dataEntry;
  }

  @Override
  public IEntry getIndicationFolderEntry()
  {
    if ( indicationFolderEntry == null )
    {
      indicationFolderEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.INDICATION_FOLDERNAME,
          getCaptureZipParameters() );
    }
    return indicationFolderEntry;
  }

  @Override
  public IEntry getCaptureIndicationFolderEntry()
  {
    if ( captureIndicationEntry == null )
    {
      captureIndicationEntry = new CaptureZipFileEntry( getImpactDataFile(),
          InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME, getCaptureZipParameters() );
    }
    return captureIndicationEntry;
  }

  @Override
  public IEntry getCaptureIndicationImageEntry( String imageName )
  {
    if ( captureIndicationImageEntriesMap == null )
    {
      captureIndicationImageEntriesMap = new HashMap<>();
    }

    // The key is folder/image-folder/imageName joined by Paths.get, so the entry name uses the
    // platform separator; asking twice for the same name returns the same cached entry.
    Path entryPath = Paths.get( InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME,
        InspectionImpactDataFileController.CAPTURE_INDICATION_IMAGE_FOLDERNAME, imageName );
    IEntry entry = captureIndicationImageEntriesMap.get( entryPath );
    if ( entry == null )
    {
      entry = new CaptureZipFileEntry( getImpactDataFile(), entryPath.toString(), getCaptureZipParameters() );
      captureIndicationImageEntriesMap.put( entryPath, entry );
    }
    return entry;
  }

  @Override
  public List<String> getCaptureIndicationImageNameList()
  {
    // Length of the folder prefix to strip. With a folder named "A" and an image folder named "B"
    // it is 1+1+1+1 = 4, so a header "A/B/x.png" yields "x.png".
    int prefixLength = InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME.length()
        + File.separator.length()
        + InspectionImpactDataFileController.CAPTURE_INDICATION_IMAGE_FOLDERNAME.length()
        + File.separator.length();

    List<String> result = new ArrayList<>();
    // With no archive file the result is an empty list rather than an exception.
    if ( getImpactDataFile() != null )
    {
      for ( CaptureFileHeader fileHeader : getFileHeaders() )
      {
        String filename = fileHeader.getFileName();
        // Keeps only headers that start with the capture-indication folder name and end with the
        // indication image suffix; the prefix is then cut off by length alone.
        if ( filename.indexOf( InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME ) == 0
            && filename.endsWith( InspectionImpactDataFile.IMPACT_INDICATION_IMG_SUFFIX ) )
        {
          result.add( filename.substring( prefixLength ) );
        }
      }
    }
    return result;
  }

  @Override
  public IEntry getCaptureIndicationXmlEntry()
  {
    if ( captureIndicationXmlEntry == null )
    {
      Path entryPath = Paths.get( InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME,
          InspectionImpactDataFileController.CAPTURE_INDICATION_FILENAME );
      captureIndicationXmlEntry = new CaptureZipFileEntry( getImpactDataFile(), entryPath.toString(), getCaptureZipParameters() );
    }
    return captureIndicationXmlEntry;
  }

  @Override
  public IEntry getCaptureIndicationCharaEntry()
  {
    if ( captureIndicationCharaEntry == null )
    {
      Path entryPath = Paths.get( InspectionImpactDataFileController.CAPTURE_INDICATION_FOLDERNAME,
          InspectionImpactDataFileController.CAPTURE_INDICATION_CHARA_FILENAME );
      captureIndicationCharaEntry = new CaptureZipFileEntry( getImpactDataFile(), entryPath.toString(), getCaptureZipParameters() );
    }
    return captureIndicationCharaEntry;
  }

  @Override
  public IEntry getPluginFolderEntry()
  {
    if ( pluginFolderEntry == null )
    {
      pluginFolderEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.PLUGIN_FOLDERNAME,
          getCaptureZipParameters() );
    }
    return pluginFolderEntry;
  }

  /**
   * Peak entries found in the archive, scanned once and reused until clear() sets this back to
   * null.
   */
  private IEntry[] dataPeaksEntries;

  @Override
  public IEntry[] getDataCacheEntries()
  {
    // Scans every header whose name starts with the peaks prefix and ends with the data extension,
    // and fetches each through getDataPeaksEntry so the array and the name map hold the same entry
    // objects. Echo entries are not part of this scan.
    if ( dataPeaksEntries == null )
    {
      ArrayList<IEntry> result = new ArrayList<>();
      if ( getImpactDataFile() != null )
      {
        for ( CaptureFileHeader fileHeader : getFileHeaders() )
        {
          String fileName = fileHeader.getFileName();
          if ( fileName.indexOf( InspectionImpactDataFileController.DATA_PEAKS_PREFIX_FILENAME ) == 0
              && fileName.endsWith( InspectionImpactDataFileController.DATA_EXTENSION_FILENAME ) )
          {
            result.add( getDataPeaksEntry( fileName ) );
          }
        }
      }
      // An archive with no matching headers, or no archive file, yields an empty array, which is
      // cached as well.
      dataPeaksEntries = result.toArray( new IEntry[result.size()] );
    }
    return dataPeaksEntries;
  }

  public IEntry getDataPeaksEntry( int rafaleId, int id )
  {
    // Entry name is the peaks filename pattern formatted with the rafale id first and the id
    // second.
    return getDataPeaksEntry( String.format( InspectionImpactDataFileController.DATA_PEAKS_FILENAME, rafaleId, id ) );
  }

  @Override
  public IEntry getDataPeaksEntry( String entryName )
  {
    // The map is created on first use; a name not yet cached gets a new entry even if the archive
    // has no such file.
    if ( dataPeaksEntriesMap == null )
    {
      dataPeaksEntriesMap = new HashMap<>();
    }
    IEntry entry = dataPeaksEntriesMap.get( entryName );
    if ( entry == null )
    {
      entry = new CaptureZipFileEntry( getImpactDataFile(), entryName, getCaptureZipParameters() );
      dataPeaksEntriesMap.put( entryName, entry );
    }
    return entry;
  }

  public IEntry getDataHEchoEntry( int rafaleId, int id )
  {
    // Same name-to-entry caching as the peaks overload, with the horizontal-echo filename pattern.
    return getDataHEchoEntry( String.format( InspectionImpactDataFileController.DATA_HECHO_FILENAME, rafaleId, id ) );
  }

  public IEntry getDataHEchoEntry( String entryName )
  {
    if ( dataHEchoEntriesMap == null )
    {
      dataHEchoEntriesMap = new HashMap<>();
    }
    IEntry entry = dataHEchoEntriesMap.get( entryName );
    if ( entry == null )
    {
      entry = new CaptureZipFileEntry( getImpactDataFile(), entryName, getCaptureZipParameters() );
      dataHEchoEntriesMap.put( entryName, entry );
    }
    return entry;
  }

  public IEntry getDataVEchoEntry( int rafaleId, int id )
  {
    // Same name-to-entry caching as the peaks overload, with the vertical-echo filename pattern.
    return getDataVEchoEntry( String.format( InspectionImpactDataFileController.DATA_VECHO_FILENAME, rafaleId, id ) );
  }

  public IEntry getDataVEchoEntry( String entryName )
  {
    if ( dataVEchoEntriesMap == null )
    {
      dataVEchoEntriesMap = new HashMap<>();
    }
    IEntry entry = dataVEchoEntriesMap.get( entryName );
    if ( entry == null )
    {
      entry = new CaptureZipFileEntry( getImpactDataFile(), entryName, getCaptureZipParameters() );
      dataVEchoEntriesMap.put( entryName, entry );
    }
    return entry;
  }

  @Override
  public IEntry getDataFramesEntry()
  {
    if ( dataFramesEntry == null )
    {
      dataFramesEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.DATA_FRAMES_FILENAME,
          getCaptureZipParameters() );
    }
    return dataFramesEntry;
  }

  @Override
  public IEntry getMergeEntry()
  {
    if ( mergeEntry == null )
    {
      mergeEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.MERGE_FILENAME,
          getCaptureZipParameters() );
    }
    return mergeEntry;
  }

  @Override
  public IEntry getCleanUpEntry()
  {
    if ( cleanupEntry == null )
    {
      cleanupEntry = new CaptureZipFileEntry( getImpactDataFile(), InspectionImpactDataFileController.CLEAN_UP_FILENAME,
          getCaptureZipParameters() );
    }
    return cleanupEntry;
  }

  @Override
  public IBuilderFramesListEntry getBuilderFramesListEntry()
  {
    if ( builderFramesListEntry == null )
    {
      // Wraps the data frames list entry, so it points at the same archive path.
      builderFramesListEntry = new BuilderDataFramesListEntry( getDataFramesListEntry() );
    }
    return builderFramesListEntry;
  }

  @Override
  public long lastModified()
  {
    // Delegates to the archive file's modification time.
    return getImpactDataFile().lastModified();
  }

  @Override
  public IInspectionImpactDataFile getPreSaveTmpDataFileEntry()
  {
    // The pre-save temporary file is opened as a plain inspection entry with default options and
    // no originating application.
    if ( preSaveTmpDataFileEntry == null )
    {
      preSaveTmpDataFileEntry = new InspectionImpactDataFileEntry( preSaveTmpFile );
    }
    return (IInspectionImpactDataFile) preSaveTmpDataFileEntry;
  }

  @Override
  public void onSave()
      throws IOException
  {
    // Order: the superclass save runs first, then the application illustration and screenshots are
    // brought in, and then every entry of the pre-save temporary archive is copied over the
    // matching entry of this one.
    super.onSave();
    onSaveAndSaveAs( this );
    // copie vers zip model
    // rootxml
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getRootXmlEntry(), getRootXmlEntry() );
    // binaries
    for ( Path binaryEntryName : getPreSaveTmpDataFileEntry().getBinaryEntryNames() )
    {
      ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getBinaryEntry( binaryEntryName ),
          getBinaryEntry( binaryEntryName ) );

    }
    // zip
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getDataEntry(), getDataEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getM2KConfigXmlEntry(), getM2KConfigXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getCivaConfigEntry(), getCivaConfigEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcquiInfoXmlEntry(), getAcquiInfoXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcqAdEntry(), getAcqAdEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcqDataEntry(), getAcqDataEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcqDescEntry(), getAcqDescEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcqDescXmlEntry(), getAcqDescXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcqGridEntry(), getAcqGridEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getDataFramesListEntry(), getDataFramesListEntry() );

    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getDataFramesEntry(), getDataFramesEntry() );
    // Peak entries are looked up by the temporary archive's entry names so each lands under the
    // same name here.
    for ( IEntry preSavePeakEntryEntry : getPreSaveTmpDataFileEntry().getDataCacheEntries() )
    {
      ImpactIOUtils.copyStreamIfExists( preSavePeakEntryEntry, getDataPeaksEntry( preSavePeakEntryEntry.getEntryName() ) );
    }
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAnalyzeXmlEntry(), getAnalyzeXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getAcqInfoEntry(), getAcqInfoEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getHardwareInfoEntry(), getHardwareInfoEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getPlateformInfoEntry(), getPlateformInfoEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getMergeEntry(), getMergeEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getCleanUpEntry(), getCleanUpEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getCaptureIndicationXmlEntry(), getCaptureIndicationXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getCaptureIndicationCharaEntry(), getCaptureIndicationCharaEntry() );
    // Indication images and screenshots are listed from the temporary archive, so only names
    // present there are copied.
    for ( String preSaveCaptureIndicationImageNameEntry : getPreSaveTmpDataFileEntry().getCaptureIndicationImageNameList() )
    {
      ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getCaptureIndicationImageEntry( preSaveCaptureIndicationImageNameEntry ),
          getCaptureIndicationImageEntry( preSaveCaptureIndicationImageNameEntry ) );
    }
    for ( String preSaveScreenshotNameEntry : getPreSaveTmpDataFileEntry().getScreenshotNameList() )
    {
      ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getScreenshotSubEntry( preSaveScreenshotNameEntry ),
          getScreenshotSubEntry( preSaveScreenshotNameEntry ) );
    }
    ImpactIOUtils.copyStreamIfExists( getPreSaveTmpDataFileEntry().getPluginFolderEntry(), getPluginFolderEntry() );
  }

  /**
   * Shared by save and save-as: the illustration image is copied only if the target has none yet,
   * while every application screenshot is copied onto the target's entry of the same name.
   */
  private void onSaveAndSaveAs( IInspectionImpactDataFile saveTarget )
      throws IOException
  {
    if ( applicationOrigin != null )
    {
      // Illustration image
      if ( !saveTarget.getIllustrationImageEntry().exists() )
      {
        ImpactIOUtils.copyStreamIfExists( applicationOrigin.getIllustrationImageEntry(), saveTarget.getIllustrationImageEntry() );
      }
      // Screenshot
      for ( String applicationScreenshotNameEntry : applicationOrigin.getScreenshotNameList() )
      {
        ImpactIOUtils.copyStreamIfExists( applicationOrigin.getScreenshotSubEntry( applicationScreenshotNameEntry ),
            saveTarget.getScreenshotSubEntry( applicationScreenshotNameEntry ) );
      }
    }
  }

  @Override
  public IImpactDataFile createImpactDataFile( File into )
  {
    // New archives made by save-as use default options and carry no originating application.
    return new InspectionImpactDataFileEntry( into );
  }

  @Override
  public void onSaveAs( IImpactDataFile into )
      throws IOException
  {
    // Runs the superclass copy first, then copies this archive's entries into the target; the cast
    // requires that into be an inspection data file.
    super.onSaveAs( into );
    IInspectionImpactDataFile asInspectionIntoDataFile = (IInspectionImpactDataFile) into;
    onSaveAndSaveAs( asInspectionIntoDataFile );
    // zip
    ImpactIOUtils.copyStreamIfExists( getDataEntry(), asInspectionIntoDataFile.getDataEntry() );
    ImpactIOUtils.copyStreamIfExists( getM2KConfigXmlEntry(), asInspectionIntoDataFile.getM2KConfigXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getCivaConfigEntry(), asInspectionIntoDataFile.getCivaConfigEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcquiInfoXmlEntry(), asInspectionIntoDataFile.getAcquiInfoXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcqAdEntry(), asInspectionIntoDataFile.getAcqAdEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcqDataEntry(), asInspectionIntoDataFile.getAcqDataEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcqDescEntry(), asInspectionIntoDataFile.getAcqDescEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcqDescXmlEntry(), asInspectionIntoDataFile.getAcqDescXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcqGridEntry(), asInspectionIntoDataFile.getAcqGridEntry() );
    ImpactIOUtils.copyStreamIfExists( getDataFramesListEntry(), asInspectionIntoDataFile.getDataFramesListEntry() );
    ImpactIOUtils.copyStreamIfExists( getCleanUpEntry(), asInspectionIntoDataFile.getCleanUpEntry() );

    ImpactIOUtils.copyStreamIfExists( getDataFramesEntry(), asInspectionIntoDataFile.getDataFramesEntry() );
    for ( IEntry peakEntryEntry : getDataCacheEntries() )
    {
      ImpactIOUtils.copyStreamIfExists( peakEntryEntry, asInspectionIntoDataFile.getDataPeaksEntry( peakEntryEntry.getEntryName() ) );
    }
    ImpactIOUtils.copyStreamIfExists( getAnalyzeXmlEntry(), asInspectionIntoDataFile.getAnalyzeXmlEntry() );
    ImpactIOUtils.copyStreamIfExists( getAcqInfoEntry(), asInspectionIntoDataFile.getAcqInfoEntry() );
    ImpactIOUtils.copyStreamIfExists( getHardwareInfoEntry(), asInspectionIntoDataFile.getHardwareInfoEntry() );
    ImpactIOUtils.copyStreamIfExists( getPlateformInfoEntry(), asInspectionIntoDataFile.getPlateformInfoEntry() );
    ImpactIOUtils.copyStreamIfExists( getMergeEntry(), asInspectionIntoDataFile.getMergeEntry() );
    // Here the capture-indication folder entry is copied as one entry, whereas onSave copies the
    // indication XML, characteristics and image entries one by one.
    ImpactIOUtils.copyStreamIfExists( getCaptureIndicationFolderEntry(), asInspectionIntoDataFile.getCaptureIndicationFolderEntry() );
    // screenshot
    for ( String screenshotNameEntry : getScreenshotNameList() )
    {
      ImpactIOUtils.copyStreamIfExists( getScreenshotSubEntry( screenshotNameEntry ),
          asInspectionIntoDataFile.getScreenshotSubEntry( screenshotNameEntry ) );
    }
    ImpactIOUtils.copyStreamIfExists( getPluginFolderEntry(), asInspectionIntoDataFile.getPluginFolderEntry() );
    // binaries & rootxml
    for ( Path binaryEntryName : getBinaryEntryNames() )
    {
      ImpactIOUtils.copyStreamIfExists( getBinaryEntry( binaryEntryName ), asInspectionIntoDataFile.getBinaryEntry( binaryEntryName ) );
    }
    // The root XML is copied last, after all binaries.
    ImpactIOUtils.copyStreamIfExists( getRootXmlEntry(), asInspectionIntoDataFile.getRootXmlEntry() );
  }

  @Override
  public boolean isIncompatibleAnalysisVersion()
  {
    // An invalid file, a missing analysis entry or an analysis without a recorded version is never
    // reported as incompatible.
    if ( !isValid() )
    {
      return false;
    }

    IEntry analyzeEntry = getAnalyzeXmlEntry();
    if ( analyzeEntry != null && analyzeEntry.exists() )
    {
      String lastModificationVersion = getLastModificationSoftwareVersion();
      if ( lastModificationVersion == null )
      {
        return false;
      }

      VersionTools.VersionId analyzedVersion = VersionTools.getSoftwareVersionId( lastModificationVersion );
      long softwareVersionId = CaptureReviewInformation.get().getCaptureSoftwareVersionId();
      // An analysis written by the same or an older software version id is compatible.
      if ( analyzedVersion.getId() <= softwareVersionId )
      {
        return false;
      }

      // Newer version:
      // - if both are releases on same major/minor -> ok
      // Else not ok
      VersionTools.VersionId softwareVersion = VersionTools.createVersionId( softwareVersionId );
      // A newer analysis is tolerated only when both versions are releases with the same major and
      // minor. For example, analysis 3.2 release read by 3.2 release gives false, while analysis
      // 3.3 read by 3.2, or any non-release on either side, gives true.
      if ( analyzedVersion.getMajor() != softwareVersion.getMajor()
          || analyzedVersion.getMinor() != softwareVersion.getMinor()
          || !analyzedVersion.isRelease()
          || !softwareVersion.isRelease() )
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isLicenseAvailable( ILicenseTools licenseTools )
  {
    // Inspection files need no license check here; the tools argument is ignored.
    return true;
  }

  @Override
  public boolean isIncompatiblePlatformEntry( EProductType currentPlatform )
  {
    boolean result;
    try
    {
      // Loads the model without binaries and looks only at the first rafale of the calibration; an
      // empty rafale list makes get(0) throw.
      Impact impact = ModelImpactFileHelper.getSingleton().loadImpactNoBinariesWithCache( this );
      // Incompatible only when the current platform type is MANTIS and that first rafale is an
      // ATFM scan or PWI.
      result = currentPlatform.getPlatformType() == EPlatformType.MANTIS &&
          ( ImpactTools.isBalayageATFM( impact.getCalibration().getRafales().getRafale().get( 0 ) )
              || ImpactTools.isPWI( impact.getCalibration().getRafales().getRafale().get( 0 ) ) );
    }
    catch ( IOException e )
    {
      throw new HALFileAccessException( getRootXmlEntry(), e );
    }

    return result;
  }

  @Override
  public String getCreationSoftwareVersion()
  {
    try
    {
      return ModelImpactFileHelper.getSingleton().readInspectionCreationSoftwareVersion( this );
    }
    catch ( IOException e )
    {
      // Read failures are rethrown unchecked, naming the root XML entry.
      throw new HALFileAccessException( getRootXmlEntry(), e );
    }
  }

  @Override
  public Date getCreationDate()
  {
    Date result;
    try
    {
      // Tries in turn: the creation date stored in the root model, then the date from the
      // acquisition info properties, then the archive's modification time.
      result = ModelImpactFileHelper.getSingleton().readInspectionCreationDate( this );
      if ( result == null )
      {
        // old analyse
        AcquisitionInfoProperties properties = new AcquisitionInfoProperties();
        // Properties are loaded only when the acquisition info entry exists; otherwise getDate
        // works on empty properties.
        if ( getAcqInfoEntry().exists() )
        {
          properties.load( getAcqInfoEntry() );
        }
        result = properties.getDate();
      }
    }
    catch ( IOException e )
    {
      // Any IOException in either read is reported against the acquisition info entry.
      throw new HALFileAccessException( getAcqInfoEntry(), e );
    }

    if ( result == null )
    {
      // au moins un qui existe
      IEntry data = getDataEntry();
      // The modification-time fallback applies only if at least one of the data, M2kConfig or
      // acquiInfo entries exists; otherwise the data entry is reported as unreadable.
      if ( data.exists() || getM2KConfigXmlEntry().exists() || getAcquiInfoXmlEntry().exists() )
        result = new Date( lastModified() );
      else
        throw new HALFileAccessException( data );
    }
    return result;
  }

  @Override
  public Date getLastModificationDate()
  {
    Date result;
    IEntry analyzeEntry = getAnalyzeXmlEntry();
    // Returns null when there is no analysis entry or it holds no date; only read errors throw.
    if ( analyzeEntry != null && analyzeEntry.exists() )
    {
      try
      {
        result = ModelImpactFileHelper.getSingleton().readAnalysisLastModificationDate( analyzeEntry );
        if ( result == null )
        {
          return null;
        }
      }
      catch ( IOException e )
      {
        throw new HALFileAccessException( analyzeEntry, e );
      }
    }
    else
    {
      return null;
    }
    return result;
  }

  @Override
  public EnumFamilleAppType getFamilleAppType()
  {
    // Inspection files have no application family type, so callers must not ask for one.
    throw new UnsupportedOperationException();
  }

  @Override
  public IBrowseFileController getBrowseFileController()
  {
    return InspectionImpactDataFileController.getSingleton();
  }

  @Override
  public List<String> getExtensions()
  {
    // Returns the current extension first, followed by the old extensions.
    return CollectionUtil.join( Collections.singletonList( InspectionImpactDataFileController.EXTENSION ),
        InspectionImpactDataFileController.OLD_EXTENSIONS );
  }

  @Override
  public boolean isCorrupt()
  {
    // An entry that is not valid counts as corrupt at once.
    if ( !isValid() )
    {
      // si l'entry marche pas on est corrompu d'office
      return true;
    }

    // aucun des 3 fichiers suivants n'existe
    return !getDataEntry().exists()
        && !getM2KConfigXmlEntry().exists()
        && !getAcquiInfoXmlEntry().exists();
  }

  /**
   * Inspections cannot be converted into applications through this method.
   */
  @Override
  public IApplicationImpactDataFile convertToApplication( File destFile )
      throws IOException
  {
    throw new UnsupportedOperationException();
  }

  @Override
  public TemporaryApplicationImpactDataFileEntry createTmpApplication( String folderPath, String fileName )
      throws IOException
  {
    // Any file already at the target is deleted so the temporary application starts empty.
    File tmpApplicationImpactDataFile = new File( folderPath, fileName );

    // If file exists create a new one
    if ( tmpApplicationImpactDataFile.exists() )
    {
      ImpactIOUtils.deleteDirOrFile( tmpApplicationImpactDataFile );
    }
    // The result object is built before the file exists; createNewFile then creates the empty file
    // it points at.
    TemporaryApplicationImpactDataFileEntry result = new TemporaryApplicationImpactDataFileEntry(
        tmpApplicationImpactDataFile );

    try
    {
      if ( !tmpApplicationImpactDataFile.exists() )
      {
        tmpApplicationImpactDataFile.createNewFile();
      }
      ImpactIOUtils.copyStreamIfExists( getIllustrationImageEntry(), result.getIllustrationImageEntry() );
      // Root XML, binaries and screenshots are copied only when this archive has a root XML; the
      // illustration image is copied in every case.
      if ( getRootXmlEntry().exists() )
      {
        ImpactIOUtils.copyStreamIfExists( getRootXmlEntry(), result.getRootXmlEntry() );
        for ( Path binaryEntryName : getBinaryEntryNames() )
        {
          ImpactIOUtils.copyStreamIfExists( getBinaryEntry( binaryEntryName ), result.getBinaryEntry( binaryEntryName ) );
        }
        for ( String screenshotName : getScreenshotNameList() )
        {
          ImpactIOUtils.copyStreamIfExists( getScreenshotSubEntry( screenshotName ), result.getScreenshotSubEntry( screenshotName ) );
        }
      }
    }
    catch ( IOException ioe )
    {
      // A disk-full IOException becomes FullDiskException; any other becomes a RuntimeException.
      if ( FullDiskException.match( ioe ) )
      {
        throw new FullDiskException( ioe );
      }
      else
      {
        throw new RuntimeException( ioe );
      }
    }
    return result;
  }

  @Override
  public boolean recover( Path relativePath, List<String> objectsToCopyInDataFilesFolderName )
  {
    // Dispatches on which entry the corrupt relative path names: the data entry is rebuilt, job
    // details and analysis are deleted, and other binary files are queued for copying. The result
    // tells whether anything was changed or queued.
    boolean modified = false;

    try
    {
      Path inspectionFolderPath = getRootFolder().toPath();

      if ( this.getDataEntry().getEntryName().equals( relativePath.toString() ) )
      {
        IEntry entry = this.getDataEntry();

        // The repaired data is written to a temporary file first so the original entry is replaced
        // only when recovery produced something.
        File tmpFile = Files.createTempFile( null, null ).toFile();
        try (SeekableByteChannel binary = entry.readBinary())
        {
          Tools.recoverDataBinFile( binary, tmpFile );
        }

        if ( tmpFile.exists() )
        {
          // An empty recovery output leaves the original entry untouched and only removes the
          // temporary file.
          if ( tmpFile.length() > 0 )
          {
            // The entry is deleted before the recovered bytes are copied into it.
            entry.delete();

            ImpactIOUtils.copyStream( tmpFile, entry );
            Files.delete( tmpFile.toPath() );

            modified = true;
          }
          else
          {
            Files.delete( tmpFile.toPath() );
          }
        }
      }
      else if ( this.getJobDetailsEntry().getEntryName().equals( relativePath.toString() ) )
      {
        // Don't preserve if jobdetail is corrupt
        this.getJobDetailsEntry().delete();
        modified = true;
      }
      else if ( this.getAnalyzeXmlEntry().getEntryName().equals( relativePath.toString() ) )
      {
        this.getAnalyzeXmlEntry().delete();
        modified = true;
      }
      else
      {
        // Only files the controller recognises as binaries are handled; any other path leaves
        // modified false.
        if ( InspectionImpactDataFileController.getSingleton().isBinaryFile( relativePath.toFile() ) )
        {
          // Copy other binaries
          File binaryFile = inspectionFolderPath.resolve( relativePath.getName( 0 ) ).toFile();

          String objectName;
          // Suffixes are stripped by length: "_raypaths" is 9 characters, so "Pipe_raypaths" gives
          // "Pipe"; "_laws" is 5, so "Pipe_laws" gives "Pipe".
          if ( binaryFile.getName().endsWith( "_raypaths" ) )
          {
            objectName = binaryFile.getName().substring( 0,
                binaryFile.getName().length() - 9 );
          }
          else if ( binaryFile.getName().endsWith( "_laws" ) )
          {
            objectName = binaryFile.getName().substring( 0,
                binaryFile.getName().length() - 5 );
          }
          else
          {
            objectName = binaryFile.getName();
          }
          // Appends to the caller's list, which therefore must be mutable.
          objectsToCopyInDataFilesFolderName.add( objectName );
          modified = true;
        }
      }
    }
    catch ( Exception e )
    {
      // Every exception is printed and swallowed; the method then returns whatever modified was at
      // the point of failure.
      e.printStackTrace();
    }
    return modified;
  }

  @Override
  public String getLastModificationSoftwareVersion()
  {
    IEntry analyzeEntry = getAnalyzeXmlEntry();
    // Null when there is no analysis entry or it records no version; read errors throw
    // HALFileAccessException naming the analysis entry.
    if ( analyzeEntry != null && analyzeEntry.exists() )
    {
      try
      {
        String result = ModelImpactFileHelper.getSingleton()
            .readAnalysisLastModificationSoftwareVersion( analyzeEntry );
        if ( result == null )
        {
          return null;
        }
        return result;
      }
      catch ( IOException e )
      {
        throw new HALFileAccessException( analyzeEntry, e );
      }
    }
    return null;
  }

  // m2kConfig
  // ---------

  private IEntry m2kConfigXmlEntry;

  @Override
  public IEntry getM2KConfigXmlEntry()
  {
    if ( m2kConfigXmlEntry == null )
    {
      // Located inside the data entry: the data entry's name, the platform separator, then
      // M2kConfig.xml.
      String m2kPath = getDataEntry().getEntryName() + File.separator + "M2kConfig.xml";
      m2kConfigXmlEntry = new CaptureZipFileEntry( getImpactDataFile(), m2kPath, getCaptureZipParameters() );
    }
    return m2kConfigXmlEntry;
  }

  // acqInfo
  // ---------

  private IEntry acquiInfoXmlEntry;

  @Override
  public IEntry getAcquiInfoXmlEntry()
  {
    if ( acquiInfoXmlEntry == null )
    {
      // Located inside the data entry, beside M2kConfig.xml.
      String path = getDataEntry().getEntryName() + File.separator + "acquiInfo.xml";
      acquiInfoXmlEntry = new CaptureZipFileEntry( getImpactDataFile(), path, getCaptureZipParameters() );
    }
    return acquiInfoXmlEntry;
  }

  /**
   * With M2kConfig.xml present, acquisition files sit under acq_files, e.g. D/acq_files/;
   * otherwise they sit directly under D/, where D is the data entry's name. The result always ends
   * with a separator.
   */
  private String getAcqFilesPath()
  {
    // récupère le chemin des fichiers
    // zip : si un m2k existe, les fichiers sont dans acq_files
    if ( getM2KConfigXmlEntry().exists() )
    {
      return getDataEntry().getEntryName()
          + File.separator
          + "acq_files"
          + File.separator;
    }
    else
    {
      // acquiInfo
      return getDataEntry().getEntryName() + File.separator;
    }
  }

  private IEntry acqAdEntry;

  @Override
  public IEntry getAcqAdEntry()
  {

    if ( acqAdEntry == null )
    {
      // The path is chosen once, at first access, so a later change in M2kConfig.xml presence
      // takes effect only after clear().
      acqAdEntry = new CaptureZipFileEntry( getImpactDataFile(), getAcqFilesPath() + "acq_ad.bin",
          getCaptureZipParameters() );
    }
    return acqAdEntry;
  }

  private IEntry acqDataEntry;

  @Override
  public IEntry getAcqDataEntry()
  {

    if ( acqDataEntry == null )
    {
      // Same path rule as the acq_ad entry; cached until clear().
      acqDataEntry = new CaptureZipFileEntry( getImpactDataFile(), getAcqFilesPath() + "acq_data.bin",
          getCaptureZipParameters() );
    }
    return acqDataEntry;
  }

  private IEntry acqDescEntry;

  @Override
  public IEntry getAcqDescEntry()
  {

    if ( acqDescEntry == null )
    {
      // Same path rule as the acq_ad entry; cached until clear().
      acqDescEntry = new CaptureZipFileEntry( getImpactDataFile(), getAcqFilesPath() + "acq_desc.bin",
          getCaptureZipParameters() );
    }
    return acqDescEntry;
  }

  private IEntry acqDescXmlEntry;

  @Override
  public IEntry getAcqDescXmlEntry()
  {

    if ( acqDescXmlEntry == null )
    {
      // Same path rule as the acq_ad entry; cached until clear().
      acqDescXmlEntry = new CaptureZipFileEntry( getImpactDataFile(), getAcqFilesPath() + "acq_desc.xml",
          getCaptureZipParameters() );
    }
    return acqDescXmlEntry;
  }

  private IEntry acqGridEntry;

  @Override
  public IEntry getAcqGridEntry()
  {
    if ( acqGridEntry == null )
    {
      // Same path rule as the acq_ad entry; cached until clear().
      acqGridEntry = new CaptureZipFileEntry( getImpactDataFile(), getAcqFilesPath() + "acq_grid.bin",
          getCaptureZipParameters() );
    }
    return acqGridEntry;
  }

  private IEntry civaConfigEntry;

  @Override
  public IEntry getCivaConfigEntry()
  {
    // M2kConfig.xml dans M2kConfig_files
    if ( civaConfigEntry == null )
    {
      // Distinct from getM2KConfigXmlEntry: this one sits one level deeper, in the M2kConfig_files
      // folder of the data entry.
      civaConfigEntry = new CaptureZipFileEntry( getImpactDataFile(),
          getCivaFolderPath() + "M2kConfig.xml",
          getCaptureZipParameters() );
    }
    return civaConfigEntry;
  }

  private String getCivaFolderPath()
  {
    // Ends with a separator so a file name can be appended directly.
    return getDataEntry().getEntryName() + File.separator + "M2kConfig_files" + File.separator;
  }

  @Override
  public void deleteAnalysisFiles()
  {
    // liste des entries à supprimer
    List<String> entriesFilePaths = new ArrayList<>();

    // analysis.xml
    if ( getAnalyzeXmlEntry() != null && getAnalyzeXmlEntry().exists() )
      entriesFilePaths.add( getAnalyzeXmlEntry().getEntryName() );

    // job-detail.xml
    if ( getJobDetailsEntry() != null && getJobDetailsEntry().exists() )
      entriesFilePaths.add( getJobDetailsEntry().getEntryName() );

    // screenshots
    List<String> screenshotNames = getScreenshotNameList();
    // Screenshots are added to the list under their listed names, and only if their entry exists.
    for ( String screenshotEntryName : screenshotNames )
    {
      IEntry screenshotEntry = getScreenshotSubEntry( screenshotEntryName );
      if ( screenshotEntry.exists() )
      {
        entriesFilePaths.add( screenshotEntryName );
      }
    }
    // capture-indications
    if ( getCaptureIndicationFolderEntry() != null && getCaptureIndicationFolderEntry().exists() )
      entriesFilePaths.add( getCaptureIndicationFolderEntry().getEntryName() );

    if ( getCaptureIndicationXmlEntry() != null && getCaptureIndicationXmlEntry().exists() )
      entriesFilePaths.add( getCaptureIndicationXmlEntry().getEntryName() );

    if ( getCaptureIndicationCharaEntry() != null && getCaptureIndicationCharaEntry().exists() )
      entriesFilePaths.add( getCaptureIndicationCharaEntry().getEntryName() );

    // Image names come from the archive headers, and each is added by its full entry name.
    List<String> captureIndicationImageNames = getCaptureIndicationImageNameList();
    for ( String captureIndicationImageName : captureIndicationImageNames )
    {
      IEntry captureIndicationImageEntry = getCaptureIndicationImageEntry( captureIndicationImageName );
      if ( captureIndicationImageEntry.exists() )
      {
        entriesFilePaths.add( captureIndicationImageEntry.getEntryName() );
      }
    }
    // datapeaks & windows
    if ( getDataCacheEntries() != null && getDataCacheEntries().length > 0 )
    {
      for ( IEntry dataCacheEntry : getDataCacheEntries() )
      {
        if ( dataCacheEntry.exists() )
        {
          entriesFilePaths.add( dataCacheEntry.getEntryName() );
        }
      }
    }
    // supprime
    if ( !entriesFilePaths.isEmpty() )
    {
      try
      {
        CaptureZipModel captureZipModel = ImpactIOUtils.getCaptureZipModel( getImpactDataFile(),
            CaptureZipConstants.zipConfig );
        // clear() follows the deletion so cached entries and the scanned peaks array are rebuilt
        // from the changed archive; if no zip model is returned, nothing is deleted and the cache
        // stays.
        if ( captureZipModel != null )
        {
          ImpactIOUtils.deleteEntries( getImpactDataFile(), captureZipModel, entriesFilePaths );
          // on clear le cache
          clear();
        }
      }
      catch ( IOException e )
      {
        // IOExceptions are rethrown unchecked.
        throw new RuntimeException( e );
      }
    }
  }

  /**
   * Removes only the peak cache entries that exist, leaving the analysis and screenshots in place.
   */
  @Override
  public void deleteCacheFiles()
  {
    // liste des entries à supprimer
    List<String> entriesFilePaths = new ArrayList<>();
    // datapeaks & windows
    if ( getDataCacheEntries() != null && getDataCacheEntries().length > 0 )
    {
      for ( IEntry dataCacheEntry : getDataCacheEntries() )
      {
        if ( dataCacheEntry.exists() )
        {
          entriesFilePaths.add( dataCacheEntry.getEntryName() );
        }
      }
    }
    // supprime
    if ( !entriesFilePaths.isEmpty() )
    {
      try
      {
        CaptureZipModel captureZipModel = ImpactIOUtils.getCaptureZipModel( getImpactDataFile(),
            CaptureZipConstants.zipConfig );
        // As in deleteAnalysisFiles, the cache is cleared only after an actual deletion.
        if ( captureZipModel != null )
        {
          ImpactIOUtils.deleteEntries( getImpactDataFile(), captureZipModel, entriesFilePaths );
          // on clear le cache
          clear();
        }
      }
      catch ( IOException e )
      {
        throw new RuntimeException( e );
      }
    }
  }

}
