/*
 * Request parameters: the game and device fields every request carries, and the query of the
 * web pay page.
 */
package com.common.lib.utils;

import android.app.Activity;

import com.common.lib.DataStore;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.DeviceInfo;
import com.common.lib.entity.GameParams;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.RequestUtil;

import java.util.HashMap;

public class UrlUtil {

    /** A new map of the game ids and device fields from DataStore (values may be null). */
    @SuppressWarnings("unchecked")
    public static <V> HashMap<String, V> getUrlDataParams() {
        // Filled with Object values and cast to the caller's V at the end; the cast is unchecked,
        // so V is only right if it matches what the getters return.
        HashMap<String, Object> params = new HashMap<>();
        GameParams game = DataStore.getInstance().getGameParams();
        // A missing GameParams or DeviceInfo leaves all of its keys out, while a present one may
        // still put null values under them.
        if (game != null) {
            params.put("pid", game.getPid());
            params.put("gid", game.getGid());
        }
        DeviceInfo device = DataStore.getInstance().getDeviceInfo();
        if (device != null) {
            params.put("version", device.getVersion());
            params.put("refer", device.getRefer());
            params.put("device", device.getDevice());
            params.put("device_brand", device.getDevice_brand());
            params.put("device_manufacturer", device.getDevice_manufacturer());
            params.put("device_model", device.getDevice_model());
            params.put("device_id", device.getDevice_id());
            params.put("system_version", device.getSystem_version());
            params.put("adid", device.getAdid());
        }
        return (HashMap<String, V>) params;
    }

    /** The pay page address with the game, user, token and role as its query. */
    public static String addPayParams(String payUrl, Activity activity, CosumerData cosumerData) {
        // Unlike the request map above, this one holds Strings only.
        HashMap<String, String> params = new HashMap<>();
        GameParams game = DataStore.getInstance().getGameParams();
        if (game != null) {
            params.put("gid", game.getGid());
        }
        UserInfo.DataBean user = DataStore.getInstance().getUserInfo();
        if (user != null) {
            params.put("user_id", user.getId());
            params.put("name", user.getName());
        }
        // A String default makes getPreference read the token as a String; with no saved token the
        // query gets the empty default.
        params.put("token", (String) SharedPreferenceUtil.getPreference(activity, "token", ""));
        // cosumerData is read without a null check, so a caller must always pass one.
        params.put("server_id", cosumerData.getServer_id());
        params.put("cp_sid", cosumerData.getCpsid());
        params.put("role_id", cosumerData.getRole_id());
        params.put("role_name", cosumerData.getRole_name());
        params.put("extension", cosumerData.getExtension());
        // A new RequestUtil for each call joins payUrl and these params into the returned address.
        return new RequestUtil().getUrl(payUrl, params);
    }
}
