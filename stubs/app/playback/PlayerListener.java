// Stand-in for the media engine's audio focus callback into the player.
package app.playback;

import app.engine.Player;

public final class PlayerListener {

    public final Player player;

    public PlayerListener(Player player) {
        this.player = player;
    }
}
