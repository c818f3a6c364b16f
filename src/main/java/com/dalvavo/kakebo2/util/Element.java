/*
 * A serializable, cloneable entry made of an id, a position and a Tag of details. clone copies the
 * details too, so a clone can be edited without touching the source.
 */
package com.dalvavo.kakebo2.util;

import app.model.Tag;

import java.io.Serializable;

public final class Element implements Serializable ,Cloneable {

    public int id;
    public Tag details;
    public int position;

    public Element() {
        this.details = new Tag();
    }

    @Override
    public final Element clone() {

        Element result;

        try {
            result = (Element) super.clone();
            // Without this step the clone would share the same Tag object. A null Tag stays null.
            result.details = this.details != null ? this.details.clone() : null;
        } catch (CloneNotSupportedException e) {
            // super.clone cannot fail here because the class implements Cloneable.
            throw new AssertionError("Cloning failed for Elemento", e);
        }

        return result;

    }

}
