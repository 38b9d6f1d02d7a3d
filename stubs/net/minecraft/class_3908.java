// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908): makes a titled menu for a player.
package net.minecraft;

public interface class_3908 {
    class_1703 createMenu(int syncId, class_1661 inventory, class_1657 player);

    class_2561 getDisplayName();
}
