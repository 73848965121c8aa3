/*
 * Empty abstract base for screen supports; DefaultScreenSupport is its concrete form.
 */
package core.screen.tangram;

public abstract class ScreenSupport {
}
