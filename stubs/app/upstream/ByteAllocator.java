// Stand-in for the media engine's buffer allocator.
package app.upstream;

public final class ByteAllocator {
}
