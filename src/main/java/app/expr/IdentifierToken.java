/*
 * Token of kind 6 holding an identifier name as given.
 */
package app.expr;

public final class IdentifierToken extends Token {
    public final String name;


    public IdentifierToken(String name) {
        super(6);
        this.name = name;
    }
}
