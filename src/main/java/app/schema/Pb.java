package app.schema;

import androidx.room.RoomOpenHelper;

/**
 * androidx.room.RoomOpenHelper.ValidationResult under the name the schema delegate uses.
 */
public final class Pb extends RoomOpenHelper.ValidationResult {
    public Pb(boolean isValid, String expectedFoundMsg) {
        super(isValid, expectedFoundMsg);
    }
}
