package com.dalvavo.kakebo2.util;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * copy is shallow, so copies share the same startDate and endDate Date objects. Mutating a date
 * through one copy changes it in the other.
 */
public abstract class Period implements Serializable, Cloneable {

    public boolean showPlanned;
    public int movementType;
    public int intervalType;
    public int offset;
    public Date startDate;
    public Date endDate;

    /**
     * Creates a copy of the period object. This method allows for the creation of a new instance
     * of a {@link Period} with the same properties as the current object, enabling easy duplication
     * of period data.
     *
     * @return a new {@link Period} object that is a copy of the current {@link Period}.
     * @throws AssertionError if the cloning process fails due to {@link CloneNotSupportedException}.
     * This exception should theoretically never be thrown if the class implements the {@code Cloneable}
     * interface properly.
     */
    public Period copy() {
        try {
            return (Period) super.clone();
            // this should not be thrown, since we are Cloneable
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Period that = (Period) o;
        // Equality requires the exact same class. All six fields take part, the same ones hashCode
        // uses.
        return movementType == that.movementType && intervalType == that.intervalType && offset == that.offset && showPlanned == that.showPlanned && Objects.equals(startDate, that.startDate) && Objects.equals(endDate, that.endDate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(movementType, intervalType, offset, startDate, endDate, showPlanned);
    }

}
