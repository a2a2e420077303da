package fr.pelnenia.impact.core;

/**
 * Gives the raypaths of one wave type from the trajectories of a sweep, for {@link RaypathContainer#build}.
 */
public class AdapterRaypathAccessor
{
  private final TrajetRetriever trajetRetriever;
  private final int             waveType;

  public AdapterRaypathAccessor(TrajetRetriever p_trajetRetriever, int p_waveType)
  {
    trajetRetriever = p_trajetRetriever;
    waveType = p_waveType;
  }

  /**
   * The number of raypaths, one per shot.
   */
  public int getRaypathCount()
  {
    return trajetRetriever.getTrajetCount();
  }

  /**
   * The points (time, x, y, z, one point after the other) of raypath p_index; none when its trajectory has no path
   * of the wave type.
   */
  public float[] getPoints(int p_index)
  {
    float[] points = trajetRetriever.getTrajet(p_index, waveType);
    return points != null ? points : new float[0];
  }
}
