package app.base;

/**
 * The alert dialog parameters (appcompat.DialogParams) under the name a screen casts to.
 */
public class DialogParams extends appcompat.DialogParams {
}
