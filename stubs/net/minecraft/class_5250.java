// Stand-in for Minecraft's MutableText (class_5250): a text that can be appended to and coloured.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        this.formatting = formatting;
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(this.literal, this.key, this.args);
        copy.siblings.addAll(this.siblings);
        copy.formatting = this.formatting;
        return copy;
    }

    @Override
    public String getString() {
        // A translatable text gives its key and then its args in list form: key a.b with args 1
        // and 2 gives a.b[1, 2]. Minecraft instead puts the args into the key's translation.
        StringBuilder text = new StringBuilder(this.key == null ? this.literal : this.key);
        if (this.key != null && this.args.length > 0) {
            List<String> parts = new ArrayList<>();
            for (Object arg : this.args) {
                parts.add(arg instanceof class_2561 argText ? argText.getString() : String.valueOf(arg));
            }
            text.append(parts);
        }
        for (class_2561 sibling : this.siblings) {
            text.append(sibling.getString());
        }
        return text.toString();
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Object[] getArgs() {
        return this.args;
    }

    @Override
    public class_124 getFormatting() {
        return this.formatting;
    }

    @Override
    public List<class_2561> getSiblings() {
        return this.siblings;
    }
}
