/*
 * Tests that Tools.main, given a folder, rewrites its data.bin without broken frames while keeping
 * the good ones in order, and leaves a folder not named as an acquisition untouched. frames builds
 * each data.bin from values: a positive value gives a full frame repeating it, and a negative one
 * gives a frame announcing FRAME_SIZE but holding fewer bytes.
 */
package fr.m2m.capture.review.recovery;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ToolsTest {

    /**
     * 24 bytes: the 8-byte marker and size header, then four ints of payload.
     */
    private static final int FRAME_SIZE = 24;

    /** A frame: marker, size, then its payload of ints; a broken frame announces FRAME_SIZE but holds fewer bytes. */
    private static void putFrame(ByteBuffer buffer, int value, int byteCount) {
        buffer.putInt(-3232534).putInt(FRAME_SIZE);
        // Starts at 8 because the header fills those bytes: 24 bytes give four ints, and 16 give
        // only two.
        for (int i = 8; i < byteCount; i += Integer.BYTES) {
            buffer.putInt(value);
        }
    }

    private static byte[] frames(int... values) {
        // 256 bytes hold up to ten full frames, more than any test writes.
        ByteBuffer buffer = ByteBuffer.allocate(256).order(ByteOrder.nativeOrder());
        for (int value : values) {
            // A negative value makes a 16-byte frame that still announces 24.
            putFrame(buffer, value, value < 0 ? 16 : FRAME_SIZE);
        }
        // Copies only the bytes written, not the rest of the buffer.
        byte[] bytes = new byte[buffer.position()];
        buffer.flip().get(bytes);
        return bytes;
    }

    @Test
    void mainDropsTheBrokenFrameAndKeepsTheGoodOnesInOrder(@TempDir Path dir) throws IOException {
        Path acquisition = Files.createDirectory(dir.resolve("plate.capture_acq"));
        Path dataBin = acquisition.resolve("data.bin");
        Files.write(dataBin, frames(1, 2, -1, 3, 4));

        Tools.main(new String[] { acquisition.toString() });

        assertArrayEquals(frames(1, 2, 3, 4), Files.readAllBytes(dataBin));
        // data.bin is the only entry left in the folder once main returns.
        assertEquals(1, Files.list(acquisition).count());
    }

    @Test
    void mainDropsALastFrameCutShortByTheEndOfTheFile(@TempDir Path dir) throws IOException {
        Path acquisition = Files.createDirectory(dir.resolve("plate.capture_acq"));
        Path dataBin = acquisition.resolve("data.bin");
        // The trailing broken frame runs out of bytes at the end of the file and is dropped as
        // well.
        Files.write(dataBin, frames(1, -1, 2, -1));

        Tools.main(new String[] { acquisition.toString() });

        assertArrayEquals(frames(1, 2), Files.readAllBytes(dataBin));
    }

    @Test
    void mainChangesNothingForAFolderThatIsNotAnAcquisition(@TempDir Path dir) throws IOException {
        // Without the .capture_acq suffix, the folder's data.bin, broken frame included, must come
        // back byte for byte.
        Path folder = Files.createDirectory(dir.resolve("plate"));
        byte[] content = frames(1, -1, 2);
        Files.write(folder.resolve("data.bin"), content);

        Tools.main(new String[] { folder.toString() });

        assertArrayEquals(content, Files.readAllBytes(folder.resolve("data.bin")));
    }
}
