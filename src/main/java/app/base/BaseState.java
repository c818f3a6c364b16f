/*
 * Abstract base that adds nothing to StateBase for subclasses to extend.
 */
package app.base;

import states.StateBase;

public abstract class BaseState extends StateBase {
}
