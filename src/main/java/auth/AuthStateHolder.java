/*
 * Holds one m_2 listener under the instance lock. u0 stores it and then calls s0 and its a() at
 * once, and t0 repeats that pair only when a listener is stored. r0 always returns Q5.a_2.y of an
 * m3.c_2.
 */
package auth;

import H4.u_2;

import U3.m_2;

import v2.o_2;

public final class AuthStateHolder extends u_2 {
    public m_2 listener;

    public final synchronized void t0() {
        m_2 listener = this.listener;
        if (listener != null) {
            s0();
            listener.a();
        }
    }

    public final synchronized void u0(m_2 listener) {
        this.listener = listener;
        s0();
        listener.a();
    }

    public final synchronized void s0() {}

    public final synchronized o_2 r0() {
        Exception e = new m3.c_2("auth is not available");
        return Q5.a_2.y(e);
    }
}
