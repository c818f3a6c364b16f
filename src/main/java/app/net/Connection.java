/*
 * Declares a cloneable connection that exposes its request and resource and can be disposed.
 */
package app.net;

import app.http.Request;

public interface Connection extends Cloneable {

    Request getRequest();
    Resource getResource();
    void dispose();
}
