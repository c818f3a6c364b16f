package com.dalvavo.kakebo2.util;

import android.content.Context;

public final class MonthlyPeriod extends Period {

    /**
     * Creates a copy of the monthly period object. This method allows for the creation of a new instance
     * of a {@link MonthlyPeriod} with the same properties as the current object, enabling easy duplication
     * of monthly period data.
     *
     * @return a new {@link MonthlyPeriod} object that is a copy of the current {@link MonthlyPeriod}.
     * @throws AssertionError if the cloning process fails due to {@link CloneNotSupportedException}.
     * This exception should theoretically never be thrown if the class implements the {@code Cloneable}
     * interface properly.
     */
    @Override
    public final Period copy() {
        // The cast cannot fail because super.clone keeps the runtime class. copy, clone and
        // duplicate all return the same shallow copy.
        return (MonthlyPeriod) super.copy();
    }

    @Override
    public final Object clone() {
        return (MonthlyPeriod) super.copy();
    }

    public final MonthlyPeriod duplicate() {
        return (MonthlyPeriod) super.copy();
    }

    /**
     * Recomputes both dates from intervalType and offset, so call it again after changing either one.
     */
    public final void loadDates(Context context) {
        this.startDate = KakeboUtils.getPeriodStart(context, this.intervalType, this.offset);
        this.endDate = KakeboUtils.getPeriodEnd(context, this.intervalType, this.offset);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class check like Period.equals. hashCode is inherited and covers the same
        // fields.
        if (o == null || MonthlyPeriod.class != o.getClass()) return false;
        return super.equals(o);
    }


}
