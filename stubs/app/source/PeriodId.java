// Stand-in for the media engine's media period id.
package app.source;

public final class PeriodId {

    public final Object uid;

    public PeriodId(Object uid) {
        this.uid = uid;
    }
}
