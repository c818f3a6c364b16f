/*
 * Checks ElementMap's keys and clone on plain objects, without Robolectric. Elements are stored
 * under makeKey(id, type), so one id under two types gives two entries. A clone gets its own
 * copies of the elements as well as its own map.
 */
package com.dalvavo.kakebo2.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ElementMapTest {

    /**
     * Only the id and the details' icona are set, which is enough to tell the entries apart.
     */
    private static Element element(int id, String name) {
        Element element = new Element();
        element.id = id;
        element.details.icona = name;
        return element;
    }

    @Test
    public void filterElementsAreKeyedByTypeAndIdAndRemovedThatWay() {
        ElementMap filter = new ElementMap();
        // The same id 4 under types 1 and 2 must land under two different keys.
        filter.addElement(element(4, "Casa"), 1);
        filter.addElement(element(4, "Conto"), 2);
        assertEquals(2, filter.elements.size());

        // Removal takes the same id and type pair, so removing type 1 leaves the type 2 entry.
        filter.removeElement(4, 1);
        assertTrue(filter.hasElements());
        filter.removeElement(4, 2);
        assertFalse(filter.hasElements());
    }

    @Test
    public void aClonedFilterChangesApartFromTheOriginal() {
        ElementMap filter = new ElementMap();
        filter.label = "spesa";
        filter.addElement(element(7, "Casa"), 1);

        // Changing the copy's icona and removing its key must leave the original's element and
        // entry untouched.
        ElementMap copy = filter.clone();
        Element copied = (Element) copy.elements.get(ElementMap.makeKey(7, 1));
        assertNotSame(filter.elements.get(ElementMap.makeKey(7, 1)), copied);
        copied.details.icona = "Auto";
        copy.removeElement(7, 1);
        assertTrue(filter.hasElements());
        assertEquals("Casa", ((Element) filter.elements.get(ElementMap.makeKey(7, 1))).details.icona);
    }
}
