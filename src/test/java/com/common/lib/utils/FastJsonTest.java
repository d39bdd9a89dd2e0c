/*
 * Checks that FastJson.pareseObject returns null for null, empty, non-JSON, array, truncated or
 * wrongly typed input, and that a token_expire above the int range comes back as the full long.
 */
package com.common.lib.utils;

import com.common.lib.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FastJsonTest {

    @Test
    public void pareseObjectGivesNullOnBadInputAndKeepsLongs() {
        for (String bad : new String[]{null, "", "not json", "[1,2]", "{\"code\":\"one\"}", "{\"code\":1"}) {
            assertNull(bad, FastJson.pareseObject(bad, UserInfo.class));
        }
        UserInfo info = FastJson.pareseObject("{\"code\":1,\"data\":{\"token\":\"t\",\"token_expire\":4102444800}}", UserInfo.class);
        assertEquals(4102444800L, info.getData().getToken_expire());
    }
}
