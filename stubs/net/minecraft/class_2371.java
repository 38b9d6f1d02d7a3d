// Stand-in for Minecraft's DefaultedList (class_2371): a list that can start filled with a default value.
package net.minecraft;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_2371<E> extends AbstractList<E> {
    private final List<E> items;

    private class_2371(List<E> items) {
        this.items = items;
    }

    /**
     * The real list is fixed in size and rejects null values. This one accepts null, and add
     * inserts an element and grows the list.
     */
    public static <E> class_2371<E> ofSize(int size, E defaultValue) {
        return new class_2371<>(new ArrayList<>(Collections.nCopies(size, defaultValue)));
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public E set(int index, E value) {
        return items.set(index, value);
    }

    @Override
    public void add(int index, E value) {
        items.add(index, value);
    }

    @Override
    public int size() {
        return items.size();
    }
}
