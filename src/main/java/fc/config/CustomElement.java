/*
 * Holds an item list, a text string and a visibility map that starts with "type" and "value" both
 * 0 through an anonymous HashMap subclass initializer. toString prints all three.
 */
package fc.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CustomElement {
    public ArrayList        items      = new ArrayList();
    public Map<String, Integer> visibility = new HashMap<String, Integer>() {
        {
            put("type", 0);
            put("value", 0);
        }
    };
    public String text = "";

    @Override
    public String toString() {
        return "CustomElement{" + "customElementItems=" + items + ", customElementVisibility=" + visibility
                + ", customElementText='" + text + '\'' + '}';
    }
}
