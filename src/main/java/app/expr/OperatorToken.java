/*
 * Token of kind 2 wrapping an ExpressionOperator; the constructor rejects null with
 * IllegalArgumentException, so operator is never null.
 */
package app.expr;

import app.operator.ExpressionOperator;

public final class OperatorToken extends Token {
    public final ExpressionOperator operator;


    public OperatorToken(ExpressionOperator operator) {
        super(2);
        if (operator == null) {
            throw new IllegalArgumentException("Operator is unknown for token.");
        } else {
            this.operator = operator;
        }
    }
}
