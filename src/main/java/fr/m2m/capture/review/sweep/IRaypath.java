package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.geometry.ILocalPoint;

import java.util.List;

/**
 * The raypath of a shot: points of the path with their times of flight.
 */
public interface IRaypath {

    /**
     * Get the index of the point where the path enters the specimen.
     *
     * @return the index of the specimen input point.
     */
    int getSpecimenInputIndex();

    /**
     * Get the times of flight of the points.
     *
     * @return the times, one per point.
     */
    List<Double> getTimes();

    /**
     * Get the points of the path.
     *
     * @return the points.
     */
    List<ILocalPoint> getPoints();

    /**
     * Get the sound paths of the points, negative before the specimen input point, positive after it.
     *
     * @return the sound paths, one per point.
     */
    List<Double> getSoundpaths();

    /**
     * Get the distances of the points along the surface (an angle around the curvature centre on a curved
     * specimen).
     *
     * @return the distances, one per point.
     */
    List<Double> getDistances();

    /**
     * Get the depths of the points.
     *
     * @return the depths, one per point.
     */
    List<Double> getDepths();

    /**
     * Get the point of the path at a time of flight.
     *
     * @param instant the time of flight.
     * @return the point, interpolated between the points of the path.
     */
    ILocalPoint getPoint(double instant);

    /**
     * Get the sound path at a time of flight.
     *
     * @param instant the time of flight.
     * @return the sound path, interpolated between the points of the path.
     */
    double getSoundpath(double instant);

    /**
     * Get the distance along the surface (an angle on a curved specimen) at a time of flight.
     *
     * @param instant the time of flight.
     * @return the distance, interpolated between the points of the path.
     */
    double getDistance(double instant);

    /**
     * Get the depth at a time of flight.
     *
     * @param instant the time of flight.
     * @return the depth, interpolated between the points of the path.
     */
    double getDepth(double instant);
}
