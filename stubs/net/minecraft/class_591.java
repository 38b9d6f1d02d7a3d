// Stand-in for Minecraft's PlayerEntityModel (class_591): a biped model for player render states.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public class_591(class_630 root, boolean slim) {
        super(root);
    }
}
