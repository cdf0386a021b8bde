/*
 * Turns a list of AppEvent objects into a JSON array string, with one object per event holding its
 * name, category and data.
 */
package serialization;

import com.event.sdk.model.AppEvent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventSerializer {

    /** A JSON array of {"event", "cat", "data"}. */
    public static String serialize(List events) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object event : events) {
            // The list is raw, so an element that is not an AppEvent throws ClassCastException; an
            // empty list gives "[]".
            AppEvent appEvent = (AppEvent) event;
            Map<String, Object> item = new HashMap<>();
            item.put("event", appEvent.getEvent());
            item.put("cat", appEvent.getCat());
            item.put("data", appEvent.getData());
            items.add(item);
        }
        return new JSONArray(items).toString();
    }
}
