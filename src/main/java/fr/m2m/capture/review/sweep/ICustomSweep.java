package fr.m2m.capture.review.sweep;

/**
 * A sweep made of imported focal laws.
 */
public interface ICustomSweep extends ISweep {
}
