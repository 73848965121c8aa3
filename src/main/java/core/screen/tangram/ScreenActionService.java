/*
 * Keeps the ScreenController it was built with and defines nothing else.
 */
package core.screen.tangram;

public class ScreenActionService {
    public ScreenController controller;

    public ScreenActionService(ScreenController controller) {
        this.controller = controller;
    }
}
