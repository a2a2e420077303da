// Stand-in for the maker's resources library (fr.m2m.resources): an IEntry inside a zip acquisition, read and written through fr.m2m.capture.zip.
package fr.m2m.resources;

import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.capture.zip.CaptureZipParameters;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

/**
 * An entry (file or folder) inside a zip acquisition. The zip file is read anew at each call, so the entry always
 * sees the zip as it is on disk. What is written goes to a temporary file first and into the zip when the stream is
 * closed, with the entry's parameters (encrypted or not).
 */
public class CaptureZipFileEntry implements IEntry {

	private final File zipFile;
	private final String entryName;
	private final CaptureZipParameters parameters;

	/**
	 * @param zipFile the zip acquisition
	 * @param entryName the entry's path inside the zip
	 * @param parameters how the entry is written
	 */
	public CaptureZipFileEntry(File zipFile, String entryName, CaptureZipParameters parameters) {
		this.zipFile = zipFile;
		this.entryName = entryName;
		this.parameters = parameters;
	}

	private CaptureZipModel readModel() throws IOException {
		return CaptureZipModel.read(zipFile, CaptureZipConstants.zipConfig);
	}

	@Override
	public boolean exists() {
		try {
			final CaptureZipModel model = readModel();
			return model != null && model.contains(entryName);
		} catch (IOException e) {
			return false;
		}
	}

	private CaptureFileHeader getFileHeader(CaptureZipModel model) throws FileNotFoundException {
		final CaptureFileHeader fileHeader = model == null ? null : model.getFileHeader(entryName);
		if (fileHeader == null) {
			throw new FileNotFoundException(entryName + " in " + zipFile);
		}
		return fileHeader;
	}

	@Override
	public InputStream read() throws IOException {
		final CaptureZipModel model = readModel();
		return model.getInputStream(getFileHeader(model));
	}

	@Override
	public SeekableByteChannel readBinary() throws IOException {
		final CaptureZipModel model = readModel();
		return model.getChannel(getFileHeader(model));
	}

	@Override
	public OutputStream create() throws IOException {
		final Path content = Files.createTempFile("capture-entry", ".bin");
		return new FilterOutputStream(Files.newOutputStream(content)) {

			private boolean closed;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
			}

			@Override
			public void close() throws IOException {
				if (closed) {
					return;
				}
				closed = true;
				try {
					super.close();
					CaptureZipModel.addEntry(zipFile, CaptureZipConstants.zipConfig, content, entryName, parameters);
				} finally {
					Files.deleteIfExists(content);
				}
			}
		};
	}

	@Override
	public WritableByteChannel createBinary() throws IOException {
		return Channels.newChannel(create());
	}

	@Override
	public void delete() throws IOException {
		final CaptureZipModel model = readModel();
		if (model != null) {
			model.removeFiles(Collections.singletonList(entryName));
		}
	}

	@Override
	public String getEntryName() {
		return entryName;
	}

	@Override
	public Path getRootPath() {
		return zipFile.toPath();
	}

	/**
	 * @return how the entry is written
	 */
	public CaptureZipParameters getParameters() {
		return parameters;
	}
}
