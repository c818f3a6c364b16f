/*
 * Gives Room's open helper delegate a two-argument constructor; only the first argument reaches
 * Room as the schema version.
 */
package openhelper;

import androidx.room.RoomOpenHelper;

/**
 * androidx.room.RoomOpenHelper.Delegate under the name the schema delegate uses. Only the first
 * argument, the schema version, is used.
 */
public abstract class OpenHelperDelegate extends RoomOpenHelper.Delegate {
    public OpenHelperDelegate(int version, int unused) {
        super(version);
    }
}
