package squire.mining.tasks;

public enum MiningActivity {
    GRANITE("Granite"),
    SANDSTONE("Sandstone"),
    MOTHERLODE_MINE("Motherlode Mine"),
    AMETHYST("Amethyst"),
    GUILD_IRON("Mining Guild iron");

    private final String name;

    MiningActivity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
