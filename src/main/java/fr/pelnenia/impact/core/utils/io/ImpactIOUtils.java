package fr.pelnenia.impact.core.utils.io;

import fr.m2m.capture.zip.CaptureFileHeader;
import fr.m2m.capture.zip.CaptureZipConstants;
import fr.m2m.capture.zip.CaptureZipModel;
import fr.m2m.resources.CaptureFileEntry;
import fr.m2m.resources.CaptureZipFileEntry;
import fr.m2m.resources.IEntry;

import net.lingala.zip4j.model.Zip4jConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

/** Copies and deletions between files, folders and entries (files on disk or entries of zip files). */
public final class ImpactIOUtils {

	private ImpactIOUtils() {
	}

	/**
	 * Copies a file into an entry; a folder, file by file, into the folder of the entry.
	 */
	public static void copyStream(File source, IEntry destination) throws IOException {
		// The walk goes to every depth but copies regular files only, so empty folders are not
		// recreated in the destination.
		if (source.isDirectory()) {
			final Path sourcePath = source.toPath();
			try (Stream<Path> paths = Files.walk(sourcePath)) {
				final Iterator<Path> files = paths.filter(Files::isRegularFile).iterator();
				while (files.hasNext()) {
					final Path file = files.next();
					// Each file keeps its path relative to the source folder, with '/' separators,
					// so the same layout works for a zip entry and for a folder on disk.
					copyStream(file.toFile(), subEntry(destination, toEntryPath(sourcePath.relativize(file))));
				}
			}
		} else {
			try (InputStream in = Files.newInputStream(source.toPath())) {
				write(in, destination);
			}
		}
	}

	/**
	 * Copies an entry into another; a folder, file by file, into the folder of the other.
	 */
	public static void copyStream(IEntry source, IEntry destination) throws IOException {
		// Checked first: when the entry's root path is a folder on disk, the whole folder is
		// copied and the entry name plays no part.
		if (Files.isDirectory(source.getRootPath())) {
			// a folder on disk
			copyStream(source.getRootPath().toFile(), destination);
			return;
		}
		if (source instanceof CaptureZipFileEntry) {
			final CaptureZipModel model = getCaptureZipModel(source.getRootPath().toFile(), CaptureZipConstants.zipConfig);
			// A zip entry with no file header of its own is taken as a folder. A null model (no
			// zip, or an empty one) falls through to a plain read.
			if (model != null && model.getFileHeader(source.getEntryName()) == null) {
				// a folder of a zip file: the file entries under its path
				final String prefix = source.getEntryName().endsWith("/") ? source.getEntryName() : source.getEntryName() + "/";
				for (CaptureFileHeader fileHeader : model.getCentralDirectory().getFileHeaders()) {
					// Headers ending with '/' are folder entries and are skipped; only files are
					// copied.
					if (fileHeader.getFileName().startsWith(prefix) && !fileHeader.getFileName().endsWith("/")) {
						try (InputStream in = model.getInputStream(fileHeader)) {
							write(in, subEntry(destination, fileHeader.getFileName().substring(prefix.length())));
						}
					}
				}
				return;
			}
		}
		try (InputStream in = source.read()) {
			write(in, destination);
		}
	}

	/**
	 * Copies an entry into another when it exists.
	 */
	public static void copyStreamIfExists(IEntry source, IEntry destination) throws IOException {
		if (source.exists()) {
			copyStream(source, destination);
		}
	}

	private static void write(InputStream in, IEntry destination) throws IOException {
		// The destination stream is closed here; the source stream is closed by the caller's try
		// block.
		try (OutputStream out = destination.create()) {
			in.transferTo(out);
		}
	}

	private static String toEntryPath(Path relativePath) {
		// On a system whose separator is '\', "a\b.bin" becomes "a/b.bin"; where the separator is
		// already '/' nothing changes.
		return relativePath.toString().replace(File.separatorChar, '/');
	}

	/** The entry at a path relative to a folder entry, of the same kind as the folder. */
	private static IEntry subEntry(IEntry folder, String relativePath) {
		if (folder instanceof CaptureZipFileEntry) {
			final CaptureZipFileEntry zipFolder = (CaptureZipFileEntry) folder;
			// Same trailing-slash rule as when copying out of a zip, so the folder name and the
			// relative path join with exactly one '/'.
			final String folderName = zipFolder.getEntryName().endsWith("/") ? zipFolder.getEntryName() : zipFolder.getEntryName() + "/";
			// The sub-entry keeps the zip file and the parameters of the folder entry, so it is
			// written into the same zip.
			return new CaptureZipFileEntry(zipFolder.getRootPath().toFile(), folderName + relativePath, zipFolder.getParameters());
		}
		// On disk, the relative path is resolved against the folder entry's root path.
		return new CaptureFileEntry(folder.getRootPath().resolve(relativePath).toFile());
	}

	/**
	 * Deletes a file, or a folder and all it holds; does nothing when there is none.
	 */
	public static void deleteDirOrFile(File file) throws IOException {
		// A null or missing file is a no-op, not an error.
		if (file != null && file.exists()) {
			new CaptureFileEntry(file).delete();
		}
	}

	/**
	 * Deletes a folder and all it holds (or a single file).
	 */
	public static void deleteDirectory(File directory) throws IOException {
		deleteDirOrFile(directory);
	}

	/**
	 * @return the central directory of a zip file, or null when the file does not exist or is empty
	 */
	public static CaptureZipModel getCaptureZipModel(File zipFile, Zip4jConfig config) throws IOException {
		return CaptureZipModel.read(zipFile, config);
	}

	/**
	 * Removes entries (files, or folders with all they hold) from a zip file.
	 *
	 * @param zipFile the zip file
	 * @param captureZipModel its central directory
	 * @param entryNames the paths inside the zip of the entries to remove
	 */
	public static void deleteEntries(File zipFile, CaptureZipModel captureZipModel, List<String> entryNames) throws IOException {
		captureZipModel.removeFiles(entryNames);
	}

	/**
	 * Copies a folder and all it holds (or a single file) to another path.
	 *
	 * @param overwrite whether files already there are replaced; otherwise they make the copy fail
	 */
	public static void copyDir(File source, File destination, boolean overwrite) throws IOException {
		final Path sourcePath = source.toPath();
		final Path destinationPath = destination.toPath();
		// The walk gives a folder before what it holds, so its target folder exists before any
		// file is copied into it. For a single file, the walk yields only that file, copied to
		// destination itself.
		try (Stream<Path> paths = Files.walk(sourcePath)) {
			final Iterator<Path> iterator = paths.iterator();
			while (iterator.hasNext()) {
				final Path path = iterator.next();
				final Path target = destinationPath.resolve(sourcePath.relativize(path));
				if (Files.isDirectory(path)) {
					Files.createDirectories(target);
				} else {
					copy(path, target, overwrite);
				}
			}
		}
	}

	/**
	 * Copies a file into a folder, under the same name.
	 *
	 * @param overwrite whether a file already there is replaced; otherwise it makes the copy fail
	 */
	public static void copyFile(File source, File destinationDirectory, boolean overwrite) throws IOException {
		copy(source.toPath(), destinationDirectory.toPath().resolve(source.getName()), overwrite);
	}

	/**
	 * COPY_ATTRIBUTES keeps attributes such as the last-modified time. Without overwrite, an
	 * existing target makes Files.copy throw FileAlreadyExistsException.
	 */
	private static void copy(Path source, Path target, boolean overwrite) throws IOException {
		if (overwrite) {
			Files.copy(source, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
		} else {
			Files.copy(source, target, StandardCopyOption.COPY_ATTRIBUTES);
		}
	}

	/**
	 * @return the names of the files, none when there are no files
	 */
	public static List<String> toNameList(File[] files) {
		final List<String> names = new ArrayList<>();
		// A null array, as listFiles returns when it cannot list, gives an empty list.
		if (files != null) {
			for (File file : files) {
				names.add(file.getName());
			}
		}
		return names;
	}

	/**
	 * @return the files, the least recently modified first
	 */
	public static File[] sortFilesByLastModified(File[] files) {
		// The copy leaves the caller's array in its order. Arrays.sort on objects is stable, so
		// files with equal times keep their input order.
		final File[] sorted = Arrays.copyOf(files, files.length);
		Arrays.sort(sorted, Comparator.comparingLong(File::lastModified));
		return sorted;
	}

	/**
	 * @return the files of the folder whose name ends with the suffix, none when there is no such folder
	 */
	public static File[] getFilesWithSuffix(File directory, String suffix) {
		// listFiles returns null when the folder does not exist, is not a folder, or cannot be
		// read; that becomes an empty array. Subfolders are never returned.
		final File[] files = directory.listFiles(file -> file.isFile() && file.getName().endsWith(suffix));
		return files != null ? files : new File[0];
	}
}
