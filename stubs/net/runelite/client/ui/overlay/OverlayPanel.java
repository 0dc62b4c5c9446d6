// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.ui.overlay;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import net.runelite.client.ui.overlay.components.LayoutableRenderableEntity;
import net.runelite.client.ui.overlay.components.PanelComponent;

public class OverlayPanel {
    protected final PanelComponent panelComponent = new PanelComponent();
    private final List<String> drawnLines = new ArrayList<>();
    private OverlayPosition position;
    private OverlayPriority priority;

    public void setPosition(OverlayPosition position) {
        this.position = position;
    }

    public void setPriority(OverlayPriority priority) {
        this.priority = priority;
    }

    // Draws the panel's lines, then clears them for the next frame, as the client does.
    public Dimension render(Graphics2D graphics) {
        drawnLines.clear();
        for (LayoutableRenderableEntity child : panelComponent.getChildren()) {
            drawnLines.add(child.getText());
        }
        Dimension size = panelComponent.render(graphics);
        panelComponent.getChildren().clear();
        return size;
    }

    /** The text of each line the last render drew, for the example and the tests to read. */
    public List<String> getDrawnLines() {
        return drawnLines;
    }
}
