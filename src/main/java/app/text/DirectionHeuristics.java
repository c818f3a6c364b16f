/*
 * Shared DirectionHeuristic instances: LTR and RTL carry no algorithm, while DEFAULT_LTR and
 * DEFAULT_RTL use DirectionAlgorithm.DEFAULT; each pair differs only in the boolean flag.
 */
package app.text;

import app.heuristics.DirectionHeuristic;

public abstract class DirectionHeuristics {
    public static final DirectionHeuristic LTR = new DirectionHeuristic(null, false);

    public static final DirectionHeuristic RTL = new DirectionHeuristic(null, true);

    public static final DirectionHeuristic DEFAULT_LTR = new DirectionHeuristic(DirectionAlgorithm.DEFAULT, false);

    public static final DirectionHeuristic DEFAULT_RTL = new DirectionHeuristic(DirectionAlgorithm.DEFAULT, true);
}
