package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;
import gg.normetro.mining.SquireMinerConfig;

import net.runelite.api.Item;
import net.unethicalite.api.commons.Rand;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Production;

@TaskDescriptor(name = "Chiseling amethyst", priority = 10, blocking = true)
public class ChiselAmethystTask extends Task
{
    private final SquireMinerConfig config;

    private boolean idle = false;

    @Inject
    public ChiselAmethystTask(SquireMinerConfig config)
    {
        this.config = config;
    }

    @Override
    public boolean run()
    {
        if (config.activity() != MiningActivity.AMETHYST)
        {
            return false;
        }

        if (config.craft() == CraftMode.DISABLE)
        {
            return false;
        }

        // Start chiseling once the inventory is full, stop when no amethyst (21347) is left
        if (Inventory.isFull())
        {
            this.idle = true;
        }
        else if (!Inventory.contains(21347))
        {
            this.idle = false;
        }

        if (!this.idle)
        {
            return false;
        }

        // Chisel (1755)
        Item item = Inventory.getFirst(1755);
        if (item == null)
        {
            return false;
        }

        if (Players.getLocal().isAnimating())
        {
            sleep(Rand.nextInt(5, 8));
            return true;
        }

        if (Production.isOpen())
        {
            // Production options are numbered from 1
            Production.chooseOption(1 + config.craft().ordinal());
            sleep(2);
            return true;
        }

        item.useOn(Inventory.getFirst(21347));

        return true;
    }
}
