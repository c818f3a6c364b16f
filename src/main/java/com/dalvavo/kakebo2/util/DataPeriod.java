/*
 * Adds a map of elements to a Period and keeps copying, equality and hashing deep across both
 * parts. loadDates recomputes the start and end dates through KakeboUtils from intervalType and
 * offset.
 */
package com.dalvavo.kakebo2.util;

import android.content.Context;

import java.util.Objects;

public final class DataPeriod extends Period {

    /**
     * May be null. copy and equals both handle that case.
     */
    public ElementMap elements;

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final DataPeriod copy() {
        // The fields inherited from Period are copied shallowly by super.copy, and the element map
        // is then cloned so the copy does not share it.
        DataPeriod copy = (DataPeriod) super.copy();
        copy.elements = elements != null ? elements.clone() : null;
        return copy;
    }

    public final void loadDates(Context context) {
        // An intervalType of -1 or 0 skips the update and leaves the existing dates in place.
        if(
            this.intervalType != -1
            && this.intervalType != 0
        ) {
            // Both dates are derived from the same intervalType and offset pair, so start and end
            // always describe one period.
            this.startDate = KakeboUtils.getPeriodStart(context, this.intervalType, this.offset);
            this.endDate = KakeboUtils.getPeriodEnd(context, this.intervalType, this.offset);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DataPeriod)) return false;
        if (!super.equals(o)) return false;
        DataPeriod that = (DataPeriod) o;
        // Period.equals has already matched the class and all period fields, so only the map is
        // left to compare.
        return Objects.equals(elements, that.elements);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), elements);
    }

}
