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
 * The settings (delay laws) of a sweep, read from the binary file that the model names: for each shot, the channels
 * used in emission and in reception with their amplitude and delay.
 * <p>
 * Binary file (little-endian):
 * <pre>
 * int32 lawCount
 * for each law (shot):
 *   int32 emissionChannelCount,  then for each: int32 channel, float32 amplitude, float32 delay
 *   int32 receptionChannelCount, then for each: int32 channel, float32 amplitude, float32 delay
 * </pre>
 */
public class ReglageRetriever
{
  private final int[][]   voiesEmmission;
  private final float[][] amplitudesEmmission;
  private final float[][] retardsEmmission;
  private final int[][]   voiesReception;
  private final float[][] amplitudesReception;
  private final float[][] retardsReception;

  /**
   * Reads the settings file p_fileName of the model entry.
   *
   * @throws FileNotFoundException when the model entry has no such file
   */
  public ReglageRetriever(IImpactModelEntry p_impactModelEntry, String p_fileName) throws IOException
  {
    // The file is looked up among the binary entries of the model entry, not on disk.
    IEntry entry = p_impactModelEntry.getBinaryEntry(Paths.get(p_fileName));
    // A missing entry is reported before any read, as FileNotFoundException.
    if (!entry.exists())
      throw new FileNotFoundException(p_fileName);
    ByteBuffer buffer;
    // The stream is closed here; the whole file is kept in memory.
    try (InputStream is = entry.read())
    {
      buffer = ByteBuffer.wrap(is.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
    }
    try
    {
      // A negative count throws NegativeArraySizeException, which is turned into EOFException
      // below.
      int lawCount = buffer.getInt();
      voiesEmmission = new int[lawCount][];
      amplitudesEmmission = new float[lawCount][];
      retardsEmmission = new float[lawCount][];
      voiesReception = new int[lawCount][];
      amplitudesReception = new float[lawCount][];
      retardsReception = new float[lawCount][];
      for (int law = 0; law < lawCount; law++)
      {
        // Emission must be read before reception, since the file stores them in this order for
        // each law.
        readChannels(buffer, law, voiesEmmission, amplitudesEmmission, retardsEmmission);
        readChannels(buffer, law, voiesReception, amplitudesReception, retardsReception);
      }
    }
    catch (BufferUnderflowException | NegativeArraySizeException e)
    {
      // A truncated file and a negative count both end up as an EOFException naming the file.
      throw new EOFException("Invalid settings file " + p_fileName);
    }
  }

  private static void readChannels(ByteBuffer p_buffer, int p_law, int[][] p_voies, float[][] p_amplitudes,
      float[][] p_retards)
  {
    int count = p_buffer.getInt();
    p_voies[p_law] = new int[count];
    p_amplitudes[p_law] = new float[count];
    p_retards[p_law] = new float[count];
    // Each channel takes 12 bytes: its number, amplitude and delay, interleaved.
    for (int i = 0; i < count; i++)
    {
      p_voies[p_law][i] = p_buffer.getInt();
      p_amplitudes[p_law][i] = p_buffer.getFloat();
      p_retards[p_law][i] = p_buffer.getFloat();
    }
  }

  public int[] getVoiesEmmission(int p_law)
  {
    // The stored array is returned as is, so changes made by the caller show in later calls.
    return voiesEmmission[p_law];
  }

  public float[] getAmplitudesEmmission(int p_law)
  {
    return amplitudesEmmission[p_law];
  }

  public float[] getRetardsEmmission(int p_law)
  {
    return retardsEmmission[p_law];
  }

  public int[] getVoiesReception(int p_law)
  {
    return voiesReception[p_law];
  }

  public float[] getAmplitudesReception(int p_law)
  {
    return amplitudesReception[p_law];
  }

  public float[] getRetardsReception(int p_law)
  {
    return retardsReception[p_law];
  }
}
