/*
 * Token of kind 3 that carries the ExpressionFunction it refers to.
 */
package app.expr;

import app.function.ExpressionFunction;

public final class FunctionToken extends Token {
    public final ExpressionFunction function;


    public FunctionToken(ExpressionFunction function) {
        super(3);
        this.function = function;
    }
}
