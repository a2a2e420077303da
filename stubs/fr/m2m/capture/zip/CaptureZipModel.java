// Stand-in for the maker's zip library (fr.m2m.capture.zip): a zip acquisition's central directory and the reading and writing of its entries, over zip4j.
package fr.m2m.capture.zip;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.enums.CompressionMethod;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The central directory of a zip acquisition, read once, and the reading and writing of its entries. Encrypted entries
 * use the stand-in's own password. A folder is not an entry of its own: it is the entries whose path starts with the
 * folder's path and a '/'.
 */
public class CaptureZipModel {

	/** Size of a zip local file header before its file name and extra field. */
	private static final int LOCAL_HEADER_SIZE = 30;

	private final File zipFile;
	private final Zip4jConfig config;
	private final CentralDirectory centralDirectory;

	private CaptureZipModel(File zipFile, Zip4jConfig config, List<CaptureFileHeader> fileHeaders) {
		this.zipFile = zipFile;
		this.config = config;
		this.centralDirectory = new CentralDirectory(fileHeaders);
	}

	/**
	 * @param zipFile the zip file
	 * @param config how to read it
	 * @return its model, or null when the file does not exist or is empty (a zip without entries yet)
	 * @throws IOException when the file is not a zip file
	 */
	public static CaptureZipModel read(File zipFile, Zip4jConfig config) throws IOException {
		if (!zipFile.isFile() || zipFile.length() == 0) {
			return null;
		}
		try (ZipFile zip = open(zipFile, config)) {
			final List<CaptureFileHeader> fileHeaders = new ArrayList<>();
			for (FileHeader fileHeader : zip.getFileHeaders()) {
				fileHeaders.add(new CaptureFileHeader(fileHeader));
			}
			return new CaptureZipModel(zipFile, config, fileHeaders);
		}
	}

	private static ZipFile open(File zipFile, Zip4jConfig config) {
		final ZipFile zip = new ZipFile(zipFile, CaptureZipConstants.PASSWORD.toCharArray());
		zip.setCharset(config.getCharset());
		zip.setBufferSize(config.getBufferSize());
		zip.setUseUtf8CharsetForPasswords(config.isUseUtf8CharsetForPasswords());
		return zip;
	}

	/**
	 * @return the central directory, as it was read
	 */
	public CentralDirectory getCentralDirectory() {
		return centralDirectory;
	}

	/**
	 * @param fileName an entry's path inside the zip
	 * @return its header, or null when there is no such entry
	 */
	public CaptureFileHeader getFileHeader(String fileName) {
		for (CaptureFileHeader fileHeader : centralDirectory.getFileHeaders()) {
			if (fileHeader.getFileName().equals(fileName)) {
				return fileHeader;
			}
		}
		return null;
	}

	/**
	 * @param name a path inside the zip
	 * @return true when it is an entry, or a folder that holds entries
	 */
	public boolean contains(String name) {
		for (CaptureFileHeader fileHeader : centralDirectory.getFileHeaders()) {
			if (isAtOrUnder(fileHeader.getFileName(), name)) {
				return true;
			}
		}
		return false;
	}

	private static boolean isAtOrUnder(String fileName, String name) {
		return fileName.equals(name) || fileName.startsWith(name.endsWith("/") ? name : name + "/");
	}

	/**
	 * @param fileHeader an entry of this zip
	 * @return a stream on its content, decrypted and uncompressed
	 * @throws IOException when it cannot be read
	 */
	public InputStream getInputStream(CaptureFileHeader fileHeader) throws IOException {
		final ZipFile zip = open(zipFile, config);
		try {
			return new FilterInputStream(zip.getInputStream(fileHeader.header)) {
				@Override
				public void close() throws IOException {
					try {
						super.close();
					} finally {
						zip.close();
					}
				}
			};
		} catch (IOException | RuntimeException e) {
			zip.close();
			throw e;
		}
	}

	/**
	 * A stored, unencrypted entry is read in place in the zip file; any other entry is first copied out to a
	 * temporary file, deleted when the channel is closed.
	 * 
	 * @param fileHeader an entry of this zip
	 * @return a read-only channel on its content
	 * @throws IOException when it cannot be read
	 */
	public SeekableByteChannel getChannel(CaptureFileHeader fileHeader) throws IOException {
		final FileHeader header = fileHeader.header;
		if (!header.isEncrypted() && header.getCompressionMethod() == CompressionMethod.STORE) {
			final FileChannel channel = FileChannel.open(zipFile.toPath(), StandardOpenOption.READ);
			try {
				final ByteBuffer localHeader = ByteBuffer.allocate(LOCAL_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
				while (localHeader.hasRemaining()) {
					if (channel.read(localHeader, header.getOffsetLocalHeader() + localHeader.position()) < 0) {
						throw new IOException("Truncated zip file " + zipFile);
					}
				}
				final long start = header.getOffsetLocalHeader() + LOCAL_HEADER_SIZE
						+ (localHeader.getShort(26) & 0xFFFF) + (localHeader.getShort(28) & 0xFFFF);
				return new StoredEntryChannel(channel, start, header.getCompressedSize());
			} catch (IOException | RuntimeException e) {
				channel.close();
				throw e;
			}
		}
		final Path copy = Files.createTempFile("capture-entry", ".bin");
		try (InputStream in = getInputStream(fileHeader)) {
			Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException | RuntimeException e) {
			Files.delete(copy);
			throw e;
		}
		return FileChannel.open(copy, StandardOpenOption.READ, StandardOpenOption.DELETE_ON_CLOSE);
	}

	/**
	 * Removes entries from the zip file; a folder's name removes all the entries under it. This model is not updated.
	 * 
	 * @param names the paths inside the zip of the entries and folders to remove
	 * @throws IOException when the zip file cannot be rewritten
	 */
	public void removeFiles(List<String> names) throws IOException {
		final List<String> fileNames = new ArrayList<>();
		for (CaptureFileHeader fileHeader : centralDirectory.getFileHeaders()) {
			for (String name : names) {
				if (isAtOrUnder(fileHeader.getFileName(), name)) {
					fileNames.add(fileHeader.getFileName());
					break;
				}
			}
		}
		if (!fileNames.isEmpty()) {
			try (ZipFile zip = open(zipFile, config)) {
				zip.removeFiles(fileNames);
			}
		}
	}

	/**
	 * Writes an entry in a zip file, replacing the entry of the same name; a missing or empty zip file is created.
	 * 
	 * @param zipFile the zip file
	 * @param config how to write it
	 * @param content the file that holds the entry's content
	 * @param fileName the entry's path inside the zip
	 * @param parameters how to write the entry (encryption, compression)
	 * @throws IOException when the zip file cannot be written
	 */
	public static void addEntry(File zipFile, Zip4jConfig config, Path content, String fileName,
			CaptureZipParameters parameters) throws IOException {
		if (zipFile.isFile() && zipFile.length() == 0) {
			Files.delete(zipFile.toPath());
		}
		final ZipParameters entryParameters = new ZipParameters(parameters);
		entryParameters.setFileNameInZip(fileName);
		entryParameters.setEntrySize(Files.size(content));
		try (ZipFile zip = open(zipFile, config); InputStream in = Files.newInputStream(content)) {
			zip.addStream(in, entryParameters);
		}
	}

	/**
	 * The entries of a zip file.
	 */
	public static class CentralDirectory {

		private final List<CaptureFileHeader> fileHeaders;

		private CentralDirectory(List<CaptureFileHeader> fileHeaders) {
			this.fileHeaders = Collections.unmodifiableList(fileHeaders);
		}

		/**
		 * @return the headers of all the entries, in the zip's order
		 */
		public List<CaptureFileHeader> getFileHeaders() {
			return fileHeaders;
		}
	}
}
