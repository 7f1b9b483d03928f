// Stand-in for a holder that carries a pending Flutter method-call result to another thread.
package app.channel;

import io.flutter.plugin.common.MethodChannel;

public final class ResultRelay {
    public final MethodChannel.Result result;

    public ResultRelay(MethodChannel.Result result) {
        this.result = result;
    }
}
