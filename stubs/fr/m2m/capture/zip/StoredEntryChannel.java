// Stand-in for the maker's zip library (fr.m2m.capture.zip): read-only random access to a stored zip entry, in place.
package fr.m2m.capture.zip;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.SeekableByteChannel;

/**
 * A read-only channel on the bytes of a stored, unencrypted entry, read in place from the zip file.
 */
class StoredEntryChannel implements SeekableByteChannel {

	private final FileChannel zipChannel;
	private final long start;
	private final long size;
	private long position;

	StoredEntryChannel(FileChannel zipChannel, long start, long size) {
		this.zipChannel = zipChannel;
		this.start = start;
		this.size = size;
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		if (!isOpen()) {
			throw new ClosedChannelException();
		}
		if (position >= size) {
			return -1;
		}
		final ByteBuffer window = dst.duplicate();
		window.limit(window.position() + (int) Math.min(window.remaining(), size - position));
		final int count = zipChannel.read(window, start + position);
		if (count > 0) {
			dst.position(dst.position() + count);
			position += count;
		}
		return count;
	}

	@Override
	public int write(ByteBuffer src) {
		throw new NonWritableChannelException();
	}

	@Override
	public long position() {
		return position;
	}

	@Override
	public SeekableByteChannel position(long newPosition) {
		// A negative position is kept here, unlike SeekableByteChannel's contract, which throws
		// IllegalArgumentException.
		position = newPosition;
		return this;
	}

	@Override
	public long size() {
		return size;
	}

	@Override
	public SeekableByteChannel truncate(long newSize) {
		throw new NonWritableChannelException();
	}

	@Override
	public boolean isOpen() {
		return zipChannel.isOpen();
	}

	@Override
	public void close() throws IOException {
		zipChannel.close();
	}
}
