// Stand-in for the game client (RuneLite client API), not the real client: called members only.
package net.runelite.client.ui.overlay.components;

import java.awt.Color;
import java.awt.Graphics2D;

public class TitleComponent implements LayoutableRenderableEntity {
    private final String text;
    private final Color color;

    private TitleComponent(String text, Color color) {
        this.text = text;
        this.color = color;
    }

    public static Builder builder() {
        return new Builder();
    }

    // A null text draws as nothing.
    @Override
    public void render(Graphics2D graphics, int width, int baseline) {
        if (text == null) return;
        graphics.setColor(color);
        graphics.drawString(text, (width - graphics.getFontMetrics().stringWidth(text)) / 2, baseline);
    }

    @Override
    public String getText() {
        return text == null ? "" : text;
    }

    public static class Builder {
        private String text;
        /**
         * This stub defaults the colour to null, where RuneLite defaults it to white, and the
         * colour it sets in render stays for later lines.
         */
        private Color color;

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(Color color) {
            this.color = color;
            return this;
        }

        public TitleComponent build() {
            return new TitleComponent(text, color);
        }
    }
}
