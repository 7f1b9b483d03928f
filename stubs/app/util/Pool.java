// Stand-in for the media engine's parsable byte array.
package app.util;

public final class Pool {

    public byte[] data;
    public int limit;

    public Pool(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public Pool(int size) {
        this(new byte[size]);
    }
}
