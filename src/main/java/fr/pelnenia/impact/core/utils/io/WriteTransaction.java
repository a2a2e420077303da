/*
 * Holds the shared write lock from construction until close, so it is meant for
 * try-with-resources. Removals and additions of corrupted-file records are queued and applied to
 * CorruptedFilesMap only by commit, which must run before close. Removals run first, so a path
 * that is both removed and added ends up present.
 */
package fr.pelnenia.impact.core.utils.io;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WriteTransaction implements AutoCloseable {

    private final ArrayList<String> filesToRemove = new ArrayList<>();

    private final HashMap<String, List<Path>> filesToAdd = new HashMap<>();

    public WriteTransaction() {
        ImpactDataFileCorruptSupport.RWlock.writeLock().lock();
    }

    @Override
    public void close() {
        ImpactDataFileCorruptSupport.RWlock.writeLock().unlock();
    }

    public void commit() {
        ImpactDataFileCorruptSupport.CorruptedFilesMap.keySet().removeAll(filesToRemove);
        ImpactDataFileCorruptSupport.CorruptedFilesMap.putAll(filesToAdd);

    }

    public void removeCorruptedFile(String filePath) {
        filesToRemove.add(filePath);
    }

    public void addCorruptedFile(String filePath, List<Path> corruptionPaths) {
        filesToAdd.put(filePath, corruptionPaths);
    }
}
