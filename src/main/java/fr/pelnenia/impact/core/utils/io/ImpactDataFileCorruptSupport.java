/*
 * A process-wide registry of corrupted data files, keyed by absolute path and mapped to the
 * relative entry paths found corrupted inside each one. Marking and lookups take a static
 * read-write lock. Clearing and moving flags instead stage changes on a WriteTransaction that the
 * caller commits; clearCorruptedFlag(File) opens and commits its own. When the given path is not
 * itself an inspection or application file, clear and move walk its directory tree and act on each
 * such folder found, skipping that folder's subtree.
 */
package fr.pelnenia.impact.core.utils.io;

import fr.m2m.resources.IEntry;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ImpactDataFileCorruptSupport {

	public enum EFileStatus {
		/** The file is marked as corrupted */
		CORRUPTED,
		/** No corruption recorded for the file */
		UNKNOWN;
	}

	private static ImpactDataFileCorruptSupport SINGLETON;
	/**
	 * Guards CorruptedFilesMap for marking, status and path lookups; it is public, so other code
	 * can take it too.
	 */
	public static ReentrantReadWriteLock RWlock = new ReentrantReadWriteLock();

	/**
	 * Keys come from getAbsolutePath, so lookups must use the same form to match. Values keep
	 * insertion order and duplicates.
	 */
	public static HashMap<String, List<Path>> CorruptedFilesMap = new HashMap<>();

	public static ImpactDataFileCorruptSupport getSingleton() {
		if (SINGLETON == null) {
			SINGLETON = new ImpactDataFileCorruptSupport();
		}

		return SINGLETON;
	}

	public static void markAsCorrupted(File impactDataFile, IEntry corruptedEntry) {
		Lock writeLock = RWlock.writeLock();
		try {
			writeLock.lock();
			// The list is created on the first report for a file; later reports append, including
			// repeats of the same entry.
			List<Path> corruptedEntryList = CorruptedFilesMap.get(impactDataFile.getAbsolutePath());
			if (corruptedEntryList == null) {
				corruptedEntryList = new ArrayList<>();
				CorruptedFilesMap.put(impactDataFile.getAbsolutePath(), corruptedEntryList);
			}
			// Stores the entry name as a relative Path, such as "cache/frame1.bin"; recover later
			// handles these one by one.
			corruptedEntryList.add(Paths.get(corruptedEntry.getEntryName()));
		} finally {
			writeLock.unlock();
		}
	}

	public static boolean isFileCorruptedStatus(File file)
	{
		return getFileStatus(file) == EFileStatus.CORRUPTED;
	}

	private static EFileStatus getFileStatus(File file)
	{
		EFileStatus status = EFileStatus.UNKNOWN;
		Lock readLock = RWlock.readLock();
		try
		{
			readLock.lock();
			// The presence of the key alone decides, so a key mapped to an empty list still reads
			// as CORRUPTED.
			if (CorruptedFilesMap.containsKey(file.getAbsolutePath()))
			{
				status = EFileStatus.CORRUPTED;
			}
		}
		finally
		{
			readLock.unlock();
		}
		return status;
	}

	public static List<Path> getCorruptedPaths (File file)
	{
		Lock readLock = RWlock.readLock();
		try
		{
			readLock.lock();
			List<Path> corruptedPaths = CorruptedFilesMap.get(file.getAbsolutePath());
			// Returns a copy, so callers can iterate after the lock is released even if other
			// threads append. Returns null, not an empty list, when the file has no record.
			return corruptedPaths != null ? new ArrayList<>(corruptedPaths) : null;
		}
		finally
		{
			readLock.unlock();
		}
	}

	public static void clearCorruptedFlag (File file)
	{
		// The transaction is closed on every exit; commit is reached only if clearing returns
		// normally.
		try (WriteTransaction transaction = new WriteTransaction())
		{
			clearCorruptedFlag(file, transaction);

			transaction.commit();
		}
	}

	public static void clearCorruptedFlag (final File file, final WriteTransaction transaction)
	{

		// A path that is itself an inspection or application file, or no longer exists, is cleared
		// directly; any other path is searched as a folder.
		if (isInspectionExtension(file) || isApplicationExtension(file) || !file.exists())
		{
			transaction.removeCorruptedFile(file.getAbsolutePath());
		}
		else
		{
			try
			{
				// Only directories are examined. Each inspection or application folder found has
				// its flag removed and its subtree skipped. The root passes here first but cannot
				// match, since it already failed the check above.
				Files.walkFileTree(file.toPath(), new SimpleFileVisitor<Path>()
				{
					@Override public FileVisitResult preVisitDirectory (Path directoryPath, BasicFileAttributes attributes)
							throws IOException
					{
						FileVisitResult result = FileVisitResult.CONTINUE;

						File childFile = directoryPath.toFile();
						if (isInspectionExtension(childFile) || isApplicationExtension(childFile) || !childFile.exists())
						{
							transaction.removeCorruptedFile(childFile.getAbsolutePath());
							result = FileVisitResult.SKIP_SUBTREE;
						}

						return result;
					}
				});
			}
			catch (IOException e)
			{
				// Ignored: flags found so far are cleared
			}
		}
	}

	private static boolean isCorruptible(File file) {
		boolean isApp = isApplicationExtension(file);
		boolean isImpact = isInspectionExtension(file);
		// A missing path is never corruptible, because isDirectory returns false for it.
		return file.isDirectory() && (isImpact || isApp);
	}

	public static void moveCorruptedFlag (final File src, final File dest, final WriteTransaction transaction)
	{
		// A corruptible source moves its own flag. Otherwise each corruptible folder under src
		// maps to dest by its relative path, so src/x/run moves to dest/x/run.
		if (isCorruptible(src)) {
			moveCorruptedFlagInternal(src, dest, transaction);
		} else {
			try
			{
				Files.walkFileTree(src.toPath(), new SimpleFileVisitor<Path>()
				{
					@Override public FileVisitResult preVisitDirectory (Path directoryPath, BasicFileAttributes attributes)
							throws IOException
					{
						FileVisitResult result = FileVisitResult.CONTINUE;

						File childFile = directoryPath.toFile();
						if (isCorruptible(childFile)) {
							Path srcPath = src.toPath();
							Path relativePath = srcPath.relativize(directoryPath);
							File destFile = dest.toPath().resolve(relativePath).toFile();
							// TODO vérifier que les directory existent....
							moveCorruptedFlagInternal(childFile, destFile, transaction);
							result = FileVisitResult.SKIP_SUBTREE;
						}

						return result;
					}
				});
			}
			catch (IOException e)
			{
				// Unlike clearCorruptedFlag, a walk failure here ends with an unchecked exception.
				throw new RuntimeException(e);
			}
		}
	}

	public static void moveCorruptedFlagInternal (File src, File dest, WriteTransaction transaction) {
		String srcAbsolutePath = src.getAbsolutePath();
		String destAbsolutePath = dest.getAbsolutePath();
		// Removal of dest's flag is always staged, even when src has no record.
		transaction.removeCorruptedFile(destAbsolutePath);

		// Reads the shared map without taking RWlock and hands this same list object to the
		// transaction.
		List<Path> entries = CorruptedFilesMap.get(srcAbsolutePath);
		if (entries != null)
		{
			transaction.addCorruptedFile(destAbsolutePath, entries);
			transaction.removeCorruptedFile(srcAbsolutePath);
		}
	}

	private static boolean isApplicationExtension (File file)
	{
		boolean result = false;

		String fileName = file.getName();
		// Case-sensitive suffix match of the raw name against the application controller's
		// extensions.
		for (String extension : ApplicationImpactDataFileController.getSingleton().getExtensions())
		{
			if (fileName.endsWith(extension))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	private static boolean isInspectionExtension (File file)
	{
		boolean result = false;

		String fileName = file.getName();
		// The same suffix test against the inspection controller's extensions.
		for (String extension : InspectionImpactDataFileController.getSingleton().getExtensions())
		{
			if (fileName.endsWith(extension))
			{
				result = true;
				break;
			}
		}

		return result;
	}
}
