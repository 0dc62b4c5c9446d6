/*
 * Fires the special attack from run(), but only when item 11920 is equipped, the inventory is not
 * full, and special energy is exactly 100. It returns true only after toggling. Failing any check
 * returns false without acting.
 */
package squire.mining.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDescriptor;

import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDescriptor(name = "Using Special Attack")
public class SpecialAttackTask extends Task {

    private static final Logger logger = LoggerFactory.getLogger(SpecialAttackTask.class);

    @Override
    public boolean run() {
        if (!hasRequiredEquipment()) {
            return false;
        }

        if (Inventory.isFull()) {
            return false;
        }

        int currentEnergy = Combat.getSpecEnergy();
        // Any energy below a full 100 skips the toggle.
        if (currentEnergy != 100) {
            return false;
        }

        Combat.toggleSpec();
        return true;
    }

    public boolean hasRequiredEquipment() {
        return Equipment.contains(11920);
    }
}
