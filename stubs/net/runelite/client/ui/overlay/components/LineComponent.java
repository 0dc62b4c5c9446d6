// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.ui.overlay.components;

import java.awt.Graphics2D;

/**
 * Unlike RuneLite's line component, this stub takes no colours or fonts, never wraps text and
 * draws in whatever colour the graphics holds.
 */
public class LineComponent implements LayoutableRenderableEntity {
    private final String left;
    private final String right;

    private LineComponent(String left, String right) {
        this.left = left;
        this.right = right;
    }

    public static Builder builder() {
        return new Builder();
    }

    // A null text draws as nothing.
    @Override
    public void render(Graphics2D graphics, int width, int baseline) {
        if (left != null) graphics.drawString(left, 0, baseline);
        if (right != null) graphics.drawString(right, width - graphics.getFontMetrics().stringWidth(right), baseline);
    }

    @Override
    public String getText() {
        return (left == null ? "" : left) + " | " + (right == null ? "" : right);
    }

    public static class Builder {
        private String left;
        private String right;

        public Builder left(String left) {
            this.left = left;
            return this;
        }

        public Builder right(String right) {
            this.right = right;
            return this;
        }

        public LineComponent build() {
            return new LineComponent(left, right);
        }
    }
}
