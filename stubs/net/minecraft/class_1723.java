// Stand-in for Minecraft's PlayerScreenHandler (class_1723): the player's own inventory menu.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(null, 0);
        method_61624(inventory, 8, 84);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
