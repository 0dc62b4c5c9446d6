package gg.normetro.mining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.stream.Collectors;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Item;
import net.runelite.api.World;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.ui.overlay.OverlayPanel;

import org.junit.jupiter.api.Test;

import squire.mining.tasks.MiningActivity;

class OverlayAndExtrasTest extends PluginTest {
    private void chat(ChatMessageType type, int count) {
        for (int i = 0; i < count; i++) {
            world.eventBus.post(new ChatMessage(type, "message " + i));
        }
    }

    @Test
    void worldHoppingAfterEnoughGameMessagesGoesToAnotherMembersWorld() throws Exception {
        config("activity", MiningActivity.GUILD_IRON);
        config("hop", true);
        standAt(3021, 9721);
        world.worlds.add(new World(301, true, true));
        world.worlds.add(new World(302, true, true));
        world.worlds.add(new World(303, false, true));
        world.worlds.add(new World(304, true, false));
        world.currentWorld = 301;
        start();
        chat(ChatMessageType.GAMEMESSAGE, 4);
        chat(ChatMessageType.PUBLICCHAT, 3);
        assertEquals(List.of(), ticks(1));
        chat(ChatMessageType.GAMEMESSAGE, 1);
        assertEquals(List.of("hop to world 302"), ticks(1));
        assertEquals("Hopping Worlds", currentTask());
        assertEquals(List.of(), ticks(1));
    }

    @Test
    void specialAttackWithTheItemFullEnergyAndRoomInTheInventory() throws Exception {
        config("activity", MiningActivity.GUILD_IRON);
        standAt(3021, 9721);
        world.equipment.add(new Item(11920, "item"));
        start();
        assertEquals(List.of("toggle special attack"), ticks(1));
        assertEquals("Using Special Attack", currentTask());
        world.specEnergy = 99;
        assertEquals(List.of(), ticks(1));
    }

    private List<String> overlayValues() {
        OverlayPanel overlay = world.overlayManager.getOverlays().get(0);
        Graphics2D graphics = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB).createGraphics();
        assertTrue(overlay.render(graphics).getHeight() > 0);
        return overlay.getDrawnLines().stream().skip(1)
                .map(line -> line.substring(line.indexOf(" | ") + 3)).collect(Collectors.toList());
    }

    @Test
    void overlayShowsRunTimeTaskAndTheActivitysCounts() throws Exception {
        config("activity", MiningActivity.GUILD_IRON);
        start();
        ticks(1);
        List<String> common = overlayValues();
        assertEquals(3, common.size());
        assertTrue(common.get(0).matches("00:00:0\\d"));
        assertEquals("Mining guild iron", common.get(2));

        miner.beforeInteract();
        config("activity", MiningActivity.GRANITE);
        List<String> granite = overlayValues();
        assertEquals("1", granite.get(3));
        assertTrue(Long.parseLong(granite.get(4)) > 0);

        config("activity", MiningActivity.SANDSTONE);
        assertEquals(List.of("1"), overlayValues().subList(3, 4));

        config("activity", MiningActivity.MOTHERLODE_MINE);
        world.varbits.put(5556, 1);
        assertEquals(List.of("162", "false"), overlayValues().subList(4, 6));

        config("disablePaint", true);
        assertNull(world.overlayManager.getOverlays().get(0).render(null));
    }
}
