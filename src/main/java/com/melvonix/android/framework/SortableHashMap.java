/*
 * Groups lists of items under comparable keys and exposes them as one flat sequence: each key in
 * sorted order, followed by that key's items. size counts the positions in that sequence, and
 * getKey and getItem index into it, rebuilding the sequence on every call. Keys sort by natural
 * order unless overrideKeySort sets a comparator.
 */
package com.melvonix.android.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortableHashMap<K extends Comparable<K>, T> {
    private final Map<K, List<T>> mStorage;
    private Class mKeyClass;
    private Comparator<K> mCustomKeySort;

    public SortableHashMap() {
        mStorage = new HashMap<>();
    }

    public SortableHashMap(Map<K, List<T>> nestedStructure) {
        mStorage = new HashMap<>();
        mStorage.putAll(nestedStructure);
        if (!nestedStructure.isEmpty()) {
            this.mKeyClass = nestedStructure.keySet().iterator().next().getClass();
        }
    }

    public void overrideKeySort(Comparator<K> customKeySort) {
        mCustomKeySort = customKeySort;
    }

    public void put(K key, List<T> itemList) {
        // Remembers the class of the last key put; getKey compares against it to tell keys from
        // items at a flat position. Until a put happens or a non-empty map is given it is null.
        this.mKeyClass = key.getClass();
        mStorage.put(key, itemList);
    }

    public void put(K key, T item) {
        // Appends to the key's existing list in place, or starts a new list. The re-put also
        // refreshes mKeyClass.
        List<T> listOfValues = mStorage.get(key);
        if (listOfValues == null) {
            listOfValues = new ArrayList<>();
        }
        listOfValues.add(item);
        this.put(key, listOfValues);
    }

    public void remove(K key) {
        mStorage.remove(key);
    }

    public void clear() {
        mStorage.clear();
    }

    public List<K> keys() {
        // Returns a new sorted copy on each call, so sorting costs are paid by size, getKey and
        // getItem too.
        List<K> list = new ArrayList<>();
        for (K key : mStorage.keySet()) {
            list.add(key);
        }
        if (mCustomKeySort != null) {
            Collections.sort(list, mCustomKeySort);
        } else Collections.sort(list);
        return list;
    }

    public int size() {
        // Example: key A with 2 items and key B with 1 item gives 2 keys plus 3 items, so 5.
        int size = this.keys().size();
        for (K key : mStorage.keySet()) {
            size += this.getItemCount(key);
        }
        return size;
    }

    public int getItemCount(K key) {
        if (mStorage.keySet().contains(key)) {
            return this.getItems(key).size();
        }
        return 0;
    }

    public List<T> getItems(K key) {
        return mStorage.get(key);
    }

    /**
     * With A[x, y] and B[z], the sequence is A, x, y, B, z. Position 3 returns B, while position 1
     * holds x, which fails the class check and returns null. A position outside 0 to size()-1
     * throws IndexOutOfBoundsException, which is not caught.
     */
    public K getKey(int position) {
        List mixedList = new ArrayList();
        for (K key : this.keys()) {
            mixedList.add(key);
            List<T> listOfObjects = this.getItems(key);
            mixedList.addAll(listOfObjects);
        }
        try {
            K candidateKey = (K) mixedList.get(position);
            if (candidateKey.getClass().isAssignableFrom(mKeyClass)) {
                return candidateKey;
            }
        } catch (ClassCastException e) {
        }
        return null;
    }

    /**
     * Uses the same sequence but does not filter out keys: because the cast to T is unchecked,
     * position 0 in the example returns the key A itself.
     */
    public T getItem(int position) {
        List mixedList = new ArrayList();
        for (K key : this.keys()) {
            mixedList.add(key);
            List<T> listOfObjects = this.getItems(key);
            mixedList.addAll(listOfObjects);
        }
        try {
            return (T) mixedList.get(position);
        } catch (ClassCastException e) {
        }
        return null;
    }
}
