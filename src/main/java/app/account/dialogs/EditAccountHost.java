package app.account.dialogs;

/**
 * The host of the account balance sheet (EditBalanceSheet): the account editor, which takes the
 * edited balance back when the sheet confirms.
 */
public interface EditAccountHost {
}
