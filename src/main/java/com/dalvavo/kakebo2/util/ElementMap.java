/*
 * Keeps elements in a raw HashMap under string keys built by makeKey, together with an optional
 * label. Elements are added and removed by key. clone copies every stored Element, and equals and
 * hashCode both use the map and the label, so the two stay consistent.
 */
package com.dalvavo.kakebo2.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class ElementMap implements Serializable ,Cloneable {

    /**
     * The values are expected to be Element instances, because clone casts each one to Element.
     */
    public HashMap elements;
    public String label;

    public ElementMap() {
        this.elements = new HashMap();
    }

    /**
     * Joins the second argument, an underscore and the first argument. For example, makeKey(3, 7)
     * gives "7_3".
     */
    static public String makeKey(int idCategory, int idElement) {
        return idElement+"_"+idCategory;
    }

    /**
     * The key is built as makeKey(elemento.id, idCategory). For an element with id 5 in category 2
     * this is "2_5". Putting an element under a key that already exists replaces the earlier one.
     */
    public final void addElement(Element elemento,int idCategory) {

        String key = makeKey(elemento.id,idCategory);

        elements.put(key,elemento);

    }

    @Override
    public final ElementMap clone() {
        try {
            ElementMap clone = (ElementMap) super.clone();
            // A fresh map is needed because super.clone would otherwise leave both objects sharing
            // one HashMap.
            clone.elements = new HashMap();
            Iterator iterator = this.elements.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // The keys are strings and are reused as they are. Only the values are cloned.
                clone.elements.put(entry.getKey(), ((Element) entry.getValue()).clone());
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    @Override
    public final boolean equals(Object obj) {

        boolean equals;

        if (this == obj) {
            return true;
        }

        if (obj == null || ElementMap.class != obj.getClass()) {
            return false;
        }

        ElementMap elementMap = (ElementMap) obj;

        equals = Objects.equals(elements, elementMap.elements);

        if (equals) {
            equals = Objects.equals(label, elementMap.label);
        }

        return equals;

    }

    public final boolean hasElements() {
        return ! this.elements.isEmpty();
    }

    /**
     * If no entry has that key, the map is left unchanged.
     */
    public final void removeElement(int idCategory, int index) {

        String key = makeKey(idCategory, index);

        elements.remove(key);

    }

    @Override
    public final int hashCode() {
        return Objects.hash(elements, label);
    }

}
