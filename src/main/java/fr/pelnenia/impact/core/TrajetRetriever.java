package fr.pelnenia.impact.core;

import fr.m2m.resources.IEntry;
import fr.m2m.resources.IImpactModelEntry;

import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Paths;

/**
 * The trajectories of a sweep, read from the binary file that the model names: for each shot, one path per wave type,
 * each path being its points in order (time, x, y, z).
 * <p>
 * Binary file (little-endian):
 * <pre>
 * int32 trajectoryCount
 * for each trajectory (shot):
 *   int32 pathCount
 *   for each path:
 *     int32   waveType       the wave-type mask of the path
 *     int32   pointCount
 *     float32 time, x, y, z  for each point
 * </pre>
 */
public class TrajetRetriever
{
  private final int[][]     waveTypes;
  private final float[][][] paths;

  /**
   * Reads the trajectory file p_fileName of the model entry.
   *
   * @throws FileNotFoundException when the model entry has no such file
   */
  public TrajetRetriever(IImpactModelEntry p_impactModelEntry, String p_fileName) throws IOException
  {
    IEntry entry = p_impactModelEntry.getBinaryEntry(Paths.get(p_fileName));
    if (!entry.exists())
      throw new FileNotFoundException(p_fileName);
    ByteBuffer buffer;
    try (InputStream is = entry.read())
    {
      // The whole file is read into memory, and little-endian order is set before the first
      // getInt, since a ByteBuffer reads big-endian by default.
      buffer = ByteBuffer.wrap(is.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
    }
    try
    {
      int trajectoryCount = buffer.getInt();
      waveTypes = new int[trajectoryCount][];
      paths = new float[trajectoryCount][][];
      for (int t = 0; t < trajectoryCount; t++)
      {
        int pathCount = buffer.getInt();
        waveTypes[t] = new int[pathCount];
        paths[t] = new float[pathCount][];
        for (int p = 0; p < pathCount; p++)
        {
          waveTypes[t][p] = buffer.getInt();
          int pointCount = buffer.getInt();
          // Four floats per point (time, x, y, z): 10 points give 40 floats, 160 bytes. A negative
          // count throws NegativeArraySizeException, which is caught below.
          paths[t][p] = new float[pointCount * 4];
          // The float view starts at the current position with the buffer's byte order, but it has
          // its own position, so the next line must skip the floats by hand.
          buffer.asFloatBuffer().get(paths[t][p]);
          buffer.position(buffer.position() + Float.BYTES * paths[t][p].length);
        }
      }
    }
    catch (BufferUnderflowException | NegativeArraySizeException e)
    {
      // A file that ends early and a negative count are both reported as an EOFException.
      throw new EOFException("Invalid trajectory file " + p_fileName);
    }
  }

  /**
   * The number of trajectories, one per shot.
   */
  public int getTrajetCount()
  {
    return paths.length;
  }

  /**
   * The points (time, x, y, z, one point after the other) of the path of trajectory p_index for the wave type
   * p_waveType, or null when the trajectory has no path for it.
   */
  public float[] getTrajet(int p_index, int p_waveType)
  {
    // The first path with the wave type wins, so a later path with the same type is never
    // returned.
    for (int p = 0; p < waveTypes[p_index].length; p++)
      if (waveTypes[p_index][p] == p_waveType)
        return paths[p_index][p];
    return null;
  }
}
