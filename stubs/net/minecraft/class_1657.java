// Stand-in for Minecraft's PlayerEntity (class_1657): inventory hands, abilities, cooldowns, messages, stats, menus, and host item and block use.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;

public class class_1657 extends class_1309 {
    private final String name;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 cooldowns = new class_1796();
    private final List<class_2561> actionBar = new ArrayList<>();
    private final Map<class_2960, Integer> stats = new HashMap<>();
    private boolean creative;
    private int nextSyncId;
    public class_1703 field_7512 = new class_1723(inventory);

    public class_1657(class_1937 world, String name) {
        super(class_1299.PLAYER, world);
        this.name = name;
    }

    @Override
    public void tick() {
        super.tick();
        method_7357().tick();
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    @Override
    public class_1799 method_6047() {
        return method_31548().method_5438(method_31548().getSelectedSlot());
    }

    @Override
    public class_1799 method_6079() {
        return method_31548().method_5438(class_1661.OFF_HAND);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public class_1796 method_7357() {
        return cooldowns;
    }

    public boolean method_68878() {
        return creative;
    }

    // Creative mode also sets the creative and may-fly abilities.
    public void setCreative(boolean creative) {
        this.creative = creative;
        method_31549().field_7477 = creative;
        method_31549().field_7478 = creative;
        if (!creative) {
            method_31549().field_7479 = false;
        }
    }

    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            actionBar.add(message);
        }
    }

    public List<class_2561> actionBar() {
        return actionBar;
    }

    public void method_7355() {
    }

    public void method_7281(class_2960 stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int getStat(class_2960 stat) {
        return stats.getOrDefault(stat, 0);
    }

    // Builds the menu, makes it current and asks the client to show it.
    public OptionalInt method_17355(class_3908 factory) {
        if (factory == null) {
            return OptionalInt.empty();
        }
        nextSyncId = nextSyncId % 100 + 1;
        class_1703 menu = factory.createMenu(nextSyncId, method_31548(), this);
        field_7512 = menu;
        if (this instanceof class_3222 player) {
            class_310.method_1551().openHandledScreen(player, menu, factory.getDisplayName());
        }
        return OptionalInt.of(nextSyncId);
    }

    // Uses the item in the hand, as a right click in the air does; skipped while the item cools down.
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        return ready(stack) ? stack.method_7909().method_7836(world, this, hand) : class_1269.field_5811;
    }

    private boolean ready(class_1799 stack) {
        return !stack.method_7960() && !method_7357().isCoolingDown(stack.method_7909());
    }

    // A right click on the block at pos with the main hand: the block's use; when it passes, the held item's use on
    // the block, then its use as in the air.
    public class_1269 useBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_1269 result = state.getBlock().method_55766(state, world, pos, this, new class_3965());
        class_1799 stack = method_6047();
        if (result == class_1269.field_5811 && ready(stack)) {
            result = stack.method_7909().method_7884(new class_1838(world, this, class_1268.field_5808, stack));
        }
        return result == class_1269.field_5811 ? useItem(class_1268.field_5808) : result;
    }

    // Throws the stack from eye height as a new item entity in the world.
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) {
            return null;
        }
        class_1542 item = new class_1542(world, method_23317(), method_23318() + 1.32D, method_23321(), stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }
}
