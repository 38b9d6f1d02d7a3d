// Stand-in for Minecraft's TradeOfferList (class_1916): a merchant's offers.
package net.minecraft;

import java.util.ArrayList;

public class class_1916 extends ArrayList<class_1914> {
}
