// Stand-in for Minecraft's TradeOffer (class_1914): what a trade asks for and sells.
package net.minecraft;

import java.util.Optional;

/**
 * Holds only the fixed terms; Minecraft's TradeOffer also tracks uses, demand and a special price.
 */
public class class_1914 {
    private final class_9306 firstBuy;
    private final Optional<class_9306> secondBuy;
    private final class_1799 sell;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;

    public class_1914(class_9306 firstBuy, Optional<class_9306> secondBuy, class_1799 sell, int maxUses, int xp, float priceMultiplier) {
        this.firstBuy = firstBuy;
        this.secondBuy = secondBuy;
        this.sell = sell;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    public class_1799 method_8250() {
        return sell;
    }

    public class_9306 firstBuy() {
        return firstBuy;
    }

    public Optional<class_9306> secondBuy() {
        return secondBuy;
    }

    public int maxUses() {
        return maxUses;
    }

    public int xp() {
        return xp;
    }

    public float priceMultiplier() {
        return priceMultiplier;
    }
}
