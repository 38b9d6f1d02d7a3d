// Stand-in for Minecraft's VillagerEntity (class_1646): villager data and trade offers.
package net.minecraft;

public class class_1646 extends class_1309 {
    private final class_1916 offers = new class_1916();
    private class_3850 data = new class_3850(new class_6880<>(class_3852.NONE), 1);

    public class_1646(class_1937 world) {
        super(class_1299.VILLAGER, world);
    }

    public class_3850 method_7231() {
        return data;
    }

    /**
     * Takes a profession key and level, unlike Minecraft's setter, which takes whole villager
     * data.
     */
    public void setVillagerData(class_5321<class_3852> profession, int level) {
        data = new class_3850(new class_6880<>(profession), level);
    }

    public class_1916 method_8264() {
        return offers;
    }
}
