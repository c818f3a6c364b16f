package r5;

import kotlin.jvm.functions.Function1;

/**
 * kotlin.jvm.functions.Function1 under its short name: h is invoke.
 */
public interface l_2 extends Function1<Object, Object> {
    Object h(Object argument);

    @Override
    default Object invoke(Object argument) {
        return h(argument);
    }
}
