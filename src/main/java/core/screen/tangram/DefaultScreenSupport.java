/*
 * Concrete ScreenSupport that adds nothing to its empty abstract base.
 */
package core.screen.tangram;

public class DefaultScreenSupport extends ScreenSupport {
}
