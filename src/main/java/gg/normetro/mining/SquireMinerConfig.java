package gg.normetro.mining;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import squire.mining.tasks.CraftMode;
import squire.mining.tasks.MineFloor;
import squire.mining.tasks.MiningActivity;
import squire.mining.tasks.OreType;

@ConfigGroup(SquireMinerConfig.GROUP)
public interface SquireMinerConfig extends Config {
    String GROUP = "squireminer";

    @ConfigItem(keyName = "activity", name = "Activity", description = "Where and what to mine")
    default MiningActivity activity() {
        return MiningActivity.GRANITE;
    }

    @ConfigItem(keyName = "ore", name = "Ore", description = "The ore to drop")
    default OreType ore() {
        return OreType.IRON;
    }

    @ConfigItem(keyName = "craft", name = "Chisel amethyst", description = "What to make of mined amethyst")
    default CraftMode craft() {
        return CraftMode.DISABLE;
    }

    @ConfigItem(keyName = "mlmArea", name = "Motherlode floor", description = "The floor to mine veins on")
    default MineFloor mlmArea() {
        return MineFloor.LOWER_FLOOR;
    }

    @ConfigItem(keyName = "waterskins", name = "Waterskins", description = "Waterskins to carry; 0 for none")
    default int waterskins() {
        return 0;
    }

    @ConfigItem(keyName = "hop", name = "Hop worlds", description = "Hop to another world now and then")
    default boolean hop() {
        return false;
    }

    @ConfigItem(keyName = "humidify", name = "Cast Humidify", description = "Refill waterskins with Humidify")
    default boolean humidify() {
        return false;
    }

    @ConfigItem(keyName = "disablePaint", name = "Disable paint", description = "Hide the info box")
    default boolean disablePaint() {
        return false;
    }
}
