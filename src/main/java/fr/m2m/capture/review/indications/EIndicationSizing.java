package fr.m2m.capture.review.indications;

/**
 * How an indication was sized.
 */
public enum EIndicationSizing {
    /** Sized by the operator. */
    Manual,
    /** Sized by the operator, merged from several indications. */
    ManualMerged,
    /** Sized automatically. */
    AutoSizing,
    /** Sized automatically by the weld analysis. */
    AA_WELD
}
