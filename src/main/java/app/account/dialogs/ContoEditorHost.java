package app.account.dialogs;

/**
 * The host of the account goal sheet (EditGoalAccountSheet): the account editor, which takes the
 * new goal back when the sheet confirms.
 */
public interface ContoEditorHost {
}
