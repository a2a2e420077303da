package fr.pelnenia.impact.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The raypaths of a sweep, one per shot: for each, its points in order (time, x, y, z), the first one on the probe,
 * the second one where the beam enters the specimen.
 * <p>
 * Binary file (little-endian), as written by {@link #save(OutputStream)} and read by {@link #load(InputStream)}:
 * <pre>
 * int32   raypathCount
 * int32   pointCount, raypathCount times
 * float32 time, x, y, z   for each point, raypath after raypath
 * </pre>
 */
public class RaypathContainer
{
  /**
   * Each point is stored as time, x, y, z, so point p starts at float index p * 4.
   */
  private static final int VALUES_PER_POINT = 4;

  /** offsets[i]: index of the first point of raypath i; offsets[raypathCount]: the whole point count. */
  private final int[]      offsets;
  /** time, x, y, z of every point. */
  private final float[]    points;

  private RaypathContainer(int[] p_offsets, float[] p_points)
  {
    offsets = p_offsets;
    points = p_points;
  }

  /**
   * Builds the raypaths from the trajectories of one wave type.
   */
  public static RaypathContainer build(AdapterRaypathAccessor p_accessor)
  {
    int count = p_accessor.getRaypathCount();
    float[][] raypaths = new float[count][];
    // One more entry than raypaths, so raypath i spans offsets[i] to offsets[i + 1]; point counts
    // 3 and 5 give {0, 3, 8}.
    int[] offsets = new int[count + 1];
    for (int i = 0; i < count; i++)
    {
      raypaths[i] = p_accessor.getPoints(i);
      offsets[i + 1] = offsets[i] + raypaths[i].length / VALUES_PER_POINT;
    }
    float[] points = new float[offsets[count] * VALUES_PER_POINT];
    for (int i = 0; i < count; i++)
      System.arraycopy(raypaths[i], 0, points, offsets[i] * VALUES_PER_POINT, raypaths[i].length);
    return new RaypathContainer(offsets, points);
  }

  /**
   * Reads a raypath file.
   */
  public static RaypathContainer load(InputStream p_is) throws IOException
  {
    // The whole stream is read into memory first; the byte order must match save.
    ByteBuffer buffer = ByteBuffer.wrap(p_is.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
    try
    {
      int count = buffer.getInt();
      // A negative count is rejected here, before it sizes the offsets array.
      if (count < 0)
        throw new IOException("Invalid raypath count: " + count);
      int[] offsets = new int[count + 1];
      for (int i = 0; i < count; i++)
      {
        int pointCount = buffer.getInt();
        if (pointCount < 0)
          throw new IOException("Invalid point count: " + pointCount);
        offsets[i + 1] = offsets[i] + pointCount;
      }
      float[] points = new float[offsets[count] * VALUES_PER_POINT];
      // The float view starts after the header and keeps little-endian order; too few floats throw
      // BufferUnderflowException, and extra trailing bytes are ignored.
      buffer.asFloatBuffer().get(points);
      return new RaypathContainer(offsets, points);
    }
    catch (BufferUnderflowException e)
    {
      // A short file surfaces as an IOException, like the other read errors.
      throw new EOFException("Truncated raypath file");
    }
  }

  /**
   * Writes the raypath file.
   */
  public void save(OutputStream p_os) throws IOException
  {
    int count = getRaypathCount();
    // One int for the count and one per raypath, then four bytes per float: 2 raypaths of 8 points
    // in all take 4 * 3 + 4 * 32 = 140 bytes.
    ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES * (count + 1) + Float.BYTES * points.length)
        .order(ByteOrder.LITTLE_ENDIAN);
    buffer.putInt(count);
    for (int i = 0; i < count; i++)
      buffer.putInt(offsets[i + 1] - offsets[i]);
    for (float value : points)
      buffer.putFloat(value);
    p_os.write(buffer.array());
  }

  private int getRaypathCount()
  {
    return offsets.length - 1;
  }

  /**
   * The number of points of raypath i.
   */
  public int getRaypathMaxPointCount(int p_index)
  {
    return offsets[p_index + 1] - offsets[p_index];
  }

  /**
   * Raypath i, limited to its first p_maxPointCount points.
   */
  public Raypath getRaypath(int p_index, int p_maxPointCount)
  {
    // A limit above the stored count is capped to the stored count.
    return new Raypath(offsets[p_index], Math.min(p_maxPointCount, getRaypathMaxPointCount(p_index)));
  }

  /**
   * One raypath of the container.
   */
  public class Raypath
  {
    private final int firstPoint;
    private final int pointCount;

    private Raypath(int p_firstPoint, int p_pointCount)
    {
      firstPoint = p_firstPoint;
      pointCount = p_pointCount;
    }

    public int getPointCount()
    {
      return pointCount;
    }

    public double getTime(int p_point)
    {
      return value(p_point, 0);
    }

    public double getX(int p_point)
    {
      return value(p_point, 1);
    }

    public double getY(int p_point)
    {
      return value(p_point, 2);
    }

    public double getZ(int p_point)
    {
      return value(p_point, 3);
    }

    private double value(int p_point, int p_component)
    {
      // With firstPoint 3, point 1 and component 2 (y), the index is (3 + 1) * 4 + 2 = 18.
      return points[(firstPoint + p_point) * VALUES_PER_POINT + p_component];
    }
  }
}
