// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

public interface LayoutableRenderableEntity {
    void render(Graphics2D graphics, int width, int baseline);

    /**
     * The client's interface has no getText; only this stub does.
     */
    String getText();
}
