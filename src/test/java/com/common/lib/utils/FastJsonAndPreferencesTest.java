package com.common.lib.utils;

import android.content.Context;


import com.common.lib.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FastJsonAndPreferencesTest {

    @Test
    public void pareseObjectGivesNullOnBadInputAndKeepsLongs() {
        for (String bad : new String[]{null, "", "not json", "[1,2]", "{\"code\":\"one\"}", "{\"code\":1"}) {
            assertNull(bad, FastJson.pareseObject(bad, UserInfo.class));
        }
        UserInfo info = FastJson.pareseObject("{\"code\":1,\"data\":{\"token\":\"t\",\"token_expire\":4102444800}}", UserInfo.class);
        assertEquals(4102444800L, info.getData().getToken_expire());
    }

    @Test
    public void preferencesAreTypedByTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", SharedPreferenceUtil.getPreference(context, "token", ""));
        assertEquals(0L, SharedPreferenceUtil.getPreference(context, "token_expire", 0L));
        assertEquals(false, SharedPreferenceUtil.getPreference(context, "is_already_used_fast_login", false));

        SharedPreferenceUtil.savePreference(context, "token", "abc");
        SharedPreferenceUtil.savePreference(context, "token_expire", 4102444800L);
        SharedPreferenceUtil.savePreference(context, "is_already_used_fast_login", true);
        // read back as the login code reads them
        assertEquals("abc", (String) SharedPreferenceUtil.getPreference(context, "token", ""));
        assertEquals(4102444800L, (long) SharedPreferenceUtil.getPreference(context, "token_expire", 0L));
        assertEquals(true, SharedPreferenceUtil.getPreference(context, "is_already_used_fast_login", false));
    }
}
