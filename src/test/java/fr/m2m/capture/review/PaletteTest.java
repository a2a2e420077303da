/*
 * Checks that a palette file opened through the review API gives a linear map for GRADIENT mode
 * and a discrete map for DISCRETE mode. It also checks how each map turns a value into a colour.
 * Each test writes a small ColorMap XML file into a temporary directory with `open` and then
 * queries the returned map. The gradient test checks interpolation between steps. The discrete
 * test checks one colour per band. Both tests check that values outside the first and last
 * positions take the below or above colour.
 */
package fr.m2m.capture.review;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.m2m.capture.review.colorMap.IColor;
import fr.m2m.capture.review.colorMap.IColorMap;

class PaletteTest {

    /**
     * The below and above colours are the same for every palette written here, so any out-of-range
     * query must give 1,2,3,4 or 250,251,252,253 whatever the mode.
     */
    private static final String BELOW = color(1, 2, 3, 4);
    private static final String ABOVE = color(250, 251, 252, 253);

    /**
     * Builds only the inner channel elements of one colour; the caller wraps the result as
     * colorItems, belowMinColor or aboveMaxColor.
     */
    private static String color(int red, int green, int blue, int alpha) {
        return "<red>" + red + "</red><green>" + green + "</green><blue>" + blue + "</blue><alpha>" + alpha + "</alpha>";
    }

    /** Writes a ColorMap file (min/max are the first/last position) and opens it through the API. */
    private static IColorMap open(Path dir, String mode, double[] positions, String... colors) throws IOException {
        StringBuilder xml = new StringBuilder("<ColorMap><colorMode>" + mode + "</colorMode>");
        // Min and max come from the first and last positions, so positions must be ascending and
        // non-empty; an empty array throws ArrayIndexOutOfBoundsException here. Doubles are
        // appended in their Java text form, so 10 is written as 10.0.
        xml.append("<min>").append(positions[0]).append("</min><max>").append(positions[positions.length - 1]).append("</max>");
        for (double position : positions) {
            xml.append("<positions>").append(position).append("</positions>");
        }
        for (String color : colors) {
            xml.append("<colorItems>").append(color).append("</colorItems>");
        }
        xml.append("<belowMinColor>").append(BELOW).append("</belowMinColor><aboveMaxColor>").append(ABOVE).append("</aboveMaxColor></ColorMap>");
        // The file name comes from the mode, so two palettes with the same mode opened from one
        // directory would overwrite each other's file.
        File file = Files.writeString(dir.resolve(mode + ".xml"), xml).toFile();
        return new CaptureReviewAPIGetter().getCaptureReviewAPI().openPalette(file);
    }

    /**
     * Compares the four channels as one list, so a failure shows every channel at once.
     */
    private static void assertColor(int red, int green, int blue, int alpha, IColor color) {
        assertEquals(List.of(red, green, blue, alpha), List.of(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
    }

    @Test
    void gradientPaletteInterpolatesBetweenTheWrittenColours(@TempDir Path dir) throws IOException {
        IColorMap map = open(dir, "GRADIENT", new double[] {0, 10, 30},
                color(0, 0, 200, 255), color(100, 200, 0, 255), color(200, 0, 100, 128));

        assertInstanceOf(LinearColorMapImpl.class, map);
        // The value steps come back as the written positions, in order; copying them into a List
        // lets them be compared with List.of.
        assertEquals(List.of(0.0, 10.0, 30.0), List.copyOf(map.getValueSteps()));
        assertColor(100, 200, 0, 255, map.asLinear().getColorForValueStep(10));
        // 2.5 is a quarter of the way from 0 to 10; 20 half way from 10 to 30 (alpha 191.5 truncated)
        assertColor(25, 50, 150, 255, map.getColorForValue(2.5));
        assertColor(150, 100, 50, 191, map.getColorForValue(20));
        // -5 lies below the first position 0 and 35 lies above the last position 30, so both give
        // the fixed outside colours instead of an end colour.
        assertColor(1, 2, 3, 4, map.getColorForValue(-5));
        assertColor(250, 251, 252, 253, map.getColorForValue(35));
    }

    @Test
    void discretePaletteGivesEachBandItsColour(@TempDir Path dir) throws IOException {
        // dB-like steps ending at 0: a step at 0 is an ordinary step
        IColorMap map = open(dir, "DISCRETE", new double[] {-30, -10, 0}, color(10, 20, 30, 255), color(40, 50, 60, 70));

        // Three positions bound two bands, [-30,-10) and [-10,0], and each band takes one of the
        // two colours in order.
        assertInstanceOf(DiscreteColorMapImpl.class, map);
        // -20 lies in the first band; -10 itself already takes the second colour, so a band
        // includes its lower step.
        assertColor(10, 20, 30, 255, map.getColorForValue(-20));
        assertColor(40, 50, 60, 70, map.getColorForValue(-10));
        // -5 lies in the second band, which ends at the last position 0.
        assertColor(40, 50, 60, 70, map.getColorForValue(-5));
        // The colour above step -10 is the colour of the band that starts at that step.
        assertColor(40, 50, 60, 70, map.asDiscrete().getColorAboveStep(-10));
        // -40 lies below -30 and 5 lies above 0, so the discrete map also uses the below and above
        // colours.
        assertColor(1, 2, 3, 4, map.getColorForValue(-40));
        assertColor(250, 251, 252, 253, map.getColorForValue(5));
    }
}
