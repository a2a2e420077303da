/*
 * Rewrites a capture's data.bin so that it keeps only frames that match the dominant frame layout.
 * FrameMappingCollection.createInstance walks the channel from header to header, resynchronising
 * on the marker value when a header is missing. It then picks the most frequent declared size as
 * the reference and flags frames that differ, do not abut the next frame, or run past the end.
 * recoverDataBinFile copies the unflagged frames, in order, into a new file, and main swaps that
 * file in for the original.
 */
package fr.m2m.capture.review.recovery;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SeekableByteChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tools allowing data.bin recovery by dropping invalid frames.
 * Usage : java -cp <classpath> fr.m2m.capture.review.recovery.Tools <directory>.capture_acq
 */
public class Tools {
    /**
     * The output file is created only when at least one frame was flagged. So the
     * delete-and-rename step runs only after a recovery actually wrote something, and a clean
     * data.bin is left untouched.
     */
    public static void main(String args[]) {
        File file = new File(args[0]);
        if(!file.exists() || !file.isDirectory() || !file.getName().endsWith(".capture_acq")) {
            System.err.println("Invalid capture acq filename {" + file + "}");
        }
        else {
            File dataBin = new File(file,"data.bin");
            File output = new File(file,"dataFixed.bin");
            try(FileInputStream fisInput = new FileInputStream(dataBin)) {
                Tools.recoverDataBinFile(fisInput.getChannel(), output);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

            if(output.exists()) {
                dataBin.delete();
                output.renameTo(dataBin);
            }
        }
    }

    /**
     * Records where a frame header was found and the size it declared. A frame starts valid and
     * can only be flagged invalid, never restored.
     */
    public static class FrameMapping {
        private final long frameStartIndex;
        private final int frameSize;
        private boolean isValid = true;

        public FrameMapping(long frameStartIndex, int frameSize) {
            this.frameStartIndex = frameStartIndex;
            this.frameSize = frameSize;
        }

        public final long getFrameStartIndex() {
            return frameStartIndex;
        }

        public final int getFrameSize() {
            return frameSize;
        }

        public void invalidate() {
            isValid = false;
        }

        public boolean isValid() {
            return isValid;
        }
    }

    /**
     * The frameSize field stays -1 until createInstance sets it to the reference size.
     * badFrameCount counts every frame that recovery will drop.
     */
    public static class FrameMappingCollection {
        private int frameSize = -1;
        private int badFrameCount = 0;

        private final List<FrameMapping> frames = new ArrayList<>();

        public List<FrameMapping> getFrameMapping() {
            return frames;
        }

        public static FrameMappingCollection createInstance(SeekableByteChannel dataChannel) {
            FrameMappingCollection fmc = new FrameMappingCollection();
            Map<Integer, Integer> frameSizeFound = new HashMap<>();
            // Each header is 8 bytes read in native byte order: the marker int at offset 0, then
            // the frame size int at offset 4.
            ByteBuffer header = ByteBuffer.allocate(Integer.BYTES + Integer.BYTES);
            header.order(ByteOrder.nativeOrder());
            try {
                long frameIndex = dataChannel.position();
                long lastValidFrameStart = -1;
                // The loop stops when fewer than 8 bytes remain or when the marker search reaches
                // end of data and returns -1.
                while (frameIndex >= 0 && dataChannel.read(header) == Integer.BYTES + Integer.BYTES) {
                    int headerValue = header.getInt(0);
                    // frame header marker
                    if (headerValue == -3232534) {
                        int frameSize = header.getInt(4);
                        fmc.addFrame(frameIndex, frameSize);
                        frameSizeFound.putIfAbsent(frameSize, 0);
                        frameSizeFound.put(frameSize, frameSizeFound.get(frameSize) + 1);
                        lastValidFrameStart = frameIndex;
                        // The declared size covers the whole frame including its header, so the
                        // next header is expected exactly frameSize bytes further on.
                        frameIndex += frameSize;
                        dataChannel.position(frameIndex);
                    } else {
                        // The search restarts just past the marker of the last accepted frame
                        // rather than at the current position. This lets a header hidden inside an
                        // oversized frame be found. Before any frame has been accepted, it starts
                        // at offset 3.
                        frameIndex = Tools.searchNextValidHeaderPosition(dataChannel, lastValidFrameStart + Integer.BYTES);
                        if (frameIndex >= 0) {
                            dataChannel.position(frameIndex);
                        }
                    }
                    header.rewind();
                }
                // The reference size is the declared size with the highest count. On a tie, the
                // entry seen first wins, and HashMap iteration order decides which one that is.
                // With no frames at all, the size is 0 and nothing is flagged.
                int maxFrameSizeOccurrence = 0;
                int maxFreqFrameSize = 0;
                for (Map.Entry<Integer, Integer> entry : frameSizeFound.entrySet()) {
                    if (entry.getValue() > maxFrameSizeOccurrence) {
                        maxFrameSizeOccurrence = entry.getValue();
                        maxFreqFrameSize = entry.getKey();
                    }
                }
                fmc.frameSize = maxFreqFrameSize;
                fmc.badFrameCount = fmc.frames.size() - maxFrameSizeOccurrence;
                // Example with frames at 0, 100, 200 and 250 declaring sizes 100, 100, 50 and 100
                // in a 340-byte file. The reference size is 100 and the initial count is 4-3 = 1.
                // Frames 0 and 100 abut their successors. The frame at 200 has the wrong size. The
                // last frame ends at 350, past 340, so it is flagged too, giving a final count of
                // 2.
                for (int i = 0; i < fmc.frames.size(); ++i) {
                    FrameMapping fm = fmc.frames.get(i);
                    if (fm.getFrameSize() != fmc.frameSize) {
                        fm.invalidate();
                    } else if (i + 1 < fmc.frames.size()) {
                        if (fm.getFrameStartIndex() + fm.getFrameSize() != fmc.frames.get(i + 1).getFrameStartIndex()) {
                            fm.invalidate();
                        }
                    } else if (fm.getFrameStartIndex() + fm.getFrameSize() > dataChannel.size()) {
                        fm.invalidate();
                    }
                }
                for (int i = 0; i < fmc.frames.size(); ++i) {
                    if (!fmc.frames.get(i).isValid && fmc.frames.get(i).getFrameSize() == fmc.frameSize) {
                        fmc.badFrameCount++;
                    }
                }
            }
            catch(Exception e) {
                throw new RuntimeException(e);
            }
            return fmc;
        }

        public FrameMappingCollection() {
            frameSize = -1;
            badFrameCount = 0;
        }

        public void addFrame(long frameIndex, int frameSize) {
            frames.add(new FrameMapping(frameIndex, frameSize));
        }

        public final int getBadFrameCount() {
            return badFrameCount;
        }

        public final int getFrameSize() {
            return frameSize;
        }
    }

    /**
     * Scans forward in 8 MB chunks, testing every byte offset (not only aligned ones) for the
     * marker. It returns the absolute position of the first match, or -1 once a read yields
     * nothing.
     */
    private static long searchNextValidHeaderPosition(SeekableByteChannel dataChannel, long positionFromStart) throws IOException {
        int bufferSize = 8 << 20; // 8 MB
        ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize);
        byteBuffer.order(ByteOrder.nativeOrder());
        long currentPosition = positionFromStart;
        dataChannel.position(currentPosition);
        while (dataChannel.read(byteBuffer) > 0) {
            byteBuffer.flip();
            for (int i = 0; i <= byteBuffer.limit() - Integer.BYTES; ++i) {
                int headerValue = byteBuffer.getInt(i);
                if (headerValue == -3232534) {
                    return currentPosition + i;
                }
            }
            // Advancing by capacity minus 3 re-reads the last 3 bytes of the chunk, so a marker
            // that straddles two chunks is still found.
            currentPosition += byteBuffer.capacity() - Integer.BYTES + 1;
            byteBuffer.clear();
            dataChannel.position(currentPosition);
        }
        return -1;
    }

    public static void recoverDataBinFile(SeekableByteChannel dataChannel, File output) {
        FrameMappingCollection fmc = FrameMappingCollection.createInstance(dataChannel);
        // Nothing is written when no frame is bad, and main relies on the absent output file to
        // keep data.bin.
        if(fmc.getBadFrameCount() > 0) {
            ByteBuffer recordFrame = ByteBuffer.allocate(fmc.getFrameSize());
            try (FileOutputStream fosOutput = new FileOutputStream(output)) {
                for(FrameMapping fm : fmc.getFrameMapping()) {
                    if(fm.isValid()) {
                        recordFrame.rewind();
                        dataChannel.position(fm.getFrameStartIndex());
                        // One buffer sized to the reference frame is reused. A single read must
                        // fill it completely, otherwise recovery aborts instead of writing a
                        // truncated frame.
                        if(dataChannel.read(recordFrame) != recordFrame.capacity()) {
                            throw new RuntimeException("Fail to recover");
                        }
                        recordFrame.rewind();
                        if(fosOutput.getChannel().write(recordFrame) != recordFrame.capacity()) {
                            throw new RuntimeException("Fail to recover");
                        }
                    }
                    else {
                        System.err.println("Delete frame at " + fm.getFrameStartIndex());
                    }
                }
            }
            catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
