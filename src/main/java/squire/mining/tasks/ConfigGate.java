package squire.mining.tasks;

import com.google.inject.Inject;

import gg.normetro.mining.SquireMinerConfig;

public class ConfigGate {
    private final SquireMinerConfig config;

    @Inject
    public ConfigGate(SquireMinerConfig config) {
        this.config = config;
    }

    public boolean isEnabled(Object key, int default_) {
        return false;
    }
}
