// Stand-in for Minecraft's Text (class_2561): literal or translatable content, a colour and appended siblings.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43473() {
        return new class_5250("", null, new Object[0]);
    }

    String getString();

    class_5250 method_27661();

    /**
     * The real Text interface has no getKey, getArgs or getFormatting; it keeps a Style rather
     * than a single formatting.
     */
    String getKey();

    Object[] getArgs();

    class_124 getFormatting();

    List<class_2561> getSiblings();
}
