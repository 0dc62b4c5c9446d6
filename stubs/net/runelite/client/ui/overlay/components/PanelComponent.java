// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.ui.overlay.components;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

public class PanelComponent {
    private final List<LayoutableRenderableEntity> children = new ArrayList<>();
    private Dimension preferredSize = new Dimension(129, 0);

    public List<LayoutableRenderableEntity> getChildren() {
        return children;
    }

    public void setPreferredSize(Dimension preferredSize) {
        this.preferredSize = preferredSize;
    }

    /**
     * Unlike the client, draws no background, border or gap between lines.
     */
    public Dimension render(Graphics2D graphics) {
        int lineHeight = graphics.getFontMetrics().getHeight();
        int baseline = 0;
        for (LayoutableRenderableEntity child : children) {
            baseline += lineHeight;
            child.render(graphics, preferredSize.width, baseline);
        }
        return new Dimension(preferredSize.width, baseline);
    }
}
