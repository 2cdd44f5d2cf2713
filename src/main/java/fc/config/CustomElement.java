package fc.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The visibility map starts with "type" and "value" both set to 0. The anonymous subclass holds a
 * reference to the enclosing instance.
 */
public class CustomElement {
    public ArrayList        customElementItems      = new ArrayList();
    public Map<String, Integer> customElementVisibility = new HashMap<String, Integer>() {
        {
            put("type", 0);
            put("value", 0);
        }
    };
    public String customElementText = "";

    @Override
    public String toString() {
        return "CustomElement{" + "customElementItems=" + customElementItems + ", customElementVisibility=" + customElementVisibility
                + ", customElementText='" + customElementText + '\'' + '}';
    }
}
