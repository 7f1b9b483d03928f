/*
 * Value holder for one playback slot: the player, its Flutter texture entry, the render Surface,
 * its track selector and the URL being played, of which only currentUrl can change after
 * construction. equals, hashCode and toString each cover all five fields.
 */
package app.livetv;

import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

import app.runtime.Checks;
import app.runtime.Strings;

import io.flutter.view.TextureRegistry;

import app.trackselect.TrackSelectorImpl;

public final class PlayerSlot
{
    public final ExoPlayer player;
    public final TextureRegistry.SurfaceTextureEntry textureEntry;
    public final Surface surface;
    public final TrackSelectorImpl selector;
    public String currentUrl;

    public PlayerSlot(final ExoPlayer player, final TextureRegistry.SurfaceTextureEntry textureEntry, final Surface surface, final TrackSelectorImpl selector, final String currentUrl) {
        this.player = player;
        this.textureEntry = textureEntry;
        this.surface = surface;
        this.selector = selector;
        this.currentUrl = currentUrl;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlayerSlot)) {
            return false;
        }
        final PlayerSlot playerSlot = (PlayerSlot)o;
        // Compares all five fields with Checks.areEqual, so two distinct slot objects holding the
        // same player, entry, surface, selector and URL are equal.
        return Checks.areEqual(this.player, playerSlot.player) && Checks.areEqual(this.textureEntry, playerSlot.textureEntry) && Checks.areEqual(this.surface, playerSlot.surface) && Checks.areEqual(this.selector, playerSlot.selector) && Checks.areEqual(this.currentUrl, playerSlot.currentUrl);
    }

    @Override
    public final int hashCode() {
        // Builds the hash with the usual multiply-by-31 chain in field order; the four object
        // fields are dereferenced directly and must be non-null, while a null currentUrl adds 0.
        final int n = this.player.hashCode() * 31;
        final int n2 = (this.textureEntry.hashCode() + n) * 31;
        final int n3 = (this.surface.hashCode() + n2) * 31;
        final int n4 = (this.selector.hashCode() + n3) * 31;
        final String currentUrl = this.currentUrl;
        int hashCode;
        if (currentUrl == null) {
            hashCode = 0;
        }
        else {
            hashCode = currentUrl.hashCode();
        }
        return n4 + hashCode;
    }

    @Override
    public final String toString() {
        // The text is labelled SlotState and prints textureEntry as entry; Strings.finish is given
        // currentUrl and the closing parenthesis to complete it.
        final StringBuilder sb = new StringBuilder("SlotState(player=");
        sb.append(this.player);
        sb.append(", entry=");
        sb.append(this.textureEntry);
        sb.append(", surface=");
        sb.append(this.surface);
        sb.append(", selector=");
        sb.append(this.selector);
        sb.append(", currentUrl=");
        return Strings.finish(sb, this.currentUrl, ")");
    }
}
