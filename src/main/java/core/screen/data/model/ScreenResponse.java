/*
 * Outcome of one screen load: the parsed cards, or the exception that ended it, leaving cards
 * null.
 */
package core.screen.data.model;

import org.json.JSONArray;

public class ScreenResponse {
    public JSONArray cards;
    public Exception error;
}
