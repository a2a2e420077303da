/*
 * Static helpers that read file metadata through java.nio: the creation time from a file's basic
 * attributes, and the total byte size of a file tree. For the size, a SimpleFileVisitor subclass
 * walks the tree and adds each entry's size to its private counter. The caller reads that counter
 * after the walk ends, whether the walk finished or failed.
 */
package fr.pelnenia.impact.core.utils.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;

public class FileUtil
{
    /**
     * Private constructor: the class only offers static methods.
     */
    private FileUtil ()
    {

    }

    public static Date getCreationDate (File file) throws IOException
    {
        BasicFileAttributes attributes = readAttributes(file);
        return new Date(attributes.creationTime().toMillis());
    }

    private static BasicFileAttributes readAttributes (File file) throws IOException
    {
        return Files.readAttributes(file.toPath(), BasicFileAttributes.class);
    }

    public static long getDirectorySize (File file)
    {
        DirectorySizeCollector collector = new DirectorySizeCollector();

        try
        {
            // Symbolic links are not followed; if the path is a regular file, only that file is
            // visited, so its own length is returned.
            Files.walkFileTree(file.toPath(), collector);
        }
        catch (IOException e)
        {
            // Ignored: the size collected so far is returned
        }

        // A failure on any entry propagates from SimpleFileVisitor's visitFileFailed and ends the
        // walk, so this is the partial total. It is 0 when the root itself cannot be read.
        return collector.size;
    }

    private static class DirectorySizeCollector extends SimpleFileVisitor<Path>
    {
        private long size;

        /**
         * Adds the size of each non-directory entry, so only file contents count toward the total.
         */
        @Override public FileVisitResult visitFile (Path path, BasicFileAttributes attributes) throws IOException
        {
            if (!attributes.isDirectory())
            {
                size += attributes.size();
            }

            return FileVisitResult.CONTINUE;
        }
    }
}
