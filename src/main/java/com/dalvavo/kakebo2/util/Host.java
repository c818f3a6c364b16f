/*
 * An interface with no members. The tab indicators store their MainActivity through it and cast it
 * back to call setTipoMovimento.
 */
package com.dalvavo.kakebo2.util;

public interface Host {
}
