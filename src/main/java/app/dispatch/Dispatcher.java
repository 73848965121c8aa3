/*
 * Declares a contract exposing an array of handlers, a derived dispatcher, and a class.
 */
package app.dispatch;

import app.core.base.Handler;

public interface Dispatcher {
    Handler[] getHandlers();
    Dispatcher derive();
    Class<?> getType();
}
