package gg.normetro.mining;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.StandInWorld;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginManager;
import net.runelite.client.ui.overlay.OverlayPanel;

import squire.mining.tasks.MiningActivity;

/**
 * Does the client's part: loads SquireMiner into a small granite quarry on the stand-in client,
 * posts game ticks, and prints what the plug-in did and what its overlay drew.
 */
public final class GraniteQuarryExample {
    private GraniteQuarryExample() {
    }

    public static void main(String[] args) throws Exception {
        StandInWorld world = new StandInWorld();
        world.configManager.setConfiguration(SquireMinerConfig.GROUP, "activity", MiningActivity.GRANITE);
        world.configManager.setConfiguration(SquireMinerConfig.GROUP, "waterskins", 1);
        world.localPlayer.location = new WorldPoint(3166, 2908, 0);
        world.inventory.add(new Item(1823, "Waterskin(4)"));
        for (int[] tile : new int[][]{{3165, 2909}, {3165, 2910}, {3167, 2911}, {3165, 2908}, {3170, 2915}}) {
            world.objects.add(new GameObject(11387, "Granite rocks", new WorldPoint(tile[0], tile[1], 0)));
        }

        SquireMiner miner = PluginManager.startPlugin(world, SquireMiner.class);
        System.out.println("SquireMiner started");
        for (int tick = 1; tick <= 8; tick++) {
            int before = world.actions.size();
            world.tick();
            List<String> done = world.actions.subList(before, world.actions.size());
            System.out.println("tick " + tick + ": " + (done.isEmpty() ? "(no action)" : String.join("; ", done))
                    + " | current task: " + miner.getManager().getCurrentTask());
        }

        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.WHITE);
        for (OverlayPanel overlay : world.overlayManager.getOverlays()) {
            overlay.render(graphics);
            System.out.println("overlay lines: " + overlay.getDrawnLines());
        }
        graphics.dispose();
        File png = new File("target/overlay.png");
        ImageIO.write(image, "png", png);
        System.out.println("overlay drawn to " + png);

        PluginManager.stopPlugin(world, miner);
        System.out.println("SquireMiner stopped; overlays left: " + world.overlayManager.getOverlays().size());
    }
}
