/*
 * Checks that JsonTools is lenient. Text that is not JSON, or null, gives a null object. Getters
 * on a null object give "" and 0.
 */
package com.calnovia.authorize;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

    @Test
    public void badOrMissingJsonGivesEmptyValuesInsteadOfErrors() {
        assertNull(JsonTools.getJSONObject("<html>502</html>"));
        assertNull(JsonTools.getJSONObject((String) null));
        JSONObject none = JsonTools.getJSONObject("not json");
        assertEquals("", JsonTools.getString(none, "server_error"));
        assertEquals(0, JsonTools.getInt(none, "server_status"));

        // The string "200" is read as the int 200. A missing key gives "". An array under a key
        // does not come back as an object.
        JSONObject obj = JsonTools.getJSONObject("{\"server_status\":\"200\",\"data\":[1]}");
        assertEquals(200, JsonTools.getInt(obj, "server_status"));
        assertEquals("", JsonTools.getString(obj, "missing"));
        assertNull(JsonTools.getJSONObject(obj, "data"));
    }
}
