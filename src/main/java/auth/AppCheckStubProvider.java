/*
 * s0 does nothing; r0 always returns Q5.a_2.y called on a new m3.c_2 exception.
 */
package auth;

import H4.u_2;

import v2.o_2;

public final class AppCheckStubProvider extends u_2 {
    public final synchronized void s0() {}

    public final synchronized o_2 r0() {
        Exception e = new m3.c_2("AppCheck is not available");
        return Q5.a_2.y(e);
    }
}
