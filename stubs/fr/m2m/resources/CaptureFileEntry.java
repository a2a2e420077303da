// Stand-in for the maker's resources library (fr.m2m.resources): an IEntry that is a file or folder on disk.
package fr.m2m.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Comparator;
import java.util.Iterator;
import java.util.stream.Stream;

/**
 * A file or folder on disk.
 */
public class CaptureFileEntry implements IEntry {

	private final File file;

	public CaptureFileEntry(File file) {
		this.file = file;
	}

	@Override
	public boolean exists() {
		return file.exists();
	}

	@Override
	public InputStream read() throws IOException {
		return new FileInputStream(file);
	}

	@Override
	public SeekableByteChannel readBinary() throws IOException {
		return FileChannel.open(file.toPath(), StandardOpenOption.READ);
	}

	@Override
	public OutputStream create() throws IOException {
		makeParentFolder();
		return new FileOutputStream(file);
	}

	@Override
	public WritableByteChannel createBinary() throws IOException {
		makeParentFolder();
		return FileChannel.open(file.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE,
				StandardOpenOption.TRUNCATE_EXISTING);
	}

	private void makeParentFolder() throws IOException {
		final File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
	}

	@Override
	public void delete() throws IOException {
		if (file.isDirectory()) {
			try (Stream<Path> paths = Files.walk(file.toPath())) {
				final Iterator<Path> deepestFirst = paths.sorted(Comparator.reverseOrder()).iterator();
				while (deepestFirst.hasNext()) {
					Files.delete(deepestFirst.next());
				}
			}
		} else {
			Files.deleteIfExists(file.toPath());
		}
	}

	@Override
	public String getEntryName() {
		return file.getName();
	}

	@Override
	public Path getRootPath() {
		return file.toPath();
	}
}
