package fr.m2m.capture.review.specimen;

/**
 * The weld of a specimen, see {@link IBasicWeld}, {@link INozzleWeld} and {@link ITeeWeld}.
 */
public interface IWeld
{
}
