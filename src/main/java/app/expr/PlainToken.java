/*
 * Token with only a caller-chosen kind and no payload.
 */
package app.expr;

public final class PlainToken extends Token {
    public PlainToken(int kind) {
        super(kind);
    }
}
