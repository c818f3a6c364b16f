/*
 * An interface with no members, so it only tags the types that implement it.
 */
package com.dalvavo.kakebo2.util;

public interface Marker {
}
