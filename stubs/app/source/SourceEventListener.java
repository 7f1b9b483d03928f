// Stand-in for the media engine's media source event listener.
package app.source;

import app.data.LoadData;

public interface SourceEventListener {

    void onEvent(int windowIndex, PeriodId periodId, LoadData data);
}
