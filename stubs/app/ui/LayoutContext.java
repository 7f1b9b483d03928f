// Stand-in for the UI context that media callbacks register with.
package app.ui;

import app.media.MediaCallbackAdapter;

import java.util.ArrayList;

public class LayoutContext {
    public final ArrayList adapters = new ArrayList();

    public void register(MediaCallbackAdapter adapter) {
        adapters.add(adapter);
    }
}
