// Stand-in for the media engine's load control: the buffer sizes, kept.
package app.playback;

import app.upstream.ByteAllocator;

public final class BufferLoadControl {

    public final ByteAllocator allocator;
    public final int minBufferMs;
    public final int maxBufferMs;
    public final int bufferForPlaybackMs;
    public final int bufferForPlaybackAfterRebufferMs;

    public BufferLoadControl(ByteAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs) {
        // The constructor checks none of the durations, unlike the real load control, which checks
        // them against each other.
        this.allocator = allocator;
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    public static void checkAtLeast(int value, int floor, String name1, String name2) {
        if (value < floor) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
