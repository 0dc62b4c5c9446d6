package squire.mining.tasks;

/**
 * What ChiselAmethystTask makes of amethyst. The products stand in the order of the production
 * menu, since the task picks option 1 + ordinal; DISABLE leaves the amethyst for the bank.
 */
public enum CraftMode {
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS,
    DISABLE
}
