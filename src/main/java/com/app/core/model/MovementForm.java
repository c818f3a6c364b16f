/*
 * Fields start null and are shared by reference among the editor's listeners and dialogs.
 */
package com.app.core.model;

/**
 * What the older movement editor is editing: the movement and the account, deposit account and
 * category chosen for it.
 */
public class MovementForm {
    public Movement movement;
    public Account account;
    public Account depositAccount;
    public Category category;
}
